/*
 * Provides the received image message row, binding only the circular launcher avatar; none of the
 * message data is read. It shares the report layout with the report provider, so the thumbnail and
 * text views in that layout are left as the layout or an earlier bind left them.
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

public class ReceiveImageMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {


    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_IMG_RECEIVE;
    }


    @Override
    public int layout() {
        // Same layout as the report provider, registered under a separate view type.
        return R.layout.item_report_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        // The avatar is the only view bound for this type.
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);
    }

    /**
     * Taps on the row do nothing.
     */
    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        // Long presses return true with no other effect.
        return true;
    }
}
