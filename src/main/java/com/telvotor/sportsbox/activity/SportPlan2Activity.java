/*
 * Shows a training screen in one of two modes, chosen by the static isLoad flag: a panel for
 * picking activity types and creating a plan, or a list of existing plans. init always sets up the
 * plan list and requests the current target metrics, which updateUI writes into the header fields.
 * It then either fetches the first page of plans or builds the type tags. Creating a plan sends
 * the checked type ids and the target id from the metrics, sets isLoad and switches to the list. A
 * plan's state button asks for confirmation, then starts or cancels the plan and updates that
 * item's status locally.
 */
package com.telvotor.sportsbox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.SelectDialog;
import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.SportPlansAdapter;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.interfaces.SportPlanItemClick;
import com.telvotor.sportsbox.model.SportPlanBean;
import com.telvotor.sportsbox.model.SportPlanItem;
import com.telvotor.sportsbox.model.SportTypeBean;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.UnitUtil;
import com.telvotor.sportsbox.view.RecycleViewDivider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SportPlan2Activity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_image_back)
    ImageView mIvImageBack;
    @BindView(R.id.tv_bmi)
    TextView mTvBmi;
    @BindView(R.id.tv_bfr)
    TextView mTvBfr;
    @BindView(R.id.tv_current_bf)
    TextView mTvCurrentBf;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_target_bfr)
    TextView mTvTargetBfr;
    @BindView(R.id.tv_target_weight)
    TextView mTvTargetWeight;
    @BindView(R.id.tv_target_sub_weight)
    TextView mTvTargetSubWeight;
    @BindView(R.id.tv_target_sub_bf)
    TextView mTvTargetSubBf;


    @BindView(R.id.ll_next_plans)
    LinearLayout mLlNextPlans;
    @BindView(R.id.rv_sport_plan)
    RecyclerView mRvSportPlan;


    @BindView(R.id.tfl_plan_type)
    TagFlowLayout mTflPlanType;
    @BindView(R.id.tv_create_sport_plan)
    TextView mTvCreateSportPlan;
    @BindView(R.id.ll_create_plans)
    LinearLayout mLlCreatePlans;
    @BindView(R.id.tv_tx4)
    TextView mTvTx4;

    /**
     * Filled in place by getSportPlan and changed by updatePlanState. The adapter was built with
     * this same list object, so both refresh the view with notifyDataSetChanged instead of
     * assigning a new list.
     */
    private List<SportPlanItem> mDatas;
    private SportPlansAdapter mSportPlansAdapter;

    /**
     * Static, so it lasts for the whole process and is shared by every instance of this screen.
     * After one successful plan creation, later openings go straight to the plan list; nothing
     * here sets it back to false.
     */
    private static boolean isLoad = false;
    /**
     * Null until the metrics request succeeds; createPlan adds targetId only when this is set.
     */
    private SportPlanBean mPlanBean;
    /**
     * Holds each type's check flag, which is the selection createPlan reads. It is created only by
     * initPlanType, in the create-panel branch of init.
     */
    private ArrayList<SportTypeBean> mTypeList;
    private TagAdapter<SportTypeBean> mPlanTypeAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_plan2;
    }

    @Override
    public void init() {

        // The list is wired up in both modes because createPlan's success path shows and fills it
        // without calling init again.
        initSportItemList();

        initSportPlan();

        if (isLoad) {
            mLlCreatePlans.setVisibility(View.GONE);
            mLlNextPlans.setVisibility(View.VISIBLE);
            getSportPlan();
        } else {
            mLlCreatePlans.setVisibility(View.VISIBLE);
            mLlNextPlans.setVisibility(View.GONE);
            initPlanType();
        }

    }

    private void initSportItemList() {
        mDatas = new ArrayList<>();
        mSportPlansAdapter = new SportPlansAdapter(mDatas);
        // Only states 0 and 1 open the confirmation dialog; other states are ignored. Tapping an
        // item opens the detail screen with its id in the "planId" extra.
        mSportPlansAdapter.setItemClick(new SportPlanItemClick() {
            @Override
            public void onStateClick(int state, String planId) {
                if (state == 0 || state == 1) {
                    submitPlanState(state, planId);
                }
            }

            @Override
            public void onItemClick(String planId) {
                Intent intent = new Intent(SportPlan2Activity.this, SportPlanDetailActivity.class);
                intent.putExtra("planId", planId);
                startActivity(intent);
            }
        });
        mRvSportPlan.setLayoutManager(new LinearLayoutManager(this));
        mRvSportPlan.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, UnitUtil.dip2px(10), ContextCompat.getColor(MyApplication.sContext, R.color.white)));
        mRvSportPlan.setAdapter(mSportPlansAdapter);
    }


    private void initSportPlan() {
        showLoading(true);
        NetWorkUtil.getHasHead("https://www.fitness-server.example/exercise/test/currentTrainingPlanTargetForLoseWeight", NetWorkUtil.getCommonHttpHeader(), null, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                mPlanBean = GsonUtil.GsonToBean(data, SportPlanBean.class);
                updateUI(mPlanBean);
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
     * Asks only for page 1 with page size 5 and type 1; no later pages are requested here.
     */
    private void getSportPlan() {
        Map<String, Integer> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 5);
        params.put("type", 1);

        String paramJson = GsonUtil.GsonString(params);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitness-server.example/exercise/test/pageQueryTrainingPlan", NetWorkUtil.getCommonHttpHeader(), null, paramJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body leaves the current list as it is. A body without a "list" field
                // throws JSONException before the clear, so the list also stays unchanged and the
                // error is only printed.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(data);
                    List<SportPlanItem> planItems = GsonUtil.jsonToList(json.getString("list"), SportPlanItem.class);
                    mDatas.clear();
                    mDatas.addAll(planItems);
                    mSportPlansAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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


    private void initPlanType() {
        // Five fixed types with ids 1 to 5; the id is the value sent to the server, and each bean
        // carries the image pair that getView picks from by check state.
        mTypeList = new ArrayList<>();
        mTypeList.add(new SportTypeBean(1, "跑步", R.drawable.icon_run_submit, R.drawable.icon_run_cancel));
        mTypeList.add(new SportTypeBean(2, "步行", R.drawable.icon_walk_sumbit, R.drawable.icon_walk_canel));
        mTypeList.add(new SportTypeBean(3, "自行车", R.drawable.icon_bike_submit, R.drawable.icon_bike_cancel));
        mTypeList.add(new SportTypeBean(4, "游泳", R.drawable.icon_swin_submit, R.drawable.icon_swin_cancel));
        mTypeList.add(new SportTypeBean(5, "跳绳", R.drawable.icon_skip_submit, R.drawable.icon_skip_cancel));


        mPlanTypeAdapter = new TagAdapter<SportTypeBean>(mTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, SportTypeBean typeBean) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_item_sport_plan_type, parent, false);
                ImageView ivPlanType = view.findViewById(R.id.iv_plan_type);
                TextView tvPlanName = view.findViewById(R.id.tv_plan_name);

                tvPlanName.setText(typeBean.getTypeName());
                // Each tag's image and text colour depend only on the bean's check flag, not on
                // the layout's own selection state.
                if (typeBean.isCheck()) {
                    ivPlanType.setBackgroundResource(typeBean.getCheckImage());
                    tvPlanName.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.selected_selectdate));
                } else {
                    ivPlanType.setBackgroundResource(typeBean.getUnCheckImage());
                    tvPlanName.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.unselected_selectdate));
                }

                return view;
            }
        };

        mTflPlanType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped type, so several can be checked at once, then redraws every
                // tag so getView sees the new flag; returning true marks the click as handled.
                SportTypeBean typeBean = mTypeList.get(position);
                typeBean.setCheck(!typeBean.isCheck());
                mPlanTypeAdapter.notifyDataChanged();
                return true;
            }
        });
        mTflPlanType.setAdapter(mPlanTypeAdapter);
    }


    @OnClick({R.id.iv_back, R.id.iv_image_back, R.id.tv_create_sport_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_image_back:
                finish();
                break;
            case R.id.tv_create_sport_plan:
                createPlan();
                break;
        }
    }

    /**
     * Collects the ids of checked types in list order: checking the third type and then the first
     * sends [1, 3]. With nothing checked, an empty list is sent.
     */
    private void createPlan() {
        ArrayList<Integer> perferences = new ArrayList<>();
        for (SportTypeBean bean : mTypeList) {
            if (bean.isCheck()) {
                perferences.add(bean.getType());
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("perferences", perferences);
        if(mPlanBean != null){
            map.put("targetId", mPlanBean.getTargetId());
        }

        String json = GsonUtil.GsonString(map);
        Log.d("SportPlan2Activity", json);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitness-server.example/exercise/test/addUserLoseWeightPlan", NetWorkUtil.getCommonHttpHeader(), null, json, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // The flag is set before the panels switch, so leaving and reopening this screen
                // also lands on the list.
                isLoad = true;
                mLlCreatePlans.setVisibility(View.GONE);
                mLlNextPlans.setVisibility(View.VISIBLE);

                getSportPlan();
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
     * 计划可视化
     */

    private void updateUI(SportPlanBean weightPlan) {
        // Returns with no change when no plan data was parsed. Otherwise each value is shown with
        // its unit, so a weight of 70.5 appears as "70.5 kg"; BMI has no unit.
        if (weightPlan == null) return;
        mTvBmi.setText(weightPlan.getBmi() + "");
        mTvBfr.setText(weightPlan.getBfr() + "%");
        mTvCurrentBf.setText(weightPlan.getBfrValue() + " kg");
        mTvWeight.setText(weightPlan.getWeight() + " kg");
        mTvTargetBfr.setText(weightPlan.getTargetBfr() + " %");
        mTvTargetWeight.setText(weightPlan.getTargetBfrValue() + " kg");
        mTvTargetSubWeight.setText(weightPlan.getTargetSubWeight() + " kg");
        mTvTargetSubBf.setText(weightPlan.getTargetSubBfrValue() + " kg");
    }


    /**
     * Only 0 and 1 arrive here: 0 asks to start the plan and any other value asks to cancel it.
     * Only the confirm button sends the change; the other button just closes the dialog.
     */
    private void submitPlanState(int state, final String planId) {
        String content = "";
        if (state == 0) {
            content = "您确认要开始该计划吗？";
        } else {
            content = "您确认要取消该计划吗？";
        }

        SelectDialog.show(SportPlan2Activity.this, "提示", content, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updatePlanState(state, planId);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * State 0 posts to the confirm endpoint and 1 to the cancel endpoint; any other value would
     * leave the url empty, but the only caller passes 0 or 1.
     */
    private void updatePlanState(final int state, final String planId) {
        String url = "";
        if (state == 0) {
            url = "https://www.fitness-server.example/exercise/test/confirmTrainingPlan";
        } else if (state == 1) {
            url = "https://www.fitness-server.example/exercise/test/cancelTrainingPlan";
        }


        showLoading(true);

        Map<String, String> params = new HashMap<>();
        params.put("planId", planId);
        String paramsJson = GsonUtil.GsonString(params);

        NetWorkUtil.uploadJsonHasHeaders(url, NetWorkUtil.getCommonHttpHeader(), null, paramsJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String data) {
                // The new status comes from the item's current status, not from state. The first
                // item whose id equals planId moves from 0 to 1 or from 1 to -1, and any other
                // status is kept. For example, confirming a plan with status 0 shows it as 1, and
                // cancelling it later shows -1. planId must be non-null because equals is called
                // on it.
                for (SportPlanItem item : mDatas) {
                    if (planId.equals(item.getPlanId())) {
                        if (item.getStatus() == 0) {
                            item.setStatus(1);
                        } else if (item.getStatus() == 1) {
                            item.setStatus(-1);
                        }
                        break;
                    }
                }
                mSportPlansAdapter.notifyDataSetChanged();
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
