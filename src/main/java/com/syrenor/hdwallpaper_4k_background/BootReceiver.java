package com.syrenor.hdwallpaper_4k_background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.TimerOptions;

/**
 * Schedules the wallpaper changer again after a reboot, while auto change is on. SettingActivity
 * enables and disables this receiver with the switch.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("mWallpaperApp", Context.MODE_PRIVATE);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && prefs.getBoolean("auto_status", false)) {
            scheduleChanger(context);
        }
    }

    /**
     * Repeats ProcessTimerReceiver every saved period ("auto_timer", in minutes), starting one
     * period from now.
     */
    public static PendingIntent scheduleChanger(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mWallpaperApp", Context.MODE_PRIVATE);
        long period = prefs.getInt("auto_timer", TimerOptions.values[0]) * 60000L;
        PendingIntent timerIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ProcessTimerReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + period, period, timerIntent);
        return timerIntent;
    }
}
