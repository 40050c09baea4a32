package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves:
 * the DirectGraphics it hands out draws through MIDP 2.0's Graphics,
 * a horizontal flip through drawRegion with Sprite.TRANS_MIRROR.
 */
public final class DirectUtils
{
	private DirectUtils()
	{
	}

	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			public void drawImage(Image img, int x, int y, int anchor, int manipulation)
			{
				// Other manipulation bits, such as FLIP_VERTICAL, are ignored here; Nokia's
				// applies them.
				if ((manipulation & FLIP_HORIZONTAL) != 0)
					g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR, x, y, anchor);
				else
					g.drawImage(img, x, y, anchor);
			}
		};
	}

	/** A mutable image of the given size filled with the given colour. */
	public static Image createImage(int width, int height, int argb)
	{
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(argb & 0xffffff);
		g.fillRect(0, 0, width, height);
		return image;
	}
}
