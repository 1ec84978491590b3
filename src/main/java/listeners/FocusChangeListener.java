/*
 * Runs one of two keyboard behaviours on focus change, with kind choosing which and the callbacks
 * owner cast to match. Kind 0 hides the soft keyboard when a BackgroundService's title field's
 * focus is lost, using that service's input method manager and the title field's window token. Any
 * other kind shows the keyboard for a GestureRequest's input field when focus is gained.
 */
package listeners;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solvoza.oneswipenotes.services.BackgroundService;

import ui.GestureRequest;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    // Selects which of the shared focus behaviours this listener performs
    public final int kind;
    public final ComponentCallbacks2 callbacks;

    @Override
    public final void onFocusChange(View view, boolean focusChange) {
        switch(kind) {
            case 0:
                if (!focusChange) {
                    // Kind 0 needs callbacks to be a BackgroundService; any other kind needs a
                    // GestureRequest, or the cast throws.
                    BackgroundService service = (BackgroundService)callbacks;
                    service.inputMethodManager.hideSoftInputFromWindow(service.titleEditText.getWindowToken(), 0);
                }
                return;
            default:
                if (focusChange) {
                    Activity activity = ((GestureRequest)callbacks).getActivity();
                    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
                    // system may decline it or hide the keyboard more readily.
                    inputMethodManager.showSoftInput(((GestureRequest)callbacks).inputField, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
        }
    }

    public FocusChangeListener(ComponentCallbacks2 callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }
}
