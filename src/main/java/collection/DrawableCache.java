package collection;

import android.util.LongSparseArray;

/**
 * Transitions of a state drawable, keyed by their from and to state ids.
 */
public class DrawableCache extends LongSparseArray<Long> {
}
