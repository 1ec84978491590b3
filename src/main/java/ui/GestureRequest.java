package ui;

import android.app.Fragment;
import android.widget.EditText;

/**
 * A screen part whose input field asks for the keyboard when it gains focus.
 */
public class GestureRequest extends Fragment {
    public EditText inputField;
}
