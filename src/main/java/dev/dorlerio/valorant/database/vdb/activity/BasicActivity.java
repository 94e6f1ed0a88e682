/*
 * Base activity that colors the system bars with layer_background when it is created and, under a
 * light theme, asks for dark icons on those bars.
 */
package dev.dorlerio.valorant.database.vdb.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import dev.dorlerio.valorant.database.vdb.R;

public class BasicActivity extends AppCompatActivity {
    /**
     * Tints the system bars to match the light or dark theme
     *
     * @param savedInstanceState Saved Instance
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Masks uiMode down to its night bits; any value other than NIGHT_YES, including
        // undefined, takes one of the light branches.
        int nightModeFlags =
                getResources ().getConfiguration ().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            getWindow ().setNavigationBarColor (ContextCompat.getColor (this, R.color.layer_background));
            getWindow ().setStatusBarColor (getColor (R.color.layer_background));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow ().setNavigationBarColor (ContextCompat.getColor (this, R.color.layer_background));
            getWindow ().setStatusBarColor (getColor (R.color.layer_background));
            // setSystemUiVisibility replaces all earlier visibility flags on the decor view
            // instead of adding to them.
            getWindow ().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow ().setStatusBarColor (ContextCompat.getColor (this, R.color.layer_background));
            getWindow ().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
