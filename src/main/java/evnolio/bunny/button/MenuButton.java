package evnolio.bunny.button;

import android.content.Intent;
import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;
import org.anddev.andengine.opengl.a.b.e;

import game.bunny.Game;
import game.bunny.HelpMenu;
import evnolio.bunny.sound.SoundManager;

/**
 * Action codes: 0 finishes with a result, 1 closes the pause menu, 2 opens help, 3 and 4 call
 * adjustVolume with true and false, and 5 toggles pause.
 */
public final class MenuButton extends org.anddev.andengine.b.d.b {
    private int action;

    public MenuButton(float x, float y, e textureRegion, int action) {
        super(x, y, textureRegion);
        this.action = action;
    }

    @Override
    public final boolean a(a_2 touchEvent, float localX, float localY) {
        // Only ACTION_UP plays the click and runs the action. True is returned for every event, so
        // all touches are consumed.
        if (touchEvent.e() == MotionEvent.ACTION_UP) {
            SoundManager.playSound(17);
            if (this.action == 0) {
                Game.instance.finishWithResult();
            } else if (this.action == 1) {
                Game.instance.hidePauseMenu();
            } else if (this.action == 2) {
                Intent intent = new Intent(Game.instance, HelpMenu.class);
                Game.instance.startActivity(intent);
            } else if (this.action == 3) {
                Game.instance.adjustVolume(true);
            } else if (this.action == 4) {
                Game.instance.adjustVolume(false);
            } else if (this.action == 5) {
                Game.instance.togglePause();
            }
        }
        return true;
    }
}
