package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * A CursorAdapter that re-reads its cursor when the data behind it changes, with the context
 * arguments left out of the row calls.
 */
public abstract class CursorListAdapter extends CursorAdapter {

    public CursorListAdapter(Context context) {
        super(context, null, FLAG_AUTO_REQUERY);
    }

    public abstract void bindView(View view, Cursor cursor);

    public abstract View newView(ViewGroup parent);

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        bindView(view, cursor);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return newView(parent);
    }
}
