package fun.arts.ten.millions.ui;

/**
 * Stretchable frame cut from one texture like a 3 x 3 grid: corners keep their size, edges and
 * middle stretch. Pieces are numbered row by row, getPiece(0) top-left, getPiece(6) bottom-left.
 * The pieces lie in the parent's coordinates, so a() and b() report the frame's corner.
 */
public class BubbleSprite extends org.anddev.andengine.d.a_2 {

	private float side, top, bottom;
	private float frameX, frameY, frameWidth, frameHeight;
	private org.anddev.andengine.d.b.b[] pieces = new org.anddev.andengine.d.b.b[9];

	/**
	 * The texture is cut in thirds.
	 */
	public BubbleSprite(org.anddev.andengine.opengl.c.d.b region) {
		this(region, 1f / 3);
	}

	/**
	 * Corners take the given part of the texture, e.g. 0.15f of a 200 x 60 texture gives 30 x 9.
	 */
	public BubbleSprite(org.anddev.andengine.opengl.c.d.b region, float part) {
		this(region, Math.round(region.b() * part), Math.round(region.c() * part), Math.round(region.c() * part));
	}

	/**
	 * Corner width (left and right), top row height and bottom row height, in texture pixels.
	 */
	public BubbleSprite(org.anddev.andengine.opengl.c.d.b region, int side, int top, int bottom) {
		this.side = side;
		this.top = top;
		this.bottom = bottom;
		setBounds(0, 0, region.b(), region.c());
	}

	public void setBounds(float x, float y, float width, float height) {
		frameX = x;
		frameY = y;
		frameWidth = width;
		frameHeight = height;
		layoutPieces();
	}

	/**
	 * Lays the nine pieces out again over the frame. A frame smaller than the corners shrinks them
	 * to half its size.
	 */
	public void layoutPieces() {
		float s = Math.min(side, frameWidth * 0.5f);
		float t = top, bt = bottom;
		if (t + bt > frameHeight) {
			t = frameHeight * top / (top + bottom);
			bt = frameHeight - t;
		}
		float[] xs = {frameX, frameX + s, frameX + frameWidth - s};
		float[] ws = {s, frameWidth - 2 * s, s};
		float[] ys = {frameY, frameY + t, frameY + frameHeight - bt};
		float[] hs = {t, frameHeight - t - bt, bt};
		for (int i = 0; i < 9; i++) {
			if (pieces[i] != null) {
				c(pieces[i]);
			}
			pieces[i] = new org.anddev.andengine.d.b.b(xs[i % 3], ys[i / 3], ws[i % 3], hs[i / 3]);
			super.a(pieces[i]);
		}
	}

	public org.anddev.andengine.d.d.c getPiece(int index) {
		return pieces[index];
	}

	public boolean contains(float x, float y) {
		return x >= frameX && x <= getRight() && y >= frameY && y <= getBottom();
	}

	@Override
	public float a() {
		return frameX;
	}

	@Override
	public float b() {
		return frameY;
	}

	public float getRight() {
		return frameX + frameWidth;
	}

	public float getBottom() {
		return frameY + frameHeight;
	}

	public float getCenterY() {
		return frameY + frameHeight * 0.5f;
	}

	public float getWidth() {
		return frameWidth;
	}

	public float getHeight() {
		return frameHeight;
	}
}
