package com.dorsatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** What the host (Robolectric) does for a user: the network, the launch, taps, waiting for requests. */
public final class Host {

    private Host() {
    }

    /** Leaves one network of the given type name (WIFI, MOBILE, ...), or none for null. */
    public static void network(String typeName, int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo")
                .clear();
        if (typeName != null) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", typeName);
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    public static void online() {
        network("WIFI", ConnectivityManager.TYPE_WIFI, true);
    }

    /** Sets the default time zone so that the device's local time is half past this hour. */
    public static void clockAt(int hour) {
        long day = 24 * 3_600_000L;
        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() % day;
        long offset = Math.floorMod(hour * 3_600_000L + 1_800_000L - now, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    /** Starts the activity that the manifest names for the launcher, as a device would. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Presses the view on screen that shows this text, then settles.
     */
    public static void tap(Activity activity, String text) {
        press(activity, text);
        settle(activity);
    }

    /**
     * Taps the view on screen that shows this text (or its nearest clickable parent), after
     * scrolling it into view as a user would (tabs), and returns before any reply comes back.
     */
    public static void press(Activity activity, String text) {
        View view = find(activity, text, true);
        if (view == null && (view = find(activity, text, false)) != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(activity);
            view = view.getGlobalVisibleRect(new Rect()) ? view : null;
        }
        if (view == null) {
            throw new AssertionError("No view on screen shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view showing this text, one that takes taps itself first (a label, not a header). */
    private static View find(Activity activity, String text, boolean onScreen) {
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, onScreen);
        View found = null;
        for (TextView shown : texts) {
            if (shown.getText().toString().equals(text) && (found == null || shown.isClickable())) {
                found = shown;
            }
        }
        return found;
    }

    /**
     * Runs the main looper until no progress bar shows (requests answered, 15 s at most), then
     * one more second of the host's clock for animations such as a page scroll, and draws a frame
     * (scrolls advance as a screen draws them).
     */
    public static void settle(Activity activity) {
        long end = System.nanoTime() + 15_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!loading(activity.getWindow().getDecorView())) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                frame(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.nanoTime() < end);
    }

    /** Draws the screen as a display would, into a bitmap it returns. */
    public static Bitmap frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean loading(View view) {
        if (view instanceof ProgressBar && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text views on screen with some text, in drawing order. */
    public static List<TextView> visibleTexts(Activity activity) {
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** Collects shown text views; onScreen leaves out those scrolled or paged away. */
    private static void collect(View view, List<TextView> texts, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children under a later one that fills the group with a background are hidden
            int first = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown() && child.getBackground() != null && child.getLeft() <= 0 && child.getTop() <= 0
                        && child.getRight() >= group.getWidth() && child.getBottom() >= group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, onScreen);
            }
        }
    }
}
