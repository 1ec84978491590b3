package attrs;

/**
 * Only one styleable attribute id is listed, at index 0.
 */
public abstract class AttrIds {
    // Styleable attribute ids
    public static final int[] attributeIds = {2130969635};
}
