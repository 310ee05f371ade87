/*
 * Checks two engine classes against worked numbers: the orientation listener's degrees for a
 * device lying flat at display rotations 0 and 1, and a GL buffer's calls, recorded by a dynamic
 * proxy implementing GL11.
 */
package org.anddev.andengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineClassesTest {

	@Test
	public void orientationIsInDegreesAndFollowsTheDisplayRotation() {
		// Lying flat, top edge (y) 30 degrees east of north: the field's horizontal part (30) points
		// north, i.e. along -x by sin 30 and +y by cos 30; it dips 40 into the ground.
		final float[] gravity = { 0, 0, 9.81f };
		final float[] geomagnetic = { -15f, 25.980762f, -40f };

		final org.anddev.andengine.sensor.b.a upright = new org.anddev.andengine.sensor.b.a(0);
		upright.b(gravity);
		upright.c(geomagnetic);
		// At rotation 0 the azimuth is the bearing of the device's +y, so 30; pitch and roll are 0
		// because gravity lies along z.
		assertArrayEquals(new float[] { 30, 0, 0 }, upright.getValues(), 0.01f);

		// Rotation 1 (90 degrees): the screen's up is the device's +x, which points 120 degrees.
		final org.anddev.andengine.sensor.b.a turned = new org.anddev.andengine.sensor.b.a(1);
		turned.b(gravity);
		turned.c(geomagnetic);
		assertArrayEquals(new float[] { 120, 0, 0 }, turned.getValues(), 0.01f);

		turned.b(3);
		assertEquals(3, turned.getAccuracy());
	}

	@Test
	public void bufferObjectMakesBindsUploadsOnceAndDeletesItsName() {
		final List<String> calls = new ArrayList<>();
		final org.anddev.andengine.opengl.e.a buffer = new org.anddev.andengine.opengl.e.a(4) {
		};
		final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					// glGenBuffers(n, names, offset) gets 7 written at names[offset], so 7 is the
					// name the buffer must bind and later delete.
					if (method.getName().equals("glGenBuffers")) {
						((int[]) args[1])[(Integer) args[2]] = 7;
					}
					final List<Object> call = new ArrayList<>();
					call.add(method.getName());
					for (final Object arg : args) {
						call.add(arg == buffer.f().a ? "data" : arg instanceof int[] ? Arrays.toString((int[]) arg) : arg);
					}
					calls.add(call.toString());
					return null;
				});

		assertFalse(buffer.g());
		buffer.b(gl);
		assertTrue(buffer.g());
		// 34962 is GL_ARRAY_BUFFER and 35044 GL_STATIC_DRAW; the 4 given to the constructor shows
		// up as 16 bytes.
		final String bind = "[glBindBuffer, 34962, 7]", upload = "[glBufferData, 34962, 16, data, 35044]";
		buffer.a(gl);
		buffer.a(gl);
		buffer.i();
		buffer.a(gl);
		// The test expects one generation, a bind on every a(gl), and an upload only on the first
		// one and again after i().
		assertEquals(Arrays.asList("[glGenBuffers, 1, [7], 0]", bind, upload, bind, bind, upload), calls);

		calls.clear();
		buffer.c(gl);
		assertFalse(buffer.g());
		buffer.a(gl);
		assertEquals(Arrays.asList("[glDeleteBuffers, 1, [7], 0]"), calls);
	}
}
