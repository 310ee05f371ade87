package evnolio.bunny.actor;

import game.bunny.Game;

public final class Animation {
  private int frame;
  private org.anddev.andengine.b.d.b sprite;
  private long[] frames;
  private int[] frameRange;

  public Animation(org.anddev.andengine.b.d.b sprite, int frame, int frameRange[], long[] frames, int offset) {
    this.frame = frame;
    this.sprite = sprite;
    this.frames = frames;
    this.frameRange = frameRange;
    
    // Adds the sprite to layer 3 on construction, and its p() plus offset, truncated to int, is
    // passed to b().
    Game.scene.c(3).b(sprite);
    sprite.b((int) sprite.p() + offset);
  }
  
  public final void animate() {
    // Loops from frameRange[0] to frameRange[1], so frameRange needs at least two entries.
    sprite.a(frames, frameRange[0], frameRange[1], true);
  }
}
