package com.telvotor.sportsbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.NetWorkUtil;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public class TestSupport {

    /**
     * Starts the backend stand-in and points the app at it.
     */
    public static BackendServer startServer() throws IOException {
        BackendServer server = BackendServer.start();
        System.setProperty("sportsbox.server", server.url());
        return server;
    }

    public static void stopServer(BackendServer server) {
        System.clearProperty("sportsbox.server");
        server.stop();
    }

    /**
     * Clicks, then lets ButterKnife's click debouncing reset on the main looper.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Calls through NetWorkUtil (GET when json is null) and gives the answer's data, or null when
     * the call failed.
     */
    public static String call(String url, String json) {
        String[] data = new String[1];
        boolean[] done = new boolean[1];
        NetWorkCallback callback = new NetWorkCallback() {
            @Override
            public void onSuccess(String s) {
                data[0] = s;
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        };
        if (json == null) {
            NetWorkUtil.getHasHead(url, NetWorkUtil.getCommonHttpHeader(), null, callback);
        } else {
            NetWorkUtil.uploadJsonHasHeaders(url, NetWorkUtil.getCommonHttpHeader(), null, json, callback);
        }
        waitFor(() -> done[0]);
        return data[0];
    }

    /**
     * Lays the list out tall enough to hold every row and gives the row at the position.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for a background answer (OkHttp, Glide) by idling the main looper, within a bound.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
