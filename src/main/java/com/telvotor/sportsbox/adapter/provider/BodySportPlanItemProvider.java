/*
 * Renders one activity row of a sport plan list, choosing an icon from the event's numeric type
 * and filling in the project name and duration. The list adapter drives it through the three
 * overrides: viewType ties the row type to this provider, layout names the row layout, and convert
 * binds one event to a recycled view holder.
 */
package com.telvotor.sportsbox.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.adapter.PlanListAdapter;
import com.telvotor.sportsbox.model.SportPlanDetailBean;

/**
 * 方案内容布局
 */
public class BodySportPlanItemProvider extends BaseItemProvider<SportPlanDetailBean.EventsBean, BaseViewHolder> {

    /**
     * Returns the body type constant so the adapter sends rows of that type here instead of to the
     * header provider.
     */
    @Override
    public int viewType() {
        return PlanListAdapter.TYPE_BODY;
    }

    @Override
    public int layout() {
        return R.layout.item_body_sportplan;
    }

    /**
     * Binds the whole row from the event, reading its type, project name and minutes, and setting
     * an icon and two text views.
     */
    @Override
    public void convert(BaseViewHolder helper, SportPlanDetailBean.EventsBean s, int position) {
        ImageView ivIcon = helper.getView(R.id.iv_body_sport_plan);
        TextView tvContent = helper.getView(R.id.tv_body_content);
        // Although named for energy, this view receives the duration text built below.
        TextView tvEnergy = helper.getView(R.id.tv_body_reduce_energy);

        //控制所有方案中的图标显示
        switch (s.getType()){
            // Types 1 to 6 and 0 each load their own drawable through Glide; a type outside 0 to 6
            // matches no case and no image is loaded.
            case 1:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_run_submit).into(ivIcon);
                break;
            case 2:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_walk).into(ivIcon);
                break;
            case 3:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_bike).into(ivIcon);
                break;
            case 4:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_swim).into(ivIcon);
                break;
            case 5:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_skip).into(ivIcon);
                break;
            case 6:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_power).into(ivIcon);
                break;
            // Type 0 comes last in the switch but is handled like the others and shows the sleep
            // icon.
            case 0:
                Glide.with(helper.itemView.getContext()).load(R.drawable.icon_sleep).into(ivIcon);
                break;
        }

        //设置运动内容
        tvContent.setText(s.getProjectName());
        //设置运动时长
        tvEnergy.setText("时长： "+s.getMinutes()+" 分钟");
    }
}
