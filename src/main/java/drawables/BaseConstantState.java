package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Constant state of a StateDrawable: the drawable that owns it and the resources it was made with.
 */
public abstract class BaseConstantState extends Drawable.ConstantState {
    public final StateDrawable owner;
    public final Resources resources;

    public BaseConstantState(BaseConstantState orig, StateDrawable owner, Resources resources) {
        this.owner = owner;
        this.resources = resources;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
