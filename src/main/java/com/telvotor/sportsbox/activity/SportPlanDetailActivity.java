/*
 * Shows one training plan week by week. The plan ID arrives as an Intent extra, a horizontal list
 * offers week numbers, and a vertical list shows that week's events grouped by weekday. Each
 * request posts the plan ID and a 1-based week number. The success callback empties both backing
 * lists and refills them through updateUI, which also sets the plan name and the two kcal totals.
 * The lists must exist before any request runs, and changes reach the screen only through
 * notifyDataSetChanged.
 */
package com.telvotor.sportsbox.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.PlanListAdapter;
import com.telvotor.sportsbox.adapter.SelectDateAdapter;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.interfaces.SelectDataClickListener;
import com.telvotor.sportsbox.model.SportPlanDetailBean;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SportPlanDetailActivity
 * <p>
 * 当前运动计划详情
 */
public class SportPlanDetailActivity extends BaseActivity {


    @BindView(R.id.iv_btn_back)
    ImageView mIvBtnBack;
    @BindView(R.id.rv_select_week)
    RecyclerView mRvSelectWeek;
    @BindView(R.id.rv_plan_detail)
    RecyclerView mRvPlanDetail;
    @BindView(R.id.tv_exerciseKcal)
    TextView mTvExerciseKcal;
    @BindView(R.id.tv_foodKcal)
    TextView mTvFoodkcal;
    @BindView(R.id.tv_plan_Name)
    TextView mTvPlanName;
    /**
     * Week numbers 1..N for the week selector, rebuilt from the plan's week count on every
     * response.
     */
    private ArrayList<Integer> mWeekdays;
    private SelectDateAdapter mSelectDateAdapter;
    private PlanListAdapter mPlanListAdapter;
    /**
     * Flattened rows for the detail list. Each weekday that has events gets a label row, followed
     * by that day's events.
     */
    private ArrayList<SportPlanDetailBean.EventsBean> mPlanList;
    private String mPlanId;
    /**
     * Intent extra keys. Of these, this class reads only LOAD_PLAN_ID, and SportPlanListActivity
     * writes it when opening this screen.
     */
    public static final String LOAD_ID="targetId";
    public static final String LOAD_PLAN_ID="planId";
    public static final String LOAD_PERFERENCES="perferences";
    /**
     * The last parsed response, replaced on each successful request.
     */
    private SportPlanDetailBean mPlanDetailBean;

    @Override
    public void init() {
        // initRecyclerView must run first, because it creates mWeekdays and mPlanList, which the
        // request callback clears and fills.
        initRecyclerView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mPlanId = intent.getStringExtra(LOAD_PLAN_ID);
        // Week 1 is loaded on open, matching the first entry of the week selector.
        getWeekPlan(1);
    }

    /**
     * week is 1-based. For example, week 3 sends planId together with week = 3.
     */
    private void getWeekPlan(int week){
        HashMap<String, Object> params = new HashMap<>();
        params.put("planId", mPlanId);
        params.put("week", week);
        String paramsJson = GsonUtil.GsonString(params);
        // The loading indicator shown here is hidden again in preResult.
        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitplan.example/exercise/test/searchTrainingWeekPlan", NetWorkUtil.getCommonHttpHeader(), null, paramsJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String result) {
                mPlanDetailBean = GsonUtil.GsonToBean(result, SportPlanDetailBean.class);
                // Both lists are cleared before updateUI because updateUI only appends. Without
                // the clear, each week switch would stack new rows onto the previous week's.
                mWeekdays.clear();
                mPlanList.clear();
                updateUI(mPlanDetailBean);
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

    private void updateUI(SportPlanDetailBean planDetailBean) {
        // Example: a plan of 4 weeks gives 1, 2, 3, 4. Selector positions are 0-based, so tapping
        // position 2 requests week 3.
        for (int i = 0; i < planDetailBean.getWeek(); i++) {
            mWeekdays.add(i + 1);
        }
        mSelectDateAdapter.notifyDataSetChanged();
        // A day whose list is null or empty gets neither a label row nor event rows. For example,
        // 2 Monday events and 1 Wednesday event give five rows: Monday label, 2 events, Wednesday
        // label, 1 event.
        if (planDetailBean.getMondayEvents()!=null&&planDetailBean.getMondayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期一  Monday"));
            mPlanList.addAll(planDetailBean.getMondayEvents());
        }
        if (planDetailBean.getTuesdayEvents()!=null&&planDetailBean.getTuesdayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期二  Tuesday"));
            mPlanList.addAll(planDetailBean.getTuesdayEvents());
        }
        if (planDetailBean.getWednesdayEvents()!=null&&planDetailBean.getWednesdayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期三  Wednesday"));
            mPlanList.addAll(planDetailBean.getWednesdayEvents());
        }
        if (planDetailBean.getThursdayEvents()!=null&&planDetailBean.getThursdayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期四 Thursday"));
            mPlanList.addAll(planDetailBean.getThursdayEvents());
        }
        if (planDetailBean.getFridayEvents()!=null&&planDetailBean.getFridayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期五  Friday"));
            mPlanList.addAll(planDetailBean.getFridayEvents());
        }
        if (planDetailBean.getSaturdayEvents()!=null&&planDetailBean.getSaturdayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期六  Saturday"));
            mPlanList.addAll(planDetailBean.getSaturdayEvents());
        }
        if (planDetailBean.getSundayEvents()!=null&&planDetailBean.getSundayEvents().size()>0){
            mPlanList.add(new SportPlanDetailBean.EventsBean(true,"星期日 Sunday"));
            mPlanList.addAll(planDetailBean.getSundayEvents());
        }
        mPlanListAdapter.notifyDataSetChanged();

        // Both kcal values are shown followed by a kilocalorie unit suffix.
        mTvExerciseKcal.setText(planDetailBean.getExerciseKcal()+" 千卡");
        mTvFoodkcal.setText(planDetailBean.getFoodKcal()+" 千卡");
        mTvPlanName.setText(planDetailBean.getPlanName());
    }

    /**
     * Creates the backing lists that the adapters are built from and that updateUI later fills.
     */
    private void initRecyclerView() {
        mWeekdays = new ArrayList<>();
        mRvSelectWeek.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectDateAdapter = new SelectDateAdapter(mWeekdays);
        mSelectDateAdapter.setItemClickListener(new SelectDataClickListener() {
            @Override
            public void click(int position) {
                // The tapped week is highlighted before its data arrives. The week number at that
                // position is sent, not the position itself.
                mSelectDateAdapter.setCurrentIndex(position);
                getWeekPlan(mWeekdays.get(position));
            }
        });
        mRvSelectWeek.setAdapter(mSelectDateAdapter);

        mPlanList = new ArrayList<SportPlanDetailBean.EventsBean>();
        mRvPlanDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPlanListAdapter = new PlanListAdapter(mPlanList);
        mRvPlanDetail.setAdapter(mPlanListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_plan_detail2;
    }

    @OnClick(R.id.iv_btn_back)
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }
}
