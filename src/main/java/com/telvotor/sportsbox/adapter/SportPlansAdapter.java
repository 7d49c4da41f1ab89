/*
 * Lists the user's sport plans, one row each, showing the name, the start date and a status label
 * and icon chosen from the plan's status code. A tap on the icon reports the status and plan id,
 * and a tap on the row reports the plan id; both go to a SportPlanItemClick set through
 * setItemClick. The listener field is read when a tap happens, so it can be set before or after
 * rows are bound.
 */
package com.telvotor.sportsbox.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.SportPlanItemClick;
import com.telvotor.sportsbox.model.SportPlanItem;
import com.telvotor.sportsbox.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class SportPlansAdapter extends RecyclerView.Adapter<SportPlansAdapter.ViewHolder> {

    private List<SportPlanItem> mData;
    private SportPlanItemClick mItemClick;

    public SportPlansAdapter(List<SportPlanItem> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sportplan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SportPlanItem planItem = mData.get(position);
        // Empty or null names show blank text instead of leaving a recycled row's old name.
        if (!TextUtils.isEmpty(planItem.getName())) {
            holder.tvName.setText(planItem.getName() + "");
        } else {
            holder.tvName.setText("");
        }
        // A start date must be a string that parses as a long before it is formatted as
        // yyyy-MM-dd. An empty one shows only the label.
        if (TextUtils.isEmpty(planItem.getStartDate())) {
            holder.tvDate.setText("开始日期：");
        } else {
            holder.tvDate.setText("开始日期：" + DateUtil.date2String(new Date(Long.valueOf(planItem.getStartDate())), "yyyy-MM-dd"));
        }
        // Status codes: -1 is abandoned, 0 pending, 1 running and 2 done, each with its own icon.
        // Any other code leaves the label empty and passes -1 to Glide as the resource.
        int drawable = -1;
        String str = "";
        if (planItem.getStatus() == -1) {
            str = "放弃";
            drawable = R.drawable.sportplan_delete;
        } else if (planItem.getStatus() == 0) {
            str = "待执行";
            drawable = R.drawable.sportplan_start;
        } else if (planItem.getStatus() == 1) {
            str = "执行中";
            drawable = R.drawable.sportplan_pause;
        } else if (planItem.getStatus() == 2) {
            str = "已完成";
            drawable = R.drawable.sportplan_done;
        }
        holder.tvState.setText(str);
        Glide.with(holder.itemView.getContext()).load(drawable).into(holder.ivState);
        // planItem is final so both handlers refer to this row's plan. The status passed is read
        // from that object at tap time.
        holder.ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onStateClick(planItem.getStatus(), planItem.getPlanId());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onItemClick(planItem.getPlanId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Can be called at any time, because the handlers check for null on each tap.
     */
    public void setItemClick(SportPlanItemClick itemClick) {
        mItemClick = itemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvState;
        ImageView ivState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_sportPlan_title);
            tvDate = itemView.findViewById(R.id.tv_sportPlan_time);
            tvState = itemView.findViewById(R.id.tv_sportPlan_state);
            ivState = itemView.findViewById(R.id.iv_sportPlan_state);
        }
    }
}
