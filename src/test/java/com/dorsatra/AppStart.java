package com.dorsatra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dorsatra.utils.WebEndPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start in its host, Robolectric (run by the README's start command, not by the test
 * run): starts the launcher activity with the network online and the bus-data server at
 * -Dbusdata.url, taps one after another the visible views whose texts -Dtaps lists (';' between
 * them), and after each step prints the screen's texts and saves target/screens/step-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private int toasts;

    @Test
    public void start() throws Exception {
        WebEndPoints.BUSTIMING_TIME_URL = System.getProperty("busdata.url", WebEndPoints.BASE_URL)
                + "get_bustiming_time.php?start_hour=";
        Host.online();
        Activity activity = Host.launch();
        show(activity, 0, "start");
        String taps = System.getProperty("taps", "");
        int step = 0;
        for (String text : taps.split(";")) {
            if (!text.trim().isEmpty()) {
                Host.tap(activity, text.trim());
                show(activity, ++step, "tap \"" + text.trim() + "\"");
            }
        }
    }

    private void show(Activity activity, int step, String what) throws IOException {
        System.out.println("=== Step " + step + ": " + what);
        for (TextView text : Host.visibleTexts(activity)) {
            System.out.println("  " + text.getText());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Host.frame(activity);
        File file = new File("target/screens/step-" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + file.getPath());
    }
}
