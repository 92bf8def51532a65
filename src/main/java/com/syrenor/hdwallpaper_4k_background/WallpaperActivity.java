/*
 * Shows a swipeable full-screen pager of wallpapers passed in the launching intent, and lets the
 * user favourite, apply, share or download what is on screen. currentPosition tracks the visible
 * page; the favourite action reads it, and the favourite icon is refreshed from DatabaseHelper as
 * pages move. Applying, sharing and saving all draw wallContainer into a bitmap, so the result is
 * what the container shows at its on-screen size. Share and download pass through
 * ensureStoragePermission first and resume in onRequestPermissionsResult if a request had to be
 * made. Selecting the last page fetches the category's next page with Volley and appends it to the
 * list.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppRequestQueue;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.MediaScanNotifier;
import unnamed.Wallpaper;
import unnamed.WallpaperPagerAdapter;

public class WallpaperActivity extends BaseActivity {
    /**
     * Request codes that tell onRequestPermissionsResult whether to share or to download once
     * permission is granted.
     */
    private static final int CODE_SHARE = 134;
    private static final int CODE_DOWNLOAD = 143;

    public ViewPager viewPager;
    public RelativeLayout wallContainer;
    public TextView applyButton;
    public View decorView;
    public ImageView favoriteButton;
    public ImageView shareButton;
    public TextView homeOptionButton, lockOptionButton, bothOptionButton;
    public BottomSheetDialog applyDialog;
    public DatabaseHelper wallpaperDb;
    /**
     * currentPosition is an index into wallpapers; categoryPage is the server page last requested,
     * starting from the intent's "cate_page" (default 1).
     */
    public int currentPosition, categoryPage;
    public ArrayList<Wallpaper> wallpapers;
    public WallpaperPagerAdapter pagerAdapter;
    public String categoryUrl;
    /**
     * Checked each time the last page is selected; while it is true, every arrival there requests
     * the next page.
     */
    public boolean canLoadMore=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // decorView is captured first because applyImmersiveFlags uses it; readIntentExtras must
        // run before setupPager, which reads wallpapers, currentPosition and wallpaperDb.
        decorView = getWindow().getDecorView();
        applyImmersiveFlags();
        bindViews();
        readIntentExtras();
        setupPager();
        // applyDialog is built before setupButtons, whose apply handler dismisses it.
        initApplyDialog();
        setupButtons();
    }

    public final void readIntentExtras() {
        currentPosition = getIntent().getIntExtra("pos", 0);
        categoryUrl = getIntent().getStringExtra("cate_url");
        categoryPage = getIntent().getIntExtra("cate_page", 1);
        wallpaperDb = new DatabaseHelper(WallpaperActivity.this);
        // The intent must carry "mListData" with an entry at "pos". This is the list later fetches
        // append to.
        wallpapers = (ArrayList<Wallpaper>) getIntent().getSerializableExtra("mListData");
    }

    public final void setupButtons() {
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the stored favourite state for the current id and sets the icon
                // to match: pink when it is now a favourite, white when not.
                if (!wallpaperDb.isFavorite(wallpapers.get(currentPosition).getId())) {
                    wallpaperDb.addFavorite(wallpapers.get(currentPosition).getId(),wallpapers.get(currentPosition).getImageUrl(),wallpapers.get(currentPosition).getTags());
                    favoriteButton.setImageResource(R.drawable.ic_favorite_pink);
                } else {
                    wallpaperDb.removeFavorite(wallpapers.get(currentPosition).getId());
                    favoriteButton.setImageResource(R.drawable.ic_favorite_white);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a permission request has to be made, sharing waits for
                // onRequestPermissionsResult with CODE_SHARE.
                if (ensureStoragePermission(CODE_SHARE))
                    shareWallpaper();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the container at its laid-out size; Bitmap.createBitmap throws if either
                // side is 0, as it is before the first layout.
                Bitmap bitmap = Bitmap.createBitmap(wallContainer.getWidth(), wallContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                wallContainer.draw(canvas);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                try {
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(WallpaperActivity.this, "Set Wallpaper Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                applyDialog.dismiss();
                applyImmersiveFlags();


            }
        });
    }

    /**
     * The sheet and its option listeners are built only on the first call, while the dismiss
     * listener below is set on every call so closing the sheet always re-applies full screen.
     */
    public final void initApplyDialog() {
        if (applyDialog == null) {
            View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_apply, null);
            homeOptionButton = bottomSheetView.findViewById(R.id.dialog_btn_home);
            lockOptionButton = bottomSheetView.findViewById(R.id.dialog_btn_lock);
            bothOptionButton = bottomSheetView.findViewById(R.id.dialog_btn_both);

            bottomSheetView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            homeOptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = Bitmap.createBitmap(wallContainer.getWidth(), wallContainer.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    wallContainer.draw(canvas);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                    try {
                        // The home screen alone needs API 24. Below that, setBitmap sets the only
                        // wallpaper there is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A null crop hint uses the whole bitmap, and true lets the system
                            // back the wallpaper up.
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            wallpaperManager.setBitmap(bitmap);
                        }
                        Toast.makeText(WallpaperActivity.this, "Set Wallpaper Successfully", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    applyDialog.dismiss();
                    applyImmersiveFlags();

                }
            });

            lockOptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = Bitmap.createBitmap(wallContainer.getWidth(), wallContainer.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    wallContainer.draw(canvas);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                    try {

                        // Below API 24 nothing is set and no toast shows, yet the sheet is still
                        // dismissed below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            Toast.makeText(WallpaperActivity.this, "Set Lock Screen Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("WallpaperActivity", "Lock Screen Error" + e.getMessage());
                    }
                    applyDialog.dismiss();
                    applyImmersiveFlags();
                }
            });

            bothOptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(WallpaperActivity.this, "Set Both Successfully", Toast.LENGTH_SHORT).show();
                    applyDialog.dismiss();
                    applyImmersiveFlags();
                }
            });
            // A transparent window background lets only the dialog_apply layout's own drawing
            // show.
            applyDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            applyDialog.setContentView(bottomSheetView);
        }
        applyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                applyImmersiveFlags();
            }
        });

    }

    public final void bindViews() {
        viewPager = findViewById(R.id.view_pager_wall);
        wallContainer = findViewById(R.id.wall_container);
        applyButton = findViewById(R.id.wall_apply_btn);
        favoriteButton = findViewById(R.id.wall_fav_btn);
        shareButton=findViewById(R.id.wall_share_btn);
    }

    public final void setupPager() {

        // setCurrentItem runs before the page listener is attached, so the starting page's
        // favourite icon is set by hand below.
        pagerAdapter = new WallpaperPagerAdapter(this, wallpapers, decorView);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        if (wallpaperDb.isFavorite(wallpapers.get(currentPosition).getId())) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_pink);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // ViewPager reports the leftmost visible page here, so during a swipe from page 3
                // toward 4 this stays 3 until page 4 fills the screen; the favourite icon follows
                // the same value.
                currentPosition = i;

                if (wallpaperDb.isFavorite(wallpapers.get(i).getId())) {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_pink);
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_white);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page triggers a fetch: with 20 items, selecting index 19 raises
                // categoryPage, say from 1 to 2, and asks the server for page 2.
                if (position == wallpapers.size() - 1) {
                    Log.e("WallpaperActivity", "LoadMore");
                    if (canLoadMore) {
                        categoryPage++;
                        fetchWallpapers();
                    }
                }
            }
        });

    }

    public final void fetchWallpapers() {
        // The page number is appended with "&", so categoryUrl must already contain a "?" query
        // part.
        StringRequest stringRequest =new StringRequest(Request.Method.GET,categoryUrl+"&page="+categoryPage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    Log.e("WallpaperActivity", "Response Get Successfully->" + categoryPage);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without "HD_WALLPAPER" adds nothing and leaves categoryPage
                        // advanced, so the next arrival at the last page asks for the page after
                        // it.
                        if (jsonObject.has("HD_WALLPAPER")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
                            Log.e("WallpaperActivity", "Get Wallpaper Array->" + jsonArray.length());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.e("WallpaperActivity", "Get Wallpaper Object->" + i);
                                JSONObject object = jsonArray.getJSONObject(i);
                                // getString throws when a key is missing, which ends the loop in
                                // the catch below; objects added before that stay in wallpapers,
                                // but notifyDataSetChanged is not reached.
                                String id = object.getString("id");
                                String imageUrl = object.getString("wallpaper_image");
                                String tags = object.getString("wall_tags");
                                Wallpaper wallpaper = new Wallpaper(id, imageUrl, tags);
                                wallpapers.add(wallpaper);
                            }
                            // Tells the pager to recount its pages and rebuild its views after the
                            // appends.
                            pagerAdapter.notifyDataSetChanged();
                            Log.e("WallpaperActivity", "mListData Size->" + wallpapers.size());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("WallpaperActivity", "Exception->" + e.getMessage());
                    }

                } else {
                    Log.e("WallpaperActivity", "Response->Null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolls back the increment made in onPageSelected so the failed page is asked for
                // again next time, for example 2 back to 1 and then 2 again.
                categoryPage--;
                Toast.makeText(WallpaperActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        AppRequestQueue.get(this).add(stringRequest);
    }

    public final void applyImmersiveFlags() {
        // LAYOUT_FULLSCREEN lays content out under the status bar and FULLSCREEN hides the bar;
        // this runs on resume and whenever the apply sheet closes so the screen is back in full
        // screen after another window has been in front.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyImmersiveFlags();
    }

    public final void shareWallpaper() {
        // Captures the container rather than the source image, so the shared JPEG has the view's
        // resolution.
        Bitmap bitmap = Bitmap.createBitmap(wallContainer.getWidth(), wallContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wallContainer.draw(canvas);

        // Names have one-second resolution: two shares in the same second get the same name, and
        // since createNewFile just returns false for an existing file, the second write replaces
        // the first.
        final String imagename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + imagename + ".jpeg");
        Log.e("WallpaperActivity", "File path :" + imageFile.getPath());
        Log.e("WallpaperActivity", "File Absolute path :" + imageFile.getAbsolutePath());
        try {
            imageFile.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(bytes.toByteArray());
            }

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            final Uri urifile = Uri.fromFile(imageFile);
            Log.e("WallpaperActivity", "" + urifile);
            final String shareMessage = "Download App *HD Wallpaper and 4K Background* " +
                    "https://play.google.com/store/apps/details?id=" + "com.syrenor.hdwallpaper_4k_background";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, urifile);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the receiving app; EXTRA_TEXT travels with the image
            // as a caption where the target app reads it.
            startActivity(Intent.createChooser(intent, "Share Image"));

        } catch (Exception e) {
            // Any failure here, in writing the file or in sharing, is only logged and the user
            // sees no message.
            Log.e("WallpaperActivity", "" + e.getMessage());
        }
    }

    /**
     * Takes a View so it can act as a click handler; if a permission request is needed, saving
     * resumes from onRequestPermissionsResult with CODE_DOWNLOAD.
     */
    public void downloadImageStart(View view) {
        if (ensureStoragePermission(CODE_DOWNLOAD))
            saveWallpaperToStorage();
    }

    public final void saveWallpaperToStorage() {
        Bitmap bitmap = Bitmap.createBitmap(wallContainer.getWidth(), wallContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wallContainer.draw(canvas);
        String imagename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());

        String appName = "HdWallpaper";

        // mkdir creates only this one level under the storage root; if it fails, createNewFile
        // below throws an IOException, which is caught and logged.
        File imageFileFolder = new File(Environment.getExternalStorageDirectory() + File.separator + appName);
        if (!imageFileFolder.exists())
            imageFileFolder.mkdir();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Uses the same one-second naming as shareWallpaper, so a second save within the same
        // second replaces the first file.
        File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator
                + appName + File.separator + imagename + ".jpeg");

        Log.e("WallpaperActivity", "File path :" + imageFile.getPath());
        Log.e("WallpaperActivity", "File Absolute path :" + imageFile.getAbsolutePath());

        try {
            imageFile.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                fileOutputStream.write(bytes.toByteArray());
            }

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Uri urifile = Uri.fromFile(imageFile);
            Log.e("WallpaperActivity", "" + urifile);

             new MediaScanNotifier(this, imageFile);

            Toast.makeText(WallpaperActivity.this, "Wallpaper  Download  Successfully \n Filepath:InternalStorage/" + appName, Toast.LENGTH_SHORT).show();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("WallpaperActivity", "" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WallpaperActivity", "" + e.getMessage());
        }

    }

    /**
     * Requests both permissions only when both are denied; if either one is granted it returns
     * true at once. A false result means a request is now pending and the caller must wait for
     * onRequestPermissionsResult.
     */
    public final boolean ensureStoragePermission(int requestCode) {

        if (PermissionChecker.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WallpaperActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int resCode, String[] permissions, int[] results) {
        // Only results[0], the READ_EXTERNAL_STORAGE answer since it comes first in the request,
        // decides the outcome; an empty results array, as when the request is interrupted, does
        // nothing.
        if (resCode == CODE_SHARE && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            shareWallpaper();
        }
        if (resCode == CODE_DOWNLOAD && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            saveWallpaperToStorage();
        }
    }
}
