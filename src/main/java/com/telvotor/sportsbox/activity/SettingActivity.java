/*
 * Shows a settings screen whose only action besides going back is logging out. Logging out sends a
 * POST with no body to the logout endpoint. On success it removes the stored token, posts an
 * "exit" MessageEvent on the default EventBus for any subscribers, and opens the login screen.
 */
package com.telvotor.sportsbox.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.model.MessageEvent;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        mTvHeaderTitle.setText("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.iv_back, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * The token is deleted only in the success callback; onError is empty, so a failed request
     * leaves the stored token and the current screen unchanged.
     */
    private void logout() {
        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitness-server.example/exercise/users/logout", NetWorkUtil.getCommonHttpHeader(), null, null, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // The token is removed before the event is posted, so anything reacting to "exit"
                // already finds no saved token.
                SPUtil.remove(MyApplication.sContext, "token");
                EventBus.getDefault().post(new MessageEvent("exit"));
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }

            @Override
            public void onError() {

            }

            @Override
            public void preResult() {
                showLoading(false);
            }
        });
    }
}
