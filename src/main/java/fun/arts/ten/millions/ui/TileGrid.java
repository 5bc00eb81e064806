/*
 * A control that shows progress by revealing, in order, a fixed pool of 40 hidden money tiles laid
 * out in columns × rows layers. filledCount marks the boundary: fillNextTile shows
 * tiles[filledCount] and moves it up, emptyNextTile moves it down and hides that tile, so exactly
 * the tiles below filledCount are visible. getTotalValue counts 250000 per visible tile, and each
 * click is passed on to the FullListener. The static tileWidth and tileHeight margins are shared
 * by all instances.
 */
package fun.arts.ten.millions.ui;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.ui.BaseControl;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.util.assets.Assets;

import java.util.ArrayList;

import org.anddev.andengine.d.b_2;

/**
 * Класс для отрисовки игрового поля.
 */
public class TileGrid extends BaseControl implements Closable {

	protected int filledCount;
	protected int columns;
	protected int rows;  

	protected static float tileWidth;
	protected static float tileHeight;
	/**
	 * Read once when the class loads, so the "money" texture must be available before any TileGrid
	 * is first used.
	 */
	protected static final float tileSpacingX = Assets.getTexture("money").b();
	protected static final float tileSpacingY = Assets.getTexture("money").c();

	protected ArrayList<org.anddev.andengine.d.d.c> tiles;

	protected FullListener listener;

	public interface FullListener {    
	    public void onFull(TileGrid gridController);
	}
	
	public TileGrid() {
		tiles = new ArrayList<org.anddev.andengine.d.d.c>(40);
		filledCount = 0;
		columns = 0;
		rows = 0;
		
		listener = null;
	}
	
	public TileGrid(final float pX, final float pY, final float width, final float height) {
		tiles = new ArrayList<org.anddev.andengine.d.d.c>(40);
		filledCount = 0;
		columns = 0;
		rows = 0;
		
		listener = null;

		tileWidth =  12;
		tileHeight =  8;

		gridSprite = new org.anddev.andengine.d.e.a_2(pX, pY, Assets.getTiledTexture("boxBetTile").s());
		gridSprite.g(0);
		gridSprite.d(ScreenConfig.current.scale);
		a((b_2)gridSprite);
		
		// Division is truncated, and a result of 0 is raised to 2 so that the modulo and division
		// in addTile never use zero.
		columns = (int) ((width - 2*tileWidth) / tileSpacingX);
		
		rows = (int) ((height - 2*tileHeight) / tileSpacingY);
		
		if (columns == 0) columns = 2;
		if (rows == 0) rows = 2;
		
		for (int i = 0; i < 40; i++){
			addTile();	
		}
	}

	/**
	 * For tile number n: col = n % columns, row = (n / columns) % rows, and layer z = 1 + n /
	 * (columns*rows). Each further layer moves 1 px right and down. For example, with 4 columns
	 * and 2 rows, tile 9 gets col 1, row 0, z 2.
	 */
	protected void addTile() {
		int count = tiles.size();
		int col = count % columns;
		int row = (count / columns) % rows;
		int z = 1 + (count / (columns*rows));
		
		float realTileWidth = tileSpacingX;
		float realTileHeight = tileSpacingY;
		
		float x = col * realTileWidth + tileWidth + (1 * z) + 0.5f;
		float y = row * realTileHeight + tileHeight + (1 * z) + 0.5f;

		org.anddev.andengine.d.d.c tile = new org.anddev.andengine.d.e.c(x, y, Assets.getTexture("money"));
		tile.a_(false);
		tiles.add(tile);
		gridSprite.a(tile);
	}

	/**
	 * Bottom edge of the grid sprite, in the control's coordinates.
	 */
	public float getTileBottom() {
		return gridSprite.b() + gridSprite.q();
	}

	public int getFilledCount() {
		return filledCount;
	}
	
	public long getTotalValue() {
		// At most 40 tiles gives 10,000,000, which fits in the int product before it is widened to
		// long.
		return 250000 * filledCount;
	}

	public void fillTiles(int howTiles) {
		for (int i = 0; i < howTiles; i++) {
			fillNextTile();
		}
	}

	public void fillNextTile() {
		// Stops at the pool size, so asking for more than 40 tiles reveals at most 40.
		if (filledCount < tiles.size()) {
			tiles.get(filledCount).a_(true);
			filledCount++;
		}
	}
	
	public void emptyTiles (int howTiles) {
		for (int i = 0; i < howTiles; i++) {
			emptyNextTile();
		}
	}
	
	public void emptyAllTiles() {
		int count = tiles.size();
		// Runs tiles.size() times, which is enough to empty any filledCount.
		for (int i = 0; i < count; i++) {
			emptyNextTile();
		}
		
	}

	public void emptyNextTile() {
		if (filledCount > 0) {
			filledCount--;
			tiles.get(filledCount).a_(false);
		}
	}
	
	public void setHighlight(boolean flag) {
		if(flag) {
			// Only a tiled gridSprite changes its look. ColoredTileGrid's rectangle is a different
			// type, so there nothing happens.
			if(gridSprite instanceof org.anddev.andengine.d.e.a_2) {
				((org.anddev.andengine.d.e.a_2) gridSprite).b(1);
			}
		} else {
			if(gridSprite instanceof org.anddev.andengine.d.e.a_2) {
				((org.anddev.andengine.d.e.a_2) gridSprite).b(0);
			}
		}
	}
	
	public void setListener(FullListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick() {
		super.onClick();
		
		// The listener is called on every click, whatever filledCount is.
		if (listener != null) {
			listener.onFull(this);
		}
	}
}
