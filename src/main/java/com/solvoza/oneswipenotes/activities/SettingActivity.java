/*
 * Shows a settings screen whose four switches mirror boolean entries in the shared
 * AppSwipeNote.preferences store: vibrate, hideicon and wakeup default to off, and ShowPopup
 * defaults to on. onCreate reads each stored value into its switch. onClick writes the switch's
 * current state back whenever the switch or its surrounding row is tapped, so the screen and the
 * store stay in step without a save step. The left image leaves the screen through onBackPressed,
 * which plays a slide-out transition.
 */
package com.solvoza.oneswipenotes.activities;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;

import androidx.appcompat.app.AppCompatActivity;
import base.NavigationClickListener;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Held as fields so onClick can read and flip the same switches that onCreate bound; they are
     * set only after setContentView has run.
     */
    public SwitchCompat vibrateCheck, popupCheck, hideStatusIconCheck, wakeupCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the bar colors
        // itself. Both bars get colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int statusbarcolor = getResources().getColor(R.color.colorPrimaryDark);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusbarcolor);
            window.setNavigationBarColor(statusbarcolor);
        };
        setContentView(R.layout.setting_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(7,this));

        // Loads fonts/droidserif.ttf from the assets once; it is applied only to the heading text
        // at the end of this method.
        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/droidserif.ttf");

        ((ImageView) findViewById(R.id.imgLeftDrawer)).setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.viewVibrate)).setOnClickListener(this);
        vibrateCheck = ((SwitchCompat) findViewById(R.id.chkVibrate));
        vibrateCheck.setOnClickListener(this);
        // setChecked does not fire the OnClickListener, so loading the stored value here writes
        // nothing back.
        vibrateCheck.setChecked(AppSwipeNote.preferences.getBoolean("vibrate", false));

        ((RelativeLayout) findViewById(R.id.viewShowPopup)).setOnClickListener(this);
        popupCheck = ((SwitchCompat) findViewById(R.id.chkPopup));
        popupCheck.setOnClickListener(this);
        popupCheck.setChecked(AppSwipeNote.preferences.getBoolean("ShowPopup", true));

        ((RelativeLayout) findViewById(R.id.viewHideStatusIcon)).setOnClickListener(this);
        hideStatusIconCheck = ((SwitchCompat) findViewById(R.id.chkHideStatusIcon));
        hideStatusIconCheck.setOnClickListener(this);
        hideStatusIconCheck.setChecked(AppSwipeNote.preferences.getBoolean("hideicon", false));

        ((RelativeLayout) findViewById(R.id.viewWakeup)).setOnClickListener(this);
        wakeupCheck = ((SwitchCompat) findViewById(R.id.chkWakeup));
        wakeupCheck.setOnClickListener(this);
        wakeupCheck.setChecked(AppSwipeNote.preferences.getBoolean("wakeup", false));

        ((TextView) findViewById(R.id.txtHeading2)).setTypeface(roboto);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed has finished the activity, so the slide
        // animations replace the default closing transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onClick(View v) {
        // Tapping a row toggles its switch, then the switch state is saved
        switch (v.getId()) {
            // The left image acts as a back button.
            case R.id.imgLeftDrawer:
                onBackPressed();
                break;
            case R.id.viewVibrate:
                // No break follows: control falls into the chkVibrate case, which stores the same
                // value once more before breaking.
                vibrateCheck.setChecked(!vibrateCheck.isChecked());
                AppSwipeNote.preferences.edit().putBoolean("vibrate", vibrateCheck.isChecked())
                        .commit();
            // A tap on the switch itself has already flipped it, so this case only saves the new
            // state; commit writes synchronously on the main thread.
            case R.id.chkVibrate:
                AppSwipeNote.preferences.edit().putBoolean("vibrate", vibrateCheck.isChecked())
                        .commit();
                break;
            case R.id.viewShowPopup:
                popupCheck.setChecked(!popupCheck.isChecked());
                AppSwipeNote.preferences.edit().putBoolean("ShowPopup", popupCheck.isChecked())
                        .commit();
            case R.id.chkPopup:
                AppSwipeNote.preferences.edit()
                        .putBoolean("ShowPopup", popupCheck.isChecked())
                        .commit();
                break;
            // This row case only flips the switch and relies on falling through to the next case
            // for its single write.
            case R.id.viewHideStatusIcon:
                hideStatusIconCheck.setChecked(!hideStatusIconCheck.isChecked());
            case R.id.chkHideStatusIcon:
                AppSwipeNote.preferences.edit()
                        .putBoolean("hideicon", hideStatusIconCheck.isChecked())
                        .commit();
                break;
            case R.id.viewWakeup:
                wakeupCheck.setChecked(!wakeupCheck.isChecked());
                AppSwipeNote.preferences.edit().putBoolean("wakeup", wakeupCheck.isChecked())
                        .commit();
            case R.id.chkWakeup:
                AppSwipeNote.preferences.edit()
                        .putBoolean("wakeup", wakeupCheck.isChecked())
                        .commit();
                break;
        }
    }
}
