/*
 * Shows a sport plan's events as a two-type list: events flagged as head use the header provider,
 * and all others use the body provider. finishInitialize in the constructor runs provider
 * registration, so it must follow super(data).
 */
package com.telvotor.sportsbox.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.telvotor.sportsbox.adapter.provider.BodySportPlanItemProvider;
import com.telvotor.sportsbox.adapter.provider.HeadSportPlanItemProvider;
import com.telvotor.sportsbox.model.SportPlanDetailBean;

import java.util.List;

public class PlanListAdapter extends MultipleItemRvAdapter<SportPlanDetailBean.EventsBean, BaseViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BODY = 1;

    public PlanListAdapter(@Nullable List<SportPlanDetailBean.EventsBean> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(SportPlanDetailBean.EventsBean bean) {
        // isHead alone decides the type. There is no third case.
        if (bean.isHead()) {
            return TYPE_HEADER;
        }
        return TYPE_BODY;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new HeadSportPlanItemProvider());
        mProviderDelegate.registerProvider(new BodySportPlanItemProvider());
    }
}
