package fun.arts.ten.millions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: `mvn -B test -Dtest=Start` launches the game and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		System.out.println(GameRun.toMenu().describe());
	}
}
