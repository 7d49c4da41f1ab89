/*
 * Binds the title row of a sport plan list: the adapter uses viewType to route header rows here
 * and convert puts the event's title into the single text view of the header layout.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.PlanListAdapter;
import com.telvotor.sportsbox.model.SportPlanDetailBean;

/**
 * 方案头部布局
 */
public class HeadSportPlanItemProvider extends BaseItemProvider<SportPlanDetailBean.EventsBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // Shares the event model with the body provider, so only this type constant decides which
        // rows become headers.
        return PlanListAdapter.TYPE_HEADER;
    }

    @Override
    public int layout() {
        return R.layout.item_head_sportplan;
    }

    @Override
    public void convert(BaseViewHolder helper, SportPlanDetailBean.EventsBean s, int i) {
        TextView tvHead = helper.getView(R.id.tv_header);
        tvHead.setText(s.getTitle());
    }
}
