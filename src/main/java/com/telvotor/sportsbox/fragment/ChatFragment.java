/*
 * Drives a chat list. A typed or tapped line is shown at once as a TextMessage, then posted with
 * the stored session id through NetWorkUtil. The parsed ChatResult is appended, and its session id
 * is stored for the next turn. mMessages is the single list that the fragment appends to and
 * MessageListAdapter draws, so each change is followed by a notify call. The code passed to click
 * chooses between sending again and opening another screen.
 */
package com.telvotor.sportsbox.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.activity.HealthIndexActivity;
import com.telvotor.sportsbox.activity.SportPlan2Activity;
import com.telvotor.sportsbox.activity.UpdateInfoActivity;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.interfaces.ChatItemClickListener;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.model.BaseChatResult;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.TextMessage;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.utils.Constant;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天: the user's text goes to the coach with the kept session id, and each reply shows through
 * the provider of its type. Row actions come back through click(code, message).
 */
public class ChatFragment extends BaseFragment implements ChatItemClickListener {

    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Belongs to the fragment, not the view. When init builds a new adapter after the view is
     * re-created, it wraps this same list, so the conversation stays.
     */
    private List<BaseChatResult> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void init() {
        mAdapter = new MessageListAdapter(mMessages, this);
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        String text = mEtMessage.getText().toString().trim();
        // Input that is empty after trim is dropped, so nothing is shown or sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mEtMessage.setText("");
        send(text);
    }

    private void send(String text) {
        // Shown before the request, so the user's line appears even if the call fails.
        addMessage(new TextMessage(text));

        Map<String, String> params = new HashMap<>();
        // SPUtil gives "" before any reply has been stored, so the first turn goes out with an
        // empty session id.
        params.put("sessionId", SPUtil.getString(MyApplication.sContext, Constant.SP_SESSION_ID));
        params.put("say", text);
        // Passing the activity lets NetWorkUtil skip the callback once that activity is finishing.
        NetWorkUtil.uploadJsonHasHeaders(Constant.NETWORK_CHAT, NetWorkUtil.getCommonHttpHeader(), getActivity(), GsonUtil.GsonString(params), new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                ChatResult result = GsonUtil.GsonToBean(data, ChatResult.class);
                // When the reply has no data, NetWorkUtil passes "", and Gson parses that to null,
                // so such a reply adds no row.
                if (result == null) return;
                // Stored before the row is added, so the next send continues the same session.
                SPUtil.putString(MyApplication.sContext, Constant.SP_SESSION_ID, result.getSessionId());
                addMessage(result);
            }

            // Left empty because NetWorkUtil has already toasted the failure message.
            @Override
            public void onError() {
            }
        });
    }

    private void addMessage(BaseChatResult message) {
        mMessages.add(message);
        // The new row is always at the last index; with 3 rows before, it is inserted and scrolled
        // to at index 3.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        mRvMessage.scrollToPosition(mMessages.size() - 1);
    }

    /**
     * 1 an option was tapped, 2 edit the form's profile, 3 submit the latest form, 4 and 5 watch a
     * report.
     */
    @Override
    public void click(int code, Object message) {
        Intent intent = null;
        switch (code) {
            case 1:
                // Sends the option's value as if the user had typed it, bubble included.
                send(((ChatResult.OptionsBean) message).getOptionValue());
                break;
            case 2:
                intent = new Intent(getActivity(), UpdateInfoActivity.class);
                intent.putExtra(UpdateInfoActivity.LOAD_USER_INFO, (UserInfo) message);
                intent.putExtra(UpdateInfoActivity.CHAT_UPDATE, true);
                break;
            case 3:
                intent = new Intent(getActivity(), HealthIndexActivity.class);
                // Params of the newest form reply, or null when the list holds no form.
                intent.putExtra("data", latestFormParams());
                break;
            case 4:
            case 5:
                intent = new Intent(getActivity(), SportPlan2Activity.class);
                break;
        }
        // Codes outside 1 to 5 do nothing, and code 1 sends rather than starting a screen.
        if (intent != null) startActivity(intent);
    }

    private ArrayList<ChatResult.ParamsBean> latestFormParams() {
        // Scanning from the end makes the latest form win when several are in the list.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            BaseChatResult message = mMessages.get(i);
            if (message instanceof ChatResult && ((ChatResult) message).getType() == BaseChatResult.S_TYPE_FORM) {
                // Copied into an ArrayList, which is Serializable like its ParamsBean items, so it
                // can go into the Intent extra.
                return new ArrayList<>(((ChatResult) message).getParams());
            }
        }
        return null;
    }
}
