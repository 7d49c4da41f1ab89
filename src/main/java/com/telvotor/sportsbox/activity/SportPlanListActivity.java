/*
 * Lists the user's training plans page by page and lets each one be opened, started or cancelled.
 * getSportPlan advances a page counter, posts it with a fixed page size, and appends the returned
 * items to mDatas, which backs SportPlansAdapter. Pull-up load-more calls getSportPlan again until
 * the counter reaches the page count from the last response, and a failed request steps the
 * counter back. Tapping an item opens SportPlanDetailActivity with its plan ID. Tapping a status
 * goes through a confirm dialog to a start or cancel request, and on success the matching item's
 * status is updated locally.
 */
package com.telvotor.sportsbox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.SportPlansAdapter;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.interfaces.SportPlanItemClick;
import com.telvotor.sportsbox.model.SportPlanItem;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.UnitUtil;
import com.telvotor.sportsbox.view.EmptyRecyclerView;
import com.telvotor.sportsbox.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的运动计划列表
 */
public class SportPlanListActivity extends BaseActivity {

    /**
     * Plans from all pages loaded so far. Each page is appended, never replacing earlier ones.
     */
    private List<SportPlanItem> mDatas;
    private SportPlansAdapter mSportPlansAdapter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.rlv_sport_plan)
    EmptyRecyclerView mRlvSportPlan;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * The last requested page number. It is 0 before any request and is incremented before each
     * one, so the first request asks for page 1.
     */
    private int mCurrentPageNum = 0;
    /**
     * Total page count from the last successful response. It stays 0 until a response arrives,
     * which keeps load-more from requesting anything before then.
     */
    private int mPages;

    @Override
    public void init() {
        mTvHeaderTitle.setText("运动计划");
        // initPlans must run before getSportPlan, whose callback appends to mDatas and notifies
        // the adapter created there.
        initPlans();
        getSportPlan();
    }

    private void initPlans() {
        mDatas = new ArrayList<>();
        mSportPlansAdapter = new SportPlansAdapter(mDatas);
        mSportPlansAdapter.setItemClick(new SportPlanItemClick() {
            @Override
            public void onStateClick(int state, String planId) {
                // Only states 0 and 1 lead to an action; taps on any other status are ignored, so
                // updatePlanState only ever sees 0 or 1.
                if (state == 0 || state == 1) {
                    submitPlanState(state, planId);
                }
            }

            @Override
            public void onItemClick(String planId) {
                Intent intent = new Intent(SportPlanListActivity.this, SportPlanDetailActivity.class);
                intent.putExtra(SportPlanDetailActivity.LOAD_PLAN_ID, planId);
                startActivity(intent);
            }
        });
        mRlvSportPlan.setLayoutManager(new LinearLayoutManager(this));
        // Items are separated by a 10dp white divider, converted to pixels for the current screen
        // density.
        mRlvSportPlan.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, UnitUtil.dip2px(10f), ContextCompat.getColor(MyApplication.sContext, R.color.white)));
        mRlvSportPlan.setAdapter(mSportPlansAdapter);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages = 3 and page 1 loaded, two more pulls load pages 2 and 3,
                // and a fourth pull requests nothing.
                if (mCurrentPageNum < mPages) {
                    getSportPlan();
                }
                // The load-more spinner closes after a fixed two seconds, whether or not a request
                // was sent or has finished. mTvEmpty serves only as a handle for the delayed post.
                mTvEmpty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void submitPlanState(final int state, final String planId) {
        // State 0 asks the user to confirm starting the plan, and state 1 asks to confirm
        // cancelling it. Only the confirm button sends the request.
        SelectDialog.show(this, "提示", state == 0 ? "您确认要开始该计划吗？" : "您确认要取消该计划吗？", "确认", new DialogInterface.OnClickListener() {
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

    private void updatePlanState(final int state, final String planId) {
        String url = "";
        // State 0 selects the start endpoint and state 1 selects the cancel endpoint.
        if (state == 0)
            url = "https://www.fitplan.example/exercise/test/confirmTrainingPlan";
        else if (state == 1)
            url = "https://www.fitplan.example/exercise/test/cancelTrainingPlan";
        showLoading(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        String paramsJson = GsonUtil.GsonString(params);
        NetWorkUtil.uploadJsonHasHeaders(url, NetWorkUtil.getCommonHttpHeader(), null, paramsJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String result) {
                // Mirrors the server change locally instead of refetching: for the first item with
                // this plan ID, status 0 becomes 1 and status 1 becomes -1. planId must be
                // non-null, because equals is called on it.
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

    private void getSportPlan() {
        mCurrentPageNum += 1;
        // Sends the page number, a page size of 5 and type 1.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("pageNum", mCurrentPageNum);
        params.put("pageSize", 5);
        params.put("type", 1);
        String paramJson = GsonUtil.GsonString(params);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitplan.example/exercise/test/pageQueryTrainingPlan", NetWorkUtil.getCommonHttpHeader(), null, paramJson, new NetWorkCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body returns early, leaving the list and the page count unchanged; the
                // page is asked for again on the next load-more.
                if (TextUtils.isEmpty(result)) {
                    mCurrentPageNum -= 1;
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response must contain both pages and list. A missing key or malformed
                    // JSON throws JSONException, which is only logged, and the shown list stays as
                    // it was.
                    mPages = jsonObject.getInt("pages");
                    List<SportPlanItem> sportPlanItems = GsonUtil.jsonToList(jsonObject.getString("list"), SportPlanItem.class);
                    mDatas.addAll(sportPlanItems);
                    // The empty text appears only when no plan has been loaded at all, not when a
                    // later page comes back empty.
                    if (mDatas.size() == 0) {
                        mTvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mTvEmpty.setVisibility(View.GONE);
                    }
                    mSportPlansAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // The failed page is asked for again on the next load-more.
                mCurrentPageNum -= 1;
            }

            @Override
            public void preResult() {
                showLoading(false);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_plan_list;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }
}
