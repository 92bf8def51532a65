/*
 * Starts MainActivity through MainActivityTest.startMain and waits until every category image and
 * every image of the first slider has a drawable. It then prints the title and the visible texts,
 * and draws the decor view into an ARGB_8888 bitmap saved as PNG. NATIVE graphics mode has
 * Robolectric render with real graphics, so draw fills the bitmap with actual pixels.
 */
package com.syrenor.hdwallpaper_4k_background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches MainActivity against the API stand-in, lets it load,
 * prints the texts on screen and writes target/main-screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    static void printTexts(View view) {
        // Hidden views and views with no on-screen area are skipped together with their children,
        // so only what is shown gets printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews print nothing, and ViewGroups are walked depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * True when every laid-out child's image has a drawable; a list with no children counts as
     * loaded.
     */
    static boolean loaded(ViewGroup list, int imageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(imageId)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        waitFor(() -> loaded(main.categoryList, R.id.card_category_img) && loaded(MainActivityTest.slider(main, 0), R.id.card_wall_slider_img));
        View screen = main.getWindow().getDecorView();
        System.out.println("MainActivity, served by " + System.getProperty("wallpaper.api") + ":");
        System.out.println("  " + main.getSupportActionBar().getTitle());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect; the target/ path is relative to
        // the working directory.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-screen.png");
    }
}
