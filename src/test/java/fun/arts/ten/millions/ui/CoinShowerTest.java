package fun.arts.ten.millions.ui;

import static org.junit.Assert.assertEquals;

import fun.arts.ten.millions.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stakes as coins: who wins, what is lost, how many chips a box or the panel holds. */
@RunWith(RobolectricTestRunner.class)
public class CoinShowerTest {

	@Test
	public void onlyTheCorrectBoxWinsAndALostStakeIsStillKnownAfterItsCoinsFell() {
		GameRun run = GameRun.toMenu();
		CoinShower right = new CoinShower(0, 300), wrong = new CoinShower(200, 300);
		run.scene().a((org.anddev.andengine.d.b_2) right);
		run.scene().a((org.anddev.andengine.d.b_2) wrong);
		right.spawnCoins(7);
		wrong.spawnCoins(40);
		// An answer too wide for the box is squeezed; the red amount below keeps its own scale.
		wrong.setText("Ответ ".repeat(40), false);
		right.setCorrect(true);
		assertEquals(7, right.getBonus());
		assertEquals(7 * 250000, right.getWinValue());
		assertEquals(0, wrong.getWinValue());
		assertEquals(40, wrong.getBonus());
		wrong.collectAndExit(null, null);
		run.idle(5);
		assertEquals(0, wrong.getBonus());
		assertEquals(10000000, wrong.getValue());
		org.anddev.andengine.d.f.a label = GameRun.field(wrong, "redText");
		assertEquals("-10 000 000", label.getText());
		assertEquals(label.o(), label.e_(), 0.01f);
		assertEquals(label.q(), label.B(), 0.01f);
	}

	@Test
	public void aGridHoldsZeroToFortyChips() {
		GameRun.toMenu();
		TileGrid box = new TileGrid(0, 0, 200, 60);
		box.fillTiles(45);
		assertEquals(40, box.getFilledCount());
		box.emptyTiles(41);
		assertEquals(0, box.getFilledCount());
	}
}
