// Stand-in for AndEngine (obfuscated GLES1 build): HorizontalAlign.
package org.anddev.andengine.h;

public enum d {
	LEFT, CENTER, RIGHT
}
