/*
 * Robolectric tests of the automatic wallpaper changer: the settings screen's switch and period
 * dialog, the WorkManager work tagged with MyWorker's class name, the repeating AlarmManager alarm
 * aimed at ProcessTimerReceiver, and the enabled state of BootReceiver. Helpers read the
 * "mWallpaperApp" preferences (auto_status, auto_key, auto_timer, auto_wall) and seed favourite
 * rows whose image URLs point at the server named by the wallpaper.api system property. Later
 * tests check that the worker and the timer receiver step through saved rows in order and wrap
 * past the last one. They also check that a boot broadcast restores the alarm only while the
 * switch is on.
 */
package com.syrenor.hdwallpaper_4k_background;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseHelper;
import unnamed.TimerOptions;

public class AutoChangeTest extends AppTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE; values seeded or read here are the ones SettingActivity and
     * the receivers see.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("mWallpaperApp", 0);
    }

    /**
     * Adds favourites with ids "1" up to rows and tag "t", row i pointing at /images/wall/i.png,
     * so save(2) gives rows 1 and 2 whose colours waitForWallpaper compares later; rows of 0 or
     * less adds nothing.
     */
    void save(int rows) {
        for (int i = 1; i <= rows; i++) {
            new DatabaseHelper(app).addFavorite("" + i, System.getProperty("wallpaper.api") + "/images/wall/" + i + ".png", "t");
        }
    }

    /**
     * Lists every work item with this tag, finished or not, and rethrows the future's checked
     * exceptions unchecked so callers can use it inside lambdas.
     */
    List<WorkInfo> work() {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The period in minutes of the one scheduled work, which must be the screen's request. */
    long period(SettingActivity s) {
        // Cancelled work stays in work(), so finished entries are dropped before requiring exactly
        // one live request.
        List<WorkInfo> live = work().stream().filter(info -> !info.getState().isFinished()).collect(Collectors.toList());
        assertEquals(1, live.size());
        assertEquals(s.periodicWorkRequest.getId(), live.get(0).getId());
        // intervalDuration is in milliseconds; dividing by 60000 gives minutes, so 900000 becomes
        // 15.
        return s.periodicWorkRequest.getWorkSpec().intervalDuration / 60000;
    }

    ScheduledAlarm alarm() {
        // Returns null when no alarm is scheduled, which the switch-off and boot checks rely on.
        return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    /**
     * Compares the repeat interval in milliseconds (5 minutes is 300000) and checks that the
     * alarm's PendingIntent targets ProcessTimerReceiver.
     */
    void assertAlarm(int minutes) {
        assertEquals(minutes * 60000L, alarm().interval);
        assertEquals(ProcessTimerReceiver.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Returns a PackageManager enabled-state constant, compared below with
     * COMPONENT_ENABLED_STATE_ENABLED or DISABLED.
     */
    int bootReceiver() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    /**
     * Opens the period dialog and clicks the label in the given 0-based row; the dialog is
     * returned so callers can check that it closed.
     */
    static Dialog pick(SettingActivity s, int row) {
        s.timePeriodText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        itemAt(dialog.findViewById(R.id.text_timer_view), row).findViewById(R.id.timer_key_view).performClick();
        return dialog;
    }

    @Test
    public void opensWithSavedStateAndCountsWallpapersOnResume() {
        // setup() takes the screen to resumed, so the first checks read the defaults of empty
        // preferences.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        assertFalse(s.autoSwitch.isChecked());
        assertEquals("1 Minute", s.timePeriodText.getText().toString());
        assertEquals("0 Wallpaper", s.addedWallText.getText().toString());
        save(3);
        // Pausing and resuming recounts the favourites, so rows saved after creation show as "3
        // Wallpaper".
        c.pause().resume();
        assertEquals("3 Wallpaper", s.addedWallText.getText().toString());
        s.findViewById(R.id.add_wall_btn).performClick();
        s.findViewById(R.id.empty_card).performClick();
        // The add button started HomeActivity on page 2 and the empty card on page 0, and the
        // intents are read back in that order.
        for (int page : new int[]{2, 0}) {
            Intent home = nextStarted();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(page, home.getIntExtra("page_pos", -1));
        }
        s.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(s.isFinishing());
        // commit() writes at once, so the next screen reads the stored switch and label.
        prefs().edit().putBoolean("auto_status", true).putString("auto_key", "1 Hour").commit();
        s = start(SettingActivity.class, new Intent());
        assertTrue(s.autoSwitch.isChecked());
        assertEquals("1 Hour", s.timePeriodText.getText().toString());
    }

    @Test
    public void switchOnEnqueuesWorkAndSwitchOffLeavesNothingScheduled() {
        SettingActivity s = start(SettingActivity.class, new Intent());
        // Turning the switch on stores auto_status and enqueues one unfinished work item.
        s.autoSwitch.performClick();
        assertTrue(prefs().getBoolean("auto_status", false));
        assertEquals(1, work().size());
        assertFalse(work().get(0).getState().isFinished());
        // Row 1 is 5 minutes; while the switch is on, that choice schedules the alarm at once.
        pick(s, 1);
        assertAlarm(5);
        // Switching off cancels the work, removes the alarm and disables BootReceiver.
        s.autoSwitch.performClick();
        assertFalse(prefs().getBoolean("auto_status", true));
        assertEquals(WorkInfo.State.CANCELLED, work().get(0).getState());
        assertNull(alarm());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, bootReceiver());
        // The stored choice is still 5 minutes, yet the periodic work runs every 15, the shortest
        // period WorkManager allows for periodic work.
        s.autoSwitch.performClick();
        assertEquals(15, period(s));
    }

    @Test
    public void periodDialogStoresChoiceAndReschedulesWhileOn() {
        SettingActivity s = start(SettingActivity.class, new Intent());
        s.timePeriodText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.text_timer_view);
        // The dialog holds one row per TimerOptions label, in the same order.
        assertEquals(TimerOptions.labels.length, list.getAdapter().getItemCount());
        for (int i = 0; i < TimerOptions.labels.length; i++) {
            assertEquals(TimerOptions.labels[i], ((TextView) itemAt(list, i).findViewById(R.id.timer_key_view)).getText().toString());
        }
        // Row 3 is "30 Minutes": it closes the dialog, stores 30 and the label, and schedules no
        // alarm because the switch is off.
        itemAt(list, 3).findViewById(R.id.timer_key_view).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, prefs().getInt("auto_timer", 0));
        assertEquals("30 Minutes", prefs().getString("auto_key", null));
        assertEquals("30 Minutes", s.timePeriodText.getText().toString());
        assertNull(alarm());
        // Turning on now uses the stored 30 minutes for the periodic work.
        s.autoSwitch.performClick();
        assertEquals(30, period(s));
        // Row 4 reschedules both the alarm and the work at 60 minutes and leaves BootReceiver
        // enabled.
        assertFalse(pick(s, 4).isShowing());
        assertAlarm(60);
        assertEquals(60, period(s));
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
    }

    /** Waits until the wallpaper is the image of row (1-based) and auto_wall is next. */
    void waitForWallpaper(int row, int next) {
        // ApiServer.colour gives the colour expected at pixel (0, 0) of that image, which
        // identifies the row that was applied.
        int colour = server.ApiServer.colour("/images/wall/" + row + ".png");
        waitFor(() -> Wallpapers.bitmap != null && prefs().getInt("auto_wall", 0) == next);
        assertEquals(colour, Wallpapers.bitmap.getPixel(0, 0));
        // Clearing the captured bitmap lets the next wait see only the next change.
        Wallpapers.bitmap = null;
    }

    @Test
    public void workerAndTimerReceiverSetNextWallpaperAndWrap() {
        // auto_wall of 5 is past the two rows, so switching on wraps to row 1; each later change
        // applies the following row (1, 2, then 1 again), and auto_wall follows the row applied.
        save(2);
        prefs().edit().putInt("auto_wall", 5).commit();
        start(SettingActivity.class, new Intent()).autoSwitch.performClick();
        waitForWallpaper(1, 1);
        OneTimeWorkRequest once = OneTimeWorkRequest.from(MyWorker.class);
        WorkManager.getInstance(app).enqueue(once);
        // The work ends only once the wallpaper is set.
        waitFor(() -> work().stream().anyMatch(info -> info.getId().equals(once.getId()) && info.getState() == WorkInfo.State.SUCCEEDED));
        // The one-time run has already produced the bitmap that is checked next as row 2.
        assertNotNull(Wallpapers.bitmap);
        waitForWallpaper(2, 2);
        // The timer receiver follows the same sequence as the worker, wrapping from row 2 back to
        // row 1.
        new ProcessTimerReceiver().onReceive(app, new Intent());
        waitForWallpaper(1, 1);
        new ProcessTimerReceiver().onReceive(app, new Intent());
        waitForWallpaper(2, 2);
    }

    @Test
    public void noSavedRowsChangesNothing() {
        // With no saved rows, neither the receiver nor the worker moves auto_wall or sets a
        // wallpaper, yet the work still succeeds.
        prefs().edit().putInt("auto_wall", 3).commit();
        new ProcessTimerReceiver().onReceive(app, new Intent());
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(MyWorker.class));
        waitFor(() -> work().get(0).getState() == WorkInfo.State.SUCCEEDED);
        // The extra idle() gives work posted by the receiver a chance to run before the checks.
        idle();
        assertEquals(3, prefs().getInt("auto_wall", 0));
        assertNull(Wallpapers.bitmap);
    }

    @Test
    public void bootSchedulesChangerOnlyWhileOn() {
        // auto_timer is in minutes, so 360 is six hours; only the second broadcast, sent after
        // auto_status is set, schedules the alarm.
        prefs().edit().putInt("auto_timer", 360).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(alarm());
        prefs().edit().putBoolean("auto_status", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertAlarm(360);
    }
}
