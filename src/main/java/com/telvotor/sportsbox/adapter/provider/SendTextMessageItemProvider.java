/*
 * Shows a text message sent by the user: convert puts the TextMessage's text in the send layout
 * and shows the user icon drawable as a circular avatar. It is the only provider here that binds
 * TextMessage rather than ChatResult, so the adapter must give this view type TextMessage items.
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
import com.telvotor.sportsbox.model.TextMessage;

/**
 * 发送文字信息
 */
public class SendTextMessageItemProvider extends BaseItemProvider<TextMessage, BaseViewHolder> {

    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_TEXT_SEND;
    }

    @Override
    public int layout() {
        // The send layout is separate from every receive layout.
        return R.layout.item_text_message_send;
    }

    @Override
    public void convert(BaseViewHolder helper, TextMessage data, int position) {
        // Reads the public text field directly; there is no getter on this model in use here.
        helper.setText(R.id.tv_text, data.text);
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        // Uses the user icon drawable, not the launcher icon shown on received messages, so sent
        // and received rows look different.
        Glide.with(mIvUserIcon.getContext())
                .load(R.drawable.user_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);
    }

    /**
     * Taps on a sent message do nothing.
     */
    @Override
    public void onClick(BaseViewHolder helper, TextMessage data, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, TextMessage data, int position) {
        // Long presses return true and nothing else happens.
        return true;
    }
}
