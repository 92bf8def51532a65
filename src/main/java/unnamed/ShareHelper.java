/*
 * Opens the system share sheet with the app's name as subject and a Play Store link built from the
 * package name, so the link follows the package the app is installed as.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syrenor.hdwallpaper_4k_background.R;

/**
 * Shares the app's store link through the system chooser.
 */
public class ShareHelper {
    public Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share App"));
    }
}
