/*
 * Each screen built on this class gets its content view, its bound views and its EventBus
 * subscription in onCreate before its own init runs. In onDestroy it drops the subscription and
 * dismisses any loading dialog.
 */
package com.telvotor.sportsbox.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.telvotor.sportsbox.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout of getLayoutId(), binds the views and then calls init(). Every screen finishes
 * on the MessageEvent "exit" that logout posts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading(true) and reused by later calls, so one dialog serves the
     * whole screen.
     */
    private ProgressDialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the annotated views would not be
        // found.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Registering here lets the "exit" event reach every screen built on this class, whether
        // or not the subclass subscribes to anything itself.
        EventBus.getDefault().register(this);
        init();
    }

    public void showLoading(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setMessage("加载中...");
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * MAIN delivery runs finish on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("exit".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a dialog that is still showing from outliving its window.
        showLoading(false);
        super.onDestroy();
    }
}
