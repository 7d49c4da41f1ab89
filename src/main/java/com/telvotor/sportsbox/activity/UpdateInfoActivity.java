/*
 * Lets the user edit health-profile fields and posts them as JSON. init first fills the form from
 * a UserInfo passed in the intent, turning the numeric codes for sex, work intensity and exercise
 * habit into display labels. It then builds four pickers (sex, birthday, work intensity, exercise
 * habit), and each writes its choice back as label text. Tapping a row opens that row's picker.
 * Saving reads every field's text, checks the required ones, turns the labels back into the same
 * numeric codes and uploads the map. The displayed text is the only form state shared by prefill,
 * pickers and save, so each label string must match exactly in all three places.
 */
package com.telvotor.sportsbox.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.xwc.view.ShapeView;
import com.telvotor.sportsbox.R;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.utils.AppToast;
import com.telvotor.sportsbox.utils.DateUtil;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.NetWorkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * description :修改个人信息
 */

public class UpdateInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.et_waistline)
    EditText mEtWaistline;
    @BindView(R.id.tv_work_intensity)
    TextView mTvWorkIntensity;
    @BindView(R.id.rl_work_intensity)
    RelativeLayout mRlWorkIntensity;
    @BindView(R.id.tv_exercise_habit)
    TextView mTvExerciseHabit;
    @BindView(R.id.rl_exercise_habit)
    RelativeLayout mRlExerciseHabit;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.slv_whole)
    ScrollView mSlvWhole;
    @BindView(R.id.et_body_fat_rate)
    EditText mEtBodyFatRate;
    @BindView(R.id.sv_birthday)
    ShapeView mSvBirthday;
    @BindView(R.id.sv_name)
    ShapeView mSvName;
    @BindView(R.id.sv_body_fat_rate)
    ShapeView mSvBodyFatRate;
    @BindView(R.id.sv_exercise_habit)
    ShapeView mSvExerciseHabit;

    /**
     * Each picker is built once in init and reused on every row tap, so all of them must exist
     * before onViewClicked can show one.
     */
    private OptionsPickerView mPvSex;
    /**
     * Date picker for the birthday. A checkbox in its custom layout switches it into
     * lunar-calendar mode.
     */
    private TimePickerView pvCustomLunar;
    private OptionsPickerView mPvWorkType;
    private OptionsPickerView mPvHabit;

    /**
     * Set from the CHAT_UPDATE extra; when true the name row is hidden and an empty name is
     * allowed on save.
     */
    private boolean mIsChatUpdate;
    /**
     * Intent extra keys: LOAD_USER_INFO carries a serialized UserInfo, CHAT_UPDATE a boolean.
     */
    public static final String LOAD_USER_INFO = "user";
    public static final String CHAT_UPDATE = "chat_update";

    @Override
    public void init() {
        // The pickers read none of the prefilled values; the birthday picker, for example, opens
        // on the current date.
        initView();

        initSex();
        initLunarPicker();
        initWorkType();
        initExerciseHabit();
    }

    private void initView() {
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra(LOAD_USER_INFO);
        // The chat flag is read before the null check. It therefore still applies on save when no
        // UserInfo was passed and the form stays unfilled.
        mIsChatUpdate = getIntent().getBooleanExtra(CHAT_UPDATE, false);
        if (userInfo == null) {
            return;
        }
        if (mIsChatUpdate) {
            // This hides the whole name row wrapper. mEtName is not filled in this mode, so save
            // sends whatever text that field holds.
            mSvName.setVisibility(View.GONE);
        } else {
            mEtName.setText(userInfo.getName());
        }

        // Codes 1 and 2 map to the sex picker's first and second labels. Any other code leaves the
        // field blank, and save then stops at the sex check.
        if (userInfo.getSex() == 1) {
            mTvSex.setText("男");
        } else if (userInfo.getSex() == 2) {
            mTvSex.setText("女");
        }

        // Concatenating with an empty string turns the getter's value into text. A numeric zero
        // becomes "0", which counts as non-empty in the checks on save.
        mEtAge.setText(userInfo.getAge() + "");

        mEtHeight.setText(userInfo.getHeight() + "");

        mEtWeight.setText(userInfo.getWeight() + "");

        mEtWaistline.setText(userInfo.getWaist() + "");

        // Codes 1 to 3 map to the three labels in the same order that initWorkType lists them and
        // update converts them back.
        if (userInfo.getCareerType() == 1) {
            mTvWorkIntensity.setText("轻体力");
        } else if (userInfo.getCareerType() == 2) {
            mTvWorkIntensity.setText("中体力");
        } else if (userInfo.getCareerType() == 3) {
            mTvWorkIntensity.setText("重体力");
        }

        mEtBodyFatRate.setText(userInfo.getBfr() + "");

        // Exercise habit uses the same 1-to-3 scheme, matching the label order in
        // initExerciseHabit and in update.
        if (userInfo.getExerciseHabbit() == 1) {
            mTvExerciseHabit.setText("从不锻炼");
        } else if (userInfo.getExerciseHabbit() == 2) {
            mTvExerciseHabit.setText("偶尔锻炼");
        } else if (userInfo.getExerciseHabbit() == 3) {
            mTvExerciseHabit.setText("经常锻炼");
        }

        // The stored birthday is a string of epoch milliseconds. Long.valueOf parses it and it is
        // shown as yyyy-MM-dd. Save later sends this formatted text, not the milliseconds.
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            mTvBirthday.setText(DateUtil.date2String(new Date(Long.valueOf(userInfo.getBirthday())), "yyyy-MM-dd"));
        }
    }

    private void initSex() {
        final ArrayList<String> sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");
        // options1 is the wheel index into sex, so the shown label is exactly one of the strings
        // that update compares against.
        mPvSex = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvSex.setText(sex.get(options1));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout provides its own buttons. Finish reports the wheel
                        // selection through returnData and then dismisses; cancel only dismisses
                        // and leaves the field unchanged.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mPvSex is read when the button is tapped, not while the layout
                                // is being built, so the field has been assigned by then.
                                mPvSex.returnData();
                                mPvSex.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvSex.dismiss();
                            }
                        });

                    }
                })
                .build();

        // This is a single-level picker, so only options1 matters in the listener.
        mPvSex.setPicker(sex);//一级选择器
    }

    private void initLunarPicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1949, 0, 1) is 1 January 1949 at the current time of
        // day. The range ends at the current moment, so no future birthday can be picked.
        startDate.set(1949, 0, 1);
        Calendar endDate = Calendar.getInstance();
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // getTime formats the chosen date with the same yyyy-MM-dd pattern that prefill
                // uses.
                mTvBirthday.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });

                        //农历
                        CheckBox cb_lunar = v.findViewById(R.id.cb_lunar);
                        // Lunar mode is toggled from the picker's own current state, while the
                        // column weights follow isChecked. Checked gives the year column 0.8 and
                        // the other columns 1.0; unchecked gives 1.0 and 1.1.
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, isChecked ? 1.0f : 1.1f);
                            }
                        });
                    }

                    // Treats child 0 of the timepicker as the year column and every later child as
                    // another column. Each child must carry LinearLayout.LayoutParams, or the cast
                    // throws ClassCastException. Setting the params back makes the new weight take
                    // effect.
                    private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                        ViewGroup timepicker = v.findViewById(R.id.timepicker);
                        View year = timepicker.getChildAt( 0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                        lp.weight = yearWeight;
                        year.setLayoutParams(lp);
                        for (int i = 1; i < timepicker.getChildCount(); i++) {
                            View childAt = timepicker.getChildAt(i);
                            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            childLp.weight = weight;
                            childAt.setLayoutParams(childLp);
                        }
                    }

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    private void initWorkType() {
        final ArrayList<String> workType = new ArrayList<>();
        workType.add("轻体力");
        workType.add("中体力");
        workType.add("重体力");
        // The list order here fixes the codes that update sends: index 0, 1 and 2 become
        // careerType 1, 2 and 3.
        mPvWorkType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvWorkIntensity.setText(workType.get(options1));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same pattern as the sex picker: finish reports the selection and
                                // then closes, while cancel only closes.
                                mPvWorkType.returnData();
                                mPvWorkType.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvWorkType.dismiss();
                            }
                        });

                    }
                })
                .build();

        mPvWorkType.setPicker(workType);//一级选择器
    }

    private void initExerciseHabit() {
        final ArrayList<String> habit = new ArrayList<>();
        habit.add("从不锻炼");
        habit.add("偶尔锻炼");
        habit.add("经常锻炼");
        // The habit list order matches the exerciseHabbit codes 1, 2 and 3 used in prefill and
        // save.
        mPvHabit = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvExerciseHabit.setText(habit.get(options1));

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish reports the selection before dismissing; cancel only
                                // dismisses.
                                mPvHabit.returnData();
                                mPvHabit.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvHabit.dismiss();
                            }
                        });

                    }
                })
                .build();

        mPvHabit.setPicker(habit);//一级选择器
    }

    private String getTime(Date date) {
        // Logs the raw millisecond value, then formats the date in the device's default time zone.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top on every resume, so returning to this screen always shows the
        // first field.
        mSlvWhole.scrollTo(0, 0);
    }

    @OnClick({R.id.iv_back, R.id.rl_sex, R.id.rl_work_intensity, R.id.rl_exercise_habit, R.id.rl_birthday, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_sex:
                // Each row shows its prebuilt picker. The picker's listener then writes the choice
                // into that row's text view.
                mPvSex.show();
                break;
            case R.id.rl_work_intensity:
                mPvWorkType.show();
                break;
            case R.id.rl_exercise_habit:
                mPvHabit.show();
                break;
            case R.id.rl_birthday:
                pvCustomLunar.show();
                break;
            case R.id.tv_save:
                update();
                break;
        }
    }

    private void update() {
        // Every value is read back from view text after trimming, so a field holding only spaces
        // counts as empty.
        String name = mEtName.getText().toString().trim();
        String sex = mTvSex.getText().toString().trim();
        String age = mEtAge.getText().toString().trim();
        String height = mEtHeight.getText().toString().trim();
        String weight = mEtWeight.getText().toString().trim();
        String waistline = mEtWaistline.getText().toString().trim();
        String workIntensity = mTvWorkIntensity.getText().toString().trim();
        String bodyFatRate = mEtBodyFatRate.getText().toString().trim();
        String exerciseHabit = mTvExerciseHabit.getText().toString().trim();
        String birthday = mTvBirthday.getText().toString().trim();


        // Checks run in form order and stop at the first empty required field with a toast. For
        // example, if sex is blank, its toast appears and nothing is sent. Body fat rate, exercise
        // habit and birthday are optional.
        if (TextUtils.isEmpty(name) && !mIsChatUpdate) {
            AppToast.showToast("姓名不可以为空");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            AppToast.showToast("性别不可以为空");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            AppToast.showToast("年龄不可以为空");
            return;
        }
        if (TextUtils.isEmpty(height)) {
            AppToast.showToast("身高不可以为空");
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            AppToast.showToast("体重不可以为空");
            return;
        }
        if (TextUtils.isEmpty(waistline)) {
            AppToast.showToast("腰围不可以为空");
            return;
        }
        if (TextUtils.isEmpty(workIntensity)) {
            AppToast.showToast("工作强度不可以为空");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Age is sent as an integer. Height, weight, waist and body fat rate are parsed as
        // doubles.
        params.put("age", Integer.valueOf(age));
        if (!TextUtils.isEmpty(workIntensity)) {
            // Labels are turned back into codes; for example, the second label gives careerType 2.
            // A label that matches none of the three leaves careerType out of the map.
            if (TextUtils.equals(workIntensity, "轻体力")) {
                params.put("careerType", 1);
            } else if (TextUtils.equals(workIntensity, "中体力")) {
                params.put("careerType", 2);
            } else if (TextUtils.equals(workIntensity, "重体力")) {
                params.put("careerType", 3);
            }
        }

        // Exercise habit uses the same mapping. An empty or unmatched label sends no
        // exerciseHabbit key.
        if (!TextUtils.isEmpty(exerciseHabit)) {
            if ("从不锻炼".equals(exerciseHabit)) {
                params.put("exerciseHabbit", 1);
            } else if ("偶尔锻炼".equals(exerciseHabit)) {
                params.put("exerciseHabbit", 2);
            } else if ("经常锻炼".equals(exerciseHabit)) {
                params.put("exerciseHabbit", 3);
            }
        }

        // The optional fields are added only when non-empty, so a blank value is left out of the
        // map instead of being sent.
        if (!TextUtils.isEmpty(bodyFatRate)) {
            params.put("bfr", Double.valueOf(bodyFatRate));
        }
        if (!TextUtils.isEmpty(birthday)) {
            // The birthday goes up as the yyyy-MM-dd text shown on screen.
            params.put("birthday", birthday);
        }
        params.put("height", Double.valueOf(height));
        // The name is always put in the map, even when it is empty in chat mode.
        params.put("name", name);

        // The sex label becomes 1 or 2 using the same order as the sex picker.
        if (TextUtils.equals(sex, "男")) {
            params.put("sex", 1);
        } else if (TextUtils.equals(sex, "女")) {
            params.put("sex", 2);
        }

        params.put("waist", Double.valueOf(waistline));
        params.put("weight", Double.valueOf(weight));

        // GsonUtil turns the map into the JSON request body.
        String json = GsonUtil.GsonString(params);

        // The loading indicator is shown before the request, and the preResult callback hides it.
        showLoading(true);
        // Posts the JSON with the common headers. On success the caller receives RESULT_OK with no
        // data intent and this screen closes. onError does nothing, so the form stays open.
        NetWorkUtil.uploadJsonHasHeaders("https://www.fitbox.example/exercise/users/editCurrentHealthInfo", NetWorkUtil.getCommonHttpHeader(), null, json, new NetWorkCallback() {
            @Override
            public void onSuccess(String json) {
                setResult(RESULT_OK, null);
                finish();
            }

            @Override
            public void onError() {
            }

            @Override
            public void preResult() {
                showLoading(false);
            }
        });
    }
}
