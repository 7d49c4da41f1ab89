/*
 * Lists plan days in a RecyclerView, showing each string from the list with the 周 prefix in one
 * inflated row. A null list yields zero rows.
 */
package com.telvotor.sportsbox.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotor.sportsbox.R;

import java.util.List;

public class ExercisePlanAdapter extends RecyclerView.Adapter<ExercisePlanAdapter.ExercisePlanViewHolder> {

    /**
     * The caller's list is kept by reference, so changes made to it appear only after a notify
     * call.
     */
    private List<String> mData;

    public ExercisePlanAdapter(List<String> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ExercisePlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_excrciseplan, parent, false);
        return new ExercisePlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExercisePlanViewHolder holder, int position) {
        String date = mData.get(position);
        // For example, the entry "3" is shown as "周3".
        holder.tvPlanDate.setText("周" + date);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class ExercisePlanViewHolder extends RecyclerView.ViewHolder {

        TextView tvPlanDate;

        public ExercisePlanViewHolder(View itemView) {
            super(itemView);
            tvPlanDate = itemView.findViewById(R.id.tv_plan_date);
        }
    }
}
