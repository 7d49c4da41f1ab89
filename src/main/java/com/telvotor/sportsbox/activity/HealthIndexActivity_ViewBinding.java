/*
 * Butter Knife binding for HealthIndexActivity. The constructor looks up every annotated view by
 * id under a root view, checks its type and stores it in the activity's fields. It also attaches a
 * debounced click listener on iv_back that calls onViewClicked. unbind reverses this by nulling
 * the fields and detaching the listener. A second unbind throws.
 */
package com.telvotor.sportsbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvotor.sportsbox.R;

public class HealthIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null state is what marks the bindings as
   * released.
   */
  private HealthIndexActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View ivBackView;

  @UiThread
  public HealthIndexActivity_ViewBinding(HealthIndexActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthIndexActivity_ViewBinding(final HealthIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
    View view;
    // This one view serves both the field and the click method, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvBmiEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_bmiEvaluation, "field 'tvBmiEvaluation'", TextView.class);
    target.tvBodyFat = Utils.findRequiredViewAsType(source, R.id.tv_bodyFat, "field 'tvBodyFat'", TextView.class);
    target.tvBfEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_bfEvaluation, "field 'tvBfEvaluation'", TextView.class);
    target.tvBfLower2upper = Utils.findRequiredViewAsType(source, R.id.tv_bflower2upper, "field 'tvBfLower2upper'", TextView.class);
    target.tvBmr = Utils.findRequiredViewAsType(source, R.id.tv_bmr, "field 'tvBmr'", TextView.class);
    target.tvEer = Utils.findRequiredViewAsType(source, R.id.tv_eer, "field 'tvEer'", TextView.class);
    target.tvSmallHrmaxLower2Upper = Utils.findRequiredViewAsType(source, R.id.tv_smallHrmaxLower2Upper, "field 'tvSmallHrmaxLower2Upper'", TextView.class);
    target.tvMiddleHrmaxLower2Upper = Utils.findRequiredViewAsType(source, R.id.tv_middleHrmaxLower2Upper, "field 'tvMiddleHrmaxLower2Upper'", TextView.class);
    target.tvBigHrmaxLower2Upper = Utils.findRequiredViewAsType(source, R.id.tv_bigHrmaxLower2Upper, "field 'tvBigHrmaxLower2Upper'", TextView.class);
    target.tvRiskOfDisease = Utils.findRequiredViewAsType(source, R.id.tv_riskOfDisease, "field 'tvRiskOfDisease'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthIndexActivity target = this.target;
    // Reading target into a local first lets a repeated unbind fail here, instead of clearing an
    // already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeaderTitle = null;
    target.mIvUserIcon = null;
    target.mIvBack = null;
    target.tvBmi = null;
    target.tvBmiEvaluation = null;
    target.tvBodyFat = null;
    target.tvBfEvaluation = null;
    target.tvBfLower2upper = null;
    target.tvBmr = null;
    target.tvEer = null;
    target.tvSmallHrmaxLower2Upper = null;
    target.tvMiddleHrmaxLower2Upper = null;
    target.tvBigHrmaxLower2Upper = null;
    target.tvRiskOfDisease = null;

    // Detaching the listener stops the view from keeping the anonymous listener alive, and with it
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
