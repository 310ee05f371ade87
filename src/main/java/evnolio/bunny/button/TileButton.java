package evnolio.bunny.button;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;
import org.anddev.andengine.opengl.a.b.e;

import game.bunny.GameScene;

public final class TileButton extends org.anddev.andengine.b.d.b {
    private int slot;

    public TileButton(float x, e textureRegion, int slot, int tileIndex) {
        super(x, textureRegion);
        this.slot = slot;
        textureRegion.a(tileIndex);
    }

    /**
     * Only ACTION_DOWN reports this button's slot to GameScene. Any other action returns false,
     * so it is not handled here.
     */
    @Override
    public final boolean a(a_2 touchEvent, float localX, float localY) {
        if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
            GameScene.getInstance().onActionButton(slot);
            return true;
        }
        return false;
    }
}
