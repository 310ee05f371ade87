package evnolio.bunny.actor;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import game.bunny.GameResources;
import game.bunny.GameScene;
import evnolio.bunny.ai.Behavior;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.projectile.Projectile;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.Shooter;
import evnolio.bunny.spawn.SpawnManager;

public class Enemy extends Unit {
  /**
   * A push from startKnockback stops 600 ms after knockbackStart is set.
   */
  private static int KNOCKBACK_TIME = 600;

  private int restState;
  private int moveState;
  
  // Attack/hit
  private int guardLevel;
  private long knockbackStart;
  private int pendingAttack;
  private int hitCount;
  private int maxHits;
  private Projectile grabbed;
  private Shooter aura;  
  
  private int[] carryOffset;
  private int[] leftOffsets;
  private int[] rightOffsets;
  private int[] leftRecoil;
  private int[] rightRecoil;    
   
  private boolean targetsPlayer;
  private boolean charging = false;
  protected boolean dashing = false;
  private long attackTime;
  private int attackType;
  private long attackDelay;
  private int attackPower;

  private Random random = new Random();
  
  public Enemy(int typeId, TrackedSprite body, int maxHealth,
      HashMap animations, boolean collidesWithOthers,
      org.anddev.andengine.b.g.a hitbox, int[][] hitboxFrames, 
      Behavior behavior, boolean targetsPlayer, int regularSpeed, int[] leftOffset,
      int[] rightOffset, int maxHits, int[] carryOffset, 
      int[] leftRecoil, int[] rightRecoil, int[] shadowOffset, int auraSpinDuration) {
    super(typeId, body, maxHealth, animations, collidesWithOthers,
        false, hitbox, hitboxFrames, behavior, regularSpeed, shadowOffset);

    this.leftOffsets = leftOffset;
    this.rightOffsets = rightOffset;
    this.maxHits = maxHits;    
    this.carryOffset = carryOffset;
    this.leftRecoil = leftRecoil;
    this.rightRecoil = rightRecoil;    
    this.targetsPlayer = targetsPlayer;

    org.anddev.andengine.opengl.a.b.e auraSkin = GameResources.atlas.b(20).clone();
    org.anddev.andengine.b.d.b auraSprite = new org.anddev.andengine.b.d.b(0, 0, auraSkin);
    auraSprite.a(8);
    
    aura = new Shooter(auraSprite, auraSpinDuration, new int[] { 25, -50 });
    aura.hide();
  }

  private static boolean hitTest(Unit other, float x, float y) {
    boolean contained = false;

    org.anddev.andengine.b.g.a box = other.hitbox;
    
    // Strict comparisons: a point exactly on the hitbox edge misses.
    if (x > box.o() && x < box.o() + box.c()) {
      if (y > box.p() && y < box.p() + box.d())
        contained = true;
    }
    
    return contained;
  }
  
  /**
   * The last matching entity in the list wins, not the nearest. Units that target the player only
   * test GameScene's getPlayer() entity.
   */
  private Unit findTarget(float x, float y) {
    Unit target = null;  
    
    // Units that don't target the player look among the other entities.
    if (targetsPlayer == false) {
      Vector entities = EntityFactory.getEntities();
      for (int index = 0; index < entities.size(); index++) {
        Unit candidate = (Unit) entities.get(index);
        if (candidate == this)
          continue;
        
        // Check if this enemy hits another.
        else if (candidate.isAlive()) {
          if (candidate instanceof Enemy) {
            if (candidate.isHittable() && hitTest(candidate, x, y))
              target = candidate;
          }
          else if (candidate instanceof SpecialBunny) {
            if (hitTest(candidate, x, y))
              target = candidate;
          }
        }
      }
    }
    // Find the player.
    else {
      Enemy player = GameScene.getInstance().getPlayer();
      if (hitTest(player, x, y))
        target = player;
    }
    
    return target;
  }
  
  /**
   * Pushes against the facing (100 to the right when facing 7), drops any carried prop and sends
   * event 8. It is also used for heavy hits, not only deaths.
   */
  private void startKnockback() {
    knockedBack = true;
    knockbackStart = System.currentTimeMillis();
    
    if (direction == 7) 
      body.e(100.0f);
    else
      body.e(-100.0f);      

    clearGrab();
    notifyListeners(8, null);
  }

  private void clearGrab() {
    // Clear the held prop if necessary.
    if (grabbed != null) {
      // launch(-1) drops the prop without a throw direction. release instead throws it along the
      // facing.
      grabbed.launch(-1, this);
      grabbed = null;
      
      // Rest and move states go back to 0 and 1, the values activate also sets.
      restState = 0;
      moveState = 1;
    }
  }  
  
  @Override
  protected final void updateState() {
    // With no timed state, zero velocity on both axes picks the rest state and any velocity picks
    // the move state.
    if (stateDuration == -1L) {

      // Return to the resting or moving state.
      if (body.j() == 0.0F && body.k() == 0.0F)
        setState(restState, -1L);
      else if (body.j() != 0.0F || body.k() != 0.0F)
        setState(moveState, -1L);
    }
    
    // Pick the animation for the current state and facing.
    if (state == 0)
      animState = (direction == 7) ? 0 : 1;
    else if (state == 1)
      animState = (direction == 7) ? 10 : 11;
    else if (state == 2)
      animState = (direction == 7) ? 21 : 20;
    else if (state == 3)
      animState = (direction == 7) ? 31 : 30;
    else if (state == 4)
      animState = (direction == 7) ? 41 : 40;
    else if (state == 5)
      animState = (direction == 7) ? 51 : 50;
    else if (state == 6) {
      // State 6 keeps the facing chosen when it began, so sliding does not flip its animation.
      if (animState != 61 && animState != 60)
        animState = (direction == 7) ? 61 : 60;
    }
    else if (state == 7)
      animState = (direction == 7) ? 71 : 70;
    else if (state == 8)
      animState = (direction == 7) ? 73 : 72;
    else if (state == 9)
      animState = (direction == 7) ? 81 : 80;
    else if (state == 10)
      animState = (direction == 7) ? 63 : 62;
    else if (state == 11)
      animState = (direction == 7) ? 91 : 90;
    else if (state == 12)
      animState = (direction == 7) ? 53 : 52;
    else if (state == 13)
      animState = (direction == 7) ? 93 : 92;
    else if (state == 14)
      animState = (direction == 7) ? 94 : 95;
  }
  
  public final boolean isAuraActive() {
    return this.aura.isActive();
  }
  
  public final void charge() {
    knockedBack = true;
    charging = true;
    guardLevel = 1;
    
    if (direction == 7) 
      body.e(-220.0f);
    else
      body.e(220.0f);      
  }

  public final void raiseGuard() {
    guardLevel = 1;
  }

  public final Unit findNextTarget() {
    Unit nextTarget;
    
    // Offsets 2 and 3 are tried before 0 and 1, so each offsets array needs four entries.
    if (direction == 7) { 
      nextTarget = findTarget(body.o() + leftOffsets[2], 
          body.p() + leftOffsets[3]);
      
      if (nextTarget == null)
        nextTarget = findTarget(body.o() + leftOffsets[0], 
            body.p() + leftOffsets[1]);
    }
    else {
      nextTarget = findTarget(body.o() + rightOffsets[2], 
          body.p() + rightOffsets[3]);
      
      if (nextTarget == null)
        nextTarget = findTarget(body.o() + rightOffsets[0], 
            body.p() + rightOffsets[1]);        
    }
    
    return nextTarget;
  }

  public final void release() {
    if (grabbed != null) {
      SoundManager.playSound(4);
      grabbed.launch(direction, this);
      grabbed = null;      
    }    
  }  
  
  public final Projectile getGrabbed() {
    return this.grabbed;
  }  
  
  @Override
  public void a(float pSecondsElapsed) {
    super.a(pSecondsElapsed);

    if (isInactive() == false) {
      // Update the attached aura.
      if (this.aura.isActive()) {
        aura.moveTo(body.o(), body.p());
      }      
      
      if (behavior != null)
        behavior.update(this);
    
      long now = 0;
      
      // Update the projectile position.
      if (grabbed != null) {
        float x = body.o() + carryOffset[0];
        float y = body.p() + carryOffset[1];
        
        grabbed.setPosition(x, y);
        
        // Example: carryOffset[1] -40, body height 64 and projectile height 24 give 40 + 40 = 80.
        float offset = Math.abs(carryOffset[1]) + 
                          (body.d() - grabbed.getHeight());
        grabbed.setOffsetY(offset);
      }
       
      now = System.currentTimeMillis();
      if (knockbackStart != -1L && 
            now - knockbackStart > KNOCKBACK_TIME) {
        body.e(0);
        knockbackStart = -1L;
        knockedBack = false;
      }
      
      // The target is looked up when the delay runs out, not when the attack was scheduled. All
      // attack fields reset even on a miss or when nothing was pending.
      if (attackTime != -1L && now - attackTime > attackDelay) {
        if (pendingAttack != -1) {
          Unit nextTarget = findNextTarget();
          if (nextTarget != null && nextTarget.isAlive()) {
            boolean damaged = false;
            if (nextTarget instanceof Enemy) {
              Enemy enemy = (Enemy) nextTarget;
              // Enemies go through tryHit, which can parry; SpecialBunny takes the damage
              // directly.
              damaged = enemy.tryHit(attackPower, direction, attackType);
            }
            else if (nextTarget instanceof SpecialBunny) {
              damaged = nextTarget.takeDamage(attackPower);
            }
    
            // Play the hit effect if the target took damage.
            if (damaged) {
              // Only attacks 2, 13 and 3 play a sound and notify; others damage silently.
              switch (pendingAttack) {
              case 2:
                SoundManager.playSound(0);
                notifyListeners(2, nextTarget);
                break;     
            
              case 13:
                SoundManager.playSound(0);
                notifyListeners(2, nextTarget);
                break;    
              
              case 3:
                SoundManager.playSound(2);
                notifyListeners(3, nextTarget);
                break;    
              }
            }
          }
          else {
            // The miss sound also plays when the target found is already dead.
            SoundManager.playSound(4);
          }
        }
      
        attackPower = -1;
        attackDelay = -1L;
        attackTime = -1L;
        pendingAttack = -1;    
        attackType = 0;
      }       
    }
  }
  
  /**
   * The attack type is what tryHit compares with guardLevel.
   */
  public final void scheduleAttack(int attack, int damage, int delay, int attackType) {
    this.pendingAttack = attack;
    this.attackPower = damage;
    this.attackDelay = delay;
    this.attackType = attackType;   
    attackTime = System.currentTimeMillis();    
  }
  
  @Override
  public final void setState(int newState, long duration) {
    super.setState(newState, duration);
    
    // Leaving state 12 ends a block, leaving 11 ends a charge and leaving 14 ends a dash.
    // updateState calls this every frame when no timed state is set, so a charge or dash lasts
    // only while state 11 or 14 is held with a duration.
    if (guardLevel != 0 && newState != 12)
      guardLevel = 0;
    if (charging && newState != 11) {
      charging = false;
      body.e(0.0f);
      knockedBack = false;
    }
    if (dashing && newState != 14) {
      dashing = false;
      body.e(0.0f);
      knockedBack = false;
    }    
  }  
  
  @Override
  public void onCollide(BaseEntity other) {
    // Only a charging enemy deals collision damage: 12 at attack type 2. Two charging enemies hit
    // each other.
    if (charging) {
      if (other instanceof Enemy) {
        Enemy enemy = (Enemy) other;
        
        if (enemy.isHittable()) {
          // Charging monsters interrupt each other...
          if (enemy.charging) {
            SoundManager.playSound(2);
            
            enemy.tryHit(12, this.direction, 2);
            this.notifyListeners(3, enemy);

            this.tryHit(12, enemy.direction, 2);
            enemy.notifyListeners(3, this);              
          }
          else {
            enemy.tryHit(12, this.direction, 2);
            SoundManager.playSound(2);
            this.notifyListeners(3, enemy);
          }
        }
      }
    }
  }  
  
  public final void notifyHit(Unit actor) {
   this.notifyListeners(3, actor);
  }
  
  // Assign the projectile to carry.
  public final void setGrab(Projectile throwable) {
    grabbed = throwable;
  }  
  
  /**
   * Compares attackType with guardLevel. Higher breaks through to the heavy reaction, lower is
   * parried (sound 7, turn around, spawn 5, no damage, returns false), and equal is a normal hit.
   * With guardLevel 1: type 2 breaks through, 1 hits, 0 is parried.
   */
  public final boolean tryHit(int damage, int direction, int attackType) {   
    boolean hitAllowed;
    
    if (attackType > guardLevel)
      hitAllowed = true;
    else if (guardLevel > attackType) {
      SoundManager.playSound(7);
      
      // A hit from direction 7 turns this unit to 3, and the reverse.
      if (direction == 7) {
        this.direction = 3;
        SpawnManager.moveById(5, body.o() + rightRecoil[0], 
            body.p() + rightRecoil[1]);
      }
      else {
        this.direction = 7;
        SpawnManager.moveById(5, body.o() + leftRecoil[0], 
            body.p() + leftRecoil[1]);
      }
      
      return false;
    }
    else
      hitAllowed = false;
    
    boolean damaged = super.takeDamage(damage);
    if (damaged) {
      move(-1);
      
      notifyListeners(4, null);
      
      if (direction == 7) {
        this.direction = 3;
        SpawnManager.moveById(0, this.body.o() + rightRecoil[0], 
            this.body.p() + rightRecoil[1]);
      }
      else {
        this.direction = 7;
        SpawnManager.moveById(0, this.body.o() + leftRecoil[0], 
            this.body.p() + leftRecoil[1]);
      }
      
      pendingAttack = -1;
      
      if (health <= 0) {
        startKnockback();
        
        // Death holds state 6 for 1200 ms, blocks movement and hits for 4000 ms, and rests in
        // state 10.
        setState(6, 1200L);
        startStun(4000L);
        startCooldown(4000L);
        restState = 10;
      } 
      else {
        if (state == 5 || hitAllowed) {
          hitCount = 0;
          
          // setState runs before startKnockback here, so clearing a charge or dash does not undo
          // the knockback flag that startKnockback sets.
          setState(6, 1200L);
          startStun(1200L);
          startCooldown(1200L);
          
          startKnockback();
        }
        else {
          // With maxHits 2, the third light hit staggers for 2000 ms in state 5, drops the prop
          // and sends event 5. A hit during state 5 then gets the heavy reaction.
          if (hitCount < maxHits) {
            setState(4, 200L);
            startStun(200L);

            hitCount++;
          }
          else {
            setState(5, 2000L);
            startStun(2000L);
            
            hitCount = 0;
            clearGrab();
            
            notifyListeners(5, null);
          }
        }
      }
      
      // The aura launches at the unit's position on every damaging hit.
      aura.launch(body.o(), body.p());
    }
    
    return damaged;
  }
  
  @Override
  public final void activate() {
    super.activate();

    hitCount = 0;
    guardLevel = 0;
    knockbackStart = -1L;
    attackPower = -1;
    attackTime = -1L;
    attackDelay = -1L;
    pendingAttack = -1;
    attackType = 0;
    moveState = 1;
    restState = 0;    
    charging = false;
    dashing = false;
    grabbed = null;
  }
  
  public void dash() {
    this.knockedBack = true;
    this.dashing = true;
    // guardLevel 2 outranks a normal attack, but dashing already keeps isHittable false until
    // state 14 is left.
    guardLevel = 2;
    
    if (direction == 7) 
      body.e(-280.0f);
    else
      body.e(280.0f);
  }
  
  @Override
  public boolean isHittable() {
    // Hittable only when not dashing, not knocked back unless charging (charge sets both), and
    // ready in the base class.
    return dashing == false && (knockedBack == false || 
            (knockedBack == true && charging)) && super.isHittable();
  }  
  
  public final void setHealth(int health) {
    this.health = health;
  }
  
  public final void setMoveState(int state) {
    moveState = state;
  }
  
  public final void setRestState(int state) {
    restState = state;
  }  
  
  @Override
  public final void die() {
    super.die();

    if (random.nextBoolean())
      SoundManager.playSound(10);
    else
      SoundManager.playSound(11);
  }  
}
