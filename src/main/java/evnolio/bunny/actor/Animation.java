package evnolio.bunny.actor;

import game.bunny.Game;

public final class Animation {
  private int frame;
  private org.anddev.andengine.b.d.b sprite;
  private long[] frameDurations;
  private int[] frameRange;

  public Animation(org.anddev.andengine.b.d.b sprite, int frame, int frameRange[], long[] frameDurations, int zIndexOffset) {
    this.frame = frame;
    this.sprite = sprite;
    this.frameDurations = frameDurations;
    this.frameRange = frameRange;
    
    // Adds the sprite to layer 3 on construction, and sets its p() plus zIndexOffset, truncated
    // to int, as its z-index.
    Game.scene.c(3).b(sprite);
    sprite.b((int) sprite.p() + zIndexOffset);
  }
  
  public final void animate() {
    // Loops from frameRange[0] to frameRange[1], so frameRange needs at least two entries.
    sprite.a(frameDurations, frameRange[0], frameRange[1], true);
  }
}
