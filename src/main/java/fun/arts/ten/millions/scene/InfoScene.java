package fun.arts.ten.millions.scene;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.util.assets.Assets;

/**
 * The info popup of the main menu, shown as its child scene: the info text on a light panel. A
 * tap closes it through the menu's closePopup(), as the back key does. It closes when the finger
 * lifts, so no part of the tap reaches the menu beneath.
 */
public class InfoScene extends org.anddev.andengine.d.c.b implements org.anddev.andengine.d.c.b.b_2 {
	private final MainMenuScene menu;

	public InfoScene(MainMenuScene menu) {
		this.menu = menu;
		org.anddev.andengine.d.f.a text = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(16, 0xFF000000),
				MainActivity.instance.resourceManager.getInfoText());
		float padding = 20;
		float width = text.o() + padding * 2;
		float height = text.q() + padding * 2;
		org.anddev.andengine.d.b.b panel = new org.anddev.andengine.d.b.b(ScreenConfig.current.centerX - width * 0.5f,
				ScreenConfig.current.centerY - height * 0.5f, width, height);
		panel.a(0.95f, 0.95f, 0.85f);
		a((org.anddev.andengine.d.b_2) panel);
		text.a_(panel.a() + padding, panel.b() + padding);
		a((org.anddev.andengine.d.b_2) text);
		a((org.anddev.andengine.d.c.b.b_2) this);
	}

	public void close() {
		J();
	}

	@Override
	public boolean a(org.anddev.andengine.d.c.b scene, org.anddev.andengine.f.a.a_2 event) {
		if (event.g()) {
			menu.closePopup();
		}
		return true;
	}
}
