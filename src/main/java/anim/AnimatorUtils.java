/*
 * Forwards setAutoCancel to an ObjectAnimator, passing the flag through unchanged.
 */
package anim;

import android.animation.ObjectAnimator;

public final class AnimatorUtils {
    public static void setAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        animator.setAutoCancel(autoCancel);
    }
}
