/*
 * Drives AddToDoActivity under Robolectric and checks what reaches the notes table through Note
 * and raw resolver queries. Opening the editor without a noteid creates an empty placeholder row
 * at once; saving fills that row, while leaving by back or saving with an empty title removes it.
 * An existing id reopens its row. The reminder switch, the pickers, the repeat radios and spinner,
 * and the weekday choices are each checked for writing to the row as soon as they change.
 */
package com.solvoza.oneswipenotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;
import com.solvoza.oneswipenotes.services.notificationActionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.Note;

@RunWith(RobolectricTestRunner.class)
public class AddToDoActivityTest {

    /**
     * Runs every task already due on the main looper, so posted UI work and writes finish before
     * the asserts run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null noteId leaves out the extra, which makes the editor start a new note. setup runs the
     * activity through create to resume.
     */
    static ActivityController<AddToDoActivity> open(Integer noteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToDoActivity.class);
        if (noteId != null) intent.putExtra("noteid", noteId);
        ActivityController<AddToDoActivity> controller = Robolectric.buildActivity(AddToDoActivity.class, intent).setup();
        idle();
        return controller;
    }

    static AddToDoActivity newNote() {
        return open(null).get();
    }

    /**
     * Writes a complete row directly, with createdon 1 and reminder 0, and takes the id from the
     * URI the insert returns. days is stored as given, in tilde-separated form.
     */
    static int store(String title, String text, int repeatOn, String days) {
        ContentValues values = new ContentValues();
        values.put("notetitle", title);
        values.put("notetext", text);
        values.put("reminder", 0);
        values.put("repeaton", repeatOn);
        values.put("days", days);
        values.put("createdon", 1L);
        return (int) android.content.ContentUris.parseId(
                AppSwipeNote.appContext.getContentResolver().insert(NotesContentProvider.contentUri, values));
    }

    static void save(AddToDoActivity activity) {
        // Clicks the save action as the options menu would; idle then lets the writes and finish
        // run.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
    }

    @Test
    public void newNoteSavesTitleAndDescriptionIntoItsPlaceholderRow() {
        AddToDoActivity activity = newNote();
        // The placeholder row exists before anything is typed, and its title is empty.
        List<Note> rows = Note.loadAll();
        assertEquals(1, rows.size());
        assertEquals("", rows.get(0).title);

        activity.noteTextEdit.setText("Buy milk");
        activity.noteDescriptionEdit.setText("2 litres");
        save(activity);
        Note saved = Note.findById(activity.noteId);
        assertEquals("Buy milk", saved.title);
        assertEquals("2 litres", saved.description);
        // There is still one row: saving updated the placeholder rather than inserting a new one.
        assertEquals(1, Note.loadAll().size());
        assertTrue(activity.isFinishing());
        // MainActivity.refreshNotes ran: it schedules the reminders
        assertEquals(notificationActionService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backDeletesThePlaceholderRow() {
        ActivityController<AddToDoActivity> controller = open(null);
        controller.get().noteTextEdit.setText("Never mind");
        controller.get().onBackPressed();
        // The lifecycle is run to destroy before counting, so that any cleanup tied to leaving has
        // taken place.
        controller.pause().stop().destroy();
        assertEquals(0, Note.loadAll().size());
    }

    @Test
    public void savingANewNoteWithAnEmptyTitleLeavesNoRow() {
        ActivityController<AddToDoActivity> controller = open(null);
        controller.get().noteDescriptionEdit.setText("no title");
        save(controller.get());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // An empty title discards the placeholder even though a description was typed.
        assertEquals(0, Note.loadAll().size());
    }

    @Test
    public void editShowsTheStoredNoteAndSavesIntoTheSameRow() {
        // repeatOn 4 and days 2~4 are what the editor must show: the yearly radio, and days 2 and
        // 4 in the picker.
        int id = store("Gym", "legs", 4, "2~4");
        AddToDoActivity activity = open(id).get();
        assertEquals("Gym", activity.noteTextEdit.getText().toString());
        assertEquals("legs", activity.noteDescriptionEdit.getText().toString());
        assertFalse(activity.reminderSwitch.isChecked());
        assertTrue(activity.repeatSwitch.isChecked());
        assertEquals(List.of(2, 4), activity.weekdaysPicker.getSelectedDays());

        // The spinner's first selection, made on layout, keeps the stored repeat mode
        assertEquals(4, Note.findById(id).repeatOn);
        assertEquals(R.id.radioYearly, activity.repeatGroup.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.repeatSelectionView.getVisibility());
        activity.noteTextEdit.setText("Gym at six");
        save(activity);
        // Saving an existing note updates its own row, so the count stays at one.
        assertEquals("Gym at six", Note.findById(id).title);
        assertEquals(1, Note.loadAll().size());
    }

    @Test
    public void reminderPickersSetDayAndTimeAndAFutureReminderIsStored() {
        AddToDoActivity activity = newNote();
        activity.noteTextEdit.setText("Flight");
        activity.reminderSwitch.setChecked(true);
        idle();
        assertEquals(View.VISIBLE, activity.reminderDateLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.reminderFullText.getVisibility());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 1);
        activity.remindDateEdit.performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("DateFragment")).getDialog();
        // Month 5 is zero-based, so this is 15 June one year ahead, which keeps the reminder in
        // the future.
        datePicker.updateDate(day.get(Calendar.YEAR), 5, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows the chosen date formatted as d MMM, yyyy.
        assertEquals(AddToDoActivity.formatDate("d MMM, yyyy", activity.reminderDate), activity.remindDateEdit.getText().toString());

        activity.remindTimeEdit.performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("TimeFragment")).getDialog();
        // 7:45 is given in 24-hour fields and checked below as HOUR_OF_DAY 7.
        timePicker.updateTime(7, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Calendar chosen = Calendar.getInstance();
        chosen.setTime(activity.reminderDate);
        assertEquals(day.get(Calendar.YEAR), chosen.get(Calendar.YEAR));
        assertEquals(5, chosen.get(Calendar.MONTH));
        assertEquals(15, chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(7, chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, chosen.get(Calendar.MINUTE));

        save(activity);
        Note saved = Note.findById(activity.noteId);
        assertEquals(1, saved.reminder);
        assertEquals(activity.reminderDate.getTime(), saved.dateInMillis);
        // timehours and timeminutes are not fields of Note, so they are read with a raw projection
        // and an _id selection.
        try (Cursor row = AppSwipeNote.appContext.getContentResolver().query(NotesContentProvider.contentUri,
                new String[]{"timehours", "timeminutes"}, "_id = ?", new String[]{"" + activity.noteId}, null)) {
            row.moveToFirst();
            assertEquals(7, row.getInt(0));
            assertEquals(45, row.getInt(1));
        }
    }

    @Test
    public void aOneOffReminderInThePastIsRefused() {
        AddToDoActivity activity = newNote();
        activity.noteTextEdit.setText("Too late");
        activity.reminderSwitch.setChecked(true);
        // One hour ago. For a one-off reminder this is refused: a toast shows, the activity stays
        // open and the placeholder title stays empty.
        activity.reminderDate = new Date(System.currentTimeMillis() - 3_600_000);
        save(activity);
        assertEquals("The date you entered is in the past.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", Note.findById(activity.noteId).title);
    }

    @Test
    public void switchingTheReminderOffTurnsRepeatOff() {
        AddToDoActivity activity = newNote();
        activity.reminderSwitch.setChecked(true);
        activity.repeatSwitch.performClick();
        assertTrue(activity.repeatSwitch.isChecked());
        activity.reminderSwitch.setChecked(false);
        // Turning the reminder off must also uncheck repeat and hide its choices.
        assertFalse(activity.repeatSwitch.isChecked());
        assertEquals(View.GONE, activity.repeatSelectionView.getVisibility());
    }

    @Test
    public void repeatChoicesAreStoredAtOnce() {
        AddToDoActivity activity = newNote();
        activity.reminderSwitch.performClick();
        activity.repeatSwitch.performClick();
        // Lets the animation start and the now-visible spinner lay out
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Turning repeat on stores 1 at once, the same value the daily radio writes.
        assertEquals(1, Note.findById(activity.noteId).repeatOn);
        assertEquals(View.VISIBLE, activity.repeatSelectionView.getVisibility());
        // Each pair is a radio id and the repeatOn value that checking it writes: daily 1, weekly
        // 2, monthly 3, yearly 4.
        int[][] radios = {{R.id.radioWeekly, 2}, {R.id.radioMonthly, 3}, {R.id.radioYearly, 4}, {R.id.radioDaily, 1}};
        for (int[] radio : radios) {
            activity.repeatGroup.check(radio[0]);
            assertEquals(radio[1], Note.findById(activity.noteId).repeatOn);
        }
        // Spinner position 3 stores repeatOn 3 once the selection callback has run on idle.
        activity.repeatSpinner.setSelection(3);
        idle();
        assertEquals(3, Note.findById(activity.noteId).repeatOn);
        activity.repeatSwitch.performClick();
        // Unchecking repeat resets repeatOn to 0.
        assertEquals(0, Note.findById(activity.noteId).repeatOn);

        // Every day starts selected: untick Sunday and Saturday
        activity.weekdaysPicker.getChildAt(0).performClick();
        activity.weekdaysPicker.getChildAt(6).performClick();
        // Days are stored as tilde-joined numbers from Sunday 1 to Saturday 7, so with children 0
        // and 6 unticked, 2 to 6 remain.
        assertEquals("2~3~4~5~6", Note.findById(activity.noteId).days);
    }

    @Test
    public void daysDialogStoresDaysThatTheNoteReopensWith() {
        int id = store("Standup", "", 1, "2~4~6");
        AddToDoActivity activity = open(id).get();
        // Stored days 2, 4 and 6 read as Monday, Wednesday, Friday, which agrees with Sunday being
        // 1.
        assertEquals("Monday, Wednesday, Friday", activity.daysDescText.getText().toString());
        activity.daysView.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists seven days starting at Sunday, so items 1, 3 and 5 are ticked.
        assertEquals(List.of(false, true, false, true, false, true, false), ticked(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming rewrites days from the dialog, now with a trailing tilde, and the reopened
        // editor still reads it as 2, 4, 6.
        assertEquals("2~4~6~", Note.findById(id).days);

        AddToDoActivity reopened = open(id).get();
        assertEquals(List.of(2, 4, 6), reopened.weekdaysPicker.getSelectedDays());
        reopened.daysView.performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking items 3 and 5 unticks Wednesday and Friday, which leaves Monday; clicking item
        // 1 then unticks Monday, so no day remains and the warning text replaces the list.
        for (int day : new int[]{3, 5}) shadowOf(dialog.getListView()).performItemClick(day);
        assertEquals("Monday", reopened.daysDescText.getText().toString());
        shadowOf(dialog.getListView()).performItemClick(1);
        assertEquals("You must select at least single day!!", reopened.daysDescText.getText().toString());
    }

    /**
     * Reads the check state of the dialog's first seven items, Sunday first.
     */
    static List<Boolean> ticked(AlertDialog dialog) {
        List<Boolean> ticked = new java.util.ArrayList<>();
        for (int i = 0; i < 7; i++) ticked.add(dialog.getListView().isItemChecked(i));
        return ticked;
    }
}
