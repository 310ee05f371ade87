/*
 * Snaps analog pad input to eight fixed directions before handing it to the base pad handler. An
 * axis offset beyond 0.165 becomes 0.35 with the same sign, and an offset inside that range
 * becomes 0.
 */
package evnolio.bunny.button;

import org.anddev.andengine.f.b.a_2;

public final class DirectionPad extends org.anddev.andengine.f.b.a.a.a {
    public DirectionPad(int y, a_2 camera,
                        org.anddev.andengine.opengl.a.b.c baseRegion,
                        org.anddev.andengine.opengl.a.b.c knobRegion,
                        org.anddev.andengine.f.b.a.a.b padListener) {
        super(y, camera, baseRegion, knobRegion, padListener);
    }

    @Override
    protected final void a(float dx, float dy) {
        // force release if no input
        if (dx == 0 && dy == 0) {
            // Zero input is forwarded as a release; no branch below matches it.
            super.a(0, 0);
        }

        // beyond the deadzone, enable corresponding direction
        if (dx < -0.165F && dy < -0.165F) {
            // For example, dx -0.5 and dy -0.2 forward (-0.35, -0.35). An input with both axes
            // inside the deadzone, or with an axis at exactly ±0.165, matches no branch, so
            // nothing is forwarded.
            super.a(-0.35f, -0.35f);
        } else if (dx > -0.165F && dx < 0.165F && dy < -0.165F) {
            super.a(0, -0.35f);
        } else if (dx > 0.165F && dy < -0.165F) {
            super.a(0.35f, -0.35f);
        } else if (dx < -0.165F && dy > -0.165F && dy < 0.165F) {
            super.a(-0.35f, 0);
        } else if (dx > 0.165F && dy > -0.165F && dy < 0.165F) {
            super.a(0.35f, 0);
        } else if (dx < -0.165F && dy > 0.165F) {
            super.a(-0.35f, 0.35f);
        } else if (dx > -0.165F && dx < 0.165F && dy > 0.165F) {
            super.a(0, 0.35f);
        } else if (dx > 0.165F && dy > 0.165F) {
            super.a(0.35f, 0.35f);
        }
    }
}
