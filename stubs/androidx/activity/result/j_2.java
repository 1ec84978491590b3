/*
 * Stand-in for the intent-sender request that ParcelableCreator builds: keeps the sender, fill-in
 * intent and flags.
 */
package androidx.activity.result;

import android.content.Intent;
import android.content.IntentSender;

public class j_2 {
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public j_2(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
