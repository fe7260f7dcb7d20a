package com.ixnetor.community;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What a user meets: the window laid out and drawn, then a tap where the view is shown. */
public final class Screen {

    /** Lays out and draws the window that holds the view, as a device does before the user sees it. */
    public static Bitmap draw(View inWindow) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = inWindow.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The drawn window, saved as target/screens/NAME.png to look at. */
    public static void shot(View inWindow, String name) {
        File file = new File(System.getProperty("basedir", "."), "target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            draw(inWindow).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The contrast of a word's colour with the drawn pixel behind it, near its view's top left corner:
     * halfway into its padding (1px in without padding), so a word on its own round-cornered shape is
     * measured against that shape.
     */
    public static double contrast(TextView word) {
        Bitmap drawn = draw(word);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int x = at[0] + Math.max(1, word.getPaddingLeft() / 2), y = at[1] + Math.max(1, word.getPaddingTop() / 2);
        double a = luminance(drawn.getPixel(x, y)), b = luminance(word.getCurrentTextColor());
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int c) {
        return 0.2126 * Math.pow(Color.red(c) / 255.0, 2.2) + 0.7152 * Math.pow(Color.green(c) / 255.0, 2.2) + 0.0722 * Math.pow(Color.blue(c) / 255.0, 2.2);
    }

    /** The first view of this type in the tree under v. */
    public static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        tap(v);
    }

    /**
     * Where a finger touches the view: the window is drawn first, and the view must be shown and on
     * the screen; a control that takes touches itself must be at least 24dp each way, the least a finger hits.
     */
    private static float[] centre(View v) {
        draw(v);
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("not shown to touch: " + v + " " + v.getWidth() + "x" + v.getHeight());
        }
        float least = 24 * v.getResources().getDisplayMetrics().density;
        if ((v.isClickable() || v.isLongClickable()) && (v.getWidth() < least || v.getHeight() < least)) {
            throw new AssertionError("too small for a finger: " + v + " " + v.getWidth() + "x" + v.getHeight());
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) throw new AssertionError("off the screen: " + v);
        return new float[] {x, y};
    }

    /** Sends one touch event at (x, y) to the window's root, as the screen does. */
    private static void touch(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A finger's tap: down and up at the view's centre go to the window's root, so a view that is
     * hidden, too small or lies under another is not reached.
     */
    public static void tap(View v) {
        float[] c = centre(v);
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // no frame between down and up: the looper runs here what came in real time, and a list's
        // layout in between would cancel the row's touch, which a finger's quick tap never meets
        touch(v, t, MotionEvent.ACTION_UP, c[0], c[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a list performs a row's click once its pressed state has shown
    }

    /** A finger held still on the view's centre past the long-press timeout. */
    public static void longPress(View v) {
        float[] c = centre(v);
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(v, t, MotionEvent.ACTION_UP, c[0], c[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger drawn sideways by dx px from the view's centre (negative: to the left), in small steps. */
    public static void swipe(View v, float dx) {
        drag(v, dx, 0);
    }

    /** A finger drawn by dx, dy px from the view's centre (negative: to the left, up), in small steps. */
    public static void drag(View v, float dx, float dy) {
        float[] c = centre(v);
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(v, t, MotionEvent.ACTION_MOVE, c[0] + dx * i / 10, c[1] + dy * i / 10);
        }
        touch(v, t, MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
