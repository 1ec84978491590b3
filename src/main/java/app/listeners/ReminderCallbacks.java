package app.listeners;

/**
 * Receives the time chosen in the time picker.
 */
public interface ReminderCallbacks {
    void setReminderTime(int hours, int minute);
}
