package game.bunny;

import java.util.Vector;

import org.anddev.andengine.b.c.e;
import org.anddev.andengine.b.d.b;
import org.anddev.andengine.b.d.c;
import org.anddev.andengine.f.a.d;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HelpMenu extends BaseGameActivity implements
org.anddev.andengine.b.c.b_2{
private c  initialTutorial,moveTutorial, fastKickTutorial, kickTutorial, chargeTutorial; //!< Tutorial screens
private e engine;
private int tutorialStep;//!< Current step of the tutorial
private b hudSprite;
private static org.anddev.andengine.f.b.a_2 resourcesPolicy;



/**
 * Only touches whose e() is 1 on the HUD sprite advance the tutorial; every event is reported
 * handled.
 */
@Override
public final boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent, org.anddev.andengine.b.c.a_2 pMenuItem) {
	//If we get touch event
    if (pSceneTouchEvent.e() == 1
    	//And it is HUD sprite
    	&& pMenuItem == this.hudSprite) {
    	
    	//We clear the current scene
    	engine.u().w();
    	//And add corresponding tutorial to the scene
    	
    	switch (tutorialStep) {
		case 0:
			engine.u().b(this.moveTutorial);
			break;
		case 1:
			engine.u().b(this.fastKickTutorial);
			break;
		case 2:
			engine.u().b(this.kickTutorial);
			break;
		case 3:
			engine.u().b(this.chargeTutorial);
			break;
		// Falls through to default; the scene was already cleared, and later taps clear it again
		// and add nothing.
		case 4:
			finish();
		default:
			break;
		}
		// Step 0 shows the second screen, because f() already showed the first. Taps go: move,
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
	resourcesPolicy = new org.anddev.andengine.f.b.a_2();
	//Let's create the engine in landscape mode
	return new org.anddev.andengine.f.a_2(new d(org.anddev.andengine.f.a.a_2.LANDSCAPE,
			 new org.anddev.andengine.f.a.a.c(), resourcesPolicy));
}

@Override
public final void e() {
	//Set base paths for images and fonts
	org.anddev.andengine.opengl.a.b.d.a("gfx/");
	org.anddev.andengine.opengl.d.b.a("font/");
	Vector<org.anddev.andengine.opengl.a.a_2> Textures = new Vector<org.anddev.andengine.opengl.a.a_2>();
	// Each tutorial image gets its own 1024x512 texture, placed at its origin.
	org.anddev.andengine.opengl.a.a_2 texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c moveStarTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutMove.png", 0);
	Textures.add(texture);
	
	//We create move tutorial star	
	this.initialTutorial = new c(0, 0, moveStarTexture);
	
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	moveStarTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutMove.png", 0);
	Textures.add(texture);
	
	//We create move tutorial star
	this.initialTutorial = new c(0, 0, moveStarTexture);	
	
	//We create all the needed tutorial stars
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c moveButtonsTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutButtons.png", 0);
	Textures.add(texture);
    
	this.moveTutorial = new c(0, 0, moveButtonsTexture); 
	
	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c fastKickTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutFastKick.png", 0);
	Textures.add(texture);
	this.fastKickTutorial = new c(0, 0, fastKickTexture); 

	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c kickTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutKick.png", 0);
	Textures.add(texture);
	this.kickTutorial = new c(0, 0, kickTexture); 

	texture = new org.anddev.andengine.opengl.a.a_2(1024,512 , org.anddev.andengine.opengl.a.d.a, (byte) 0);
	org.anddev.andengine.opengl.a.b.c chargeTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this, "tutCharge.png", 0);
	Textures.add(texture);
	this.chargeTutorial = new c(0, 0, chargeTexture);
	
	texture = new org.anddev.andengine.opengl.a.a_2(512, 512 , org.anddev.andengine.opengl.a.d.a,
						(byte) 0);
    // The HUD image is cut into a 5 by 5 grid of 25 tiles. The sprite starts on tile 7 and later
    // loops tiles 7 and 8 every 300 ms.
    org.anddev.andengine.opengl.a.b.e hudTexture = org.anddev.andengine.opengl.a.b.d.a(texture, this,	"HUD_tiled01.png", 0, 5, 5);
    Textures.add(texture);
    
    //We create HUD for tutorial (star)
    this.hudSprite = new b(650, 50, hudTexture);
    this.hudSprite.a(7);
	
	// Every texture collected above is handed on here, including ones no sprite uses.
	for (int i = 0;i < Textures.size();i++) {
		this.a_3.g().a(Textures.get(i));
	}
}

@Override
public final e f() {
	// Uses initialTutorial and hudSprite, which e() must have created first.
	this.engine = new e(2);
	//Show the first tutorial
	engine.u().b(this.initialTutorial);
	//Add the HUD sprite
	engine.v().b(this.hudSprite);
    //Animate the HUD sprite
	hudSprite.a(new long[] {300, 300}, 7, 8, true);
	//Register the HUD sprite as a touch area
    engine.a((org.anddev.andengine.b.c.a_2) this.hudSprite);
    //Set the touch-based behavior 
    engine.a((org.anddev.andengine.b.c.b_2) this);
    //Set zero-state step
    this.tutorialStep = 0;
    
	// The step was reset above, so a rebuilt engine starts the sequence over.
	return engine;
}
}
