package ui;

/**
 * A running transition that can be started, stopped and, where it says so, reversed.
 */
public abstract class AnimationStateBase {
    public final int flags;

    public AnimationStateBase(int flags) {
        this.flags = flags;
    }

    public abstract void start();

    public abstract void stop();

    public boolean canReverse() {
        return false;
    }

    public void reverse() {
    }
}
