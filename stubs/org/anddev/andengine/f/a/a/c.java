/* Stand-in for the game engine (see README): the policy that fits the camera to the view; touches scale with it. */
package org.anddev.andengine.f.a.a;

public class c {
}
