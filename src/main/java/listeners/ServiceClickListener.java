/*
 * Handles clicks on a BackgroundService's views, with kind choosing the behaviour. Kind 0 does
 * nothing. Kind 1 plays the exit animation and closes the panel after 250 ms. Any other kind saves
 * the title field's text as a new note through the notes content provider. It then rebuilds the
 * note list adapter from every stored note and clears the field.
 */
package listeners;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Handler;
import android.view.View;

import com.solvoza.oneswipenotes.AppSwipeNote;
import com.solvoza.oneswipenotes.contentproviders.NotesContentProvider;
import com.solvoza.oneswipenotes.services.BackgroundService;

import app.notes.list.FloatingNoteAdapter;
import icons.NoteIcons;
import model.Note;

import java.util.Date;

public final class ServiceClickListener implements View.OnClickListener {
    // Selects which of the shared click behaviours this listener performs
    public final int kind;
    public final BackgroundService service;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                break;
            case 1:
                BackgroundService.runExitAnimation(service);
                new Handler().postDelayed(new PanelCloseRunnable(11, this), 250);
                break;
            default:
                // Empty text does nothing: no note is inserted and the list is not rebuilt.
                if (service.titleEditText.getText().length() > 0)
                {
                    String text = service.titleEditText.getText().toString();

                    ContentValues values = new ContentValues();
                    values.put("flag", "notified");
                    values.put("notetitle", text);
                    values.put("reminder", 0);
                    values.put("repeaton", 0);
                    values.put("bigicon", NoteIcons.DEFAULT.getId());
                    // Reminder and repeat are stored as 0, and createdon is the current time in
                    // epoch milliseconds.
                    values.put("createdon", new Date().getTime());

                    // parseId throws if the Uri returned by the insert has no numeric last
                    // segment, which would skip the list refresh and field reset below.
                    ContentUris.parseId(AppSwipeNote.appContext.getContentResolver().insert(NotesContentProvider.contentUri, values));

                    // A fresh adapter over all notes replaces the old one, so the just-inserted
                    // note shows in the list.
                    service.notesAdapter = new FloatingNoteAdapter(service.getApplicationContext(), Note.loadAll());
                    service.noteList.setAdapter(service.notesAdapter);

                    service.titleEditText.setText("");
                }
                return;
        }
    }


    public ServiceClickListener(BackgroundService backgroundService, int kind) {
        this.kind = kind;
        this.service = backgroundService;
    }
}
