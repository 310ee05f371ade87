/*
 * Builds a boss Enemy with fixed settings for the Enemy constructor (type 5, maxHealth 160, speed
 * 80, maxHits 2, aura duration 2, player-targeting, no collision with others) and adds a hidden
 * flag. disappear and reappear each call a() on body and shadow, flip the flag, move spawn 6 to
 * the body position and play sound 20.
 */
package evnolio.bunny.actor;

import java.util.HashMap;

import evnolio.bunny.ai.Behavior;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.SpawnManager;

public final class Boss extends Enemy {
  private boolean hidden;

  public Boss(TrackedSprite body, HashMap animations, org.anddev.andengine.b.g.a hitbox, 
      int[][] hitboxFrames, Behavior behavior, int[] leftOffset, int[] rightOffset, 
      int[] carryOffset, int[] leftRecoil, int[] rightRecoil, int[] shadowOffset) {
    super(5, body, 160, animations, false, hitbox, hitboxFrames, 
        behavior, true, 80, leftOffset, rightOffset, 2, carryOffset,
        leftRecoil, rightRecoil, shadowOffset, 2);
  }
  
  @Override
  public final boolean isHittable() {
    // While hidden the boss is never hittable, whatever the Enemy checks return.
    return super.isHittable() && hidden == false;
  }  
  
  public final void disappear() {
    body.a(false);
    shadow.a(false);
    
    hidden = true;
    SpawnManager.moveById(6, body.o(), body.p());
    SoundManager.playSound(20);
  }  
  
  public final void reappear() {
    body.a(true);
    shadow.a(true);
    
    hidden = false;
    SpawnManager.moveById(6, body.o(), body.p());
    SoundManager.playSound(20);    
  }  
      
  public final boolean isHidden() {
    return this.hidden;
  }  
}
