/*
 * Broadcast receiver that performs the same wallpaper rotation as the background worker each time
 * it receives a broadcast: it reads the stored index from shared preferences, wraps it against the
 * saved-wallpaper table, downloads that image and sets it as the wallpaper. onReceive returns as
 * soon as the request is queued, and the response callback later uses the context and preferences
 * editor kept in fields, which is why onReceive stores them before anything else runs.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppRequestQueue;
import unnamed.DatabaseHelper;
import unnamed.Wallpaper;

public class ProcessTimerReceiver extends BroadcastReceiver {

    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public SharedPreferences prefs;
    public Context context;
    public DatabaseHelper databaseHelper;
    public int wallpaperIndex;
    public SharedPreferences.Editor editor;


    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED; it reads the
     * context field, so it works only after onReceive has set it.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either network type may be absent on the device
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    public final void setWallpaperFromUrl(String url) {
        Log.e("AutoChanger", "setWallpaperFromUrl: " + url);

        AppRequestQueue.get(context).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                Log.e("AutoChanger", "Get Bitmap Successfully");
                if (response != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    try {
                        // The advanced index is committed before setBitmap, so an IOException
                        // there still moves the rotation on to the next wallpaper.
                        wallpaperIndex++;
                        editor.putInt("auto_wall", wallpaperIndex);
                        editor.commit();
                        wallpaperManager.setBitmap(response);
                        Log.e("AutoChanger", "onResponse: SetWallpaper");
                        Log.e("AutoChanger", "Set Next Wall : " + wallpaperIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("AutoChanger", "IOException->" + e.getMessage());
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            // A failed download changes nothing, so the same index is tried on the next broadcast.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("AutoChanger", "Starting.....");
        // Stored first because isNetworkConnected and the download callback read this field rather
        // than a parameter.
        this.context = context;
        prefs = context.getSharedPreferences("mWallpaperApp", Context.MODE_PRIVATE);
        wallpaperIndex = prefs.getInt("auto_wall", 0);
        editor = prefs.edit();
        Log.e("AutoChanger", "Get Wall : " + wallpaperIndex);

        databaseHelper = new DatabaseHelper(context);
        Cursor cursor = databaseHelper.getAll("WALLTABLE");
        int count = cursor.getCount();
        Log.e("AutoChanger", "Cursor Length : " + count);

        if (count > 0) {
            // With 3 saved rows and a stored index of 3 or more, the rotation restarts at 0.
            if (count <= wallpaperIndex) wallpaperIndex = 0;

            while (cursor.moveToNext()) {
                String wallId = cursor.getString(1);
                String wallLink = cursor.getString(2);
                String catName = cursor.getString(2);

                Wallpaper wallpaper = new Wallpaper(wallId, wallLink, catName);
                wallpapers.add(wallpaper);
            }
            // The connectivity result is written to the log; the request below is queued in either
            // case.
            Log.e("AutoChanger", "Cursor Length : " + isNetworkConnected());
            setWallpaperFromUrl(wallpapers.get(wallpaperIndex).getImageUrl());
        }
        cursor.close();
        databaseHelper.close();
    }
}
