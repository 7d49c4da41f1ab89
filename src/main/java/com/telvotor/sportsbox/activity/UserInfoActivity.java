/*
 * Shows the signed-in user's health profile. On init it sets the title and a circle-cropped
 * default avatar, then fetches the profile over the network with the common headers, parses the
 * JSON into a UserInfo and fills each TextView from it. The parsed object is kept in mUserInfo so
 * the edit button can hand it to UpdateInfoActivity. When that screen returns RESULT_OK for
 * request code 1, the profile is fetched again and the views are refreshed.
 */
package com.telvotor.sportsbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.utils.DateUtil;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;

import java.util.Date;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_waistline)
    TextView mTvWaistline;
    @BindView(R.id.tv_work_intensity)
    TextView mTvWorkIntensity;
    @BindView(R.id.tv_bodyFat)
    TextView mTvBodyFat;
    @BindView(R.id.tv_exercise_habit)
    TextView mTvExerciseHabit;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    /**
     * Latest profile parsed from the server. It is null until the first successful load and is
     * passed as the "user" extra when editing, so that extra can be null if the user taps edit
     * before the load finishes.
     */
    private UserInfo mUserInfo;

    @Override
    public void init() {
        mTvHeaderTitle.setText("个人健康资料");
        Glide.with(this).load(R.drawable.user_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvUserIcon);
        initInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Shows the loading indicator and issues the GET. preResult hides the indicator, and onSuccess
     * parses and renders. onError does nothing, so a failed request leaves the views as they were.
     */
    private void initInfo() {
        showLoading(true);
        NetWorkUtil.getHasHead("https://www.fitness-api.example/exercise/users/currentHealthInfo", NetWorkUtil.getCommonHttpHeader(), null, new NetWorkCallback() {
            @Override
            public void preResult() {
                showLoading(false);
            }

            @Override
            public void onSuccess(String string) {
                // Replaces the stored profile before rendering, so the edit screen receives the
                // most recently parsed value.
                mUserInfo = GsonUtil.GsonToBean(string, UserInfo.class);
                updateInfo(mUserInfo);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Numeric fields use 0 and strings use empty to mean not filled in, and both show the
     * placeholder text. Coded fields map small integers to labels; a code outside the listed ones
     * matches no branch and leaves that view's previous text. A null profile changes nothing.
     */
    private void updateInfo(UserInfo userInfo) {
        String str = "未填写";
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getName())) {
            mTvName.setText(str);
        } else {
            mTvName.setText(userInfo.getName());
        }
        // Sex code: 0 is unset, and 1 and 2 map to the male and female labels.
        if (userInfo.getSex() == 0) {
            mTvSex.setText(str);
        } else if (userInfo.getSex() == 1) {
            mTvSex.setText("男");
        } else if (userInfo.getSex() == 2) {
            mTvSex.setText("女");
        }
        if (userInfo.getAge() == 0) {
            mTvAge.setText(str);
        } else {
            // An age of 25 renders as "25 岁". Height, weight and waist likewise append their
            // units, for example 170 becomes "170 cm".
            mTvAge.setText(userInfo.getAge() + " 岁");
        }
        if (userInfo.getHeight() == 0) {
            mTvHeight.setText(str);
        } else {
            mTvHeight.setText(userInfo.getHeight() + " cm");
        }
        if (userInfo.getWeight() == 0) {
            mTvWeight.setText(str);
        } else {
            mTvWeight.setText(userInfo.getWeight() + " kg");
        }
        if (userInfo.getWaist() == 0) {
            mTvWaistline.setText(str);
        } else {
            mTvWaistline.setText(userInfo.getWaist() + " cm");
        }
        // Work intensity: 1 to 3 map to the light, medium and heavy physical labour labels.
        if (userInfo.getCareerType() == 0) {
            mTvWorkIntensity.setText(str);
        } else if (userInfo.getCareerType() == 1) {
            mTvWorkIntensity.setText("轻体力");
        } else if (userInfo.getCareerType() == 2) {
            mTvWorkIntensity.setText("中体力");
        } else if (userInfo.getCareerType() == 3) {
            mTvWorkIntensity.setText("重体力");
        }
        if (userInfo.getBfr() == 0) {
            mTvBodyFat.setText(str);
        } else {
            // A body-fat ratio of 18 renders as "18%".
            mTvBodyFat.setText(userInfo.getBfr() + "%");
        }
        // Exercise habit: 1 to 3 map to never, sometimes and often.
        if (userInfo.getExerciseHabbit() == 0) {
            mTvExerciseHabit.setText(str);
        } else if (userInfo.getExerciseHabbit() == 1) {
            mTvExerciseHabit.setText("从不锻炼");
        } else if (userInfo.getExerciseHabbit() == 2) {
            mTvExerciseHabit.setText("有时锻炼");
        } else if (userInfo.getExerciseHabbit() == 3) {
            mTvExerciseHabit.setText("经常锻炼");
        }
        // A non-empty birthday string must parse with Long.valueOf before it is formatted as
        // yyyy-MM-dd. An empty one shows the placeholder.
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            mTvBirthday.setText(str);
        } else {
            // birthday is a timestamp in milliseconds
            mTvBirthday.setText(DateUtil.date2String(new Date(Long.valueOf(userInfo.getBirthday())), "yyyy-MM-dd"));
        }
    }

    /**
     * Back closes the screen. The edit button opens UpdateInfoActivity with the current profile
     * under request code 1, which onActivityResult matches.
     */
    @OnClick({R.id.iv_back, R.id.tv_update_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_update_info:
                Intent intent = new Intent(this, UpdateInfoActivity.class);
                intent.putExtra("user", mUserInfo);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the edit screen reports success for request code 1, so a cancelled
        // edit keeps the data already displayed.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            initInfo();
        }
    }
}
