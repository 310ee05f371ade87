package evnolio.bunny.actor;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import game.bunny.GameScene;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.sound.SoundManager;
import org.anddev.andengine.f.c.a_2;

/**
 * Spawns units one at a time from the six spawnsLeft slots, each counting the spawns left for that
 * type; it is finished once every slot is zero.
 */
public final class Player implements a_2, EntityListener {
  /**
   * Static, so the two-second throttle is shared by all players, not kept per player.
   */
  private static HashMap lastSoundTime = new HashMap();
  private boolean finished = false;
  /**
   * -1 means no spawn is scheduled; scheduleNext sets it when a spawned unit reports event 0.
   */
  private long nextActionTime = -1;
  private Random random = new Random();
  private int power = 0;
  private int tileX;
  private int tileY;
  private int[] spawnsLeft;
  
  public Player(int tileX, int tileY) {
    this.tileX = tileX;
    this.tileY = tileY;
    
    spawnsLeft = new int[6];
  }
  
  // Plays a sound at most once every two seconds per sound id.
  private static void playSound(int soundId) {
    long now = System.currentTimeMillis();
    Long value = (Long) lastSoundTime.get(soundId);
    if (value != null) {
      // A skipped call does not update the timestamp: played at 1000, a call at 2500 is dropped
      // and one at 3001 plays.
      if (now - value > 2000L) {
        lastSoundTime.put(soundId, now);
        SoundManager.playSound(soundId);
      }
    } 
    else {
      lastSoundTime.put(soundId, now);
      SoundManager.playSound(soundId);
    }
  }
  
  public final int getTileX() {
    return this.tileX;
  }

  @Override
  public final void a(float pSecondsElapsed) {
    // Fires once per schedule, because nextActionTime is reset to -1 at the end whether or not a
    // unit spawned.
    if (nextActionTime != -1 && System.currentTimeMillis() > nextActionTime) {
      
      // Take the first entity type that still has spawns left.
      int typeId = -1;
      for (int slot = 0; slot < spawnsLeft.length; slot++)  {
        if (spawnsLeft[slot] > 0) {
          typeId = slot;
          // Only the first non-empty slot is drawn from, so slots drain in order from 0 to 5.
          spawnsLeft[slot]--;
          break;
        }
      }
      
      if (typeId != -1) {
        // A lone tile has no neighbour to take a position from, so it spawns its own.
        boolean useNeighbour = LevelGenerator.getInstance().findNearestTile() == this
            && LevelGenerator.getInstance().getTiles().size() > 1;

        // Determine whether or not we use a direct clone.
        Unit unit;
        if (useNeighbour == false) {
          unit = EntityFactory.acquireIdle(tileX, tileY, typeId);
          unit.addListener(this);              
          unit.startFlicker(-1L, 2000);
        }
        // Otherwise use an adjacent tile's position.
        else {
          Vector tiles = LevelGenerator.getInstance().getTiles();
          int index = tiles.indexOf(this);
          
          // In the first half take the next player.
          if (index < tiles.size() / 2) 
            index += 1;
          // Otherwise take the previous one.
          else 
            index -= 1;
  
          Player neighbour = (Player) tiles.get(index); 
          unit = EntityFactory.acquireIdle(neighbour.tileX, neighbour.tileY, typeId);
          unit.addListener(this);              
          unit.startFlicker(-1L, 2000);
        }
        
        // Unit effects
        if (power > 0) {
          int soundId = -1;
          switch (typeId)  {
          case 0:
            soundId = 12;
            break;
                
          case 1:
            soundId = 8;
            break;
            
          case 2:
            soundId = 12;
            break;    
            
          case 3:
            soundId = 13;
            break;
            
          case 4:
            soundId = 9;
            break;
            
          case 5:
            soundId = 9;
            break;
          }
          
          // Types 0 to 5 all map to a sound, so with power above zero two sounds are requested
          // per spawn, each throttled on its own.
          if (soundId != -1) 
            playSound(soundId);
          playSound(14);
        }
      } 
      else 
        this.finished = true;
      
      nextActionTime = -1L;
    }
  }
  
  public final void setPower(int p) {
    this.power = p;
  }
  
  @Override
  public final void onEntityEvent(Unit sender, int event, Object param) {
    // Unit.die sends event 0, so each death counts a hit and schedules the next spawn 1500 ms
    // later.
    if (event == 0) {
      GameScene.getInstance().incrementHitCount(sender.getTypeId());
      scheduleNext();
    }
  }
  
  public final int getTileY() {
    return tileY;
  }
  
  /**
   * Returns the live array, so writes by the caller change the remaining spawn counts.
   */
  public final int[] getSpawnsLeft() {
    return this.spawnsLeft;
  }

  @Override
  public final void f() {
  }  
  
  /**
   * Only clears the finished flag; the spawn counts are not refilled.
   */
  public final void reset() {
    this.finished = false;
  }

  public final boolean isFinished() {
    return this.finished;
  }

  public final void scheduleNext() {
    this.nextActionTime = (System.currentTimeMillis() + 1500);
  }
}
