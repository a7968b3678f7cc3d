package com.alleto.boomballons2;

import com.alleto.stubserver.MakerServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on its Android host and writes what the game view shows to target/screens:
 * the logo with its loading bar, the splash and the main menu, with the maker's servers' stand-in
 * running. Run: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	@Test
	public void start() throws Exception {
		MakerServers.start();
		Host host = new Host();
		host.until("loading", 30000, () -> host.activity.vw != null && host.screen() != null
				&& host.sc().postep != null && !host.sc().grafikaWczytana);
		host.run(500);
		host.png("1-logo-loading");
		host.untilState(StateSplashScreen.class);
		host.run(1500);
		host.png("2-splash");
		host.untilState(StateMainMenu.class);
		host.run(2000);
		host.png("3-main-menu");
		host.stop();
		MakerServers.stop();
	}
}
