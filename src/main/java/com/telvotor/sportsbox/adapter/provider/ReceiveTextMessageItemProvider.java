/*
 * Shows a plain received text message: the circular launcher avatar and the message's spoken text.
 * Taps do nothing and long presses return true. Its layout is the same one the link message
 * provider uses.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.model.ChatResult;

public class ReceiveTextMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {


    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_TEXT_RECEIVE;
    }


    @Override
    public int layout() {
        // Shared with the link provider, which fills the same text view with text plus URL.
        return R.layout.item_text_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        // Only the spoken text is shown; any resource URL on the message is ignored here.
        helper.setText(R.id.tv_text, data.getSay());
    }

    /**
     * Row taps are left empty on purpose of this type: nothing happens.
     */
    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        // Long presses return true with no other action.
        return true;
    }
}
