/*
 * Launches the game through GameRun.toMenu and checks that the scene it settles on is the main
 * menu and that the activity reports the menu as shown.
 */
package fun.arts.ten.millions;

import static org.junit.Assert.assertTrue;

import fun.arts.ten.millions.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchReachesTheMainMenu() {
		GameRun run = GameRun.toMenu();
		assertTrue(run.scene() instanceof MainMenuScene);
		assertTrue(run.activity.isMainMenuShown());
	}
}
