/*
 * Wires SportPlan2Activity's layout views into the activity's fields, sends clicks on three of
 * them to its onViewClicked method, and undoes all of this on unbind. The constructor looks up
 * each view by ID in the source view, casts it to the field's type and assigns it directly to the
 * target. The target's fields therefore cannot be private, and the layout must contain every ID.
 * The three clickable views are also kept in this object so that unbind can detach their
 * listeners. Construction needs the activity's content already in place, and unbind may run only
 * once.
 */
package com.telvotor.sportsbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvotor.sportsbox.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SportPlan2Activity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private SportPlan2Activity target;

    /**
     * Kept only so unbind can remove the click listener set on this view. The two View fields
     * below serve the same purpose.
     */
    private View tvCreateSportPlanView;

    private View ivBackView;

    private View ivImageBackView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found.
     */
    @UiThread
    public SportPlan2Activity_ViewBinding(SportPlan2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportPlan2Activity_ViewBinding(final SportPlan2Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the quoted field if the ID is
        // absent or the view has another type. A layout change that drops or retypes a view
        // therefore fails here, at construction.
        target.mRvSportPlan = Utils.findRequiredViewAsType(source, R.id.rv_sport_plan, "field 'mRvSportPlan'", RecyclerView.class);
        target.mTvTx4 = Utils.findRequiredViewAsType(source, R.id.tv_tx4, "field 'mTvTx4'", TextView.class);
        View view;
        // Clickable views are first looked up as plain View, so one reference serves for the cast,
        // the listener and the stored field.
        view = Utils.findRequiredView(source, R.id.tv_create_sport_plan, "field 'mTvCreateSportPlan' and method 'onViewClicked'");
        target.mTvCreateSportPlan = Utils.castView(view, R.id.tv_create_sport_plan, "field 'mTvCreateSportPlan'", TextView.class);
        tvCreateSportPlanView = view;
        // The debouncing listener swallows a second tap that arrives before the first one's click
        // has finished being handled on the main thread. It also captures target, which is why
        // unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTflPlanType = Utils.findRequiredViewAsType(source, R.id.tfl_plan_type, "field 'mTflPlanType'", TagFlowLayout.class);

        // Both back buttons and the create button share one handler. onViewClicked receives the
        // tapped view and must branch on its ID.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_image_back, "field 'mIvImageBack' and method 'onViewClicked'");
        target.mIvImageBack = Utils.castView(view, R.id.iv_image_back, "field 'mIvImageBack'", ImageView.class);
        ivImageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mTvBmi'", TextView.class);
        target.mTvBfr = Utils.findRequiredViewAsType(source, R.id.tv_bfr, "field 'mTvBfr'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvTargetBfr = Utils.findRequiredViewAsType(source, R.id.tv_target_bfr, "field 'mTvTargetBfr'", TextView.class);
        target.mTvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'mTvTargetWeight'", TextView.class);
        target.mTvTargetSubWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_sub_weight, "field 'mTvTargetSubWeight'", TextView.class);
        target.mTvTargetSubBf = Utils.findRequiredViewAsType(source, R.id.tv_target_sub_bf, "field 'mTvTargetSubBf'", TextView.class);
        target.mTvCurrentBf = Utils.findRequiredViewAsType(source, R.id.tv_current_bf, "field 'mTvCurrentBf'", TextView.class);
        target.mLlCreatePlans = Utils.findRequiredViewAsType(source, R.id.ll_create_plans, "field 'mLlCreatePlans'", LinearLayout.class);
        target.mLlNextPlans = Utils.findRequiredViewAsType(source, R.id.ll_next_plans, "field 'mLlNextPlans'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared, so the nulling below still has a
        // reference while this object already counts as unbound.
        SportPlan2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvSportPlan = null;
        target.mTvTx4 = null;
        target.mTvCreateSportPlan = null;
        target.mTflPlanType = null;
        target.mIvBack = null;
        target.mIvImageBack = null;
        target.mTvBmi = null;
        target.mTvBfr = null;
        target.mTvWeight = null;
        target.mTvTargetBfr = null;
        target.mTvTargetWeight = null;
        target.mTvTargetSubWeight = null;
        target.mTvTargetSubBf = null;
        target.mTvCurrentBf = null;
        target.mLlCreatePlans = null;
        target.mLlNextPlans = null;

        // Removing the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable.
        tvCreateSportPlanView.setOnClickListener(null);
        tvCreateSportPlanView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivImageBackView.setOnClickListener(null);
        ivImageBackView = null;
    }
}
