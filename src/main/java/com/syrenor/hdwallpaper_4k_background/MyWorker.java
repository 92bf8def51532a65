/*
 * Background job that sets the device wallpaper to the next saved wallpaper in turn. It reads a
 * rotating index from shared preferences, loads every row of the saved-wallpaper table, downloads
 * the image at that index and, on success, stores the index plus one for the next run. doWork
 * blocks on a latch until the download callback ends, so the job does not finish before the
 * wallpaper is set or the download fails.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import unnamed.AppRequestQueue;
import unnamed.DatabaseHelper;
import unnamed.Wallpaper;

public class MyWorker extends Worker {
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public int wallpaperIndex;
    public SharedPreferences.Editor editor;
    /** Counted down when the download has ended, so doWork returns only after it. */
    public CountDownLatch downloaded = new CountDownLatch(1);

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("mWallpaperApp", Context.MODE_PRIVATE);
        // Index of the wallpaper to set this run; 0 when nothing has been stored yet.
        wallpaperIndex = preferences.getInt("auto_wall", 0);
        editor = preferences.edit();
        Log.e("AutoChanger", "Get Wall : " + wallpaperIndex);

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        Cursor cursor = databaseHelper.getAll("WALLTABLE");
        int count = cursor.getCount();
        Log.e("AutoChanger", "Cursor Length : " + count);

        if (count > 0) {
            // Wraps around once the index passes the end: with 5 rows a stored index of 5 becomes
            // 0.
            if (count <= wallpaperIndex) wallpaperIndex = 0;

            while (cursor.moveToNext()) {
                // Column 1 holds the id and column 2 the image link, which is also passed as the
                // third constructor value.
                String wallId = cursor.getString(1);
                String wallLink = cursor.getString(2);
                String catName = cursor.getString(2);

                Wallpaper wallpaper = new Wallpaper(wallId, wallLink, catName);
                wallpapers.add(wallpaper);
            }
            setWallpaperFromUrl(wallpapers.get(wallpaperIndex).getImageUrl());
            try {
                // Blocks this worker thread; both the success and the error callbacks count down,
                // so it returns either way.
                downloaded.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        databaseHelper.close();

        // Reports success whether the table was empty, the download failed or the wallpaper was
        // set.
        return ListenableWorker.Result.success();

    }

    public final void setWallpaperFromUrl(String url) {
        Log.e("AutoChanger", "setWallpaperFromUrl: " + url);

        // Fetched with zero maximum width and height, so Volley does not downscale the bitmap.
        AppRequestQueue.get(getApplicationContext()).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                Log.e("AutoChanger", "Get Bitmap Successfully");
                if (response != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // The next index is committed before setBitmap, so a failing setBitmap
                        // still moves the rotation on; a failed download leaves it unchanged, so
                        // the same wallpaper is tried on the next run.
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
                downloaded.countDown();
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                downloaded.countDown();
            }
        }));
    }

}
