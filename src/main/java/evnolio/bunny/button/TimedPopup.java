/*
 * Text popup with a spin and a zoom-in modifier. show restarts and attaches both modifiers,
 * records the time and flips two flags, and the per-frame update flips them back once more than
 * 3000 ms have passed.
 */
package evnolio.bunny.button;

import org.anddev.andengine.b.b.e;
import org.anddev.andengine.b.b.i;

public final class TimedPopup extends org.anddev.andengine.b.f.a {
    /**
     * -1 means no timeout is pending; it returns to -1 after firing, so the flags revert once per
     * show.
     */
    private long shownAt = -1;
    private e spin = new e(2f, -200.0f, 20.0f);
    private i zoomIn = new i(2f, 0.3f, 1.0f);

    public TimedPopup(org.anddev.andengine.opengl.d.e font, String text) {
        super(160.0f, 200.0f, font, text, 20);
        b(true);
    }

    public final void show() {
        z();

        this.spin.b();
        this.zoomIn.b();

        a(this.spin);
        a(this.zoomIn);

        shownAt = System.currentTimeMillis();

        b(false);
        a(true);
    }

    @Override
    protected final void d(float f) {
        super.d(f);
        if (shownAt != -1 && (System.currentTimeMillis() - shownAt) > 3000) {
            a(false);
            shownAt = -1;
            b(true);
        }
    }
}
