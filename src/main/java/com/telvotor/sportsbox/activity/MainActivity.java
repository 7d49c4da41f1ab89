/*
 * Main screen with two pages, chat and "my", in a CustomViewPager under a MagicIndicator tab bar.
 * init runs its steps in a fixed order: it clears the stored sessionId, requests any runtime
 * permissions not yet granted, builds the fragments and pager adapter, then the tab data, and last
 * the navigator. The navigator step needs both the tab list and the adapter-backed pager, so it
 * must come after them. Pressing back twice within one second ends the process.
 */
package com.telvotor.sportsbox.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.NormalFragmentPageAdapter;
import com.telvotor.sportsbox.adapter.PageIndicatorAdapter;
import com.telvotor.sportsbox.fragment.BaseFragment;
import com.telvotor.sportsbox.fragment.ChatFragment;
import com.telvotor.sportsbox.fragment.MyFragment;
import com.telvotor.sportsbox.model.PageIndicatorBean;
import com.telvotor.sportsbox.utils.AppToast;
import com.telvotor.sportsbox.utils.SPUtil;
import com.telvotor.sportsbox.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    private CommonNavigator mCommonNavigator;

    /**
     * Tab order must match mFragments: index 0 is chat and index 1 is the "my" page.
     */
    private List<PageIndicatorBean> mPageIndicatorBeans;
    private List<BaseFragment> mFragments;
    private ChatFragment mChatFragment;
    private MyFragment mMyFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        initData();
        initPermission();
        initFragment();
        initPageIndicatorData();
        initMagicIndicator();
    }

    /**
     * Writes an empty string under "sessionId" rather than removing the key.
     */
    private void initData() {
        //清空上次留存的sessionId
        SPUtil.putString(MyApplication.sContext, "sessionId", "");
    }

    private void initFragment() {
        mChatFragment = new ChatFragment();
        mMyFragment = new MyFragment();

        mFragments = new ArrayList<>();
        mFragments.add(mChatFragment);
        mFragments.add(mMyFragment);

        // The pager shows the two fragments in list order.
        NormalFragmentPageAdapter pageAdapter = new NormalFragmentPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(pageAdapter);
    }


    private void initPageIndicatorData() {
        mPageIndicatorBeans = new ArrayList<>();
        // Each bean pairs a "_sel" drawable and a plain drawable with its label.
        PageIndicatorBean pageIndicator1 = new PageIndicatorBean(R.drawable.footer_icon_1_sel, R.drawable.footer_icon_1, "聊天");
        PageIndicatorBean pageIndicator2 = new PageIndicatorBean(R.drawable.footer_icon_2_sel, R.drawable.footer_icon_2, "我的");
        mPageIndicatorBeans.add(pageIndicator1);
        mPageIndicatorBeans.add(pageIndicator2);
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the bar's width instead of scrolling.
        mCommonNavigator.setAdjustMode(true);
        PageIndicatorAdapter indicatorAdapter = new PageIndicatorAdapter(mPageIndicatorBeans, mViewPager);
        mCommonNavigator.setAdapter(indicatorAdapter);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Keeps the tab highlight in step with page scrolls and selections in both directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }



    /**
     * 申请权限
     */
    private void initPermission() {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
        };
        ArrayList<String> toApplyList = new ArrayList<>();
        // Only permissions not already granted are collected, so a fully granted app makes no
        // request.
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }

        }


        // The array is sized to the list so that toArray fills it directly.
        String tmpList[] = new String[toApplyList.size()];
        //只有存在未授予的权限时才申请
        if (!toApplyList.isEmpty()) {
            // Request code 123 is the code onRequestPermissionsResult receives for this request.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }



    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       

    }

    /**
     * 重写返回方法，实现两次点击退出软件
     * 逻辑：将每次点击事件的时间存入；
     * 判断，当前时间与上次点击时间的差值是否大于1秒，如果不大于1秒，退出软件；否则，记录当前点击时间，并提示用户
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {

        // Worked case: with exitTime at 0, the first press shows the toast and records time t. A
        // press at t+600 ms gives 600, which is not over 1000, so the app exits. A press at t+1500
        // ms shows the toast again and resets the time. A gap of exactly 1000 ms also exits.
        if (System.currentTimeMillis() - exitTime > 1000) {
            AppToast.showToast(R.string.exit_program);
            exitTime = System.currentTimeMillis();
        } else {
            finish();//finish页面
            System.exit(0);//终止虚拟机，释放所有资源
        }
    }
}
