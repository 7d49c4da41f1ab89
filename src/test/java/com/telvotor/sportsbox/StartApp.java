/*
 * Runs as one Robolectric test. It starts a local BackendServer, sets sportsbox.server, builds the
 * manifest's launcher activity through create to resume, and then walks the window's view tree
 * twice: once to print texts, once to draw a bitmap. The finally block clears the property and
 * stops the server whether or not the launch succeeded.
 */
package com.telvotor.sportsbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotor.sportsbox.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part only. Starts the backend stand-in on 127.0.0.1, points the app at it
 * through sportsbox.server, launches the manifest's launcher Intent, prints the screen's texts and
 * writes target/start.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("sportsbox.server", server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The activity class comes from the manifest's launcher entry, not a fixed class, and
            // the same Intent is passed to it.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

            // The decor view covers the whole window, so both the printout and the picture include
            // everything drawn in it.
            View root = activity.getWindow().getDecorView();
            System.out.println("Started " + cls.getSimpleName() + " against " + server.url() + "; the screen shows:");
            printTexts(root);
            // The bitmap takes the laid-out window's size; NATIVE graphics mode is what makes
            // draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target does not exist,
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            System.clearProperty("sportsbox.server");
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, so an empty EditText prints its hint, and
            // views with neither print nothing.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
