/*
 * A TileGrid that draws with plain colored rectangles instead of the textured box. It has a
 * light-blue grid area, a dark strip along that area's top edge, and a darker strip from the
 * grid's bottom to the bottom of the screen, and it adds 40 money tiles. Its override of a passes
 * every child to gridSprite.a, so the constructor calls super.a to bypass that for gridSprite and
 * bottomStrip.
 */
package fun.arts.ten.millions.ui;

import fun.arts.andengine.utils.ScreenConfig;

import org.anddev.andengine.d.b_2;

public class ColoredTileGrid extends TileGrid {
	private org.anddev.andengine.d.b.b topStrip;
	private org.anddev.andengine.d.b.b bottomStrip;
	
	public ColoredTileGrid(final float pX, final float pY, final float width, final float height) {
        super();
        // tileWidth and tileHeight are static in TileGrid, so this changes the margins for every
        // instance until another constructor sets them again.
        tileWidth = 100;
        tileHeight = 1;

        gridSprite = new org.anddev.andengine.d.b.b(pX, pY, width, height);
        gridSprite.a(0.66f, 0.84f, 0.94f); // средне-голубой фон
        
        super.a((b_2)gridSprite);

        
        topStrip = new org.anddev.andengine.d.b.b(0, gridSprite.q() - 5, width, 5);
        topStrip.a(0.26f, 0.24f, 0.24f);
        gridSprite.a(topStrip);
        
        bottomStrip = new org.anddev.andengine.d.b.b(pX, getTileBottom(), width, ScreenConfig.current.height - getTileBottom());
        bottomStrip.a(0.16f, 0.14f, 0.14f);
        super.a((b_2)bottomStrip);
        
    	this.columns = Math.round((width - 2*tileWidth) / tileSpacingX);
		this.rows = Math.round((height - 2*tileHeight) / tileSpacingY);
        for (int i = 0; i < 40; i++){
			addTile();	
		}
	}
	
	@Override
	public void a(b_2 spr) throws IllegalStateException {
		gridSprite.a(spr);
	}
}
