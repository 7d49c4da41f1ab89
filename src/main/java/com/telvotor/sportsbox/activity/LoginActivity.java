/*
 * Login screen. If a token is already stored, init skips straight to MainActivity. Otherwise
 * clicks open registration, the agreement page in a WebView, or MainActivity directly for the QQ
 * and WeChat entries. Submitting checks the phone and password, posts them as JSON, and on a
 * non-empty reply saves the reply as the token. It then opens MainActivity and finishes this
 * screen.
 */
package com.telvotor.sportsbox.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.xwc.view.ShapeView;
import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.utils.AppToast;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.sv_submit)
    ShapeView mSvSubmit;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login_qq)
    TextView mTvLoginQq;
    @BindView(R.id.tv_login_weixin)
    TextView mTvLoginWeixin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Finishing after the start removes login from the back stack, so pressing back in
     * MainActivity does not return here.
     */
    @Override
    public void init() {
        //已有token时直接进入主界面
        if (!TextUtils.isEmpty(SPUtil.getString(MyApplication.sContext, "token"))) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * sv_submit and its label tv_submit start a login. An id with no case leaves intent null, so
     * nothing is started.
     */
    @OnClick({R.id.tv_register, R.id.tv_submit, R.id.tv_agreement, R.id.tv_login_qq, R.id.tv_login_weixin, R.id.sv_submit})
    public void onViewClicked(View view) {
        // Stays null on the login path (tv_submit or sv_submit), because login() navigates on its
        // own after success.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                break;
            case R.id.tv_submit:
            case R.id.sv_submit:
                login();
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("loadUrl", "http://www.fitapp.example/static/protocol.html");
                break;
            case R.id.tv_login_qq:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.tv_login_weixin:
                intent = new Intent(this, MainActivity.class);
                break;
        }
        if (intent != null) startActivity(intent);
    }

    private void login() {
        String username = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            AppToast.showToast("手机名或者密码不能为空");
            return;
        }
        // Exactly 11 characters are required after trimming, so a 10- or 12-character entry stops
        // here with a toast.
        if (username.length() != 11) {
            AppToast.showToast("请输出正确的手机号");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("password", password);
        // Sends a body of the form {"userName":"…","password":"…"}.
        String paramJson = GsonUtil.GsonString(params);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitapp.example/exercise/users/login", NetWorkUtil.getCommonHttpHeader(), null, paramJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body leaves the user on this screen with nothing stored.
                if (TextUtils.isEmpty(json)) return;
                //存储token
                SPUtil.putString(MyApplication.sContext, "token", json);
                // The whole response body was just saved as the token, and init checks that same
                // key on the next launch.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void preResult() {
                // Hides the loading indicator shown before the request.
                showLoading(false);
            }


        });
    }

}
