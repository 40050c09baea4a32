package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves:
 * only the members the game calls.
 */
public interface DirectGraphics
{
	/** mirrors the image left to right */
	int FLIP_HORIZONTAL = 8192;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
