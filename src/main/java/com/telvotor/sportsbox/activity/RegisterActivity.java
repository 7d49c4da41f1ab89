/*
 * Registers a new account from a phone number, a password typed twice and a verification code,
 * then saves the server's reply as the login token and opens the main screen. The verify button
 * posts the phone number to the code endpoint. On success it starts a countdown run by
 * VerifyCodeHandler through the shared current_wait field. The register button checks all four
 * fields and posts the sign-up request. onDestroy clears any pending ticks.
 */
package com.telvotor.sportsbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_verify)
    Button mBtnVerify;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.sv_register)
    ShapeView mSvRegister;


    /**
     * Every countdown tick is an empty message with what = 0, which is what removeMessages(0) in
     * the code-request callback clears.
     */
    private VerifyCodeHandler mHandler = new VerifyCodeHandler(this);
    /**
     * Number of seconds the verify button stays locked; current_wait starts here and is reset to
     * it when a countdown ends, so each new request counts from 60 again.
     */
    private final int max_wait = 60;
    private int current_wait = max_wait;

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        mTvHeaderTitle.setText("注册");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.iv_back, R.id.sv_register, R.id.btn_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sv_register:
                register();
                break;
            case R.id.btn_verify:
                sendVerifyCode();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows one toast and returns without a
     * request: phone, then each field for emptiness, then whether the passwords match. The phone
     * check only tests that the trimmed text has exactly 11 characters.
     */
    private void register() {
        String phone = mEtMobile.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        String pwd2 = mEtPassword2.getText().toString().trim();
        String vCode = mEtVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            AppToast.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            AppToast.showToast("请输入确认的密码");
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            AppToast.showToast("请输入验证码");
            return;
        }
        if (!TextUtils.equals(pwd, pwd2)) {
            AppToast.showToast("两次密码不一致");
            return;
        }

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("userName", phone);
        // pwd2 is sent as the password; it equals pwd here, because the mismatch check above
        // returns otherwise.
        requestParams.put("password", pwd2);
        requestParams.put("type", 1);
        requestParams.put("verificationCode", vCode);
        String paramsJson = GsonUtil.GsonString(requestParams);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitness-server.example/exercise/users/signUp", NetWorkUtil.getCommonHttpHeader(), null, paramsJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // The raw response body is stored under "token"; finish() after starting
                // MainActivity removes registration from the back stack.
                SPUtil.putString(MyApplication.sContext, "token", data);
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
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

    /**
     * Only the phone number is checked here, with the same 11-character rule as registration.
     */
    private void sendVerifyCode() {
        String phone = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            AppToast.showToast("请输入正确的手机号");
            return;
        }

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mobile", phone);
        String paramsJson = GsonUtil.GsonString(requestParams);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitness-server.example/exercise/users/verificationCode", NetWorkUtil.getCommonHttpHeader(), null, paramsJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // Starts the countdown one second after the server accepts the code request. A
                // pending tick is dropped first, so a second tap never starts a second chain.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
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

    /**
     * Counts down one step per second by rescheduling itself. With current_wait at 60, the first
     * tick makes it 59 and shows "59s" on a disabled button. At 1 it becomes 0, shows "0s" and
     * schedules one more tick. That tick finds 0, resets the value to 60, re-enables the button
     * and restores its label. So the button stays enabled for the first second after success and
     * is released about 61 seconds later.
     */
    private class VerifyCodeHandler extends Handler {

        private WeakReference<Activity> mActivity = null;

        public VerifyCodeHandler(final Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ends the chain without touching any views once the weakly held activity is gone.
            if (mActivity.get() == null) return;
            if (current_wait != 0) {
                current_wait--;
                mBtnVerify.setEnabled(false);
                mBtnVerify.setText(current_wait + "s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                current_wait = max_wait;
                mBtnVerify.setEnabled(true);
                mBtnVerify.setText("获取验证码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick, so handleMessage does not run after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
