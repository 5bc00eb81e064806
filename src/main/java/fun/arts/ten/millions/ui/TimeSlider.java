package fun.arts.ten.millions.ui;

import fun.arts.andengine.utils.scene.TouchArea;

/**
 * Bet slider: a track with a knob; values run in whole steps from 0 to the maximum along the
 * track. Dragging reports each change of value to the listener; setValue moves the knob without
 * reporting.
 */
public class TimeSlider extends org.anddev.andengine.d.a_2 implements TouchArea {

	private org.anddev.andengine.d.b.b track;
	private org.anddev.andengine.d.b.b knob;
	private float width;
	private int maxValue = 0;
	private int value = 0;
	private boolean enabled = true;
	private SliderListener listener;

	public interface SliderListener {
		void onChange(int oldValue, int newValue);
	}

	/**
	 * The knob is twice the track height wide and three times as tall, centred on the track.
	 */
	public TimeSlider(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		width = pWidth;
		track = new org.anddev.andengine.d.b.b(0, 0, pWidth, pHeight);
		track.a(0.4f, 0.4f, 0.4f);
		a(track);
		knob = new org.anddev.andengine.d.b.b(-pHeight, -pHeight, pHeight * 2, pHeight * 3);
		knob.a(0.9f, 0.8f, 0.2f);
		a(knob);
	}

	public void setListener(SliderListener aListener) {
		listener = aListener;
	}

	/**
	 * A value above the new maximum is lowered to it.
	 */
	public void setMaxValue(int max) {
		maxValue = max;
		setValue(value);
	}

	public void setValue(long v) {
		value = (int) Math.max(0, Math.min(v, maxValue));
		knob.a_(positionOf(value) - knob.o() * 0.5f, knob.b());
	}

	private float positionOf(int v) {
		return maxValue == 0 ? 0 : width * v / maxValue;
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	public boolean contains(float pX, float pY) {
		return track.contains(pX, pY) || knob.contains(pX, pY);
	}

	/**
	 * The value nearest to the touched point of the track; the listener hears of every change.
	 */
	public boolean onAreaTouched(org.anddev.andengine.f.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!enabled) {
			return false;
		}
		int old = value;
		setValue(maxValue == 0 ? 0 : Math.round(pTouchAreaLocalX / width * maxValue));
		if (value != old && listener != null) {
			listener.onChange(old, value);
		}
		return true;
	}
}
