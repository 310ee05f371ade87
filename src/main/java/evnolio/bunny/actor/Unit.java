/*
 * Holds the shared state of a game unit: health, a timed state with its animation, stun, hit
 * cooldown, death timer, listeners and an off-screen marker. Each frame a() updates the marker,
 * ends death, stun and cooldown timers that have run out, sets facing from x velocity, lets the
 * subclass pick animState through updateState, expires a timed state, and restarts the sprite
 * animation only when animState changed. takeDamage and die report events 1 and 0 to listeners,
 * which deactivate clears. activate resets the timers to -1, the value a() reads as not running.
 */
package evnolio.bunny.actor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.ai.Behavior;
import evnolio.bunny.movement.TrackedSprite;
import org.anddev.andengine.f.c.a_2;

public abstract class Unit extends BaseEntity implements a_2 {
  /**
   * Two frames of 100 ms each, played as frames 2-3 for a unit off to the right and 0-1 for one
   * off to the left.
   */
  private static final long[] markerFrameDurations = { 100, 100 };    
  
  /**
   * Cleared by startCooldown and set again by a() once cooldownDuration ms have passed; isHittable
   * returns it.
   */
  private boolean ready = true;
  private long cooldownStart = -1L;
  private long cooldownDuration = -1L;
  private Vector listeners = new Vector();
  private int typeId;
  private int maxHealth;
  private boolean active;
  protected Behavior behavior;
  private HashMap animations;
  private int speed;
  /**
   * At 0.7 of speed on each axis a diagonal moves at nearly full speed: speed 80 gives 56 per
   * axis, and sqrt(56² + 56²) ≈ 79.2.
   */
  private float diagonalSpeed;
  /**
   * Stays null for typeId -1, which is why a() checks it before use.
   */
  private org.anddev.andengine.b.d.b offscreenMarker;
  
  protected int health;
  private boolean canMove;  
  private long stunStart;
  private long stunDuration;
  protected int direction;
  protected int animState;
  /**
   * Compared with animState in a(); activate sets both to -1, so no animation is applied until
   * updateState picks a new animState.
   */
  private int lastAnimState;
  protected boolean alive;
  protected boolean knockedBack;
  
  protected int state;
  /**
   * -1 means the state is held until changed; otherwise a() resets it to -1 once the duration has
   * run out.
   */
  protected long stateDuration;
  private long statusStart;
  /**
   * Set by die; a() deactivates the unit 4000 ms later.
   */
  private long deathTime;

  public Unit(int typeId, TrackedSprite body, int maxHealth, HashMap animations,
      boolean collidesWithOthers, boolean collidesWithPlayer, org.anddev.andengine.b.g.a hitbox, 
      int[][] hitboxFrames, Behavior behavior, int speed, int[] shadowOffset) {
    super(body, shadowOffset, collidesWithOthers, collidesWithPlayer,
        hitbox, hitboxFrames, 130);
    this.typeId = typeId;
    this.maxHealth = maxHealth;
    this.active = true;
    this.behavior = behavior;
    this.animations = animations;
    this.speed = speed;
    this.diagonalSpeed = 0.7f * speed;
    
    // Entities with a type get an off-screen marker.
    if (typeId != -1) {
      org.anddev.andengine.opengl.a.b.e markerRegion = GameResources.atlas.b(32).clone();
      offscreenMarker = new org.anddev.andengine.b.d.b(0, 0, markerRegion);
      offscreenMarker.a(false);
      
      Game.hudScene.v().b(offscreenMarker);
    }
  }

  public final int getTypeId() {
    return typeId;
  }
  
  public final int getState() {
    return state;
  }
  
  public final float getVelocityX() {
    return body.j();
  }
  
  public final float getVelocityY() {
    return body.k();
  }
  
  protected abstract void updateState();

  @Override
  public void a(float pSecondsElapsed) {
    super.a(pSecondsElapsed);

    if (isInactive() == false) {  
      // Update the off-screen marker, if this entity has one.
      if (offscreenMarker != null) {
        // A dead unit's marker is hidden once and then left alone.
        if (alive == false && offscreenMarker.m()) {
          offscreenMarker.a(false);
        }
        else if (alive == true) {
          // Example: body x 1000 and camera h() 500 give a distance of 550, above 400, so the
          // marker plays frames 2-3 and sits at x 750.
          float cameraCenterX = Game.camera.h();
          // The marker shows beyond 400 on either side and hides under 400; at exactly 400 it keeps
          // its current visibility.
          float distanceX = (body.o() + 50) - cameraCenterX;
          
          // Make the marker visible if it's too far from the camera.
          float absDistance = Math.abs(distanceX);
          // The frames are set only when the marker is not yet shown, so the looping animation is
          // not restarted every frame.
          if (absDistance > 400 && offscreenMarker.m() == false) {
            if (distanceX > 0)
              offscreenMarker.a(markerFrameDurations, 2, 3, true);
            else
              offscreenMarker.a(markerFrameDurations, 0, 1, true);
            
            offscreenMarker.a(true);
          }
          // Hide the marker if the entity isn't too far anymore.
          else if (absDistance < 400 && offscreenMarker.m()) 
            offscreenMarker.a(false);
            
          // Keep the marker at the screen edge while it's visible.
          if (offscreenMarker.m()) {
            // The marker is pinned at x 750 on the right edge and x 0 on the left.
            if (distanceX > 0)
              offscreenMarker.c(750, body.p() + 50 - Game.camera.c());
            else
              offscreenMarker.c(0, body.p() + 50 - Game.camera.c());
          }
        }          
      }
      
      // One timestamp serves the death, stun and cooldown checks.
      long now = System.currentTimeMillis();
      if (deathTime != -1L && now - deathTime > 4000L)
        deactivate();
      
      // The comparison is strict, so a stun ends in the first frame after its duration; ending it
      // lets move() work again.
      if (stunStart != -1L && now - stunStart > stunDuration) {
        canMove = true;
        stunStart = -1L;
        stunDuration = -1L;
      }
      
      // Ending the cooldown sets ready, which makes isHittable true again so the unit can be
      // hit.
      if (cooldownDuration != -1L && now - cooldownStart > cooldownDuration) {
        ready = true;
        cooldownDuration = -1L;
        cooldownStart = -1L;
      }        
      
      // Set the direction.
      if (body.j() != 0.0F && knockedBack == false)
        direction = body.j() < 0.0F ? 7 : 
          3;        
      
      // Subclasses set animation based on this.
      updateState();
      
      // Check to clear duration for temporary animations.
      if (stateDuration != -1L && System.currentTimeMillis() - statusStart > stateDuration) {
        // This runs after updateState, so in the frame a timed state expires the subclass still
        // sees it; the rest or move state is picked the next frame.
        stateDuration = -1L;
        statusStart = -1L;
      }      
      
      if (active && lastAnimState != animState) {
        org.anddev.andengine.b.d.b currentSprite = body;
        lastAnimState = animState;
        // A missing key gives a null spec whose exception is caught below; lastAnimState is
        // already updated, so it is not retried until animState changes again.
        AnimationSpec spec = (AnimationSpec) animations.get(lastAnimState);
        try {
          // Equal start and end frames mean a still frame: g_() is called, then that one frame is
          // set.
          if (spec.getStartFrame() != spec.getEndFrame()) {
            currentSprite.a(spec.getDurations(), spec.getStartFrame(), 
                    spec.getEndFrame(), spec.isLoop());
          } else {
            currentSprite.g_();
            currentSprite.a(spec.getStartFrame());
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Every call restarts statusStart, so setting the same timed state again extends it.
   */
  public void setState(int newState, long duration) {
    state = newState;
    stateDuration = duration;
    
    statusStart = System.currentTimeMillis();        
  }  
  
  protected final void notifyListeners(int event, Object param) {
    for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
      EntityListener listener = (EntityListener) iter.next();
      listener.onEntityEvent(this, event, param);
    }
  }  
  
  /**
   * A new stun replaces any running one and its duration; move() is ignored until it ends.
   */
  public final void startStun(long stunDuration) {
    canMove = false;
    stunStart = System.currentTimeMillis();
    this.stunDuration = stunDuration;
  }

  /**
   * The same listener added twice is notified twice.
   */
  public final void addListener(EntityListener listener) {
    listeners.add(listener);
  }
  
  @Override
  public void activate() {
    super.activate();
    
    health = maxHealth;
    alive = true;
    animState = -1;
    lastAnimState = -1;
    // Facing stays 1 until a() sees a non-zero x velocity and sets 7 or 3.
    direction = 1;
    knockedBack = false;     
    canMove = true;
    
    this.stunStart = -1L;
    this.stunDuration = -1L;

    state = 0;
    stateDuration = -1L;
    statusStart = -1L;
    deathTime = -1L;    
    
    ready = true;
    cooldownStart = -1L;
    cooldownDuration = -1L;     
    
    // The behavior is reset and registered again on each activation, because deactivate removes
    // every listener.
    if (behavior != null) {
      this.behavior.reset();
      addListener(behavior);
    }
  } 
  
  public final void setDirection(int direction) {
    this.direction = direction;
  }

  /**
   * While the cooldown runs, ready is false, so isHittable is false and takeDamage does nothing.
   */
  protected final void startCooldown(long duration) {
    cooldownStart = System.currentTimeMillis();
    cooldownDuration = duration;
    ready = false;
  }

  // Returns "true" if this entity can currently be hit.
  public boolean isHittable() {
    return ready;
  }

  /**
   * Applies damage only when hittable and alive, and starts no cooldown itself. Example: health 10
   * and amount 12 leave -2, fire event 1, then die fires event 0; the result is still true.
   */
  public boolean takeDamage(int amount) {
    boolean hit = false;
    
    if (isHittable() && alive) {
      hit = true;
      health -= amount;
      
      notifyListeners(1, null);          
    
      if (health <= 0 && alive)
        die();
    }
    
    return hit;
  }
  
  @Override
  protected final void deactivate() {
    super.deactivate();
    
    // A reused unit starts with no listeners; Player adds itself again after acquireIdle.
    listeners.clear();
  }
  
  @Override
  public final void f() {
  }
  
  /**
   * Codes: -1 calls body.l(), 7/3 and 1/5 move one axis at full speed and zero the other, and
   * 0/2/6/4 are diagonals at diagonalSpeed that do nothing if either side is blocked. While canMove
   * is false every call is ignored.
   */
  public final void move(int direction) {
    if (canMove) {
      float movement = speed;
      if (direction == -1) {
        // A blocked straight move skips its own axis, leaving that velocity as it was, but still
        // zeroes the other axis.
        body.l();
      }
      else if (direction == 7) {
        if (leftBlocked == false)
          body.e(-movement);
        body.f(0);
      }
      else if (direction == 3) {
        if (rightBlocked == false)
          body.e(movement);
        body.f(0);
      }
      else if (direction == 1) {
        if (topBlocked == false)
          body.f(-movement);
        body.e(0);
      }
      else if (direction == 5) {
        if (bottomBlocked == false)
          body.f(movement);
        body.e(0);
      }
      else if (direction == 0) {
        // A blocked diagonal changes neither axis. With speed 80 each axis gets ±56.
        if (topBlocked == false && leftBlocked == false) {
          body.e(-diagonalSpeed); 
          body.f(-diagonalSpeed);
        }
      }
      else if (direction == 2) {
        if (topBlocked == false && rightBlocked == false) {
          body.e(diagonalSpeed); 
          body.f(-diagonalSpeed);
        }
      }
      else if (direction == 6) {
        if (bottomBlocked == false && leftBlocked == false) {
          body.e(-diagonalSpeed); 
          body.f(diagonalSpeed);
        }
      }
      else if (direction == 4) {
        if (bottomBlocked == false && rightBlocked == false) {
          body.e(diagonalSpeed); 
          body.f(diagonalSpeed);
        }
      }
    }
  }
  
  @Override
  public final float getX() {
    return body.o();
  }

  @Override
  public final float getY() {
    return body.p();
  }

  @Override
  public final float getHeight() {
    return body.d();
  }

  public final float getSpriteWidth() {
    return body.c();
  }
  
  public final void increaseSpeed() {
    // The cast truncates: 80 becomes 84 with diagonal 58.8, but any speed under 20 never grows,
    // since 19 × 1.05 = 19.95 truncates back to 19.
    this.speed = (int) (speed * 1.05f);
    this.diagonalSpeed = speed * 0.7f;
  }
  
  public final boolean canMove() {
    return canMove;
  }

  public final int getHealth() {
    return health;
  }

  public final int getMaxHealth() {
    return maxHealth;
  }  
  
  public final int getDirection() {
    return direction;
  }
  
  public final boolean isAlive() {
    return alive;
  }
  
  /**
   * Event 0 is what Player uses to count the unit and schedule its next spawn; a() deactivates the
   * unit 4000 ms after deathTime.
   */
  public void die() {
    alive = false;
    
    deathTime = System.currentTimeMillis();
    startFlicker(deathTime + 1200L, 4000);
    
    notifyListeners(0, null);
  }  
}
