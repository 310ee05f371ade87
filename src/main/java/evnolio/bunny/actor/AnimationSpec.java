/*
 * Holds one animation's start and end frames, durations array and loop flag, set by the
 * constructor and read back through getters.
 */
package evnolio.bunny.actor;

/**
 * Parameters for a single animation sequence.
 */
public final class AnimationSpec {
	private int startFrame;
	private int endFrame;
	private long[] durations;
	private boolean loop;

	public AnimationSpec(int start, int end, long[] durations, boolean loop) {
		this.startFrame = start;
		this.endFrame = end;
		// The array is kept by reference, so later changes by the caller show through
		// getDurations.
		this.durations = durations;
		this.loop = loop;
	}

	public final int getStartFrame() {
		return this.startFrame;
	}

	public final int getEndFrame() {
		return this.endFrame;
	}

	public final long[] getDurations() {
		return this.durations;
	}

	public final boolean isLoop() {
		return this.loop;
	}
}
