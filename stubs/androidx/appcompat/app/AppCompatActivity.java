package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx's AppCompatActivity, which is not served as a jar: an Activity, nothing
 * more.
 */
public class AppCompatActivity extends Activity {
}
