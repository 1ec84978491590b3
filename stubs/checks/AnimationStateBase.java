/*
 * Stand-in for a renamed null check that b_2 calls: throws when the value is null.
 */
package checks;

public final class AnimationStateBase {
    public static void requireNonNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
