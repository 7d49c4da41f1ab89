/*
 * Drives the profile screens under Robolectric against a new local BackendServer for each test:
 * setUp starts it, registers a user and stores that user's token in SPUtil, and tearDown stops it.
 * Each test opens UserInfoActivity, UpdateInfoActivity or HealthIndexActivity with the extras they
 * read. It then acts through clicks and picker dialogs, and waits for network answers with
 * TestSupport.waitFor, which idles the main looper between tries. Results are checked on screen
 * texts, toasts and activity results. For saves, the test also reads the stored profile back from
 * the server through profile(). The pick and save helpers depend on the picker dialog's layout and
 * on the editor finishing with RESULT_OK.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.call;
import static com.telvotor.sportsbox.TestSupport.click;
import static com.telvotor.sportsbox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvotor.sportsbox.activity.HealthIndexActivity;
import com.telvotor.sportsbox.activity.UpdateInfoActivity;
import com.telvotor.sportsbox.activity.UserInfoActivity;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.Constant;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The profile, its editing and the health-index report against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A new server for every test, so each test begins with a user whose profile is still empty;
     * the first test relies on that.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The token from addUser is stored under Constant.SP_TOKEN before any activity is built,
        // so it is already in place for the app's first request.
        SPUtil.putString(MyApplication.sContext, Constant.SP_TOKEN, server.addUser("13800000005", "secret"));
    }

    @After
    public void tearDown() {
        // Clears sportsbox.server as well as stopping the server, so nothing later in the run is
        // pointed at this port.
        TestSupport.stopServer(server);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView; the text is compared exactly as
        // shown, units included.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject profile() {
        // A GET through NetWorkUtil, since call treats a null body as GET. call gives null when
        // the request fails or gets no answer within about 5 s (200 tries of 25 ms).
        return new JsonParser().parse(call(Constant.NETWORK_GET_HEALTH_INFO, null)).getAsJsonObject();
    }

    private static UpdateInfoActivity openEditor(String userJson, boolean chat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class);
        // With a null userJson the editor gets no UserInfo extra at all. Otherwise the JSON is
        // turned into a UserInfo by GsonUtil, the same type UserInfoActivity passes.
        if (userJson != null) intent.putExtra(UpdateInfoActivity.LOAD_USER_INFO, GsonUtil.GsonToBean(userJson, UserInfo.class));
        intent.putExtra(UpdateInfoActivity.CHAT_UPDATE, chat);
        // setup() runs create, start and resume, so the editor has filled its rows from the extras
        // before the test reads them.
        return Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
    }

    /**
     * Opens the picker of the row, turns its wheel to the value and closes it with the button.
     */
    private static void pick(Activity activity, int row, int value, int button) {
        click(activity.findViewById(row));
        // The wheel is found by position in the layout: the second child of tv_finish's
        // grandparent. The value is a wheel position, 0 for the first item, because
        // OptionsPickerView's wheel starts at 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(R.id.tv_finish).getParent().getParent()).getChildAt(1)).setValue(value);
        // tv_finish applies the wheel's position to the row, while iv_cancel closes the picker
        // without applying it.
        click(dialog.findViewById(button));
    }

    private static void save(UpdateInfoActivity editor) {
        click(editor.findViewById(R.id.tv_save));
        // Saving ends with the editor finishing after the server answers, hence the wait. It also
        // has to set RESULT_OK.
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    private static long millis(String date) throws Exception {
        // Midnight of that date in the JVM's default time zone; both sides of the labels test's
        // birthday comparison use this same value.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    @Test
    public void profileFillsEveryRowAndReloadsAfterASavedEdit() {
        // setupActivity starts the profile load, and the rows are only filled once the server
        // answers.
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        int[] rows = {R.id.tv_name, R.id.tv_sex, R.id.tv_age, R.id.tv_height, R.id.tv_weight, R.id.tv_waistline,
                R.id.tv_work_intensity, R.id.tv_bodyFat, R.id.tv_exercise_habit, R.id.tv_birthday};
        // The birthday row is waited for first. After that, every row of the fresh user must show
        // 未填写 (not filled in).
        assertTrue(waitFor(() -> "未填写".equals(text(info, R.id.tv_birthday))));
        for (int row : rows) {
            assertEquals("未填写", text(info, row));
        }

        click(info.findViewById(R.id.tv_update_info));
        // The edit button starts UpdateInfoActivity for a result, and it must pass the loaded
        // UserInfo along.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(UpdateInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getSerializableExtra(UpdateInfoActivity.LOAD_USER_INFO) instanceof UserInfo);

        // The profile is changed on the server directly rather than through the editor, so only
        // the screen's reload after an edit is exercised here.
        call(Constant.NETWORK_EDIT_HEALTH_INFO, "{\"name\":\"张三\",\"sex\":2,\"age\":30,\"height\":165,\"weight\":55.5,\"waist\":70,"
                + "\"careerType\":2,\"bfr\":25,\"exerciseHabbit\":2,\"birthday\":\"1990-05-01\"}");
        // Handing back RESULT_OK for the edit Intent is what makes the screen fetch the profile
        // again.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> "张三".equals(text(info, R.id.tv_name))));
        // Worked mapping: sex 2 shows as 女, age gains 岁, and height 165 shows as 165.0 cm.
        // Likewise bfr 25 shows as 25.0%, and careerType 2 as 中体力. exerciseHabbit 2 shows as 有时锻炼
        // here, while the editor's wheel names the same code 偶尔锻炼. The birthday string is shown as
        // sent.
        String[] shown = {"张三", "女", "30 岁", "165.0 cm", "55.5 kg", "70.0 cm", "中体力", "25.0%", "有时锻炼", "1990-05-01"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(info, rows[i]));
        }
    }

    @Test
    public void pickersSetTheirFieldsAndTheLunarBirthdayGivesTheSolarDate() {
        // No UserInfo is passed, so every row starts unset.
        UpdateInfoActivity editor = openEditor(null, false);
        pick(editor, R.id.rl_sex, 1, R.id.tv_finish);
        assertEquals("女", text(editor, R.id.tv_sex));
        // Cancelling, even after turning the wheel to position 0, leaves the earlier choice 女 on
        // screen.
        pick(editor, R.id.rl_sex, 0, R.id.iv_cancel);
        assertEquals("女", text(editor, R.id.tv_sex));
        // Position 2 is the third label, 重体力. On the exercise wheel, position 1 is 偶尔锻炼.
        pick(editor, R.id.rl_work_intensity, 2, R.id.tv_finish);
        assertEquals("重体力", text(editor, R.id.tv_work_intensity));
        pick(editor, R.id.rl_exercise_habit, 1, R.id.tv_finish);
        assertEquals("偶尔锻炼", text(editor, R.id.tv_exercise_habit));

        click(editor.findViewById(R.id.rl_birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The date picker's wheels are the first three children of timepicker: year, month and
        // day.
        ViewGroup wheels = dialog.findViewById(R.id.timepicker);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        NumberPicker month = (NumberPicker) wheels.getChildAt(1);
        NumberPicker day = (NumberPicker) wheels.getChildAt(2);
        // NumberPicker.setValue does not fire the change listener, so these values are only read
        // when tv_finish calls returnData.
        year.setValue(1990);
        month.setValue(5);
        day.setValue(1);
        click(dialog.findViewById(R.id.tv_finish));
        // In solar mode the month wheel runs from 1 to 12 and the day wheel from 1, so 1990, 5 and
        // 1 give 1990-05-01.
        assertEquals("1990-05-01", text(editor, R.id.tv_birthday));

        // The test keeps using the first dialog and its wheels after this click, so it relies on
        // the editor showing the same picker again.
        click(editor.findViewById(R.id.rl_birthday));
        // Switching to lunar keeps the date but shows it in lunar terms: solar 1990-05-01 is the
        // seventh day (初七) of the fourth lunar month (四月) of 1990.
        click(dialog.findViewById(R.id.cb_lunar));
        assertEquals(1990, year.getValue());
        // The lunar month wheel starts at 0 and the day wheel at 1, hence the different indexing
        // into the displayed names.
        assertEquals("四月", month.getDisplayedValues()[month.getValue()]);
        assertEquals("初七", day.getDisplayedValues()[day.getValue() - 1]);
        // Lunar day 8 of the same month is one day later, so finishing gives the solar date
        // 1990-05-02.
        day.setValue(8);
        click(dialog.findViewById(R.id.tv_finish));
        assertEquals("1990-05-02", text(editor, R.id.tv_birthday));
    }

    @Test
    public void saveChecksTheRequiredFieldsInOrderThenPostsTheProfile() {
        UpdateInfoActivity editor = openEditor(null, false);
        // Each step holds a field, the value to fill in, and the toast expected while that field
        // is still empty. The toasts read "<field> cannot be empty" for name, sex, age, height,
        // weight, waist and work intensity.
        Object[][] steps = {
                {R.id.et_name, "张三", "姓名不可以为空"},
                {R.id.rl_sex, 1, "性别不可以为空"},
                {R.id.et_age, "30", "年龄不可以为空"},
                {R.id.et_height, "165", "身高不可以为空"},
                {R.id.et_weight, "55.5", "体重不可以为空"},
                {R.id.et_waistline, "70", "腰围不可以为空"},
                {R.id.rl_work_intensity, 1, "工作强度不可以为空"},
        };
        for (Object[] step : steps) {
            // Each click must fail on exactly the next unfilled field, which holds only if the
            // editor checks the fields in this order.
            click(editor.findViewById(R.id.tv_save));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            View field = editor.findViewById((Integer) step[0]);
            // Text fields are typed into, while sex and work intensity get a wheel position
            // through pick.
            if (field instanceof EditText) {
                ((EditText) field).setText((String) step[1]);
            } else {
                pick(editor, (Integer) step[0], (Integer) step[1], R.id.tv_finish);
            }
        }
        // All seven required fields are now set, so this save must succeed even with exercise
        // habit, body fat and birthday left empty.
        save(editor);
        JsonObject profile = profile();
        assertEquals("张三", profile.get("name").getAsString());
        // Wheel position 1 is stored as code 2 for both sex and careerType, that is, position plus
        // one.
        assertEquals(2, profile.get("sex").getAsInt());
        assertEquals(2, profile.get("careerType").getAsInt());
        assertEquals(55.5, profile.get("weight").getAsDouble(), 0);
        // Optional fields left unset must be absent from the stored profile.
        assertFalse(profile.has("exerciseHabbit") || profile.has("bfr") || profile.has("birthday"));
    }

    @Test
    public void labelsAndCodesMapBothWays() throws Exception {
        String[] careers = {"轻体力", "中体力", "重体力"};
        String[] habits = {"从不锻炼", "偶尔锻炼", "经常锻炼"};
        for (int code = 1; code <= 3; code++) {
            // Sex only takes 1 or 2, so code 1 gives sex 1 and codes 2 and 3 give sex 2.
            int sex = code == 1 ? 1 : 2;
            // The birthday goes into UserInfo as a string of milliseconds, and the editor must
            // show it as a date.
            UpdateInfoActivity editor = openEditor("{\"name\":\"张三\",\"sex\":" + sex + ",\"age\":30,\"height\":165,\"weight\":55,\"waist\":70,\"careerType\":"
                    + code + ",\"exerciseHabbit\":" + code + ",\"bfr\":20,\"birthday\":\"" + millis("1990-05-01") + "\"}", false);
            assertEquals(sex == 1 ? "男" : "女", text(editor, R.id.tv_sex));
            // Code n shows the label at index n − 1; for example, code 3 shows 重体力 and 经常锻炼.
            assertEquals(careers[code - 1], text(editor, R.id.tv_work_intensity));
            assertEquals(habits[code - 1], text(editor, R.id.tv_exercise_habit));
            assertEquals("1990-05-01", text(editor, R.id.tv_birthday));
            // Saving without changes must send the codes back, not the labels, and the birthday as
            // milliseconds, not the shown date.
            save(editor);
            JsonObject profile = profile();
            assertEquals(sex, profile.get("sex").getAsInt());
            assertEquals(code, profile.get("careerType").getAsInt());
            assertEquals(code, profile.get("exerciseHabbit").getAsInt());
            assertEquals(millis("1990-05-01"), profile.get("birthday").getAsLong());
        }
    }

    @Test
    public void chatModeHidesTheNameAndSavesWithoutIt() {
        // The last argument sets the CHAT_UPDATE extra to true.
        UpdateInfoActivity editor = openEditor("{\"name\":\"张三\",\"sex\":1,\"age\":30,\"height\":175,\"weight\":70,\"waist\":80,\"careerType\":1}", true);
        assertEquals(View.GONE, editor.findViewById(R.id.sv_name).getVisibility());
        save(editor);
        // The save still succeeds with the name row hidden, and the server then holds the name as
        // an empty string.
        assertEquals("", profile().get("name").getAsString());
    }

    @Test
    public void healthReportShowsEveryValueWithThePinkEvaluation() {
        // Seven paramName/paramValue pairs in the form HealthIndexActivity reads from its data
        // extra; sex, career and habit are sent as labels, not codes. The list is wrapped in an
        // ArrayList so it can go through putExtra as a Serializable.
        ArrayList<ChatResult.ParamsBean> params = new ArrayList<>(GsonUtil.jsonToList("[{\"paramName\":\"sex\",\"paramValue\":\"男\"},"
                + "{\"paramName\":\"age\",\"paramValue\":\"30\"},{\"paramName\":\"height\",\"paramValue\":\"175\"},{\"paramName\":\"weight\",\"paramValue\":\"70\"},"
                + "{\"paramName\":\"waist\",\"paramValue\":\"80\"},{\"paramName\":\"careerType\",\"paramValue\":\"轻体力\"},"
                + "{\"paramName\":\"exerciseHabit\",\"paramValue\":\"经常锻炼\"}]", ChatResult.ParamsBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthIndexActivity.class).putExtra("data", params);
        HealthIndexActivity report = Robolectric.buildActivity(HealthIndexActivity.class, intent).setup().get();
        // The report is filled asynchronously, and a non-empty tv_bmi marks it as shown.
        assertTrue(waitFor(() -> !text(report, R.id.tv_bmi).isEmpty()));
        int[] rows = {R.id.tv_bmi, R.id.tv_bmiEvaluation, R.id.tv_bodyFat, R.id.tv_bfEvaluation, R.id.tv_bflower2upper, R.id.tv_bmr, R.id.tv_eer,
                R.id.tv_smallHrmaxLower2Upper, R.id.tv_middleHrmaxLower2Upper, R.id.tv_bigHrmaxLower2Upper};
        // 22.9 matches 70 kg / (1.75 m)² = 22.86, rounded to one decimal.
        String[] shown = {"22.9", "正常", "18.1%", "正常", "10% ~ 20%", "1649", "2473", "50% ~ 60%", "60% ~ 70%", "70% ~ 85%"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(report, rows[i]));
        }
        String prompt = report.getString(R.string.bfEvaluation);
        // The risk text is the bfEvaluation prompt followed by the evaluation. A single color span
        // starts right after the prompt, so only 正常 is pink.
        Spanned risk = (Spanned) ((TextView) report.findViewById(R.id.tv_riskOfDisease)).getText();
        assertEquals(prompt + "正常", risk.toString());
        ForegroundColorSpan[] spans = risk.getSpans(0, risk.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(prompt.length(), risk.getSpanStart(spans[0]));
        assertEquals(ContextCompat.getColor(report, R.color.text_pink), spans[0].getForegroundColor());
    }

    @Test
    public void healthReportWithoutParamsToastsAndSendsNothing() {
        // No data extra is given; the expected toast reads "parameter error, please generate the
        // health report again".
        Robolectric.setupActivity(HealthIndexActivity.class);
        assertEquals("参数错误，请重新生成健康报告", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
