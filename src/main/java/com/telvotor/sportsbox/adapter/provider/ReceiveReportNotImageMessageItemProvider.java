/*
 * Shows a received report message without a thumbnail: the avatar, the spoken text and a watch
 * button. The watch button passes the message's event to the listener given at construction with
 * code 5, which separates these clicks from the code 4 sent by the provider with a thumbnail.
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

public class ReceiveReportNotImageMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {

    private ChatItemClickListener mListener;

    public ReceiveReportNotImageMessageItemProvider(ChatItemClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public int viewType() {
        // A separate view type with its own layout lets report messages with no image skip the
        // thumbnail view.
        return MessageListAdapter.TYPE_REPORT_NOT_IMAGE_RECEIVE;
    }


    @Override
    public int layout() {
        return R.layout.item_report_not_image_message_receive;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        // The text view comes from this provider's own layout, not the shared report one.
        TextView tvTextContent = helper.getView(R.id.tv_text);
        tvTextContent.setText(data.getSay());

        // Code 5 is how the listener distinguishes this from the image report's code 4 while
        // receiving the same event object.
        helper.getView(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(5, data.getEvent());
            }
        });
    }

    /**
     * Row taps are ignored; the watch button is the only action.
     */
    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        return true;
    }
}
