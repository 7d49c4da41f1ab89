/*
 * Launches MainActivity under Robolectric and checks its two-page pager with the custom tab
 * indicator, the permission request, the double-Back exit and the rows of the "我的" page. No server
 * is started, and each test builds its own activity. Tab icons are compared through the icon
 * helper, which reads the resource a drawable was made from rather than comparing images.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotor.sportsbox.activity.MainActivity;
import com.telvotor.sportsbox.activity.SettingActivity;
import com.telvotor.sportsbox.activity.SportPlan2Activity;
import com.telvotor.sportsbox.activity.SportPlanListActivity;
import com.telvotor.sportsbox.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

/**
 * The main screen's pages, tabs, permissions and Back, and the "我的" rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Gives the drawable resource id behind the indicator icon of tab index, as recorded by
     * Robolectric's drawable shadow.
     */
    private static int icon(ViewGroup tabs, int index) {
        ImageView icon = tabs.getChildAt(index).findViewById(R.id.iv_indicator_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesAndShowTheSelectedIcon() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The tab views sit two layouts deep inside magic_indicator, one child per page in page
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals("聊天", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_indicator_title)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_indicator_title)).getText().toString());
        // At launch the first tab shows its selected icon and the second its plain one.
        assertEquals(R.drawable.footer_icon_1_sel, icon(tabs, 0));
        assertEquals(R.drawable.footer_icon_2, icon(tabs, 1));

        // Tapping the second tab moves the pager and swaps which tab shows the selected icon.
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.footer_icon_1, icon(tabs, 0));
        assertEquals(R.drawable.footer_icon_2_sel, icon(tabs, 1));

        // The last permission request recorded for the activity must use code 123 and include
        // RECORD_AUDIO.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // System.exit must not end the test JVM, so a security manager turns it into an exception
        // carrying the status. checkPermission is left empty so every other check passes,
        // including restoring the old manager.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Sleeping past one second makes the next Back count as a first press again, so it
            // only toasts.
            Thread.sleep(1100);
            // Cleared so the next check sees a toast from this press, not the earlier one.
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // A third press within a second of the second one exits.
            main.onBackPressed();
            // Reached only if no exit was attempted.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so a failed assertion cannot leave the custom manager in place
            // for later tests.
            System.setSecurityManager(previous);
        }
        // The activity was already finishing when exit was called.
        assertTrue(main.isFinishing());
    }

    @Test
    public void myRowsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] rows = {R.id.jiv_user_info, R.id.jiv_sport_plan, R.id.jiv_sport_plan_list, R.id.jiv_setting};
        // Rows and the screens they open are paired by index.
        Class<?>[] screens = {UserInfoActivity.class, SportPlan2Activity.class, SportPlanListActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // Read after each click so every intent is matched to the row that started it.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("个人健康资料", ((TextView) main.findViewById(R.id.jiv_user_info).findViewById(R.id.tv_item_title)).getText().toString());
    }
}
