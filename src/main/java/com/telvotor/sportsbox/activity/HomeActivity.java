/*
 * Shows the activity_home layout. It holds no state, and its init does nothing.
 */
package com.telvotor.sportsbox.activity;

import com.telvotor.sportsbox.R;

/**
 * 主页
 */

public class HomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {

    }

}
