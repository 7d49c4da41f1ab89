/*
 * Shows a received question together with its answer options as tappable tags in a TagFlowLayout.
 * Convert binds the avatar and text, then builds a TagAdapter over the message's options whose
 * getView inflates one text button per option. A tap on a button sends code 1 and that option's
 * bean to the listener given at construction.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.view.LayoutInflater;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReceiveSelectMessageItemProvider extends BaseItemProvider<ChatResult, BaseViewHolder> {

    /**
     * Receives the option taps; it is captured by every tag view the adapter creates.
     */
    private ChatItemClickListener mListener;

    public ReceiveSelectMessageItemProvider(ChatItemClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public int viewType() {
        return MessageListAdapter.TYPE_OPTIONS_RECEIVE;
    }


    @Override
    public int layout() {
        return R.layout.item_select_message_receive;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ChatResult data, int position) {
        ImageView mIvUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mIvUserIcon.getContext())
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);
        // The question text sits above the tag row.
        helper.setText(R.id.tv_text, data.getSay());

        TagFlowLayout tagFlow = helper.getView(R.id.flowlayout);
        // A new adapter is built on every bind over this message's options list, so the tags
        // always match the current message.
        TagAdapter<ChatResult.OptionsBean> tagAdapter = new TagAdapter<ChatResult.OptionsBean>(data.getOptions()) {
            @Override
            public View getView(FlowLayout parent, int position, final ChatResult.OptionsBean bean) {
                // Inflating with the flow layout as parent but without attaching lets the layout
                // params apply while TagFlowLayout adds the view itself.
                View inflate = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.view_select_item_chat_text_btn, parent, false);
                TextView tvContent = inflate.findViewById(R.id.tv_search_item);
                tvContent.setText(bean.getOptionValue());
                // The listener sits on the text view, not the inflated root, so only taps on the
                // text send code 1 with that option.
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.click(1, bean);
                    }
                });
                return inflate;
            }
        };
        // Setting the adapter replaces any tags left from the message previously bound to this
        // holder.
        tagFlow.setAdapter(tagAdapter);
    }

    @Override
    public void onClick(BaseViewHolder helper, ChatResult data, int position) {
        // Passes row taps to the base provider unchanged.
        super.onClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, ChatResult data, int position) {
        // Returns whatever the base provider returns, unlike the other received providers, which
        // always return true.
        return super.onLongClick(helper, data, position);
    }
}
