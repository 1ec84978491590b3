package gesture;

/**
 * A gesture setting picked in a dialog: the screen that applies it and the picked value.
 */
public class GestureRequest {
    public Object callback;
    public int position;
}
