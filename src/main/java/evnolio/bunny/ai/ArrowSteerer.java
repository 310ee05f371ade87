/*
 * Steers a SpecialBunny off whatever side blocks it. Each update that isn't skipped checks the
 * four blocked flags, nudges the unit one unit away from the first blocked side and issues a move
 * direction picked from the sign of its velocity. Any issued move makes the next update do
 * nothing. After reset, the next acting update first calls move(0) and issues direction 0 unless a
 * blocked side overrides it.
 */
package evnolio.bunny.ai;

import java.util.Random;

import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.SpecialBunny;
import evnolio.bunny.actor.Unit;

public final class ArrowSteerer extends Behavior implements EntityListener {
    /**
     * resetPending is set by reset and used up on the next acting update; skipNext makes every
     * update that moves be followed by one idle update.
     */
    private boolean resetPending, skipNext;
    private Random random = new Random();

    @Override
    public final void reset() {
        resetPending = true;
        skipNext = false;
    }

    @Override
    public final void update(Unit unit) {
        if (!unit.isAlive()) return;

        if (skipNext) {
            skipNext = false;
        } else {
            // The cast requires every unit given to this behavior to be a SpecialBunny.
            SpecialBunny bunny = (SpecialBunny) unit;
            int direction = -1;

            if (resetPending) {
                bunny.move(0);
                resetPending = false;
                direction = 0;
            }

            boolean left = bunny.isLeftBlocked();
            boolean up = bunny.isTopBlocked();
            boolean right = bunny.isRightBlocked();
            boolean down = bunny.isBottomBlocked();

            // Only the first blocked side in the order left, up, right, down counts; for example,
            // left blocked with velocityY -3 moves x from 10 to 11 and picks direction 2.
            if (left) {
                unit.setPosition(unit.getX() + 1.0F, unit.getY());
                direction = (unit.getVelocityY() < 0.0F) ? 2 : 4;
            } else if (up) {
                unit.setPosition(unit.getX(), unit.getY() + 1.0F);
                direction = (unit.getVelocityX() < 0.0F) ? 6 : 4;
            } else if (right) {
                unit.setPosition(unit.getX() - 1.0F, unit.getY());
                direction = (unit.getVelocityY() < 0.0F) ? 0 : 6;
            } else if (down) {
                unit.setPosition(unit.getX(), unit.getY() - 1.0F);
                direction = (unit.getVelocityX() < 0.0F) ? 0 : 2;
            }

            if (direction != -1) {
                bunny.move(direction);
                skipNext = true;
            }
        }
    }

    @Override
    public final void onEntityEvent(Unit unit, int eventType, Object data) {}
}
