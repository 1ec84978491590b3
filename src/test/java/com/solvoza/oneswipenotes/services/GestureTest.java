/*
 * Drives the two overlay services and the gesture settings screen under Robolectric, and reads
 * their effects back from shadowed system services. BottomGestureService starts from stored
 * preferences that size, place and fade a strip overlay, and a fling across the strip must start
 * BackgroundService. BackgroundService shows a notes panel overlay backed by the note store; the
 * panel tests click its views and then inspect the clipboard, the store and the services started
 * or stopped. The GestureSettingActivity tests check that its controls write their preference keys
 * and start or stop the strip service. Without overlay permission the settings screen asks for it
 * instead.
 */
package com.solvoza.oneswipenotes.services;

import static com.solvoza.oneswipenotes.StartTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.activities.AddToDoActivity;
import com.solvoza.oneswipenotes.activities.GestureSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import model.Note;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * These are the views added through the window manager, which are the overlays the services
     * placed; removing one shrinks this list.
     */
    List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Each call pops the next recorded startService intent, so successive calls see later starts.
     * It returns null when none is pending.
     */
    String nextService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Permission and preferences are set before the service is created because they are read at
     * start. Commit makes the write synchronous. The service is returned after its first start
     * command.
     */
    BottomGestureService strip(int alignment) {
        ShadowSettings.setCanDrawOverlays(true);
        AppSwipeNote.preferences.edit().putBoolean("bottomgesture", true).putInt("Galignement", alignment)
                .putInt("Gwidth", 300).putInt("Gheight", 40).putInt("Gtransparency", 50).commit();
        return Robolectric.buildService(BottomGestureService.class).create().startCommand(0, 1).get();
    }

    /**
     * Builds a single-pointer event at (x, 10) whose down time equals its event time, dispatches
     * it and recycles it. Callers pass rising times to form one gesture.
     */
    static void touch(View view, int action, float x, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void stripIsAddedOnceSizedPlacedAndFlungOpen() {
        BottomGestureService service = strip(0);
        // A second start command must not add a second strip, so the count stays at 1.
        service.onStartCommand(new Intent(), 0, 2);
        assertEquals(1, overlays().size());
        View view = overlays().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(40, params.height);
        // Alignment 0 gives bottom-centre gravity, and the stored transparency of 50 shows as
        // alpha 0.5.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(0.5f, view.getAlpha(), 0.001f);

        // A move of 200 px in 20 ms is treated as a fling and starts BackgroundService.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 0, t);
        touch(view, MotionEvent.ACTION_MOVE, 100, t + 10);
        touch(view, MotionEvent.ACTION_UP, 200, t + 20);
        assertEquals(BackgroundService.class.getName(), nextService());
    }

    @Test
    public void aSidePositionSwapsTheSize() {
        // With alignment 7 the stored width becomes the height and the height becomes the width,
        // so the strip runs along the right edge.
        strip(7);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
        assertEquals(40, params.width);
        assertEquals(300, params.height);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, params.gravity);
    }

    @Test
    public void gestureOffRemovesTheStripAndStops() {
        BottomGestureService service = strip(0);
        // Once the gesture is off, the next start command removes the strip and the service stops
        // itself.
        AppSwipeNote.preferences.edit().putBoolean("bottomgesture", false).commit();
        service.onStartCommand(new Intent(), 0, 2);
        assertEquals(0, overlays().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutOverlayPermissionNothingIsAdded() {
        // Neither service adds a window when overlay drawing is denied, even with bottomgesture
        // on.
        AppSwipeNote.preferences.edit().putBoolean("bottomgesture", true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(BottomGestureService.class).create().startCommand(0, 1);
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        assertEquals(0, overlays().size());
    }

    @Test
    public void panelListsAddsCopiesDeletesEditsAndCloses() {
        // Here insert is StartTest's helper, which takes a title and a text. The ids are kept to
        // check later lookups and the edit extra.
        int milk = (int) ContentUris.parseId(insert("Milk", "2 litres"));
        int bread = (int) ContentUris.parseId(insert("Bread", ""));
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        BackgroundService service = controller.get();
        assertEquals(1, overlays().size());
        // The test treats position 0 as Milk and position 1 as Bread. Bread's row has its schedule
        // text GONE.
        assertEquals(2, service.notesAdapter.getCount());
        ListView list = service.noteList;
        View breadRow = service.notesAdapter.getView(1, null, list);
        assertEquals(View.GONE, breadRow.findViewById(R.id.txtSchedule).getVisibility());

        // An empty title adds nothing, so the store still holds 2 notes.
        service.titleEditText.setText("");
        service.rootView.findViewById(R.id.txtAddNewNote).performClick();
        assertEquals(2, Note.loadAll().size());
        // A non-empty title is saved, the adapter grows to 3 rows and the field is cleared for the
        // next entry.
        service.titleEditText.setText("Eggs");
        service.rootView.findViewById(R.id.txtAddNewNote).performClick();
        assertEquals(3, Note.loadAll().size());
        assertEquals(3, service.notesAdapter.getCount());
        assertEquals("", service.titleEditText.getText().toString());

        // Copy puts the title and text, joined by a newline, on the clipboard and then stops the
        // panel service.
        View milkRow = service.notesAdapter.getView(0, null, list);
        milkRow.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Milk\n2 litres", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Position 1 is still Bread, since Eggs was added after it; delete removes Bread from both
        // the store and the adapter.
        service.notesAdapter.getView(1, null, list).findViewById(R.id.imgDelete).performClick();
        assertNull(Note.findById(bread));
        assertEquals(2, service.notesAdapter.getCount());

        // Edit on the earlier Milk row starts AddToDoActivity with Milk's id under noteid, and
        // again stops the service.
        milkRow.findViewById(R.id.imgEdit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(AddToDoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(milk, edit.getIntExtra("noteid", 0));
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Close works through the main looper, so the looper is advanced by a second before
        // checking. Destroying the service then removes the panel overlay.
        service.rootView.findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertEquals(0, overlays().size());
    }

    @Test
    public void aTouchOutsideTheCardCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
        // The window reports a touch beyond its bounds as ACTION_OUTSIDE, and that closes the
        // panel the same way the close button does.
        touch(service.rootView, MotionEvent.ACTION_OUTSIDE, 0, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * setup runs the activity through create, start and resume, so its views are bound before use.
     */
    static GestureSettingActivity settings() {
        return Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
    }

    /**
     * The looper is idled first so that a dialog shown by a posted action exists before it is
     * fetched.
     */
    static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets the button's handler, and anything it posts, finish running.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpenWithStoredValuesAndStoreEachChange() {
        ShadowSettings.setCanDrawOverlays(true);
        // The seek bars open at the stored values, and the switch starts off because bottomgesture
        // was never set.
        AppSwipeNote.preferences.edit().putInt("Gwidth", 120).putInt("Gheight", 30).putInt("Gtransparency", 70).commit();
        GestureSettingActivity activity = settings();
        assertEquals(120, activity.sizeSeekBar.getProgress());
        assertEquals(30, activity.thicknessSeekBar.getProgress());
        assertEquals(70, activity.transparencySeekBar.getProgress());
        assertFalse(activity.enableGestureSwitch.isChecked());

        // Clicking the row turns the switch on, saves it and starts the strip service. Clicking
        // the switch itself turns it off and stops the service.
        activity.findViewById(R.id.viewEnableGesture).performClick();
        assertTrue(AppSwipeNote.preferences.getBoolean("bottomgesture", false));
        assertEquals(BottomGestureService.class.getName(), nextService());
        activity.enableGestureSwitch.performClick();
        assertFalse(AppSwipeNote.preferences.getBoolean("bottomgesture", true));
        assertEquals(BottomGestureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Picking list item 4 saves Galignement at once, and the positive button then starts the
        // strip service again.
        activity.findViewById(R.id.viewAlignment).performClick();
        AlertDialog alignment = latestDialog();
        shadowOf(alignment.getListView()).performItemClick(4);
        assertEquals(4, AppSwipeNote.preferences.getInt("Galignement", 8));
        press(alignment, DialogInterface.BUTTON_POSITIVE);
        assertEquals(BottomGestureService.class.getName(), nextService());

        // The colour picker is a framework DialogFragment tagged color-picker-dialog. Picking its
        // third entry stores that colour, tints the preview shape and starts the strip service.
        activity.findViewById(R.id.viewColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("color-picker-dialog");
        ListView colours = ((android.app.AlertDialog) picker.getDialog()).getListView();
        shadowOf(colours).performItemClick(2);
        assertEquals(0xFF9C27B0, AppSwipeNote.preferences.getInt("GColor", 0));
        assertEquals(0xFF9C27B0, ((ShapeDrawable) activity.colorPreview.getDrawable()).getPaint().getColor());
        assertEquals(BottomGestureService.class.getName(), nextService());

        // Values are saved when tracking stops, so after each setProgress the stop callback is
        // called by hand, as the end of a drag would call it. Each bar writes its own key.
        activity.sizeSeekBar.setProgress(200);
        activity.onStopTrackingTouch(activity.sizeSeekBar);
        activity.thicknessSeekBar.setProgress(20);
        activity.onStopTrackingTouch(activity.thicknessSeekBar);
        activity.transparencySeekBar.setProgress(40);
        activity.onStopTrackingTouch(activity.transparencySeekBar);
        assertEquals(200, AppSwipeNote.preferences.getInt("Gwidth", 0));
        assertEquals(20, AppSwipeNote.preferences.getInt("Gheight", 0));
        assertEquals(40, AppSwipeNote.preferences.getInt("Gtransparency", 0));
    }

    @Test
    public void withoutPermissionTheSwitchAsksForItAndBothBackButtonsClose() {
        // Without permission, the row opens a dialog whose positive button asks for the overlay
        // permission screen for a result with code 1234.
        ShadowSettings.setCanDrawOverlays(false);
        GestureSettingActivity activity = settings();
        activity.findViewById(R.id.viewEnableGesture).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1234, request.requestCode);

        // The negative button turns the switch back off, even though the test forced it on.
        activity.findViewById(R.id.viewEnableGesture).performClick();
        activity.enableGestureSwitch.setChecked(true);
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.enableGestureSwitch.isChecked());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is found by scanning for an ImageButton child, and
        // clicking it finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
        // A second instance checks the other back control, imgLeftDrawer.
        GestureSettingActivity other = settings();
        other.findViewById(R.id.imgLeftDrawer).performClick();
        assertTrue(other.isFinishing());
    }
}
