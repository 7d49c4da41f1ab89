/*
 * Runs the weight-loss plan screen, the plan list and the plan detail against a BackendServer with
 * one signed-in user whose health data is set in setUp, so every screen works from the same 80 kg,
 * 25 % body-fat profile. Plans are made either through the weight-loss screen or directly with
 * createPlans through TestSupport.call. Helpers read text views, confirm state dialogs and fake an
 * upward drag that triggers load-more. A test that points the server property at an unreachable
 * port sets it back before the next call that must succeed.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.call;
import static com.telvotor.sportsbox.TestSupport.click;
import static com.telvotor.sportsbox.TestSupport.row;
import static com.telvotor.sportsbox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telvotor.sportsbox.activity.SportPlan2Activity;
import com.telvotor.sportsbox.activity.SportPlanDetailActivity;
import com.telvotor.sportsbox.activity.SportPlanListActivity;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.Constant;
import com.telvotor.sportsbox.utils.DateUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

/**
 * The weight-loss plan, the plan list and the plan detail against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Stores the new user's token so both the app's calls and TestSupport.call run as this
        // user.
        SPUtil.putString(MyApplication.sContext, Constant.SP_TOKEN, server.addUser("13800000006", "secret"));
        // 80 kg at 25% body fat: 9.4 kg to lose for 15%, so 19 weeks.
        call(Constant.NETWORK_EDIT_HEALTH_INFO, "{\"name\":\"李四\",\"sex\":1,\"age\":30,\"height\":175,\"weight\":80,\"waist\":90,\"careerType\":1,\"bfr\":25}");
        // The screen remembers a created plan for the rest of the process.
        Field isLoad = SportPlan2Activity.class.getDeclaredField("isLoad");
        // The field is static, so set takes null as its target; resetting it makes each test start
        // with no plan created.
        isLoad.setAccessible(true);
        isLoad.set(null, false);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the window's decor view, so any view in the activity can be read.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Creates plans of running and swimming through the app's calls and gives the last one's id.
     */
    private static String createPlans(int count) {
        // Every new plan needs the targetId from the current sport plan.
        String targetId = new JsonParser().parse(call(Constant.NETWORK_GET_SPORT_PLAN, null)).getAsJsonObject().get("targetId").getAsString();
        String planId = null;
        for (int i = 0; i < count; i++) {
            // Each call gives the new plan's id; only the last is kept, and a count of 0 gives
            // null.
            planId = call(Constant.NETWORK_ADD_PLAN, "{\"perferences\":[1,4],\"targetId\":\"" + targetId + "\"}");
        }
        return planId;
    }

    /**
     * Taps the row's state icon and confirms in the dialog.
     */
    private static void confirmState(RecyclerView list, int position) {
        // The state icon only asks first; the change happens on the positive button.
        click(row(list, position).findViewById(R.id.iv_sportPlan_state));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void weightLossPlanShowsTargetsCreatesAPlanAndMovesItsState() {
        SportPlan2Activity screen = Robolectric.setupActivity(SportPlan2Activity.class);
        assertTrue(waitFor(() -> !text(screen, R.id.tv_bmi).isEmpty()));
        // 80 / 1.75² = 26.12, shown to one decimal.
        assertEquals("26.1", text(screen, R.id.tv_bmi));
        assertEquals("25.0%", text(screen, R.id.tv_bfr));
        // 25 % of 80 kg is 20 kg of fat.
        assertEquals("20.0 kg", text(screen, R.id.tv_current_bf));
        assertEquals("80 kg", text(screen, R.id.tv_weight));
        assertEquals("15.0 %", text(screen, R.id.tv_target_bfr));
        // Keeping 60 kg of lean mass, 15 % fat means 60 / 0.85 = 70.6 kg, of which 10.6 kg is fat.
        // Both losses are 9.4 kg: 80 − 70.6 and 20 − 10.6.
        assertEquals("10.6 kg", text(screen, R.id.tv_target_weight));
        assertEquals("9.4 kg", text(screen, R.id.tv_target_sub_weight));
        assertEquals("9.4 kg", text(screen, R.id.tv_target_sub_bf));

        ViewGroup tags = screen.findViewById(R.id.tfl_plan_type);
        assertEquals(5, tags.getChildCount());
        // Tags 0 and 3 end selected; tag 4 is tapped twice and ends unselected, showing its cancel
        // icon.
        click(tags.getChildAt(0));
        click(tags.getChildAt(3));
        click(tags.getChildAt(4));
        click(tags.getChildAt(4));
        ImageView run = tags.getChildAt(0).findViewById(R.id.iv_plan_type);
        assertEquals(R.drawable.icon_run_submit, shadowOf(run.getBackground()).getCreatedFromResId());
        ImageView skip = tags.getChildAt(4).findViewById(R.id.iv_plan_type);
        assertEquals(R.drawable.icon_skip_cancel, shadowOf(skip.getBackground()).getCreatedFromResId());
        assertEquals(screen.getColor(R.color.selected_selectdate), ((TextView) tags.getChildAt(3).findViewById(R.id.tv_plan_name)).getCurrentTextColor());

        click(screen.findViewById(R.id.tv_create_sport_plan));
        RecyclerView list = screen.findViewById(R.id.rv_sport_plan);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Once a plan exists, the create panel hides and the next-plan panel shows.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_create_plans).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_next_plans).getVisibility());
        // The title lists the sports of tags 0 and 3, and the plan starts today.
        assertEquals("减脂计划：跑步、游泳", text(row(list, 0), R.id.tv_sportPlan_title));
        assertEquals("开始日期：" + DateUtil.date2String(new Date(), "yyyy-MM-dd"), text(row(list, 0), R.id.tv_sportPlan_time));
        assertEquals("待执行", text(row(list, 0), R.id.tv_sportPlan_state));

        // Each confirmed tap moves the plan one state on: from 待执行 to 执行中, then to 放弃.
        confirmState(list, 0);
        assertTrue(waitFor(() -> "执行中".equals(text(row(list, 0), R.id.tv_sportPlan_state))));
        confirmState(list, 0);
        assertTrue(waitFor(() -> "放弃".equals(text(row(list, 0), R.id.tv_sportPlan_state))));
        // An abandoned plan's icon asks nothing.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        click(row(list, 0).findViewById(R.id.iv_sportPlan_state));
        // No new dialog appeared, so the latest one is still the earlier one.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        click(row(list, 0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the plan's 36-character id.
        assertEquals(36, detail.getStringExtra(SportPlanDetailActivity.LOAD_PLAN_ID).length());
    }

    private static void dragUp(View view) {
        // A down at y 300, a move to y 100 and an up over 100 ms: a 200 px upward drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void planListShowsTheEmptyViewThenPagesOfFiveUntilTheLast() {
        SportPlanListActivity empty = Robolectric.setupActivity(SportPlanListActivity.class);
        // With no plans yet, the empty view shows.
        assertTrue(waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));

        createPlans(7);
        SportPlanListActivity screen = Robolectric.setupActivity(SportPlanListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rlv_sport_plan);
        // Seven plans exist, but the first page holds five.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        View refresh = screen.findViewById(R.id.refreshLayout);
        // Kept so the last drag can check that no loading is shown once the final page has come
        // in.
        Dialog loading = ShadowDialog.getLatestDialog();

        // A page whose call fails is asked for again on the next load-more.
        System.setProperty("sportsbox.server", "http://127.0.0.1:1");
        // Scrolling to the bottom first lets the drag start a load-more.
        list.scrollBy(0, 100000);
        dragUp(refresh);
        assertTrue(waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())));
        // Lets the 2 s wait before finishLoadMore pass, so the next drag starts a new load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.setProperty("sportsbox.server", server.url());
        list.scrollBy(0, 100000);
        dragUp(refresh);
        // The second page adds the remaining two: 5 + 2 = 7.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7));
        // Loading waits for finishLoadMore, 2 s later; page 2 of 2 was the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollBy(0, 100000);
        dragUp(refresh);
        // After the last page, a further drag neither shows loading nor adds rows.
        assertFalse(loading.isShowing());
        assertEquals(7, list.getAdapter().getItemCount());

        // Row 6 is the seventh plan, loaded with the second page.
        confirmState(list, 6);
        assertTrue(waitFor(() -> "执行中".equals(text(row(list, 6), R.id.tv_sportPlan_state))));
        click(row(list, 6));
        assertEquals(36, shadowOf(screen).getNextStartedActivity().getStringExtra(SportPlanDetailActivity.LOAD_PLAN_ID).length());
    }

    @Test
    public void planDetailGroupsTheWeekUnderWeekdaysAndLoadsAnotherWeek() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportPlanDetailActivity.class)
                .putExtra(SportPlanDetailActivity.LOAD_PLAN_ID, createPlans(1));
        SportPlanDetailActivity screen = Robolectric.buildActivity(SportPlanDetailActivity.class, intent).setup().get();
        RecyclerView weeks = screen.findViewById(R.id.rv_select_week);
        RecyclerView events = screen.findViewById(R.id.rv_plan_detail);
        // One row per week of the plan, 19 for this profile.
        assertTrue(waitFor(() -> weeks.getAdapter().getItemCount() == 19));
        assertEquals("第1周", text(row(weeks, 0), R.id.tv_date_num));
        assertEquals("减脂计划：跑步、游泳", text(screen, R.id.tv_plan_Name));
        // Only the form is checked for the calorie totals, because their values depend on the plan
        // the server builds.
        assertTrue(text(screen, R.id.tv_exerciseKcal).matches("\\d+ 千卡"));
        assertTrue(text(screen, R.id.tv_foodKcal).matches("\\d+ 千卡"));

        // Five training days, each a header and its event; Wednesday and Sunday rest.
        String[] headers = {"星期一  Monday", "星期二  Tuesday", "星期四 Thursday", "星期五  Friday", "星期六  Saturday"};
        String[] sports = {"跑步", "游泳", "跑步", "游泳", "跑步"};
        // Five training days at two rows each gives 10 rows.
        assertEquals(10, events.getAdapter().getItemCount());
        for (int i = 0; i < headers.length; i++) {
            // Row 2i is day i's header and row 2i+1 its event.
            assertEquals(headers[i], text(row(events, 2 * i), R.id.tv_header));
            assertEquals(sports[i], text(row(events, 2 * i + 1), R.id.tv_body_content));
        }
        // Week 1 sessions last 30 minutes.
        assertEquals("时长： 30 分钟", text(row(events, 1), R.id.tv_body_reduce_energy));

        click(row(weeks, 1).findViewById(R.id.tv_date_num));
        // Tapping week 2 reloads the events, and their sessions last 35 minutes.
        assertTrue(waitFor(() -> "时长： 35 分钟".equals(text(row(events, 1), R.id.tv_body_reduce_energy))));
        // Loading another week changes neither the week count nor the row layout.
        assertEquals(19, weeks.getAdapter().getItemCount());
        assertEquals(10, events.getAdapter().getItemCount());
    }
}
