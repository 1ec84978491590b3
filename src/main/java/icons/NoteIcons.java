package icons;

/**
 * The icon stored in a note's bigicon column.
 */
public enum NoteIcons {
    DEFAULT(0);

    public final int id;

    NoteIcons(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
