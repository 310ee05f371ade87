package evnolio.bunny.actor;

import java.util.HashMap;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.ai.Behavior;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.sound.SoundManager;

/**
 * The rabbit companion entity.
 */
public final class SpecialBunny extends Unit {
    /**
     * Bunny stage.
     */
    private int stage;

    /**
     * Frame durations of the running animation.
     */
    private long[] runFrameDurations;

    /**
     * Timeout start.
     */
    private long lastTimeoutStart;

    /**
     * X range.
     */
    private int[] xRange;
    
    /**
     * Y range.
     */
    private int[] yRange;
    
    /**
     * Offset.
     */
    private int[] offset;

    /**
     * Effect sprite that follows the body.
     */
    private org.anddev.andengine.b.d.b sprite;

    /**
     * Creates a new special bunny.
     * @param body                The body
     * @param animations          The animations
     * @param hitbox              The hitbox
     * @param hitboxFrames        The hitboxes
     * @param behavior            The behavior
     * @param xRange              The x range
     * @param yRange              The y range
     * @param shadowOffset        The shadow offset
     */
    public SpecialBunny(final TrackedSprite body, final HashMap animations, 
            final org.anddev.andengine.b.g.a hitbox, final int[][] hitboxFrames,
            final Behavior behavior, final int[] xRange, final int[] yRange, final int[] shadowOffset) {
        super(1, body, 60, animations, true, true, hitbox, hitboxFrames, behavior, 200, shadowOffset);

        stage = 1;
        // Two 150 ms frame durations, passed to the sprite with 10, 11 when facing left and with
        // 12, 13 when facing right.
        runFrameDurations = new long[] {150, 150};
        // -1 until activate() records the start; a() measures the 30-second timeout from this
        // value.
        lastTimeoutStart = -1;

        this.xRange = xRange;
        this.yRange = yRange;
        // Each bunny needs its own array because updateState() rewrites offset[0] (50 facing left,
        // 0 facing right). offset[1] stays 35.
        offset = new int[] {50, 35};

        // This bunny works on a clone of the atlas region, not on the shared entry.
        org.anddev.andengine.opengl.a.b.e effectRegion = GameResources.atlas.b(20).clone();
        sprite = new org.anddev.andengine.b.d.b(body.o() + offset[0], 
            body.p() + offset[1], effectRegion);
        sprite.a(false);
        Game.scene.v().b(sprite);
    }

    @Override
    protected void updateState() {
        // State 2 is set only by die(). The dead animation is chosen from the last facing, and the
        // method returns before the running branches. Any other direction leaves animState
        // unchanged.
        if (state == 2) {
            // dead
            if (direction == 7) {
                animState = 103;
            } else if (direction == 3) {
                animState = 102;
            }
            return;
        }
        // running left
        if (direction == 7 && animState != 101) {
            animState = 101;
            sprite.a(runFrameDurations, 10, 11, true);
            offset[0] = 50;
        // running right
        } else if (direction == 3 && animState != 100) {
            animState = 100;
            sprite.a(runFrameDurations, 12, 13, true);
            offset[0] = 0;
        }
    }

    @Override
    public void a(final float t) {
        super.a(t);

        if (!isInactive()) {
            // time out 30 seconds after activation
            if (alive && System.currentTimeMillis() - lastTimeoutStart > 30000) {
                die();
            } else {
                // update sprite position
                sprite.c(body.o() + offset[0], body.p() + offset[1]);
                if (behavior != null) {
                    // run the behavior
                    behavior.update(this);
                }
            }
        }
    }

    @Override
    public void onCollide(final BaseEntity baseEntity) {
        // A dead bunny ignores collisions, so it can neither hit enemies nor take damage.
        if (!alive) {
            return;
        }
        // collided
        if (baseEntity instanceof Enemy) {
            Enemy enemy = (Enemy) baseEntity;
            // The sound and the bunny's own damage happen only when the enemy accepts the hit.
            if (enemy.tryHit(20, direction, 2)) {
                // play sound
                SoundManager.playSound(0);
                // take damage
                takeDamage(10);
            }
        }
    }

    @Override
    public void activate() {
        super.activate();
        // State 1 replaces the dead state 2 set by die(), so a bunny can be activated again.
        state = 1;
        sprite.a(true);
        body.a(true);
        // Starts the 30-second timeout checked in a().
        lastTimeoutStart = System.currentTimeMillis();
    }

    @Override
    public boolean takeDamage(final int amount) {
        boolean hit = super.takeDamage(amount);
        
        if (hit) {
            // Only an accepted hit starts the 500 ms cooldown. A rejected hit leaves the cooldown
            // as it was.
            startCooldown(500);
        }

        return hit;
    }

    @Override
    public void die() {
        super.die();

        SoundManager.playSound(18);
        sprite.a(false);
        // State 2 makes updateState() choose the dead animation from the current facing.
        state = 2;
        body.l();
    }
}
