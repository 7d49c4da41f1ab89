/*
 * Drives the chat inside MainActivity against a BackendServer started for each test. Text put in
 * et_message and sent with tv_send comes back as two rows in rv_message, the sent text and a
 * reply, and the reply's view type shows which kind of answer arrived. The say helper is the
 * shared path. It counts rows before sending and waits for two more, so each call must follow a
 * finished exchange. The last test builds a MessageListAdapter by hand to check how each reply
 * type is drawn.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.click;
import static com.telvotor.sportsbox.TestSupport.row;
import static com.telvotor.sportsbox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvotor.sportsbox.activity.HealthIndexActivity;
import com.telvotor.sportsbox.activity.HomeActivity;
import com.telvotor.sportsbox.activity.MainActivity;
import com.telvotor.sportsbox.activity.SportPlan2Activity;
import com.telvotor.sportsbox.activity.UpdateInfoActivity;
import com.telvotor.sportsbox.activity.WebViewActivity;
import com.telvotor.sportsbox.adapter.MessageListAdapter;
import com.telvotor.sportsbox.model.BaseChatResult;
import com.telvotor.sportsbox.model.ChatResult;
import com.telvotor.sportsbox.model.TextMessage;
import com.telvotor.sportsbox.model.UserInfo;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.GsonUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat and its row actions through MainActivity's ChatFragment against the coach stand-in,
 * and the adapter's type-to-provider mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Started in setUp and stopped in tearDown, so no server outlives a test.
     */
    private BackendServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The first test expects this value to read back as empty once the activity is up, so
        // launching MainActivity must clear the stored session.
        SPUtil.putString(MyApplication.sContext, "sessionId", "stale");
        main = Robolectric.setupActivity(MainActivity.class);
        // Shared by the helpers below; the last test replaces it with a list of its own.
        list = main.findViewById(R.id.rv_message);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    /**
     * Every row read through this helper has a tv_text; option chips and form lines are read
     * through their own ids instead.
     */
    private String text(int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_text)).getText().toString();
    }

    /**
     * Sends through the input and waits for the sent row and the reply row; gives the reply's row
     * type.
     */
    private int say(String text) {
        // Taken before sending so the wait looks for exactly two new rows: the sent text and its
        // reply.
        int before = count();
        ((EditText) main.findViewById(R.id.et_message)).setText(text);
        click(main.findViewById(R.id.tv_send));
        // Fails the test if waitFor gives up before the reply row appears.
        assertTrue(waitFor(() -> count() == before + 2));
        // The reply sits one past the sent row; for example, with 4 rows already shown the sent
        // text lands at 4 and the reply at 5.
        return list.getAdapter().getItemViewType(before + 1);
    }

    private Intent clickAndGetStarted(View view) {
        click(view);
        // getNextStartedActivity removes the oldest intent not yet read, so each click is paired
        // with one read; a click that starts nothing gives null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void typedTextIsSentAndTheSessionIsKept() {
        // Empty although setUp stored "stale", because launching cleared it.
        assertEquals("", SPUtil.getString(MyApplication.sContext, "sessionId"));
        assertEquals(MessageListAdapter.TYPE_TEXT_RECEIVE, say("你好"));
        // Sending also empties the input.
        assertEquals("", ((EditText) main.findViewById(R.id.et_message)).getText().toString());
        assertEquals(MessageListAdapter.TYPE_TEXT_SEND, list.getAdapter().getItemViewType(0));
        assertEquals("你好", text(0));
        // The reply quotes the sent text in corner quotes; the message argument prints the actual
        // reply if the check fails.
        assertTrue(text(1), text(1).contains("“你好”"));
        String session = SPUtil.getString(MyApplication.sContext, "sessionId");
        // The first reply left a non-empty session id behind.
        assertFalse(session.isEmpty());

        assertEquals(MessageListAdapter.TYPE_OPTIONS_RECEIVE, say("健康"));
        // Only the kept session knows that 男 answers its question.
        assertEquals(MessageListAdapter.TYPE_TEXT_RECEIVE, say("男"));
        // Rows so far: 0 and 1 for 你好, 2 and 3 for 健康, 4 for 男, so the reply to 男 is row 5.
        assertEquals("请输入您的年龄（岁）", text(5));
        // Later sends reuse the stored id rather than replacing it.
        assertEquals(session, SPUtil.getString(MyApplication.sContext, "sessionId"));
    }

    @Test
    public void rowActionsSendOptionsAndOpenTheirScreens() {
        // From an empty list this leaves the sent text at row 0 and the options reply at row 1.
        say("健康");
        // Each option in the flowlayout sits in its own wrapper, so the chip to tap is the first
        // child of the first wrapper.
        ViewGroup chips = row(list, 1).findViewById(R.id.flowlayout);
        click(((ViewGroup) chips.getChildAt(0)).getChildAt(0));
        // A chip tap sends like typing: the chosen text becomes row 2 and its reply row 3.
        assertTrue(waitFor(() -> count() == 4));
        assertEquals("男", text(2));
        // Each typed answer adds two rows; after the sixth, the last reply is the form.
        for (String answer : new String[]{"30", "175", "70", "80", "轻体力", "经常锻炼"}) {
            say(answer);
        }
        View form = row(list, count() - 1);
        assertEquals(MessageListAdapter.TYPE_FORM_RECEIVE, list.getAdapter().getItemViewType(count() - 1));

        Intent update = clickAndGetStarted(form.findViewById(R.id.tv_update));
        assertEquals(UpdateInfoActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra(UpdateInfoActivity.CHAT_UPDATE, false));
        // Answers arrive as codes: 男 as sex 1, 轻体力 as careerType 1 and 经常锻炼 as exerciseHabbit 3,
        // while the numbers keep their values.
        UserInfo user = (UserInfo) update.getSerializableExtra(UpdateInfoActivity.LOAD_USER_INFO);
        assertEquals(1, user.getSex());
        assertEquals(30, user.getAge());
        assertEquals(175.0, user.getHeight(), 0);
        assertEquals(1, user.getCareerType());
        assertEquals(3, user.getExerciseHabbit());

        Intent submit = clickAndGetStarted(form.findViewById(R.id.tv_submit));
        assertEquals(HealthIndexActivity.class.getName(), submit.getComponent().getClassName());
        // Seven params for the seven answers; index 2 holds the height, the third answer, still as
        // the string "175".
        List<ChatResult.ParamsBean> params = (List<ChatResult.ParamsBean>) submit.getSerializableExtra("data");
        assertEquals(7, params.size());
        assertEquals("height", params.get(2).getParamName());
        assertEquals("175", params.get(2).getParamValue());

        // Both report rows open SportPlan2Activity through tv_watch, with or without an image.
        assertEquals(MessageListAdapter.TYPE_REPORT_RECEIVE, say("计划"));
        assertEquals(SportPlan2Activity.class.getName(), clickAndGetStarted(row(list, count() - 1).findViewById(R.id.tv_watch)).getComponent().getClassName());
        assertEquals(MessageListAdapter.TYPE_REPORT_NOT_IMAGE_RECEIVE, say("报告"));
        assertEquals(SportPlan2Activity.class.getName(), clickAndGetStarted(row(list, count() - 1).findViewById(R.id.tv_watch)).getComponent().getClassName());

        assertEquals(MessageListAdapter.TYPE_HTML_RECEIVE, say("介绍"));
        // An HTML reply is tapped as a whole row, not through a child view.
        Intent web = clickAndGetStarted(row(list, count() - 1));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page address is built on the server's own base URL.
        assertEquals(server.url() + "/exercise/static/introduction.html", web.getStringExtra("loadUrl"));
    }

    @Test
    public void everyReplyTypeIsDrawnByItsProvider() {
        // Used only as a context; the adapter is fed directly, not through the chat.
        Activity activity = Robolectric.setupActivity(HomeActivity.class);
        List<BaseChatResult> data = new ArrayList<>();
        data.add(new TextMessage("hi"));
        // One ChatResult per type, all parsed from the same JSON with every field filled so each
        // layout finds what it reads; say is "s" plus the type, e.g. "s4" for type 4.
        int[] types = {1, 2, 4, 5, 7, 8, 9};
        for (int type : types) {
            data.add(GsonUtil.GsonToBean("{\"type\":" + type + ",\"say\":\"s" + type + "\",\"resourceUrl\":\"http://127.0.0.1:1/x.png\","
                    + "\"options\":[{\"optionValue\":\"A\"}],\"params\":[{\"paramName\":\"age\",\"paramValue\":\"30\",\"paramUnit\":\"岁\",\"paramDescription\":\"年龄\"}]}", ChatResult.class));
        }
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The click callback does nothing, because only drawing is checked here.
        list.setAdapter(new MessageListAdapter(data, (code, message) -> { }));

        // The TextMessage maps to view type 0 and each ChatResult to its own type number, in data
        // order.
        int[] viewTypes = {0, 1, 2, 4, 5, 7, 8, 9};
        for (int i = 0; i < viewTypes.length; i++) {
            assertEquals(viewTypes[i], list.getAdapter().getItemViewType(i));
        }
        assertEquals("hi", text(0));
        assertEquals("s1", text(1));
        // A type 2 row shows empty text even though its say is "s2".
        assertEquals("", text(2));
        // Type 4 joins say and resourceUrl with two spaces.
        assertEquals("s4  http://127.0.0.1:1/x.png", text(3));
        TextView chip = row(list, 4).findViewById(R.id.tv_search_item);
        assertEquals("A", chip.getText().toString());
        TextView formLine = (TextView) ((ViewGroup) row(list, 5).findViewById(R.id.ll_form_item)).getChildAt(0);
        // A form line is "paramDescription: paramValue" followed directly by paramUnit, with no
        // space before the unit.
        assertEquals("年龄: 30岁", formLine.getText().toString());
        assertEquals("s8", text(6));
        // Type 8 rows have a thumbnail view; type 9 rows, checked next, have none.
        assertTrue(row(list, 6).findViewById(R.id.iv_thumbnail) != null);
        assertEquals("s9", text(7));
        assertNull(row(list, 7).findViewById(R.id.iv_thumbnail));
    }
}
