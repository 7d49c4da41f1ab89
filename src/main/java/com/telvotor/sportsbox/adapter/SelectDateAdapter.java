/*
 * Displays a row of week numbers with a single selected entry. mCurrentIndex marks the selection,
 * starting at 0. The row at that index is disabled and drawn green with white text; the others are
 * gray and clickable. A click on an unselected row only reports its position to the listener, and
 * the selection moves only when setCurrentIndex is called.
 */
package com.telvotor.sportsbox.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.SelectDataClickListener;

import java.util.List;

public class SelectDateAdapter extends RecyclerView.Adapter<SelectDateAdapter.SelectDateViewHolder> {

    /**
     * Public and kept by reference, so outside code can change the weeks shown. A notify call is
     * needed before the rows update.
     */
    public List<Integer> mData;
    private SelectDataClickListener mClickListener;
    private int mCurrentIndex;

    public SelectDateAdapter(List<Integer> data) {
        mData = data;
        mCurrentIndex = 0;
    }

    @NonNull
    @Override
    public SelectDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selectdate, parent, false);
        return new SelectDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDateViewHolder holder, final int position) {
        Integer date = mData.get(position);
        // Colours are resolved through MyApplication.sContext, so binding needs that context to be
        // set.
        if (mCurrentIndex == position) {
            holder.tvDate.setEnabled(false);
            holder.tvDate.setBackgroundColor(ContextCompat.getColor(MyApplication.sContext, R.color.bg_green));
            holder.tvDate.setTextColor(ContextCompat.getColor(MyApplication.sContext, R.color.white));
        } else {
            holder.tvDate.setEnabled(true);
            holder.tvDate.setBackgroundColor(ContextCompat.getColor(MyApplication.sContext, R.color.bgGray3));
            holder.tvDate.setTextColor(ContextCompat.getColor(MyApplication.sContext, R.color.text_green));
        }
        // An entry of 2 shows as "第2周".
        holder.tvDate.setText("第" + date + "周");
        // The handler is attached only while a listener is set, so a listener added after binding
        // takes effect on the next rebind. The position is captured at bind time.
        if (mClickListener != null) {
            holder.tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentIndex != position) {
                        mClickListener.click(position);
                    }
                }
            });
        }
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        // Uses a full refresh because both the previously selected row and the newly selected row
        // must be redrawn.
        notifyDataSetChanged();
    }

    public void setItemClickListener(SelectDataClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class SelectDateViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public SelectDateViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date_num);
        }
    }
}
