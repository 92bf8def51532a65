package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activities' common AppCompat base, which gives them the theme's action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
