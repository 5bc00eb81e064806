/*
 * Sends ACTION_MOVE touches at a chosen x (y fixed at 5) to a TimeSlider whose track spans 200
 * units. Each change the listener reports is recorded as "from>to", and JUnit's new instance per
 * test gives each test an empty list.
 */
package fun.arts.ten.millions.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bet slider's range: whole chips from 0 to its maximum along the track. */
@RunWith(RobolectricTestRunner.class)
public class TimeSliderTest {
	private final List<String> changes = new ArrayList<>();
	private final TimeSlider slider = new TimeSlider(0, 0, 200, 10);

	@Test
	public void aTouchPicksTheNearestWholeChipWithinTheRange() {
		slider.setListener((from, to) -> changes.add(from + ">" + to));
		slider.setMaxValue(8);
		touch(110);
		touch(112);
		touch(260);
		touch(-30);
		// With maximum 8, x 110 gives 4.4, which becomes 4; x 112 still gives 4, so nothing is
		// reported. x 260 is clamped to 8 and x -30 to 0.
		assertEquals(List.of("0>4", "4>8", "8>0"), changes);
	}

	@Test
	public void aLowerMaximumLowersTheValueWithoutReporting() {
		slider.setListener((from, to) -> changes.add(from + ">" + to));
		slider.setMaxValue(40);
		slider.setValue(30);
		slider.setMaxValue(20);
		touch(200);
		// Touching 200 yields 20, the value setMaxValue(20) has already set silently, so no change
		// is reported.
		assertEquals(List.of(), changes);
		touch(0);
		assertEquals(List.of("20>0"), changes);
	}

	private void touch(float x) {
		slider.onAreaTouched(new org.anddev.andengine.f.a.a_2(org.anddev.andengine.f.a.a_2.ACTION_MOVE, x, 5), x, 5);
	}
}
