/*
 * Runs the auto wallpaper change settings screen: a switch turns periodic changing on or off, and
 * a dialog picks how often it runs. The switch and the period list both write to the
 * "mWallpaperApp" preferences and start, restart or cancel the MyWorker periodic job through
 * WorkManager. Turning the feature off, or changing the period while it is on, cancels the
 * ProcessTimerReceiver alarm and disables BootReceiver. A period change then reschedules the alarm
 * and re-enables the receiver through refreshTimer. changeTime must build timerDialog before any
 * list item is tapped, because the tap handler dismisses it. Each resume shows how many rows the
 * WALLTABLE table holds.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AdLoader;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.NavigationHelper;
import unnamed.TimerOption;
import unnamed.TimerOptions;

public class SettingActivity extends BaseActivity {
    public Switch autoSwitch;
    public TextView timePeriodText;
    public LinearLayout timerButton;
    public TextView addedWallText;
    public AdLoader adLoader;
    public NavigationHelper navigator;
    public DatabaseHelper wallpaperDb;
    public RelativeLayout adContainer;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Mirrors "auto_status"; the period tap handler reads it to decide whether a running job must
     * be rebuilt.
     */
    public Boolean autoStatus;
    public String selectedKey;
    /**
     * Last chosen period in minutes, set only by a tap in the timer list.
     */
    public Integer selectedTimer;

    /**
     * Set by changeTime and dismissed by the list's tap handler; it stays null until changeTime
     * first runs.
     */
    public Dialog timerDialog;
    public PendingIntent timerIntent;

    public PeriodicWorkRequest periodicWorkRequest;
    public WorkManager workManager;


    /**
     * Builds a fresh dialog on every call, widens its window to the screen width and clears the
     * window background so only the layout's own drawing shows.
     */
    public Dialog createTimerDialog() {
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.dialog_timer_period);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(myDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        myDialog.getWindow().setAttributes(layoutParams);

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        myDialog.setCancelable(true);

        RecyclerView recyclerView = myDialog.findViewById(R.id.text_timer_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);


        ArrayList<TimerOption> timerOptions = new ArrayList<>();

        // Pairs labels[t] with values[t] by index, so values must be at least as long as labels;
        // an extra value is ignored and a missing one throws ArrayIndexOutOfBoundsException.
        for (int t = 0; t < TimerOptions.labels.length; t++) {
            TimerOption timerOption = new TimerOption(TimerOptions.labels[t],TimerOptions.values[t]);
            timerOptions.add(timerOption);

        }
        TimerAdapter timerAdapter = new TimerAdapter(timerOptions);
        recyclerView.setAdapter(timerAdapter);

        return myDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    public final void initViews() {
        autoSwitch = findViewById(R.id.auto_btn);
        timePeriodText = findViewById(R.id.time_period);
        timerButton = findViewById(R.id.timer_btn);
        addedWallText = findViewById(R.id.added_wall);
        CardView emptyView=findViewById(R.id.empty_card);
        adContainer=findViewById(R.id.ad_conatiner);
        adLoader=new AdLoader(this,adContainer);
        navigator=new NavigationHelper(this);
        wallpaperDb=new DatabaseHelper(this);
        getSupportActionBar().setTitle("Auto Wallpaper Change");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Keys used here: "auto_status" for on or off, "auto_key" for the label shown and
        // "auto_timer" for the period in minutes that is read when work is enqueued.
        prefs = getSharedPreferences("mWallpaperApp", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        autoStatus = prefs.getBoolean("auto_status", false);
        selectedKey = prefs.getString("auto_key", "1 Minute");
        timePeriodText.setText(selectedKey);


        // The saved state is restored before the listener is attached, so this neither enqueues
        // work nor reaches workManager, which is still null at this point.
        if (autoStatus) {
            autoSwitch.setChecked(true);
        } else {
            autoSwitch.setChecked(false);
        }


        // The listener reads workManager, which is assigned at the end of this method. It only
        // fires on later user toggles, after it is set.
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefsEditor.putBoolean("auto_status", true);
                    // commit writes synchronously, so the new state is stored before the job is
                    // started.
                    prefsEditor.commit();
                    autoStatus = true;
                    // A new request each time, as a cancelled one can't be enqueued again. It repeats
                    // every saved period; WorkManager raises a period under 15 minutes to 15.
                    periodicWorkRequest=new PeriodicWorkRequest.Builder(MyWorker.class, prefs.getInt("auto_timer", TimerOptions.values[0]), TimeUnit.MINUTES).build();
                    workManager.enqueue(periodicWorkRequest);
                } else {
                    prefsEditor.putBoolean("auto_status", false);
                    prefsEditor.commit();
                    autoStatus = false;
                    // cancelAllWork removes every unfinished WorkManager job of the app, not just
                    // the request enqueued above.
                    workManager.cancelAllWork();
                    stopWallpaperChanger();
                }
            }
        });

        workManager = WorkManager.getInstance();

    }

    /**
     * Disables BootReceiver as a component so it stops receiving broadcasts; DONT_KILL_APP keeps
     * the process running through the change.
     */
    public void stopBooterService() {
        Log.e("AutoChanger", "stopBooterService: ");
        ComponentName receiver = new ComponentName(this, BootReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Rebuilds a PendingIntent equal to the scheduled one (same receiver class, request code 0) so
     * AlarmManager.cancel can match the alarm, then cancels the PendingIntent itself and disables
     * BootReceiver.
     */
    public void stopWallpaperChanger() {
        Log.e("AutoChanger", "stopWallpaperChanger: ");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(this, ProcessTimerReceiver.class);
        timerIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, 0);
        alarmManager.cancel(timerIntent);
        timerIntent.cancel();
        stopBooterService();

    }


    /**
     * Lists the timer options; a tap on a row saves that choice and, while auto change is on,
     * restarts the schedule with the new period.
     */
    public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.TimerViewHolder> {
        public ArrayList<TimerOption> timers;

        public TimerAdapter(ArrayList<TimerOption> timers) {
            this.timers = timers;
        }

        @NonNull
        @Override
        public TimerViewHolder onCreateViewHolder(@NonNull ViewGroup itemParent, int viewType) {
            View viewItem = LayoutInflater.from(SettingActivity.this).inflate(R.layout.card_timer, itemParent, false);
            return new TimerViewHolder(viewItem);

        }

        @Override
        public void onBindViewHolder(@NonNull final TimerViewHolder holder, final int position) {
            holder.timerKeyText.setText(timers.get(position).getLabel());

            holder.timerKeyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minutes and label are saved together so the label restored in initViews
                    // matches the period used when work is next enqueued.
                    prefsEditor.putInt("auto_timer", timers.get(position).getValue());
                    prefsEditor.putString("auto_key", timers.get(position).getLabel());
                    prefsEditor.commit();
                    timePeriodText.setText(timers.get(position).getLabel());
                    selectedTimer = timers.get(position).getValue();

                    // Order matters: the old job is cancelled before the new one goes in, and
                    // stopWallpaperChanger runs before refreshTimer so the alarm and receiver it
                    // turns off are restored afterwards instead of being left off.
                    if (autoStatus) {
                        workManager.cancelAllWork();
                        periodicWorkRequest=new PeriodicWorkRequest.Builder(MyWorker.class, selectedTimer, TimeUnit.MINUTES).build();
                        workManager.enqueue(periodicWorkRequest);
                        stopWallpaperChanger();
                        refreshTimer();
                    }
                    // The adapter is only created inside createTimerDialog, whose dialog
                    // changeTime stores in timerDialog before showing it, so the field is set by
                    // the time a row can be tapped.
                    timerDialog.dismiss();

                }
            });
        }

        @Override
        public int getItemCount() {
            return timers.size();
        }


        public class TimerViewHolder extends RecyclerView.ViewHolder {
            public TextView timerKeyText;

            public TimerViewHolder(@NonNull View itemView) {
                super(itemView);
                timerKeyText = itemView.findViewById(R.id.timer_key_view);
            }
        }
    }


    public void refreshTimer() {
        // Same request code and intent as stopWallpaperChanger, so its cancel reaches this alarm.
        timerIntent = BootReceiver.scheduleChanger(this);
        // Re-enables the BootReceiver that stopWallpaperChanger has just disabled.
        ComponentName receiver = new ComponentName(this, BootReceiver.class);
        getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Opens HomeActivity with "page_pos" 0; onClick below does the same with page 2. Both take a
     * View so they can serve as click handlers.
     */
    public void addFav(View view){
        Intent intent=new Intent(this,HomeActivity.class);
        intent.putExtra("page_pos",0);
        startActivity(intent);
        navigator.afterNavigation();
    }
    public void changeTime(View view) {
        timerDialog = createTimerDialog();
        timerDialog.show();
    }

    public void onClick(View view) {
        Intent intent=new Intent(this,HomeActivity.class);
        intent.putExtra("page_pos",2);
        startActivity(intent);
        navigator.afterNavigation();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        adLoader.destroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button acts like Back; every item, handled or not, is reported as
        // consumed.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor is only used for its row count and is closed at once; for example 12 rows
        // shows "12 Wallpaper".
        Cursor cursor=wallpaperDb.getAll("WALLTABLE");
        int wallCount=cursor.getCount();
        cursor.close();
        addedWallText.setText(wallCount + " Wallpaper");
    }
}
