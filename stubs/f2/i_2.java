/*
 * Stand-in for the colour picker library's dialog: lists the "presets" colours of its arguments
 * under "dialogTitle" and hands the one tapped to the activity's j_2.k.
 */
package f2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class i_2 extends DialogFragment {
    public static final int[] q = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFFC107, 0xFFFF9800, 0xFF795548, 0xFF607D8B, 0xFF000000};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] presets = getArguments().getIntArray("presets");
        String[] names = new String[presets.length];
        for (int i = 0; i < presets.length; i++) {
            names[i] = String.format("#%08X", presets[i]);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("dialogTitle"))
                .setItems(names, (dialog, which) -> ((j_2) getActivity()).k(presets[which]))
                .create();
    }
}
