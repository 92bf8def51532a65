/*
 * Base for the app's Robolectric tests. A static block starts server.ApiServer and puts the
 * address it returns into the wallpaper.api property. Each test starts with the manifest's content
 * providers created and no recorded wallpaper, and ends with the shared Volley queue stopped and
 * library singletons cleared. The static helpers start activities, run the main looper until a
 * condition holds, set network state, and send real touch sequences to RecyclerViews.
 */
package com.syrenor.hdwallpaper_4k_background;

import static android.content.pm.PackageManager.GET_META_DATA;
import static android.content.pm.PackageManager.GET_PROVIDERS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppRequestQueue;

/**
 * Shared test set-up: the API stand-in on 127.0.0.1, the manifest's providers started as the
 * device would, and waits that run the main looper until Volley or Picasso has delivered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Wallpapers.class)
public abstract class AppTest {
    /** Records the device wallpaper: Robolectric's own shadow needs a class that SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Holds the last bitmap passed to setBitmap; it is reset to null before each test, so a
         * test sees only its own.
         */
        public static Bitmap bitmap;
        /**
         * The which flags of that call, which tell the system screen from the lock screen.
         */
        public static int which;

        @Implementation
        protected int setBitmap(Bitmap image, Rect hint, boolean backup, int which) {
            bitmap = image;
            Wallpapers.which = which;
            // A nonzero wallpaper id signals success to the caller.
            return 1;
        }
    }

    static {
        try {
            // This must run before ApiConstants is initialised, because that class builds its URLs
            // once from the property in its static fields.
            System.setProperty("wallpaper.api", server.ApiServer.start(0));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Application app;

    @Before
    public void startProviders() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Wallpapers.bitmap = null;
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), GET_PROVIDERS | GET_META_DATA).providers) {
            // Creates each provider with its manifest entry, as a device does before the app runs,
            // so initialisers started from providers also run here.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    @After
    public void clearSingletons() throws Exception {
        if (AppRequestQueue.queue != null) {
            // Stopping the queue ends its dispatcher threads, and nulling it makes
            // AppRequestQueue.get build a new queue on the next test's application.
            AppRequestQueue.queue.stop();
        }
        AppRequestQueue.queue = null;
        // Resets the server's failures counter for the next test.
        server.ApiServer.failures = 0;
        // These library singletons hold the finished test's application; clearing them by
        // reflection lets the next test initialise them afresh.
        clear("androidx.startup.AppInitializer", "sInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
    }

    static void clear(String cls, String name) throws Exception {
        Field field = Class.forName(cls).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, its clock going on, until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) {
        // Each round moves the looper clock 100 ms and also sleeps 50 ms of real time, so Volley's
        // and Picasso's background threads can post their results. 400 rounds give 40 s on the
        // looper clock and 20 s of real sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A condition that is still false after the last round fails the test here.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Live Volley network threads: four for each request queue. */
    public static long volleyThreads() {
        // Counts by thread class, so a stopped queue's threads drop out of the count once they
        // end.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller of the activity that start() started last. */
    public static ActivityController<?> controller;

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // visible() makes the activity's window visible so views can be laid out and touched. The
        // controller is kept so the test can step the lifecycle later.
        AppTest.controller = controller.visible();
        // Runs what start-up posted to the main looper before the activity is handed back.
        idle();
        return controller.get();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Mobile and Wi-Fi both get the same state, so code that checks either type sees it.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
    }

    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out at its own size with the item at position in view, and returns that item. */
    public static View itemAt(RecyclerView list, int position) {
        // A list that is not yet laid out has width and height 0, and is then given 1080 by 1920.
        int width = list.getWidth() > 0 ? list.getWidth() : 1080, height = list.getHeight() > 0 ? list.getHeight() : 1920;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        // This is null if the layout still did not place that position.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the item at position as a finger would, through the list's touch listeners. */
    public static void tap(RecyclerView list, int position) {
        View child = itemAt(list, position);
        // The tap lands on the centre of the item's bounds; for example, an item spanning 0 to 360
        // across gives x = 180.
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and then an UP 10 ms later at the same point is a single tap for GestureDetector,
        // which RecyclerItemClickListener turns into a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the click posted, such as starting an activity.
        idle();
    }

    /** Drags the list upwards by a finger until its end is in view. */
    public static void dragToEnd(RecyclerView list) {
        // Lays the list out first so it has a size to drag across.
        itemAt(list, 0);
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 moves of 200 px each, one millisecond apart, carry the finger 8000 px up from the
        // list's bottom edge.
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        // The UP comes 1000 ms after DOWN, at the last point, 8000 px above the start.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y - 8000, 0));
    }
}
