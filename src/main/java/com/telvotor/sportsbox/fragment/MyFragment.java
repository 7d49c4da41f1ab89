/*
 * Four bound views each open one activity, chosen by the tapped view's id in a single click
 * handler. There is nothing else to set up, so init is empty.
 */
package com.telvotor.sportsbox.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.activity.SettingActivity;
import com.telvotor.sportsbox.activity.SportPlan2Activity;
import com.telvotor.sportsbox.activity.SportPlanListActivity;
import com.telvotor.sportsbox.activity.UserInfoActivity;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void init() {
    }

    /**
     * One handler serves all four ids listed here; any id must also appear in the switch to get a
     * target.
     */
    @OnClick({R.id.jiv_user_info, R.id.jiv_sport_plan, R.id.jiv_sport_plan_list, R.id.jiv_setting})
    public void onViewClicked(View view) {
        // Each listed id sets a class, and the intent is built from it after the switch.
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.jiv_user_info:
                target = UserInfoActivity.class;
                break;
            case R.id.jiv_sport_plan:
                target = SportPlan2Activity.class;
                break;
            case R.id.jiv_sport_plan_list:
                target = SportPlanListActivity.class;
                break;
            case R.id.jiv_setting:
                target = SettingActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
