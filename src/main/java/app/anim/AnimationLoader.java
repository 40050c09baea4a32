package app.anim;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * This class is used to load and parse external binary animation files
 */
public final class AnimationLoader 
{
	/**
	 * Package-private so the Animation constructor can read them directly.
	 */
	short[] frameRects;
	short[] sequences;	
	short[] sequenceIndex;
	short[] frameData;
	short[] header;
	Image[] images;
	
	AnimationLoader()
	{
		
	}
	
	/**
	 * Loads an external binary animation file.
	 * @param binFile Path of the animation file
	 * @param sourceImage source image holding all frame parts
	 * @param __DIRECT_GRAPHICS not used
	 */
	public AnimationLoader( String binFile, Image sourceImage, boolean __DIRECT_GRAPHICS)
	{
		try
		{
			// The file is read big-endian in this order: frame rects, sequences, frame data, then
			// the image width.
			DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(binFile));
			
			/** reading header-structure for frame rects */
			short numFrames     = dis.readShort();
			short[] frameRects  = new short[numFrames << 2];
			for(int i = 0; i < numFrames; i++)
			{
				final short xPos     = dis.readShort();
				final short yPos     = dis.readShort();
				final short width    = dis.readShort();
				final short height   = dis.readShort();
				frameRects[i << 2]       = xPos;
				frameRects[(i << 2)+ 1]  = yPos;
				frameRects[(i << 2) + 2] = width;
				frameRects[(i << 2) + 3] = height;
			}
			
			/** reading header-structure for sequences */
			byte numSequences      = dis.readByte();
			// The sequence count is a signed byte, so the file can hold at most 127 sequences.
			short[] sequences      = new short[numSequences << 1];
			
			for(int i=0;i<numSequences;i++) 
			{
				// Start and end frame
				sequences[i*2]     = dis.readShort();
				sequences[(i*2)+1] = dis.readShort();
			}

			
			/** reading header-structure for frame data */
			short frameDataSize = dis.readShort();
			short numberOfFrameParts= dis.readShort();
			short sequenceIndex[]= new short[frameDataSize << 1];
			// Seven header shorts per frame plus four per part. numberOfFrameParts must be the
			// total over all frames, or cnt runs past the array.
			short framesData[]= new short[(frameDataSize * 7) + (numberOfFrameParts << 2)];
			short cnt = 0;
			
			
			for(int i = 0; i < frameDataSize; i++)
			{
				// partsCount and rotation are single bytes and the rest are shorts; the order must
				// match the file exactly.
				short partsCount   = dis.readByte();
				short hotSpotX1     = dis.readShort();
				short hotSpotY1     = dis.readShort();
				short rotation      = dis.readByte();
				short hotSpotX2     = dis.readShort();
				short hotSpotY2     = dis.readShort();
				short arms         = dis.readShort();
				short diffY         = dis.readShort();
				
				// save frame start
				sequenceIndex[i * 2] = cnt;
				// frame data header
				framesData[cnt++]    = hotSpotX1;
				framesData[cnt++]    = hotSpotY1;
				framesData[cnt++]    = rotation;
				framesData[cnt++]    = hotSpotX2;
				framesData[cnt++]    = hotSpotY2;
				framesData[cnt++]    = arms;
				framesData[cnt++]    = diffY;
								
				for(int j = 0; j < partsCount; j++)
				{
					short imageID = dis.readShort();
					short flip    = dis.readByte();
					short xDiff    = dis.readShort();
					short yDiff    = dis.readShort();
					framesData[cnt++]= imageID;
					framesData[cnt++]= flip;
					framesData[cnt++]= xDiff;
					framesData[cnt++]= yDiff;
				}
				// save frame end index
				sequenceIndex[(i * 2) + 1] = (short)(cnt - 1);
			}
			short[] header = new short[2];
			// header[0] is the source image width used for mirroring. header[1] = 0 selects
			// clipped drawing from one image.
			header[0] = dis.readShort();
			header[1] = 0;
			dis.close();
			this.sequences     = sequences;
			this.sequenceIndex = sequenceIndex;
			this.frameData     = framesData;
			this.frameRects    = frameRects;
			this.header        = header;
			
			// images: the source image is always used as the single image
			buildImages(false,sourceImage);
					 
		}
		catch(Exception e)
		{
			// A failed read leaves every field null, because they are assigned only after the
			// whole file is parsed.
			System.out.println("err in reading anu file" + e);
		} 
	}

	/**
	 * Builds one image per frame rect, or uses i_sourceImage as the only image if param is false
	 */
	private void buildImages(boolean __DIRECT_GRAPHICS,Image i_sourceImage)
	{
		
		// True cuts each frame rect into its own image. The constructor always passes false.
		if(__DIRECT_GRAPHICS==true)
		{
			images = new Image[frameRects.length/4];
			for(int i = 0; i < images.length; i++)
			{
				final int offset = i<<2;
				short ax = frameRects[offset];
				short ay = frameRects[offset+1];
				short aw = frameRects[offset+2];
				short ah = frameRects[offset+3];
				images[i] = DirectUtils.createImage(aw, ah, 0);
				DirectGraphics directGraphics =  DirectUtils.getDirectGraphics(images[i].getGraphics());
				directGraphics.drawImage(i_sourceImage,-ax,-ay,20,0);
			}
		}
		else
		{
			images = new Image[1];
			images[0] = i_sourceImage;
		}
	}
	
	
}
