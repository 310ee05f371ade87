/* Stand-in for the game engine (see README): the base of sensor data, its values and accuracy. */
package org.anddev.andengine.sensor;

public class b_2 {
	protected float[] a = new float[3];
	private int accuracy;

	public void a(final int accuracy) {
		this.accuracy = accuracy;
	}

	public void a(final float[] values) {
		System.arraycopy(values, 0, this.a, 0, Math.min(values.length, this.a.length));
	}

	public int getAccuracy() {
		return this.accuracy;
	}

	public float[] getValues() {
		return this.a.clone();
	}
}
