package collection;

import android.util.SparseIntArray;

/**
 * State ids of a state drawable, keyed by their drawable index.
 */
public class ResourceCache extends SparseIntArray {
}
