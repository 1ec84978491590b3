/*
 * Caches a note row's child views and the cursor's date and _id column indexes, set on a view's
 * first bind.
 */
package app.notes.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NoteRowHolder {
    public int dateColumn;
    public ImageView delete;
    public ImageView edit;
    public int idColumn;
    public LinearLayout topLayout;
    public TextView time;
    public TextView title;
    public ImageView color;
}
