/*
 * Inserts notes through the content provider, boots MainActivity and reads back the titles its
 * list adapter renders. It also draws the whole window into a 480 by 800 PNG, then deletes and
 * updates rows and checks that the list follows. insert and shownTitles are static so that
 * MainActivityTest reuses them.
 */
package com.solvoza.oneswipenotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.oneswipenotes.activities.MainActivity;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the application and MainActivity, prints the title of each note its list
 * shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Sets only title, text and reminder 0. The returned row URI is used later to delete or update
     * exactly that row.
     */
    public static Uri insert(String title, String text) {
        ContentValues values = new ContentValues();
        values.put("notetitle", title);
        values.put("notetext", text);
        values.put("reminder", 0);
        return AppSwipeNote.appContext.getContentResolver().insert(NotesContentProvider.contentUri, values);
    }

    public static List<String> shownTitles(MainActivity activity) {
        // Runs the work already posted to the main thread, so that the adapter reflects any change
        // made before the call.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listNotes);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row for each position,
            // so the titles come from its binding, not from views on screen.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.toDoListItemTextview)).getText().toString());
        }
        return titles;
    }

    @Test
    public void mainScreenShowsStoredNotesAndFollowsTheirChanges() throws Exception {
        Uri milk = insert("Buy milk", "2 litres");
        Uri call = insert("Call Anna", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> titles = shownTitles(activity);
        for (String title : titles) System.out.println("Note: " + title);
        // The list is expected in insertion order.
        assertEquals(List.of("Buy milk", "Call Anna"), titles);

        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs give the decor view a fixed size without a real display; measure and
        // layout must both run before draw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The delete goes through the resolver, not the activity, so the assert checks that the
        // list follows changes made to the provider from outside.
        AppSwipeNote.appContext.getContentResolver().delete(call, null, null);
        assertEquals(List.of("Buy milk"), shownTitles(activity));
        ContentValues changed = new ContentValues();
        changed.put("notetitle", "Buy oat milk");
        AppSwipeNote.appContext.getContentResolver().update(milk, changed, null, null);
        assertEquals(List.of("Buy oat milk"), shownTitles(activity));
    }
}
