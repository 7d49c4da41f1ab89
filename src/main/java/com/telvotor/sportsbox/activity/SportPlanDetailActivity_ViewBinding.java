/*
 * Binds SportPlanDetailActivity's week selector, plan list, back button and three text views into
 * the activity's fields. Back-button clicks go to onViewClicked through a debouncing listener. The
 * single-argument constructor searches the window's decor view, and a missing or mistyped view
 * makes construction fail with the quoted field name. unbind clears every field and the listener,
 * and refuses to run a second time.
 */
package com.telvotor.sportsbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvotor.sportsbox.R;

public class SportPlanDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null marks the bindings as already cleared.
     */
    private SportPlanDetailActivity target;

    private View ivBtnBackView;

    @UiThread
    public SportPlanDetailActivity_ViewBinding(SportPlanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportPlanDetailActivity_ViewBinding(final SportPlanDetailActivity target, View source) {
        this.target = target;

        target.mRvSelectWeek = Utils.findRequiredViewAsType(source, R.id.rv_select_week, "field 'mRvSelectWeek'", RecyclerView.class);
        target.mRvPlanDetail = Utils.findRequiredViewAsType(source, R.id.rv_plan_detail, "field 'mRvPlanDetail'", RecyclerView.class);
        View view;
        // Looked up as a plain View, so the same reference is cast for the field and kept in
        // ivBtnBackView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "field 'mIvBtnBack' and method 'onViewClicked'");
        target.mIvBtnBack = Utils.castView(view, R.id.iv_btn_back, "field 'mIvBtnBack'", ImageView.class);
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvExerciseKcal = Utils.findRequiredViewAsType(source, R.id.tv_exerciseKcal, "field 'mTvExerciseKcal'", TextView.class);
        target.mTvFoodkcal = Utils.findRequiredViewAsType(source, R.id.tv_foodKcal, "field 'mTvFoodkcal'", TextView.class);
        target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_Name, "field 'mTvPlanName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportPlanDetailActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvSelectWeek = null;
        target.mRvPlanDetail = null;
        target.mIvBtnBack = null;
        target.mTvExerciseKcal = null;
        target.mTvFoodkcal = null;
        target.mTvPlanName = null;

        // Removing the listener drops its captured reference to the activity.
        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;
    }
}
