/*
 * Draws text from one font image: for each glyph it clips to the glyph's box and draws the whole
 * image shifted so that glyph lands at the pen position. The constructor scans the character map
 * once for the starts of A–Z, a–z and 0–9. glyphIndex maps a char through those runs or a linear
 * search, and drawString measures the line for its anchor before drawing.
 */
package app.font;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont 
{
	private Image image;

	private byte[] charMap;
	private byte[] glyphWidths;
	private byte[] glyphHeights;
	private byte[] ranges;
	private byte   lineHeight;
	private byte   spacing;

	private int[]  offsetX;
	private int[]  offsetY;
	private int    clipWidth;
	private int    clipHeight;
	
	public BitmapFont(
		final String  pngPath,
		final byte    lineHeight,
		final byte    spacing,
		final byte[]  onlyCharMap,
		final byte[]  glyphWidths,
	    final byte[]  glyphHeights,
		final int[]   offsetX,
		final int[]   offsetY,
		final byte    asciiStart,
		final byte    paintSpacing,
		final int clipWidth, final int clipHeight )
	{
		// Start indices of the [A..Z], [a..z] and [0..9] runs, then the search start for other
		// chars; -1 marks a run not found.
		this.ranges = new byte[]{-1,-1,-1,-1};
		
		// font chars (only data for painting font)
		this.charMap      = onlyCharMap;
		this.lineHeight   = lineHeight;
		this.glyphWidths  = glyphWidths;
		this.glyphHeights = glyphHeights;
		this.offsetX      = offsetX;
		this.offsetY      = offsetY;
		this.spacing      = paintSpacing;
		this.clipWidth    = clipWidth;
		this.clipHeight   = clipHeight;
		this.ranges[3]    = asciiStart;
		
		// parsing for Latin ranges
		// [A..Z][a..z][0..9]
		for(byte i=0; i<onlyCharMap.length; i++) 
		{
			if (onlyCharMap[i] == 'A') 			
			{
				this.ranges[0]  = i;
				// Assumes the 26 capitals follow 'A' in order; with the loop's increment the scan
				// resumes at i+26.
				i+=25; // will be ++1 anyway
			} 
			else if ( onlyCharMap[i] == 'a')
			{
				this.ranges[1]  = i;
				i+=25; // will be ++1 anyway
			}
			else if ( onlyCharMap[i] == '0')
			{
				this.ranges[2]  = i;
				i+=9; // will be ++1 anyway
			}
		}

		// loading font image
		try {			
			this.image = Image.createImage( pngPath );
		} 
		catch (Exception e){
			System.out.println("Can't create font image");
		}
	}
	
	/*
		Anchor constants
	*/
	private static final int ANCHOR_HCENTER = 1;
	private static final int ANCHOR_VCENTER = 2;
	private static final int ANCHOR_RIGHT   = 8;
	private static final int ANCHOR_BOTTOM  = 32;
	
	public final void drawString (
			final Graphics graphics, 
			final String   text, 
			      int x, 
                  int y, 
				  final int  anchor,
				  final boolean monoFont) 
	{
		final int len = text.length();
		
		// calc text full width
		int stringWidth = 0;
		for (int i=0; i<len; i++)
		{
			final char ch = text.charAt(i);
			final int ci  = glyphIndex(ch);
			// Unmapped chars advance 4 pixels, as in the drawing loop, so the measured width
			// matches the drawn one. For example, "Ab" with widths 5 and 4 and spacing 1 measures
			// 11.
			stringWidth  += (ci == -1) ? 4 : (this.glyphWidths[ci] + this.spacing);			
		}


		// calculating starting x-position (left edge of the line)
		if ((anchor & ANCHOR_HCENTER)==ANCHOR_HCENTER) {
			// HCENTER wins over RIGHT. Width 11 at x=50 starts at 45, since 11/2 is 5.
			x-=(stringWidth/2);
		} 
		else if ( (anchor & ANCHOR_RIGHT) == ANCHOR_RIGHT)
		{
			x-=stringWidth;
		}
		
		// calculation vertical positioning
		if ((anchor & ANCHOR_VCENTER)==ANCHOR_VCENTER) {
			y-=(this.lineHeight/2);
		} else if ( (anchor & ANCHOR_BOTTOM)==ANCHOR_BOTTOM) {
			y-=this.lineHeight;
		}		
		
		for (int i=0; i<text.length(); i++)
		{
			final int ci=glyphIndex(text.charAt(i));
			if (ci!=-1)
			{
				// Reset to the full area first, because clipRect only narrows the current clip.
				graphics.setClip( 0, 0, this.clipWidth, this.clipHeight );
				
				graphics.clipRect(x, y, this.glyphWidths[ci], this.glyphHeights[ci]);

				// offsetX/offsetY locate the glyph inside the image, so this shift puts it at (x,
				// y) within the clip.
				graphics.drawImage( this.image, x-this.offsetX[ci], y-this.offsetY[ci], Graphics.TOP|Graphics.LEFT);

				x+=this.glyphWidths[ci] + this.spacing;
			}
			else
			{
				x+=4;				
			}
		}

		// The caller's clip is not restored; it ends as the full clipWidth by clipHeight area.
		graphics.setClip( 0, 0, this.clipWidth, this.clipHeight );
		
		
		
	}

	private int glyphIndex(final char ch)
	{
		if (ch>='A' && ch<='Z') {
			return this.ranges[0] + (ch-'A');
		} else if (ch>='a' && ch<='z') {
			return this.ranges[1] + (ch-'a');
		} else if (ch>='0' && ch<='9') {
			return this.ranges[2] + (ch-'0');
		}
		
		else 
		if (this.ranges[3]>=0 && this.ranges[3]<charMap.length) {
			int index=this.ranges[3];
			while (index<charMap.length && charMap[index]!=(byte)ch)
				index++;
			if (index>=charMap.length)
				index=-1;
			return index;
		}
		
		return -1;
	}
}
