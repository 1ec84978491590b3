/*
 * Keeps a DrawableConstantState made in the constructor from the passed state, this drawable and
 * the resources, and returns it as its constant state. start and stop only flip the flag that
 * isRunning reports. Nothing is drawn, alpha and colour filter are ignored, and the opacity is
 * always TRANSPARENT.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

import graphics.DrawableHost;

/**
 * A drawable built from a DrawableConstantState; it shares that state with every copy and keeps
 * its running flag as an Animatable.
 */
public class StateDrawable extends DrawableHost {
    public final DrawableConstantState state;
    public final Resources resources;
    public boolean running;

    public StateDrawable(DrawableConstantState state, Resources resources) {
        // The passed state is not stored as it is; a new one is built around it, this drawable and
        // the resources.
        this.state = new DrawableConstantState(state, this, resources);
        this.resources = resources;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT matches draw, which paints nothing.
        return PixelFormat.TRANSPARENT;
    }
}
