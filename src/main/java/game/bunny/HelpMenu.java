package game.bunny;

import android.view.MotionEvent;

import java.util.Vector;

import org.anddev.andengine.b.c.e;
import org.anddev.andengine.b.d.b;
import org.anddev.andengine.b.d.c;
import org.anddev.andengine.f.a.d;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HelpMenu extends BaseGameActivity implements
org.anddev.andengine.b.c.b_2{
private c  initialTutorial,buttonsTutorial, fastKickTutorial, kickTutorial, chargeTutorial; //!< Tutorial screens
private e scene;
private int tutorialStep;//!< Current step of the tutorial
private b hudSprite;
private static org.anddev.andengine.f.b.a_2 camera;



/**
 * Only touches whose e() is 1 on the HUD sprite advance the tutorial; every event is reported
 * handled.
 */
@Override
public final boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent, org.anddev.andengine.b.c.a_2 pTouchArea) {
	//If we get touch event
    if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP
    	//And it is HUD sprite
    	&& pTouchArea == this.hudSprite) {
    	
    	//We clear the current scene
    	scene.u().w();
    	//And add corresponding tutorial to the scene
    	
    	switch (tutorialStep) {
		case 0:
			scene.u().b(this.buttonsTutorial);
			break;
		case 1:
			scene.u().b(this.fastKickTutorial);
			break;
		case 2:
			scene.u().b(this.kickTutorial);
			break;
		case 3:
			scene.u().b(this.chargeTutorial);
			break;
		// Falls through to default; the scene was already cleared, and later taps clear it again
		// and add nothing.
		case 4:
			finish();
		default:
			break;
		}
		// Step 0 shows the second screen, because f() already showed the first. Taps go: buttons,
		// fast kick, kick, charge, and finish on the fifth.
		tutorialStep++;
    }

    return true;
}

@Override
public final void c() {
}

@Override
public final org.anddev.andengine.f.a_2 d() {
	// Kept in a static field, so it outlives this activity instance.
	camera = new org.anddev.andengine.f.b.a_2();
	//Let's create the engine in landscape mode
	return new org.anddev.andengine.f.a_2(new d(org.anddev.andengine.f.a.a_2.LANDSCAPE,
			 new org.anddev.andengine.f.a.a.c(), camera));
}

@Override
public final void e() {
	//Set base paths for images and fonts
	org.anddev.andengine.opengl.a.b.d.a("gfx/");
	org.anddev.andengine.opengl.d.b.a("font/");
	Vector<org.anddev.andengine.opengl.a.a_2> textures = new Vector<org.anddev.andengine.opengl.a.a_2>();
	// Each tutorial image gets its own 1024x512 texture, placed at its origin.
	org.anddev.andengine.opengl.a.a_2 texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c moveRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutMove.png", 0);
	textures.add(texture);
	
	//We create move tutorial screen	
	this.initialTutorial = new c(0, 0, moveRegion);
	
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	moveRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutMove.png", 0);
	textures.add(texture);
	
	//We create move tutorial screen
	this.initialTutorial = new c(0, 0, moveRegion);	
	
	//We create all the needed tutorial screens
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c buttonsRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutButtons.png", 0);
	textures.add(texture);
    
	this.buttonsTutorial = new c(0, 0, buttonsRegion); 
	
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c fastKickRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutFastKick.png", 0);
	textures.add(texture);
	this.fastKickTutorial = new c(0, 0, fastKickRegion); 

	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c kickRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutKick.png", 0);
	textures.add(texture);
	this.kickTutorial = new c(0, 0, kickRegion); 

	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c chargeRegion = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutCharge.png", 0);
	textures.add(texture);
	this.chargeTutorial = new c(0, 0, chargeRegion);
	
	texture = new org.anddev.andengine.opengl.a.a_2(512, 512 , org.anddev.andengine.opengl.a.d.a,
						(byte) 0);
    // The HUD image is cut into a 5 by 5 grid of 25 tiles. The sprite starts on tile 7 and later
    // loops tiles 7 and 8 every 300 ms.
    org.anddev.andengine.opengl.a.b.e hudTiles = org.anddev.andengine.opengl.a.b.d.a(texture, this,	"HUD_tiled01.png", 0, 5, 5);
    textures.add(texture);
    
    //We create HUD for tutorial (star)
    this.hudSprite = new b(650, 50, hudTiles);
    this.hudSprite.a(7);
	
	// Every texture collected above is handed on here, including ones no sprite uses.
	for (int i = 0;i < textures.size();i++) {
		this.a_3.g().a(textures.get(i));
	}
}

@Override
public final e f() {
	// Uses initialTutorial and hudSprite, which e() must have created first.
	this.scene = new e(2);
	//Show the first tutorial
	scene.u().b(this.initialTutorial);
	//Add the HUD sprite
	scene.v().b(this.hudSprite);
    //Animate the HUD sprite
	hudSprite.a(new long[] {300, 300}, 7, 8, true);
	//Register the HUD sprite as a touch area
    scene.a((org.anddev.andengine.b.c.a_2) this.hudSprite);
    //Set the touch-based behavior 
    scene.a(this);
    //Set zero-state step
    this.tutorialStep = 0;
    
	// The step was reset above, so a rebuilt scene starts the sequence over.
	return scene;
}
}
