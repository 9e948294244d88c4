package com.sohu.tvcontroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric with the
 * stand-in server running and lets the app run on by itself to its home screen, showing each
 * screen reached. Run it alone: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.launch(WelcomeActivity.class, null);
		host.show("1-welcome");
		host.runUntil(HomeActivity.class, 20000);
		host.runUntil(null, 3000);
		host.show("2-" + host.current.get().getClass().getSimpleName());
	}
}
