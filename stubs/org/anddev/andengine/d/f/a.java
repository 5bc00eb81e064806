// Stand-in for AndEngine (obfuscated GLES1 build): ChangeableText; its size is the text's size in its font.
package org.anddev.andengine.d.f;

public class a extends org.anddev.andengine.d.d.c {
	private final org.anddev.andengine.opengl.b.a mFont;
	private final org.anddev.andengine.h.d mAlign;
	private String mText;

	public a(float pX, float pY, org.anddev.andengine.opengl.b.a pFont, String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public a(float pX, float pY, org.anddev.andengine.opengl.b.a pFont, String pText, int pMaxCharacters) {
		this(pX, pY, pFont, pText, org.anddev.andengine.h.d.LEFT, pMaxCharacters);
	}

	public a(float pX, float pY, org.anddev.andengine.opengl.b.a pFont, String pText, org.anddev.andengine.h.d pAlign, int pMaxCharacters) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mAlign = pAlign;
		a(pText);
	}

	/** Sets the text; width is its widest line, height its lines. */
	public void a(String pText) {
		mText = pText;
		String[] lines = pText.split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		mWidth = width;
		mHeight = lines.length * mFont.b() + (lines.length - 1) * mFont.a();
	}

	public String getText() {
		return mText;
	}
}
