/*
 * Shows a read-only exercise plan screen. init sets the header title and a circular avatar, then
 * builds two lists: a horizontal date strip whose click handler moves the adapter's selected
 * index, and a vertical list of seven fixed plan rows with gray dividers between them. The back
 * icon closes the screen.
 */
package com.telvotor.sportsbox.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.ExercisePlanAdapter;
import com.telvotor.sportsbox.adapter.SelectDateAdapter;
import com.telvotor.sportsbox.interfaces.SelectDataClickListener;
import com.telvotor.sportsbox.utils.UnitUtil;
import com.telvotor.sportsbox.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * description :查看运动计划
 */

public class SportsPlanDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.rv_date)
    RecyclerView mRvDate;
    @BindView(R.id.rv_plan)
    RecyclerView mRvPlan;

    private SelectDateAdapter mSelectDateAdapter;
    private ExercisePlanAdapter mPlanAdapter;

    @Override
    public void init() {
        mTvHeaderTitle.setText("运动计划");

        // Glide loads the launcher icon with a CircleCrop transform, so the avatar is drawn as a
        // circle.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvUserIcon);

        initRvDate();
        initRvPlan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sportsplan_detail;
    }

    private void initRvDate() {

        ArrayList<Integer> list = new ArrayList<>();

        // The date adapter is built over an empty list. The click handler changes only the
        // adapter's current index and does nothing else.
        mSelectDateAdapter = new SelectDateAdapter(list);
        mSelectDateAdapter.setItemClickListener(new SelectDataClickListener() {
            @Override
            public void click(int index) {
                mSelectDateAdapter.setCurrentIndex(index);
            }
        });
        // A horizontal, non-reversed layout puts the dates in a single row that scrolls sideways.
        mRvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvDate.setAdapter(mSelectDateAdapter);
    }

    private void initRvPlan() {
        ArrayList<String> planNames = new ArrayList<>();
        // Each label becomes one row, shown in the order it is added.
        planNames.add("一");
        planNames.add("二");
        planNames.add("三");
        planNames.add("四");
        planNames.add("五");
        planNames.add("六");
        planNames.add("七");
        mPlanAdapter = new ExercisePlanAdapter(planNames);
        mRvPlan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // dip2px converts 10 dp to pixels for the divider thickness. The divider color is read
        // through the application context, not this activity.
        mRvPlan.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, UnitUtil.dip2px(10), ContextCompat.getColor(MyApplication.sContext, R.color.bg_gray)));
        mRvPlan.setAdapter(mPlanAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closing the activity returns to the previous screen.
        finish();
    }
}
