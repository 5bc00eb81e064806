/*
 * Builds a loading screen in its constructor. It attaches a sprite made from the "loadingTiles"
 * tiled texture, offset from the screen centre by half of its o() and q() values, and a caption of
 * the resource manager's loading text in a 16-point white font. The caption is centred the same
 * way on x and sits near the bottom of the screen. Creating the scene is the only step a caller
 * needs; the loaded flag is only initialised here.
 */
package fun.arts.ten.millions.scene;

import android.graphics.Color;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.resources.BaseAssets;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;

import org.anddev.andengine.d.e.a_2;

public class LoadingScene extends org.anddev.andengine.d.c.b implements Closable {
    public a_2 loadingSprite;
    public boolean loaded = false;
    public LoadingScene() {
        super();
        loadingSprite = new a_2(0, 0,
                BaseAssets.getTiledTexture("loadingTiles"));

        float centerX = ScreenConfig.current.centerX - loadingSprite.o() * 0.5f;
        float centerY = ScreenConfig.current.centerY - loadingSprite.q() * 0.5f;
        loadingSprite.a_(centerX, centerY);
        a((org.anddev.andengine.d.b_2) loadingSprite);
        String loadingText = MainActivity.getInstance().resourceManager.getLoadingText();
        org.anddev.andengine.d.f.a textCaption = new org.anddev.andengine.d.f.a(0, 0,
                BaseAssets.getFont(16, Color.WHITE), loadingText);
        centerX = ScreenConfig.current.centerX - textCaption.o() * 0.5f;
        // The caption sits two of its own q() units above the screen height: for example, a height
        // of 480 and a q() of 20 give y = 440.
        float bottomY = ScreenConfig.current.height - textCaption.q() * 2;
        textCaption.a_(centerX, bottomY);
        a((org.anddev.andengine.d.b_2) textCaption);
    }
}
