package com.telvotor.sportsbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvotor.sportsbox.server.BackendServer;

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
