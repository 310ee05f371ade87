package game.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startsWithItsMenuReadFromTheSavesAndTheAd() {
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Play.frames(1500);

		assertEquals(11, menu.getEngine().g().loaded().size());
		assertEquals(3, menu.getEngine().h().loaded().size());
		assertEquals("sound/startgame.ogg", Play.<Object>field(menu, "startSound").toString());
		assertEquals("sound/buttonsound.ogg", Play.<Object>field(menu, "buttonSound").toString());

		final org.anddev.andengine.b.c.e shown = menu.getEngine().getScene().c();
		assertEquals(Arrays.asList("gfx/startgameBtn.png", "gfx/continueSaveBtn.png", "gfx/HUD_tiled01.png",
				"Score: 0", "Stages cleared: 0", "gfx/title02.png"), Play.shown(shown.v()));
		assertEquals(Arrays.asList("gfx/bunnybig_tiled01.png"), Play.shown(shown.u()));

		final RelativeLayout layout = menu.findViewById(R.id.mainlayout);
		final View ad = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(ad instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNotNull(((AdView) ad).getLastRequest());
	}
}
