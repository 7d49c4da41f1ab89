/*
 * Shows a received report message with avatar, a thumbnail loaded from the resource URL and the
 * message text. A watch button forwards the message's event to the listener given at construction,
 * using code 4. Rows of this type and of the image type share one layout.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.interfaces.ChatItemClickListener;
import com.telvotor.sportsbox.model.ChatResult;

public class ReceiveReportMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {

    /**
     * Set once by the constructor and called only from the watch button.
     */
    private ChatItemClickListener mListener;

    public ReceiveReportMessageItemProvider(ChatItemClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_REPORT_RECEIVE;
    }


    @Override
    public int layout() {
        // Shared with the image provider; this provider is the one that fills the thumbnail and
        // text.
        return R.layout.item_report_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        // Glide fetches the thumbnail from the resource URL, so it appears only after loading.
        ImageView iv = helper.getView(R.id.iv_thumbnail);
        Glide.with(iv.getContext())
                .load(data.getResourceUrl())
                .into(iv);

        TextView tvTextContent = helper.getView(R.id.tv_text);
        tvTextContent.setText(data.getSay());

        // The final data parameter lets the handler pass this bind's event; a new handler replaces
        // the old one when the holder is reused.
        helper.getView(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(4, data.getEvent());
            }
        });
    }

    /**
     * The row itself takes no tap; only the watch button acts.
     */
    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        return true;
    }
}
