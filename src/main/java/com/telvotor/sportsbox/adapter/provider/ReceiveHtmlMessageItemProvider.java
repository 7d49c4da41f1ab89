/*
 * Shows a received message that carries a link, rendering the text followed by the resource URL,
 * and opens that URL in WebViewActivity when the row is tapped. Convert only binds the avatar and
 * text; the row tap arrives through onClick from the adapter.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.activity.WebViewActivity;
import com.telvotor.sportsbox.model.ChatResult;

public class ReceiveHtmlMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {


    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_HTML_RECEIVE;
    }


    @Override
    public int layout() {
        // Reuses the plain text receive layout; only the bound text and the click behaviour differ
        // from the text provider.
        return R.layout.item_text_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        // The URL is appended after two spaces, so text "A" and URL "B" show as "A  B".
        helper.setText(R.id.tv_text, data.getSay()+"  "+data.getResourceUrl());
    }

    /**
     * Starts WebViewActivity from the row's context, handing over the resource URL under the
     * "loadUrl" key that the activity reads.
     */
    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
        Context context = helper.itemView.getContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("loadUrl", data.getResourceUrl());
        context.startActivity(intent);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        // Returns true for every long press and does nothing else.
        return true;
    }
}
