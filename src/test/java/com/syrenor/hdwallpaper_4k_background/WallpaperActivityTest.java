/*
 * Robolectric tests of WallpaperActivity, the full-screen viewer opened from the Cars category
 * grid. They cover paging through images and loading more, the favourite toggle backed by
 * DatabaseHelper's WALLTABLE rows, and applying the container as wallpaper. They also cover
 * downloading or sharing a JPEG once storage permission is granted. Permission prompts are
 * answered by feeding a result back to the activity, first denied and then granted, and saved
 * files are checked under the external storage directory.
 */
package com.syrenor.hdwallpaper_4k_background;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import unnamed.DatabaseHelper;
import unnamed.Wallpaper;

public class WallpaperActivityTest extends AppTest {

    /** Opens the viewer as the Cars category grid does on a tap at pos. */
    WallpaperActivity open(int pos) {
        // The viewer is started with the intent the grid tap produced, so it carries the grid's
        // list, position and paging extras.
        CateViewActivity cate = start(CateViewActivity.class, new Intent().putExtra("cate_id", "4").putExtra("cate_name", "Cars"));
        waitFor(() -> cate.mListData.size() == 12);
        tap(cate.recyclerView, pos);
        return start(WallpaperActivity.class, nextStarted());
    }

    /** Pages to i; the pager scrolls as it is drawn, which no screen does here. */
    static void swipe(WallpaperActivity w, int i) {
        w.viewPager.setCurrentItem(i);
        // Each poll advances the pager's scroller; a scroll offset that is a whole multiple of the
        // width means the page has settled, for example 4800 for page 10 at a width of 480.
        waitFor(() -> {
            w.viewPager.computeScroll();
            return w.currentPosition == i && w.viewPager.getScrollX() % w.viewPager.getWidth() == 0;
        });
    }

    static int icon(WallpaperActivity w) {
        // Returns the favourite button's drawable resource: ic_favorite_white when the wallpaper
        // is unsaved, ic_favorite_pink when saved.
        return shadowOf(w.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAtPosShowsImagesSwipesAndLoadsNextPage() {
        WallpaperActivity w = open(9);
        assertEquals(9, w.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_favorite_white, icon(w));
        // Child 0 must fill the pager's width once its image has loaded.
        ImageView page = (ImageView) w.viewPager.getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
        assertEquals(w.viewPager.getWidth(), page.getWidth());
        // Page 10 still leaves 12 items, and reaching 11, the last, loads Cars' second page: 15
        // items, starting at id 31.
        swipe(w, 10);
        assertEquals(12, w.wallpapers.size());
        swipe(w, 11);
        waitFor(() -> w.pagerAdapter.getCount() == 15);
        assertEquals("31", w.wallpapers.get(12).getId());
        assertEquals("car,snow", w.wallpapers.get(14).getTags());
    }

    @Test
    public void favouriteTogglesSavedRowAndIcon() {
        WallpaperActivity w = open(3);
        Wallpaper wall = w.wallpapers.get(3);
        w.favoriteButton.performClick();
        // Columns 1 to 3 of the saved row hold id, image URL and tags; column 0 is not checked.
        Cursor rows = new DatabaseHelper(app).getAll("WALLTABLE");
        assertTrue(rows.moveToFirst() && rows.getCount() == 1);
        assertArrayEquals(new String[]{wall.getId(), wall.getImageUrl(), wall.getTags()}, new String[]{rows.getString(1), rows.getString(2), rows.getString(3)});
        assertEquals(R.drawable.ic_favorite_pink, icon(w));
        // The icon follows the current page, white on page 4 and pink again on 3, and a second tap
        // deletes the row.
        swipe(w, 4);
        assertEquals(R.drawable.ic_favorite_white, icon(w));
        swipe(w, 3);
        assertEquals(R.drawable.ic_favorite_pink, icon(w));
        w.favoriteButton.performClick();
        assertEquals(0, new DatabaseHelper(app).getAll("WALLTABLE").getCount());
        assertEquals(R.drawable.ic_favorite_white, icon(w));
    }

    @Test
    public void applySetsContainerAsWallpaper() {
        WallpaperActivity w = open(0);
        // The captured wallpaper bitmap is as wide as the container, and the home option applies
        // it with FLAG_SYSTEM.
        w.applyButton.performClick();
        assertEquals(w.wallContainer.getWidth(), Wallpapers.bitmap.getWidth());
        assertEquals("Set Wallpaper Successfully", lastToast());
        w.homeOptionButton.performClick();
        assertEquals(WallpaperManager.FLAG_SYSTEM, Wallpapers.which);
    }

    /** Taps the button, which asks for storage, and answers as the user does. */
    void ask(WallpaperActivity w, View button, int result) {
        button.performClick();
        // The permission request arrives as a started intent that names the requested permissions.
        Intent request = nextStarted();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, names);
        // Only a granted answer also grants the permissions to the app, so the app's own
        // permission checks agree with the result delivered.
        if (result == PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    static void assertJpeg(File file) throws Exception {
        // JPEG files begin with the bytes FF D8, read here as one big-endian 16-bit value.
        FileInputStream in = new FileInputStream(file);
        assertEquals(0xffd8, in.read() << 8 | in.read());
        in.close();
    }

    @Test
    public void downloadAsksPermissionThenSavesJpeg() throws Exception {
        WallpaperActivity w = open(0);
        File dir = new File(Environment.getExternalStorageDirectory(), "HdWallpaper");
        View download = w.findViewById(R.id.wall_download_btn);
        // A denied answer creates no HdWallpaper folder; a granted one saves one file, hands its
        // path to the media scanner, and shows a toast naming the folder.
        ask(w, download, PERMISSION_DENIED);
        assertFalse(dir.exists());
        ask(w, download, PERMISSION_GRANTED);
        File saved = dir.listFiles()[0];
        assertJpeg(saved);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertTrue(lastToast().endsWith("InternalStorage/HdWallpaper"));
        // Once permission is granted, the next download starts no request and writes a fresh file
        // in place of the deleted one, leaving exactly one.
        saved.delete();
        download.performClick();
        assertNull(nextStarted());
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void shareAsksPermissionThenSharesJpegInChooser() throws Exception {
        WallpaperActivity w = open(0);
        File root = Environment.getExternalStorageDirectory();
        // After a denial nothing starts and no .jpeg appears in the storage root; after a grant, a
        // chooser wraps an ACTION_SEND whose stream is a JPEG in that root and whose text ends
        // with the package id.
        ask(w, w.shareButton, PERMISSION_DENIED);
        assertNull(nextStarted());
        assertEquals(0, root.list((d, name) -> name.endsWith(".jpeg")).length);
        ask(w, w.shareButton, PERMISSION_GRANTED);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(root, file.getParentFile());
        assertJpeg(file);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + w.getPackageName()));
    }
}
