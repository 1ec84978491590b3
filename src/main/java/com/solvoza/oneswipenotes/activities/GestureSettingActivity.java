/*
 * Lets the user configure a bottom gesture overlay that BottomGestureService draws. The settings
 * are an enable flag, a color, width, thickness, transparency and alignment, all kept in
 * AppSwipeNote.preferences. onCreate loads the stored values into the views. Clicks, the color
 * callback k and seek bar releases write changes back with commit and then call
 * startGestureService. Enabling goes through refreshGestureState, which on API 23+ checks overlay
 * permission and otherwise asks through a dialog handled by GestureDialogListener.
 * onActivityResult re-checks that permission when the user comes back.
 */
package com.solvoza.oneswipenotes.activities;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.services.BottomGestureService;

import app.listeners.GestureDialogListener;

import base.NavigationClickListener;

import f2.i_2;
import f2.j_2;

/**
 * Serves as the click listener for its rows, switch and back image, and as the change listener for
 * all three seek bars. It also implements j_2, and k is the j_2 method it overrides.
 */
public class GestureSettingActivity extends AppCompatActivity
        implements View.OnClickListener, j_2, SeekBar.OnSeekBarChangeListener {

    public static final int NO_VALUE_FLAG = 0;
    public ImageView colorPreview;
    /**
     * These three fields are in-memory copies of the stored sizes. onCreate overwrites the initial
     * values, onProgressChanged updates them during a drag, and onStopTrackingTouch persists them.
     */
    public int gestureWidth = 300;
    public int gestureHeight = 10;
    public int gestureTransparency = 100;
    /**
     * Holds the display width in pixels, used as the size bar's maximum. On a 1080-pixel-wide
     * display the gesture width can range from 0 to 1080.
     */
    public int screenWidth;
    public SeekBar sizeSeekBar;
    public SeekBar transparencySeekBar;
    public SeekBar thicknessSeekBar;
    public SwitchCompat enableGestureSwitch;

    public static void startGestureService() {
        // Uses the application context rather than an activity, so the method can be static and
        // callable from anywhere.
        Intent gestureService = new Intent(AppSwipeNote.appContext, BottomGestureService.class);
        // On API 26 and above the start goes through ContextCompat.startForegroundService, and below that through a plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ a service started this way must call startForeground soon after it
            // starts, or the system stops it.
            ContextCompat.startForegroundService(AppSwipeNote.appContext, gestureService);
        } else {
            AppSwipeNote.appContext.startService(gestureService);
        }
    }

    /*
    to display gesture we must take overlay permission
     */
    public final void refreshGestureState() {
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the check. Until
        // the permission is granted, the switch is forced off. The Ok and Cancel buttons are
        // handled by GestureDialogListener with codes 0 and 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            enableGestureSwitch.setChecked(false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.app_name));
            dialog.setMessage("App need overlay permission to draw gesture panel. please allow ?");
            dialog.setIcon(R.mipmap.ic_launcher);
            dialog.setPositiveButton("Ok", new GestureDialogListener(this, 0));
            dialog.setNegativeButton("Cancel", new GestureDialogListener(this, 1));
            dialog.show();

        } else {
            // With permission present, the switch simply mirrors the stored flag.
            enableGestureSwitch.setChecked(AppSwipeNote.preferences.getBoolean("bottomgesture", false));
        }
        // This runs on both branches, including when the permission dialog was just shown.
        GestureSettingActivity.startGestureService();
    }

    // receives the color chosen in the color picker dialog
    @Override
    public final void k(int newColor) {

        // commit writes synchronously, so the new color is stored before the service start below.
        AppSwipeNote.preferences.edit().putInt("GColor", newColor).commit();
        //set icon color
        int color = AppSwipeNote.preferences.getInt("GColor",
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // Builds the same 100x100 oval preview that onCreate builds.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicHeight(100);
        drawable.setIntrinsicWidth(100);
        drawable.getPaint().setColor(color);
        colorPreview.setImageDrawable(drawable);
        GestureSettingActivity.startGestureService();
    }

    /**
     * Click listener to handle all view click events
     * when user touches any view, this function is called.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the resource id of the clicked view. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.viewEnableGesture:
                enableGestureSwitch.setChecked(!enableGestureSwitch.isChecked());
                // the switch toggles itself on click, the row has to do it here
            case R.id.chkEnableGesture:
                // The flag is stored before any permission check. onActivityResult later combines
                // it with the permission state, so a stored true alone does not turn the switch
                // on.
                AppSwipeNote.preferences.edit().putBoolean("bottomgesture",
                        enableGestureSwitch.isChecked()).commit();
                if (enableGestureSwitch.isChecked()) {
                    refreshGestureState();
                } else {
                    // Turning the gesture off stops the service directly, with no restart.
                    Intent gestureService = new Intent(this, BottomGestureService.class);
                    stopService(gestureService);
                }
                break;

            case R.id.viewAlignment:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setTitle(getString(R.string.txt_selectPosition));
                // The dialog preselects the stored "Galignement" index, defaulting to 8. Item taps
                // go to listener code 2 and Ok goes to code 3.
                dialog.setSingleChoiceItems(this.getApplicationContext().getResources().getStringArray(R.array.sliderPosition_array),
                        AppSwipeNote.preferences.getInt("Galignement", 8), new GestureDialogListener(this, 2));
                dialog.setPositiveButton(getString(R.string.txt_Ok), new GestureDialogListener(this, 3));
                dialog.show();
                break;

            case R.id.viewColor:
                //show color picker dialog
                int presetColors[];
                presetColors = i_2.q;
                // Falls back to colorAccent when no color is stored, the same default that
                // onCreate uses.
                int currentColor = AppSwipeNote.preferences.getInt("GColor", ContextCompat.getColor(this, R.color.colorAccent));
                i_2 colorDialog = new i_2();
                Bundle args = new Bundle();
                args.putInt("id", 1001);
                args.putInt("dialogType", 1);
                args.putInt("color", currentColor);
                args.putIntArray("presets", presetColors);
                args.putBoolean("alpha", true);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.cpv_default_title);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", 1);
                // The dialog's settings travel only through this Bundle, so they must be set
                // before show.
                colorDialog.setArguments(args);
                colorDialog.show(getFragmentManager(), "color-picker-dialog");
                break;
            case R.id.imgLeftDrawer:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bar colors can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int barColor = getResources().getColor(R.color.colorPrimaryDark);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
            window.setNavigationBarColor(barColor);
        }

        // setContentView must come before any findViewById call below.
        setContentView(R.layout.gesture_setting_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(5, this));

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/droidserif.ttf");

        RelativeLayout viewColor = (RelativeLayout) findViewById(R.id.viewColor);
        viewColor.setOnClickListener(this);
        colorPreview = (ImageView) findViewById(R.id.imgColor);
        //set icon color
        int color = AppSwipeNote.preferences.getInt("GColor",
                ContextCompat.getColor(this, R.color.colorAccent));
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicHeight(100);
        drawable.setIntrinsicWidth(100);
        drawable.getPaint().setColor(color);
        colorPreview.setImageDrawable(drawable);

        // These defaults apply until the user first changes each setting.
        gestureWidth = AppSwipeNote.preferences.getInt("Gwidth", 300);
        gestureHeight = AppSwipeNote.preferences.getInt("Gheight", 40);
        gestureTransparency = AppSwipeNote.preferences.getInt("Gtransparency", 100);


        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        sizeSeekBar = findViewById(R.id.seekBarSize);
        sizeSeekBar.setMax(screenWidth);
        // setProgress is called before the listener is attached, so loading the stored value does
        // not trigger onProgressChanged.
        sizeSeekBar.setProgress(gestureWidth);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        transparencySeekBar = findViewById(R.id.seekBarTransparency);
        transparencySeekBar.setMax(100);
        transparencySeekBar.setProgress(gestureTransparency);
        transparencySeekBar.setOnSeekBarChangeListener(this);

        thicknessSeekBar = findViewById(R.id.seekBarThickness);
        thicknessSeekBar.setMax(100);
        thicknessSeekBar.setProgress(gestureHeight);
        thicknessSeekBar.setOnSeekBarChangeListener(this);

        ImageView imgBack = findViewById(R.id.imgLeftDrawer);
        // set click listener
        imgBack.setOnClickListener(this);

        //set layout listeners
        ((RelativeLayout) findViewById(R.id.viewEnableGesture)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.viewAlignment)).setOnClickListener(this);

        enableGestureSwitch = (SwitchCompat) findViewById(R.id.chkEnableGesture);
        enableGestureSwitch.setOnClickListener(this);
        enableGestureSwitch.setChecked(AppSwipeNote.preferences.getBoolean("bottomgesture", false));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the overlay permission is missing, the stored flag is cleared, so the screen and
            // later starts of the service agree that the gesture is off.
            if (!Settings.canDrawOverlays(this)) {
                AppSwipeNote.preferences.edit().putBoolean("bottomgesture", false).commit();
                enableGestureSwitch.setChecked(false);
            }
        }

        TextView txtLabel = (TextView) findViewById(R.id.txtHeading2);
        txtLabel.setTypeface(typeFace);
    }

    @Override
    public final void onActivityResult(int requestCode,
                                       int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Whatever result arrives, the switch is re-derived from both conditions. For example,
            // a stored flag of true with permission still missing leaves the switch unchecked.
            // Below API 23 the switch is left as it is.
            enableGestureSwitch.setChecked(Settings.canDrawOverlays(this) && AppSwipeNote.preferences.getBoolean("bottomgesture", false));
        }
        // The service is started on every result, whether or not permission was granted.
        GestureSettingActivity.startGestureService();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the activity finishes.
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarSize:
                gestureWidth = progress;
                break;
            case R.id.seekBarThickness:
                gestureHeight = progress;
                break;
            case R.id.seekBarTransparency:
                gestureTransparency = progress;
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Persists only the bar that was released. Dragging thickness from 40 to 55 stores
        // Gheight=55 once, on release, and then starts the service.
        switch (seekBar.getId()) {
            case R.id.seekBarSize:
                AppSwipeNote.preferences.edit().putInt("Gwidth", gestureWidth).commit();
                break;
            case R.id.seekBarThickness:
                AppSwipeNote.preferences.edit().putInt("Gheight", gestureHeight).commit();
                break;
            case R.id.seekBarTransparency:
                AppSwipeNote.preferences.edit().putInt("Gtransparency", gestureTransparency).commit();
                break;
            default:
                // Returning here means an unknown bar never triggers a service start.
                return;
        }
        GestureSettingActivity.startGestureService();
    }
}
