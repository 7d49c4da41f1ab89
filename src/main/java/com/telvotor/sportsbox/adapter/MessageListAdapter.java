/*
 * Renders a chat conversation of mixed message kinds through the multi-provider adapter library.
 * getViewType turns each message into an integer type, and the providers registered in
 * registerItemProvider supply the layout and binding for each type. Locally created TextMessage
 * objects are sent items, while ChatResult objects are received items whose server type selects
 * the view. mListener must be assigned before finishInitialize, because that call runs
 * registerItemProvider and the providers built there capture the listener.
 */
package com.telvotor.sportsbox.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.telvotor.sportsbox.adapter.provider.ReceiveBodyInfoMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveHtmlMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveImageMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveReportMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveReportNotImageMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveSelectMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.ReceiveTextMessageItemProvider;
import com.telvotor.sportsbox.adapter.provider.SendTextMessageItemProvider;
import com.telvotor.sportsbox.interfaces.ChatItemClickListener;
import com.telvotor.sportsbox.model.BaseChatResult;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.TextMessage;

import java.util.List;

public class MessageListAdapter extends MultipleItemRvAdapter<BaseChatResult, BaseViewHolder> {


    /**
     * These are the types returned by getViewType. The registered providers are matched against
     * these values.
     */
    public static final int TYPE_TEXT_SEND = 0;
    public static final int TYPE_TEXT_RECEIVE = 1;
    public static final int TYPE_IMG_RECEIVE = 2;
    public static final int TYPE_VIDEO_RECEIVE = 3;
    public static final int TYPE_HTML_RECEIVE = 4;
    public static final int TYPE_OPTIONS_RECEIVE = 5;
    public static final int TYPE_AUDIO_RECEIVE = 6;
    public static final int TYPE_FORM_RECEIVE = 7;
    public static final int TYPE_REPORT_RECEIVE = 8;
    public static final int TYPE_REPORT_NOT_IMAGE_RECEIVE = 9;

    /**
     * Click callback handed to four of the eight providers: options, body info and both report
     * kinds.
     */
    private ChatItemClickListener mListener;

    public MessageListAdapter(@Nullable List<BaseChatResult> data, ChatItemClickListener listener) {
        super(data);
        mListener = listener;
        finishInitialize();
    }


    /**
     * Sent messages are recognised by class alone. Received messages are compared against the
     * BaseChatResult type constants in order. A ChatResult whose type matches none of them, or any
     * other subclass, falls through to 0, which is TYPE_TEXT_SEND.
     */
    @Override
    protected int getViewType(BaseChatResult bean) {
        if (bean instanceof TextMessage) {
            return TYPE_TEXT_SEND;
        } else if (bean instanceof ChatResult) {
            if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_TEXT) {
                return TYPE_TEXT_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_IMG) {
                return TYPE_IMG_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_HTML) {
                return TYPE_HTML_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_OPTIONS) {
                return TYPE_OPTIONS_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_FORM) {
                return TYPE_FORM_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_REPORT) {
                return TYPE_REPORT_RECEIVE;
            } else if (((ChatResult) bean).getType() == BaseChatResult.S_TYPE_REPORT_NOT_IMAGE) {
                return TYPE_REPORT_NOT_IMAGE_RECEIVE;
            }

        }
        return 0;
    }

    /**
     * Registers one provider per displayed kind, eight in all. Those that react to taps receive
     * mListener.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ReceiveTextMessageItemProvider());
        mProviderDelegate.registerProvider(new SendTextMessageItemProvider());
        mProviderDelegate.registerProvider(new ReceiveImageMessageItemProvider());
        mProviderDelegate.registerProvider(new ReceiveSelectMessageItemProvider(mListener));
        mProviderDelegate.registerProvider(new ReceiveBodyInfoMessageItemProvider(mListener));
        mProviderDelegate.registerProvider(new ReceiveHtmlMessageItemProvider());
        mProviderDelegate.registerProvider(new ReceiveReportMessageItemProvider(mListener));
        mProviderDelegate.registerProvider(new ReceiveReportNotImageMessageItemProvider(mListener));
    }
}
