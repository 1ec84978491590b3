package app.listeners;

/**
 * Receives the day chosen in the date picker.
 */
public interface NoteEditCallbacks {
    void setReminderDay(int year, int month, int dayOfMonth);
}
