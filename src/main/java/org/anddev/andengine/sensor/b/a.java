/*
 * Turns the latest gravity and geomagnetic readings into orientation angles in degrees, held in
 * the inherited array a. b(float[]) and c(float[]) each copy one reading into its own
 * three-element buffer and recompute at once. Any result computed before both readings have
 * arrived uses the zero-filled initial buffer for the missing one.
 */
package org.anddev.andengine.sensor.b;

import android.hardware.SensorManager;
import android.view.Surface;

import java.util.Arrays;

import org.anddev.andengine.sensor.b_2;

public final class a extends b_2 {

	private int e;
	private float[] d; // Rotation matrix

	private float[] b; // Gravity values
	private float[] c; // Geomagnetic values
	private int f;

	public a(final int pDisplayRotation) {
		this.d = new float[16];
		this.b = new float[3];
		this.c = new float[3];
		this.f = pDisplayRotation;
	}

	private void a() {
		// Writes a 4x4 rotation matrix into the 16-element d; no inclination matrix is requested.
		SensorManager.getRotationMatrix(this.d, null, this.b, this.c);
		switch(this.f) {
			case Surface.ROTATION_90:
				// Only f == ROTATION_90 remaps the axes; any other value keeps the device axes.
				SensorManager.remapCoordinateSystem(this.d, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, this.d);
				break;
		}
		SensorManager.getOrientation(this.d, a);
		// Radians to degrees
		for (int i = a.length - 1; i >= 0; i--)
			a[i] *= 57.295776f;
	}

	@Override
	public final void a(final int pSensorValueAccuracyChange) {
		super.a(pSensorValueAccuracyChange);
	}

	@Override
	public final void a(final float[] pSensorValuesChanged) {
		super.a(pSensorValuesChanged);
	}

	public final void b(final int pAccuracyChange) {
		super.a(pAccuracyChange);
	}

	public final void b(final float[] pGravity) {
		System.arraycopy(pGravity, 0, this.b, 0, pGravity.length);
		this.a();
	}

	public final void c(final int pAccuracy) {
		this.e = pAccuracy;
	}

	public final void c(final float[] pGeomagnetic) {
		System.arraycopy(pGeomagnetic, 0, this.c, 0, pGeomagnetic.length);
		this.a();
	}


	@Override
	public final String toString() {
		return "Orientation: " + Arrays.toString(a);
	}

}
