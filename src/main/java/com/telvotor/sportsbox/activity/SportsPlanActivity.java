/*
 * Shows the screen from layout activity_sports_plan and sets its header title in init. The back
 * arrow and the user icon are both bound for clicks, and both go to onViewClicked, which switches
 * on the tapped view's ID.
 */
package com.telvotor.sportsbox.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvotor.sportsbox.R;

public class SportsPlanActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    @Override
    public void init() {
        mTvHeaderTitle.setText("运动计划");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_plan;
    }

    @OnClick({R.id.iv_back, R.id.iv_user_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                break;
            case R.id.iv_user_icon:
                break;
            default:
        }
    }
}
