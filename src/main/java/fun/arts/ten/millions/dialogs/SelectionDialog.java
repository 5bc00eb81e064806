package fun.arts.ten.millions.dialogs;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.util.assets.Assets;

/**
 * A choice shown as an engine child scene: a title over a row of choice buttons on a grey panel.
 * A tap on the first choice closes the dialog and runs the listener; a tap on another choice only
 * closes it. Taps elsewhere are kept from the scene below.
 */
public class SelectionDialog extends org.anddev.andengine.d.c.b implements org.anddev.andengine.d.c.b.b_2 {
	private final org.anddev.andengine.d.b.b[] choiceButtons;
	private final ConfirmDialog.ConfirmListener listener;

	public SelectionDialog(String title, String[] choices, ConfirmDialog.ConfirmListener listener) {
		this.listener = listener;
		org.anddev.andengine.opengl.b.a font = Assets.getFont(16, 0xFF000000);
		org.anddev.andengine.d.f.a titleText = new org.anddev.andengine.d.f.a(0, 0, font, title);
		float lineHeight = titleText.q();
		float width = Math.max(ScreenConfig.current.width * 0.6f, titleText.o() + 2 * lineHeight);
		float height = lineHeight * 6;
		float x = ScreenConfig.current.centerX - width * 0.5f;
		float y = ScreenConfig.current.centerY - height * 0.5f;
		org.anddev.andengine.d.b.b panel = new org.anddev.andengine.d.b.b(x, y, width, height);
		panel.a(0.8f, 0.8f, 0.8f);
		a((org.anddev.andengine.d.b_2) panel);
		titleText.a_(ScreenConfig.current.centerX - titleText.o() * 0.5f, y + lineHeight);
		a((org.anddev.andengine.d.b_2) titleText);

		// Buttons share the panel width equally, with a gap of half a line around each.
		choiceButtons = new org.anddev.andengine.d.b.b[choices.length];
		float cell = width / choices.length;
		for (int i = 0; i < choices.length; i++) {
			org.anddev.andengine.d.b.b button = new org.anddev.andengine.d.b.b(x + cell * i + lineHeight * 0.5f,
					y + lineHeight * 3, cell - lineHeight, lineHeight * 2);
			button.a(1f, 1f, 1f);
			a((org.anddev.andengine.d.b_2) button);
			org.anddev.andengine.d.f.a text = new org.anddev.andengine.d.f.a(0, 0, font, choices[i]);
			text.a_(button.a() + (button.o() - text.o()) * 0.5f, button.b() + (button.q() - text.q()) * 0.5f);
			a((org.anddev.andengine.d.b_2) text);
			choiceButtons[i] = button;
		}
		a((org.anddev.andengine.d.c.b.b_2) this);
	}

	@Override
	public boolean a(org.anddev.andengine.d.c.b scene, org.anddev.andengine.f.a.a_2 event) {
		if (event.f()) {
			for (int i = 0; i < choiceButtons.length; i++) {
				org.anddev.andengine.d.b.b button = choiceButtons[i];
				if (event.b() >= button.a() && event.b() <= button.a() + button.o()
						&& event.c() >= button.b() && event.c() <= button.b() + button.q()) {
					J();
					if (i == 0) listener.onConfirm();
					break;
				}
			}
		}
		return true;
	}
}
