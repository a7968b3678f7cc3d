package com.alleto.boomballons2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** Job 1: the probe hands over to the game view, which loads the art under the logo and goes on to the menu. */
	@Test
	public void startsWithLogoAndLoadingBarThenSplashThenMenu() {
		Host host = new Host();
		assertTrue(host.sc().state instanceof StateLogo);
		assertNotNull(host.sc().postep);
		host.until("game view", 30000, () -> host.activity.vw != null && host.screen() != null);
		host.untilState(StateSplashScreen.class);
		assertTrue(host.sc().grafikaWczytana);
		host.untilState(StateMainMenu.class);
		host.stop();
	}
}
