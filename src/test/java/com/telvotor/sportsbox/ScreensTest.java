package com.telvotor.sportsbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotor.sportsbox.activity.HealthIndexActivity;
import com.telvotor.sportsbox.activity.HomeActivity;
import com.telvotor.sportsbox.activity.SportPlanDetailActivity;
import com.telvotor.sportsbox.activity.SportsPlanActivity;
import com.telvotor.sportsbox.activity.SportsPlanDetailActivity;
import com.telvotor.sportsbox.activity.UpdateInfoActivity;
import com.telvotor.sportsbox.activity.WebViewActivity;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Nothing listens here: every request is refused at once.
        System.setProperty("sportsbox.server", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        System.clearProperty("sportsbox.server");
    }

    /**
     * The screens that nothing links to open and show what their code sets.
     */
    @Test
    public void unlinkedScreensShowWhatTheirCodeSets() {
        // HomeActivity must stay open even though its requests are refused.
        assertFalse(Robolectric.setupActivity(HomeActivity.class).isFinishing());

        Activity plan = Robolectric.setupActivity(SportsPlanActivity.class);
        assertEquals("运动计划", ((TextView) plan.findViewById(R.id.tv_header_title)).getText().toString());

        Activity detail = Robolectric.setupActivity(SportsPlanDetailActivity.class);
        assertEquals("运动计划", ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
        // The user icon is set asynchronously, and waitFor gives it about 5 s.
        assertTrue(TestSupport.waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_user_icon)).getDrawable() != null));
        RecyclerView rows = detail.findViewById(R.id.rv_plan);
        // One row per day label, in the adapter's order from 周一 to 周七.
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周七"};
        assertEquals(days.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < days.length; i++) {
            // row() lays the list out 20000 px tall so every position has a view holder; without
            // that, rows off screen would have none and findViewHolderForAdapterPosition would
            // give null.
            assertEquals(days[i], ((TextView) TestSupport.row(rows, i).findViewById(R.id.tv_plan_date)).getText().toString());
        }
    }

    /**
     * Every activity of the manifest opens, with the extras its code reads, and shows its layout.
     */
    @Test
    public void everyManifestActivityOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest must declare exactly 14 activities. Adding or removing one changes this
        // count, and may need a case in extrasFor.
        assertEquals(14, activities.length);
        for (ActivityInfo info : activities) {
            // Each manifest entry must name an Activity subclass on the test classpath; otherwise
            // forName or asSubclass throws.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, extrasFor(cls)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Fails with the activity's class name when its content view is empty or its first
            // view is not VISIBLE.
            assertTrue(info.name, content.getChildCount() > 0 && content.getChildAt(0).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Supplies the extras that these four activities read; every other activity gets a plain
     * Intent.
     */
    private static Intent extrasFor(Class<?> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (cls == WebViewActivity.class) {
            // The page URL uses the refused port, so nothing loads, but the screen must still
            // open.
            intent.putExtra("loadUrl", "http://127.0.0.1:1/static/protocol.html");
        } else if (cls == UpdateInfoActivity.class) {
            // A UserInfo with only some fields set, with the birthday given as a string of
            // milliseconds.
            intent.putExtra(UpdateInfoActivity.LOAD_USER_INFO, GsonUtil.GsonToBean("{\"name\":\"张三\",\"sex\":1,\"age\":30,\"birthday\":\"631152000000\"}", UserInfo.class));
        } else if (cls == HealthIndexActivity.class) {
            // A single height parameter; the ArrayList wrapper keeps the list Serializable for
            // putExtra.
            intent.putExtra("data", new ArrayList<>(GsonUtil.jsonToList("[{\"paramName\":\"height\",\"paramValue\":\"175\"}]", ChatResult.ParamsBean.class)));
        } else if (cls == SportPlanDetailActivity.class) {
            intent.putExtra(SportPlanDetailActivity.LOAD_PLAN_ID, "1");
        }
        return intent;
    }
}
