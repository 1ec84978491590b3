/*
 * Edits one to-do note, with an optional reminder date and time and repeat settings, stored
 * through the notes content provider. onCreate either loads the note whose id arrives in the
 * "noteid" extra and fills the title, description, reminder, repeat mode and weekday fields from
 * it, or, when there are no extras, inserts an empty placeholder row and marks it saved. The
 * chosen moment lives in reminderDate; setReminderDay and setReminderTime each change one half of
 * it and refresh the summary line through updateReminderDisplay. The save menu item writes title,
 * description, icon and reminder columns by update or insert and finishes, while the repeat switch
 * writes repeaton straight away. onDestroy removes the row when the title is empty or when saved
 * is still true.
 */
package com.solvoza.oneswipenotes.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dpro.widgets.WeekdaysPicker;
import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.R;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;

import model.Note;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.WeekdaysChangeListener;

import app.listeners.NoteEditCallbacks;

import app.listeners.ReminderCallbacks;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import icons.NoteIcons;
import app.listeners.ActionDialogListener;
import app.listeners.AddToDoCheckListener;
import app.listeners.AddToDoSpinnerListener;
import app.listeners.DayChoiceListener;
import app.listeners.NoteTextWatcher;
import app.listeners.PickerClickListener;
import app.listeners.RepeatRadioListener;

public class AddToDoActivity extends AppCompatActivity implements NoteEditCallbacks, ReminderCallbacks, View.OnClickListener
{
    /**
     * Row id of the note being edited; set from the "noteid" extra, from the placeholder insert in
     * createNewNote, or from an insert on save.
     */
    public int noteId;
    /**
     * True only while a placeholder row from createNewNote has not been saved; the save action
     * sets it false, and onDestroy deletes the row if it is still true and the title is non-empty.
     */
    public boolean saved = false;
    /**
     * Stays null when the "noteid" extra names no existing row; the save action then inserts a new
     * row instead of updating.
     */
    public Note note = null;
    public LinearLayout reminderContainer;
    public LinearLayout repeatCard;
    public LinearLayout reminderDateLayout;
    public TextView remindMeText;
    public EditText noteTextEdit;
    public EditText noteDescriptionEdit;
    public EditText remindDateEdit;
    public EditText remindTimeEdit;
    public TextView reminderFullText;
    public SwitchCompat reminderSwitch;
    public SwitchCompat repeatSwitch;
    public SegmentedGroup repeatGroup;
    public LinearLayout daysView;
    public LinearLayout repeatSelectionView;
    /**
     * One flag per entry of weekdayNames, rebuilt from daysDescText each time the days view is
     * clicked and handed to the multi-choice dialog.
     */
    public boolean [] selectedDays;
    public ImageButton reminderImage;
    public String[] weekdayNames;
    public WeekdaysPicker weekdaysPicker;
    /**
     * The reminder moment; after onCreate it is non-null, because updateReminderFields fills it
     * with the next whole hour when no note is loaded.
     */
    public Date reminderDate;
    public String noteTitle;
    public Spinner repeatSpinner;
    public TextView daysDescText;
    /**
     * Reused for every repeat-switch write and cleared first, so each Note.update sends only the
     * repeaton column.
     */
    public ContentValues repeatValues;
    /**
     * Taken from the switch's layout state at start and from note.reminder when a note loads; the
     * save action needs it true as well as the switch checked before it writes a reminder.
     */
    public boolean reminderEnabled;

    // Methods
    public static String formatDate(String format, Date date)
    {
        // A new SimpleDateFormat is built on every call with the default locale, so the same Date
        // can render differently on devices set to different languages.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Inserts an empty placeholder row and loads it back, so later repeat writes and the save
     * update have a row id to target: all seven days, no repeat, no reminder, default icon,
     * created now.
     */
    public final void createNewNote()
    {
        Calendar calendar = Calendar.getInstance();
        Integer dateHoursInt = calendar.get(Calendar.HOUR_OF_DAY);
        Integer dateMinutesInt = calendar.get(Calendar.MINUTE);


        ContentValues values = new ContentValues();
        values.put("flag", "notified");
        values.put("recordid", 0);
        values.put("notetitle","");
        values.put("notetext","");
        values.put("bigicon", NoteIcons.DEFAULT.getId());
        values.put("days", "1~2~3~4~5~6~7");
        values.put("repeaton", 0);
        values.put("reminder", 0);
        values.put("createdon", (new Date()).getTime());

        Uri returnedUri = AppSwipeNote.appContext.getContentResolver().insert(NotesContentProvider.contentUri,values);

        // The new row's id is the last path segment of the returned content Uri.
        noteId = (int)ContentUris.parseId(returnedUri);

        note = Note.findById(noteId);

        // Marks the placeholder as unsaved so onDestroy can remove it if the user leaves without
        // saving.
        saved = true;
    }

    /**
     * Keeps the year, month and day of reminderDate (today if none) and replaces the time, with
     * seconds set to 0; for example a reminder at 9:15 on some day and a call with 18, 30 gives
     * 18:30:00 on that same day.
     */
    public final void setReminderTime(int hours, int minute) {
        Calendar mCalendar = Calendar.getInstance();
        if (reminderDate != null) {
            mCalendar.setTime(reminderDate);
        }
        int ye = mCalendar.get(Calendar.YEAR);
        int mo = mCalendar.get(Calendar.MONTH);
        int da = mCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d("OskarSchindler", "Time set: " + hours);
        // Milliseconds are not part of this set call, so they keep whatever the Calendar held.
        mCalendar.set(ye, mo, da, hours, minute, 0);
        reminderDate = mCalendar.getTime();
        updateReminderDisplay();

        // Display the selected time using the user's preferred timeFormat ("h:mm a" or "H:mm")
        String timeFormat = DateFormat.is24HourFormat(this) ? "H:mm" : "h:mm a";
        String formattedTime = formatDate(timeFormat, reminderDate);
        // The time field and the summary line are refreshed separately; the summary was already
        // updated two lines above.
        remindTimeEdit.setText(formattedTime);
    }

    /**
     * Keeps the time of the current reminderDate (now if none) and replaces only the day.
     */
    public final void setReminderDay(int year, int month, int dayOfMonth) {
        Calendar mCalendar = Calendar.getInstance();
        if (reminderDate != null) {
            mCalendar.setTime(reminderDate);
        }
        // Month is zero-based as Calendar expects, so 0 is January; the hour, minute and second
        // stay as they were.
        mCalendar.set(year, month, dayOfMonth);
        reminderDate = mCalendar.getTime();
        updateReminderDisplay();
        remindDateEdit.setText(formatDate("d MMM, yyyy", reminderDate));
    }

    /**
     * With a loaded note that has a creation time and a reminder, the two edit fields show its
     * date and time; otherwise the date field gets the default text and reminderDate becomes the
     * next whole hour from now.
     */
    public final void updateReminderFields()
    {
        String dateStr;
        String timeStr;

        if ((note != null) && (note.createdOn > 0) && (reminderDate != null))
        {
            dateStr = formatDate("d MMM, yyyy", reminderDate);
            timeStr = formatDate(DateFormat.is24HourFormat(this) ? "H:mm" : "h:mm a", reminderDate);

            remindTimeEdit.setText(timeStr);
            remindDateEdit.setText(dateStr);
        }
        else
        {
            remindDateEdit.setText(getString(R.string.date_reminder_default));

            Calendar cal = Calendar.getInstance();

            boolean is24HourView = DateFormat.is24HourFormat(this);

            if(is24HourView)
            {
                // Calendar is lenient here, so 14:37 becomes 15:00 and 23:10 rolls over to 0:00 on
                // the next day; seconds and milliseconds keep their current values.
                cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);
                cal.set(Calendar.MINUTE, 0);
                reminderDate = cal.getTime();
                Log.d("OskarSchindler", "Imagined Date: " + reminderDate);
                dateStr = formatDate("H:mm", reminderDate);
            }
            else
            {
                // HOUR is the 12-hour field; 11:20 AM becomes 12:00 PM because setting HOUR to 12
                // rolls into the afternoon.
                cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 1);
                cal.set(Calendar.MINUTE, 0);
                reminderDate = cal.getTime();
                Log.d("OskarSchindler", "Imagined Date: " + reminderDate);
                dateStr = formatDate("h:mm a", reminderDate);
            }

            // In this branch only the time field gets a formatted value; dateStr holds the time
            // text despite its name.
            remindTimeEdit.setText(dateStr);
        }
    }

    /**
     * Fades the date layout in or out over 500 ms and shows or hides the repeat card with it.
     */
    public final void animateReminderLayout(boolean makeVisible) {
        if(makeVisible)
        {
            updateReminderDisplay();

            reminderDateLayout.animate().alpha(1.0f)
                    .setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                    // Visibility is switched on when the fade starts so the view is drawn while
                    // its alpha rises from its current value.
                    reminderDateLayout.setVisibility(View.VISIBLE);
                    repeatCard.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            reminderDateLayout.animate().alpha(0.0f)
                    .setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // INVISIBLE is applied only once the fade ends, so the layout keeps its space
                    // and nothing jumps while it fades.
                    reminderDateLayout.setVisibility(View.INVISIBLE);
                    repeatCard.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Mode 0 hides both repeat views; 1 to 4 show them and check daily, weekly, monthly or yearly;
     * any other value leaves them visible with the checked button unchanged.
     */
    public final void checkRepeatRadio(int mode)
    {
        repeatSelectionView.setVisibility(View.VISIBLE);
        daysView.setVisibility(View.VISIBLE);

        switch (mode)
        {
            case 0:
            {
                repeatSelectionView.setVisibility(View.GONE);
                daysView.setVisibility(View.GONE);
                break;
            }
            case 1:
            {
                // Checking a button here can fire the RepeatRadioListener set on this group in
                // onCreate.
                repeatGroup.check(R.id.radioDaily);
                break;
            }
            case 2:
            {
                repeatGroup.check(R.id.radioWeekly);
                break;
            }
            case 3:
            {
                repeatGroup.check(R.id.radioMonthly);
                break;
            }
            case 4:
            {
                repeatGroup.check(R.id.radioYearly);
                break;
            }
        }
    }

    /**
     * The final visibility is decided by checkRepeatRadio, which shows both views first and hides
     * them again only for mode 0.
     */
    public final void setRepeatMode(int mode)
    {
        daysView.setVisibility(View.GONE);
        repeatSelectionView.setVisibility((mode == 0) ? View.GONE : View.VISIBLE);
        daysView.setVisibility((mode == 0) ? View.GONE : View.VISIBLE);

        checkRepeatRadio(mode);
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * A null reminderDate hides the summary line; a past date shows the error text in red;
     * otherwise the summary is built from date, time and an AM/PM part.
     */
    public final void updateReminderDisplay() {
        if (reminderDate != null) {
            reminderFullText.setVisibility(View.VISIBLE);

            // Compared with the current moment, so a reminder set for a time earlier today counts
            // as past.
            if (reminderDate.before(new Date())) {
                reminderFullText.setText(getString(R.string.date_error_check_again));
                reminderFullText.setTextColor(Color.RED);
            } else {
                String dateStr = formatDate("d MMM, yyyy", reminderDate);
                String timeAmPmStr = "";
                String timeStr;
                String fullReminderDateStr;

                // Display the selected time using the user's preferred timeFormat ("h:mm a" or "H:mm")
                boolean is24HourView = DateFormat.is24HourFormat(this);
                if (is24HourView) {
                    timeStr = formatDate("H:mm", reminderDate);
                } else {
                    // In 12-hour mode the time and AM/PM are split, for example 18:30 gives "6:30"
                    // and "PM"; in 24-hour mode the third argument stays an empty string.
                    timeStr = formatDate("h:mm", reminderDate);
                    timeAmPmStr = formatDate("a", reminderDate);
                }

                // The remind_date_and_time resource must take three string arguments in this
                // order: date, time, AM/PM.
                fullReminderDateStr = String.format(getResources().getString(R.string.remind_date_and_time), dateStr, timeStr, timeAmPmStr);
                reminderFullText.setTextColor(getResources().getColor(R.color.secondary_text));
                reminderFullText.setText(fullReminderDateStr);
            }
        } else {
            reminderFullText.setVisibility(View.INVISIBLE);
        }
    }

    // Overridden Methods
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.switchRepeat)
        {
            // The switch's state is written to the note row straight away, independent of the save
            // action.
            if (repeatSwitch.isChecked())
            {
                daysView.setVisibility(View.VISIBLE);
                repeatSelectionView.setVisibility(View.VISIBLE);
                repeatValues.clear();
                repeatValues.put("repeaton", 1);
                Note.update(repeatValues, noteId);
                // Turning repeat on defaults to daily mode and to spinner position 1.
                checkRepeatRadio(1);
                repeatSpinner.setSelection(1);
            }
            else
            {
                repeatValues.clear();
                repeatValues.put("repeaton", 0);
               Note.update(repeatValues, noteId);
                daysView.setVisibility(View.GONE);
                repeatSelectionView.setVisibility(View.GONE);
                checkRepeatRadio(0);
            }
        }
        else if (v.getId() == R.id.viewDays)
        {
            // Rebuilt on every click so the dialog starts from what daysDescText currently says.
            selectedDays = new boolean[weekdayNames.length];
            String daysdesc = daysDescText.getText().toString();
            for (int i= 0; i<weekdayNames.length; i++)
            {
                // The text "ALL" selects every day; otherwise each day is selected when its name
                // appears anywhere in the text, such as the comma-joined names written in
                // onCreate.
                if ("ALL".equals(daysdesc))
                {
                    selectedDays[i] = true;
                }
                else
                {
                    if (daysdesc.contains(weekdayNames[i]))
                    {
                        selectedDays[i] = true;
                    }
                    else
                    {
                        selectedDays[i] = false;
                    }
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select");
            // DayChoiceListener and ActionDialogListener receive this activity; the dialog shows
            // the days with the flags in selectedDays pre-checked.
            builder.setMultiChoiceItems(weekdayNames, selectedDays, new DayChoiceListener(this));
            builder.setPositiveButton("Done", new ActionDialogListener(0,this));
            builder.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar and navigation bar colours can only be set from API level 21 on, hence the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBackground));
            window.setNavigationBarColor(getResources().getColor(R.color.colorBackground));
        }

        setContentView(R.layout.manage_note_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Find views
        noteDescriptionEdit = (EditText)findViewById(R.id.txtNoteDescription);
        repeatGroup = (SegmentedGroup)findViewById(R.id.segmentRepeat);
        repeatGroup.setOnCheckedChangeListener(new RepeatRadioListener(this));
        daysView = (LinearLayout)findViewById(R.id.viewDays);
        daysView.setOnClickListener(this);
        repeatSelectionView = (LinearLayout)findViewById(R.id.viewRepeatSelection);
        final RadioButton daily = (RadioButton) findViewById(R.id.radioDaily);
        final RadioButton weekly = (RadioButton) findViewById(R.id.radioWeekly);
        final RadioButton monthly = (RadioButton) findViewById(R.id.radioMonthly);
        final RadioButton yearly = (RadioButton) findViewById(R.id.radioYearly);
        // Starts with the repeat views hidden until a note's repeat mode is applied.
        checkRepeatRadio(0);
        repeatCard = (LinearLayout)findViewById(R.id.cardViewRepeat);
        reminderImage = (ImageButton)findViewById(R.id.imgRemindeMeImage);
        remindMeText = (TextView)findViewById(R.id.txtRemindMeText);
        reminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_alarm_add_white_24dp));
        remindMeText.setTextColor(Color.WHITE);
        reminderContainer = (LinearLayout)findViewById(R.id.todoReminderAndDateContainerLayout);
        reminderDateLayout = (LinearLayout)findViewById(R.id.linearViewReminderDate);
        noteTextEdit = (EditText)findViewById(R.id.txtNoteText);
        reminderSwitch = (SwitchCompat)findViewById(R.id.chkRemindeMe);
        reminderFullText = (TextView)findViewById(R.id.txtReminderFullText);
        reminderContainer.setOnClickListener(new PickerClickListener(this,0));
        noteTextEdit.addTextChangedListener(new NoteTextWatcher(this));
        reminderSwitch.setOnCheckedChangeListener(new AddToDoCheckListener(this));
        remindDateEdit = (EditText)findViewById(R.id.txtRemindDateEditText);
        remindTimeEdit = (EditText)findViewById(R.id.txtRemindTimeEditText);
        remindDateEdit.setOnClickListener(new PickerClickListener(this,1));
        remindTimeEdit.setOnClickListener(new PickerClickListener(this,2));

        // Read from the layout's default state, before any loaded note sets the switch.
        boolean isReminderOn = reminderSwitch.isChecked();

        if (!isReminderOn)
            reminderDate = null;

        reminderEnabled = isReminderOn;

        // No note is loaded yet, so this takes the default branch and gives reminderDate the next
        // whole hour.
        updateReminderFields();

        reminderDateLayout.setVisibility(View.GONE);
        repeatCard.setVisibility(View.GONE);

        repeatSwitch = (SwitchCompat)findViewById(R.id.switchRepeat);
        // Registered as a click listener, not a checked-change listener, so the setChecked call
        // for a loaded note does not run onClick or write repeaton.
        repeatSwitch.setOnClickListener(this);

        repeatValues = new ContentValues();

        weekdayNames = getResources().getStringArray(R.array.weekdays);
        weekdaysPicker = (WeekdaysPicker) findViewById(R.id.weekdays);
        weekdaysPicker.setOnWeekdaysChangeListener(new WeekdaysChangeListener(28,this));
        // Starts the picker with all seven days selected, matching the "1~2~3~4~5~6~7" default
        // written for a new note.
        List<Integer> selectedDays = Arrays.asList(2, 3, 4, 5, 6, 1, 7);
        weekdaysPicker.setSelectedDays(selectedDays);

        DateFormat.getDateFormat(this);
        DateFormat.getTimeFormat(this);
        daysDescText = (TextView)findViewById(R.id.txtDaysDesc);

        repeatSpinner = (Spinner)findViewById(R.id.ddlRepeatSelection);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrayRepeatActions, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repeatSpinner.setAdapter(adapter);
        repeatSpinner.setOnItemSelectedListener(new AddToDoSpinnerListener(this));

        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
                // A missing "noteid" gives 0; if no row has that id, note stays null and no
                // placeholder row is created.
                noteId = extras.getInt("noteid" , 0);

                note = Note.findById(noteId);

                if (note != null)
                {
                    noteTitle = note.title;
                    reminderEnabled = (note.reminder == 1);
                    // Without a stored reminder the date starts at now.
                    reminderDate = ((reminderEnabled)) ? new Date(note.dateInMillis) : new Date();

                    if (reminderEnabled && reminderDate != null)
                    {
                        updateReminderDisplay();
                        animateReminderLayout(true);
                    }

                    if (reminderDate == null)
                    {
                        reminderSwitch.setChecked(false);
                        reminderFullText.setVisibility(View.INVISIBLE);
                        repeatCard.setVisibility(View.INVISIBLE);
                    }

                    noteTextEdit.requestFocus();
                    noteTextEdit.setText(noteTitle);
                    noteDescriptionEdit.setText(note.description);
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            INPUT_METHOD_SERVICE);
                    // Forces the soft keyboard open so the title can be edited at once.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    // Puts the cursor after the loaded title.
                    noteTextEdit.setSelection(noteTextEdit.length());

                    // Reads the switch before setChecked below, so this reflects the layout's
                    // default state rather than the note.
                    if (reminderSwitch.isChecked())
                    {
                        reminderDateLayout.setVisibility(View.VISIBLE);
                        repeatCard.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        reminderDateLayout.setVisibility(View.INVISIBLE);
                        repeatCard.setVisibility(View.INVISIBLE);
                    }

                    // A real change of checked state fires the AddToDoCheckListener set in
                    // onCreate.
                    reminderSwitch.setChecked(reminderEnabled && reminderDate != null);

                    // Now that note is set, this fills the date and time fields from reminderDate
                    // when the note has a creation time.
                    updateReminderFields();
                    repeatCard.setVisibility(View.VISIBLE);

                    repeatSwitch.setChecked(note.repeatOn != 0);

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(note.dateInMillis);
                    cal.get(Calendar.YEAR);
                    cal.get(Calendar.MONTH);
                    cal.get(Calendar.DAY_OF_MONTH);


                    // repeatOn doubles as the repeat mode: 0 hides the repeat views, 1–4 show
                    // them with that mode checked.
                    setRepeatMode(note.repeatOn);
                    // The spinner stores its selection when first laid out, so it starts at the stored mode.
                    repeatSpinner.setSelection(note.repeatOn);

                    // Repeat on Days
                    cal.get(Calendar.YEAR);
                    cal.get(Calendar.MONTH);
                    cal.get(Calendar.DAY_OF_MONTH);
                    // Stored as day numbers joined by "~", for example "2~4".
                    String weekdaysString = note.days;

                    if (weekdaysString != null && weekdaysString.length() > 0)
                    {
                        // With "2~4" the picker gets days 2 and 4 and the names at index 1 and 3
                        // of weekdayNames; empty pieces from stray separators are skipped.
                        String [] individualWeekdays = weekdaysString.split("~");

                        List<Integer> selectedDaysList = new ArrayList<Integer>();
                        List<String> dayNamesList = new ArrayList<String>();

                        for (int i = 0; i<individualWeekdays.length; i++)
                        {
                            if (individualWeekdays[i].length() > 0)
                            {
                                selectedDaysList.add(Integer.valueOf(individualWeekdays[i]));
                                // Each piece must be a whole number from 1 to the length of
                                // weekdayNames, or Integer.valueOf or the array lookup throws.
                                dayNamesList.add(weekdayNames[Integer.valueOf(individualWeekdays[i]) - 1]);
                            }
                        }

                        weekdaysPicker.setSelectedDays(selectedDaysList);
                        // Shown as the day names the days dialog writes and reads, e.g. "Monday, Wednesday".
                        daysDescText.setText(TextUtils.join(", ", dayNamesList));
                    }
                }
            }
            else
            {
                // Extras are absent, so the activity treats this as a new note and inserts the
                // placeholder row.
                createNewNote();
            }
        }
        else
        {
            createNewNote();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.note_edit_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true so the menu is shown each time.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled; any other item returns false.
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_save:
            {
                boolean isReminderOn = reminderSwitch.isChecked();
                boolean isRepeatOn = repeatSwitch.isChecked();

                // The past-date check applies only to a one-time reminder; a repeating reminder
                // may start in the past.
                if (isReminderOn && !isRepeatOn)
                {
                    if (reminderDate != null)
                    {
                        Date currentDate = new Date();

                        if (reminderDate.before(currentDate))
                        {
                            Toast t = Toast.makeText(this,"The date you entered is in the past.",Toast.LENGTH_LONG);
                            t.show();
                            // Returns without finishing, so the user stays in the editor to pick
                            // another date.
                            return true;
                        }
                    }

                }

                // With an empty title nothing is written. The field is filled with "title" and the
                // activity finishes; saved stays as it was, so onDestroy deletes a new note's
                // placeholder row and keeps a loaded note as it stands.
                if (noteTextEdit.getText().length() == 0)
                {
                    noteTextEdit.setText("title");
                }
                else
                {
                    // Cleared before writing so onDestroy keeps the row this save updates or
                    // inserts.
                    saved = false;

                    Calendar cal = Calendar.getInstance();
                    // Relies on reminderDate being non-null, which onCreate ensures in every path
                    // it takes.
                    cal.setTime(reminderDate);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minutes = cal.get(Calendar.MINUTE);

                    ContentValues values = new ContentValues();
                    values.put("flag", "notified");
                    values.put("recordid", 0);
                    values.put("notetitle",noteTextEdit.getText().toString());

                    // An empty description puts no notetext column into the values.
                    if (noteDescriptionEdit.getText().length() > 0)
                    {
                        values.put("notetext",noteDescriptionEdit.getText().toString());
                    }

                    int bigIconNumber =  NoteIcons.DEFAULT.getId();
                    values.put("bigicon", bigIconNumber);

                    // The switch, the reminderEnabled flag and a date are all needed; otherwise
                    // reminder is written as 0 and no date or time columns are sent.
                    boolean isReminderSet = (reminderSwitch.isChecked() && reminderEnabled && (reminderDate != null));

                    if (isReminderSet)
                    {
                        values.put("dateinmili", reminderDate.getTime());
                        values.put("timehours", hour);
                        values.put("timeminutes", minutes);
                    }

                    values.put("reminder", isReminderSet ? 1 : 0);
                    // createdon is overwritten with the current time on each save; repeaton and
                    // days are not among these values.
                    values.put("createdon", (new Date()).getTime());
                    if (note != null && note.id > 0)
                    {
                        // A row that already exists, including the placeholder from createNewNote,
                        // is updated through its id Uri.
                        Uri existingUri = Uri.parse(NotesContentProvider.contentUri + "/" + note.id);
                        AppSwipeNote.appContext.getContentResolver().update(existingUri, values, null, null);
                    }
                    else
                    {
                        Uri returnedUri = AppSwipeNote.appContext.getContentResolver().insert(NotesContentProvider.contentUri,values);

                        // An insert happens only when no note was loaded, and the new id replaces
                        // noteId.
                        noteId = (int)ContentUris.parseId(returnedUri);
                    }

                    // Refreshes the main list so it shows the saved note.
                    MainActivity.refreshNotes();
                }

                hideKeyboard(noteTextEdit);
                // Reached both after a write and after the empty-title branch.
                finish();
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // An empty title deletes the row with noteId, whether it was a placeholder or a loaded
        // note.
        if (noteTextEdit.getText().length() == 0)
        {
            Note.delete(noteId);
        }
        // A placeholder that never went through a successful save is deleted even when a title was
        // typed.
        if (saved && noteTextEdit.getText().length() > 0)
        {
            Note.delete(noteId);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Called after super finishes the activity, so the slide animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
