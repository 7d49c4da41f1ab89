/*
 * Shows a health report built from a list of parameter name/value pairs that the launching intent
 * passes under the "data" extra. init reads that list, and then getHealthInfo flattens it into a
 * JSON object and posts it with the common headers. The reply is parsed into a HealthInfo, and
 * updateView writes each figure into its bound text view. A loading indicator is shown before the
 * request and hidden in the callback's preResult. The click on iv_back only finishes the screen.
 */
package com.telvotor.sportsbox.activity;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.HealthInfo;
import com.telvotor.sportsbox.utils.AppToast;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.RxTextTool;

import java.util.HashMap;
import java.util.List;

/**
 * 健康报告
 */
public class HealthIndexActivity extends BaseActivity {


    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_bmiEvaluation)
    TextView tvBmiEvaluation;
    @BindView(R.id.tv_bodyFat)
    TextView tvBodyFat;
    @BindView(R.id.tv_bfEvaluation)
    TextView tvBfEvaluation;
    @BindView(R.id.tv_bflower2upper)
    TextView tvBfLower2upper;
    @BindView(R.id.tv_bmr)
    TextView tvBmr;
    @BindView(R.id.tv_eer)
    TextView tvEer;
    @BindView(R.id.tv_smallHrmaxLower2Upper)
    TextView tvSmallHrmaxLower2Upper;
    @BindView(R.id.tv_middleHrmaxLower2Upper)
    TextView tvMiddleHrmaxLower2Upper;
    @BindView(R.id.tv_bigHrmaxLower2Upper)
    TextView tvBigHrmaxLower2Upper;
    @BindView(R.id.tv_riskOfDisease)
    TextView tvRiskOfDisease;
    /**
     * Holds the pairs from the "data" extra. It is null when the extra is absent, and
     * getHealthInfo then refuses to send anything.
     */
    private List<ChatResult.ParamsBean> mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_index;
    }

    @Override
    public void init() {
        mTvHeaderTitle.setText("健康指数报告");
        Glide.with(this).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvUserIcon);
        // This cast is unchecked, so the extra must be a serializable List of
        // ChatResult.ParamsBean. It has to be read here, before getHealthInfo, which depends on
        // it.
        mData = (List<ChatResult.ParamsBean>) getIntent().getSerializableExtra("data");
        getHealthInfo();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Returns at once when parsing gave no object, so the views keep their layout text.
     */
    private void updateView(HealthInfo healthInfo) {
        if (healthInfo == null) return;

        // Concatenating with "" turns the numeric value into its string form for setText.
        tvBmi.setText(healthInfo.getBmi() + "");
        tvBmiEvaluation.setText(healthInfo.getBmiEvaluation());
        tvBodyFat.setText(healthInfo.getBodyFat() + "%");

        tvBfEvaluation.setText(healthInfo.getBfEvaluation());
        // Each range prints as "lower% ~ upper%": limits of 10 and 20 show as "10% ~ 20%", using
        // each value's own string form.
        tvBfLower2upper.setText(healthInfo.getBfLowerLimit() + "% ~ " + healthInfo.getBfUpperLimit() + "%");
        tvBmr.setText(healthInfo.getBmr() + "");
        tvEer.setText(healthInfo.getEer() + "");
        tvSmallHrmaxLower2Upper.setText(healthInfo.getSmallHrmaxLowerLimit() + "% ~ " + healthInfo.getSmallHrmaxUpperLimit() + "%");
        tvMiddleHrmaxLower2Upper.setText(healthInfo.getMiddleHrmaxLowerLimit() + "% ~ " + healthInfo.getMiddleHrmaxUpperLimit() + "%");
        tvBigHrmaxLower2Upper.setText(healthInfo.getBigHrmaxLowerLimit() + "% ~ " + healthInfo.getBigHrmaxUpperLimit() + "%");

        // 评价文字用不同颜色显示在提示语后面
        // The prompt string is followed by the body-fat evaluation, with only the appended part in
        // text_pink.
        RxTextTool.getBuilder(getResources().getString(R.string.bfEvaluation)).append(healthInfo.getBfEvaluation()).setForegroundColor(ContextCompat.getColor(this, R.color.text_pink)).into(tvRiskOfDisease);
    }

    private void getHealthInfo() {
        // A missing or empty list stops here with a toast, and no request is sent.
        if (mData == null || mData.size() == 0) {
            AppToast.showToast("参数错误，请重新生成健康报告");
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        // Each pair becomes one key of the request body. A repeated paramName keeps only the last
        // value, because HashMap.put replaces the earlier entry.
        for (ChatResult.ParamsBean bean : mData) {
            params.put(bean.getParamName(), bean.getParamValue());
        }
        // Produces a flat JSON object such as {"name":"value"}, keyed by paramName.
        String json = GsonUtil.GsonString(params);

        showLoading(true);
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitapp.example/exercise/test/smartHealthTest", NetWorkUtil.getCommonHttpHeader(), HealthIndexActivity.this, json, new NetWorkCallback() {
            @Override
            public void onSuccess(String json) {
                // The parser may yield null for a body it cannot map, which updateView guards
                // against.
                HealthInfo healthInfo = GsonUtil.GsonToBean(json, HealthInfo.class);
                updateView(healthInfo);
            }


            @Override
            public void onError() {

            }

            @Override
            public void preResult() {
                // Hides the indicator that was turned on just before the request was sent.
                showLoading(false);
            }
        });
    }

}
