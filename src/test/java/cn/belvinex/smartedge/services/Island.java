package cn.belvinex.smartedge.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts and connects OverlayService as the system does, and reads what the island shows. */
public final class Island {
    /**
     * setupService does not call onServiceConnected, so it is called here before running the
     * posted work.
     */
    public static OverlayService connect() {
        OverlayService service = Robolectric.setupService(OverlayService.class);
        service.onServiceConnected();
        idle();
        return service;
    }

    public static void idle() {
        // Runs only main-looper tasks that are due now; delayed ones wait for the clock to move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the middle of view: a tap, or with hold a long press. */
    public static void touch(View view, boolean hold) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock 100 ms past the long-press timeout lets the long-press callback fire
        // before the finger lifts.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event takes the current uptime, which is later than down only after a hold.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Measures a WRAP_CONTENT window's view as the window manager does: at most the screen. */
    public static void measure(View view) {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // AT_MOST caps each side at the screen size while letting WRAP_CONTENT views come out
        // smaller.
        view.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.AT_MOST));
    }

    /** The views on the WindowManager: the island first. */
    public static List<View> windows(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The views come in the order they were added, so the island added at connect is first.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The texts of the visible TextViews under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree; ancestors above view are not
        // checked.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
