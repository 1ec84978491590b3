/*
 * Caches a row's child views so getView looks them up once per inflated row.
 */
package app.notes.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class FloatingRowHolder {
    public TextView title;
    public TextView schedule;
    public ImageView dot;
    public ImageView delete;
    public ImageView edit;
    public ImageView copy;
}
