package app.anim;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 *  Animation class to work with Animations
 */
public class Animation 
{
	/** this array is used to save the state of the animation;
	 *  index | name
	 * -------+-------------------
	 * 0	  | activeSeq
	 * 1	  | activeFrame
	 * 2      | seqFramesCtr
	 * 3      | frameBetweenCtr
	 * 4      | framesBetween
	 * 5      | x
	 * 6      | y
	 * 7      | sequenceFrameDataStart
	 * 8      | sequenceFrameDataEnd
	 * 9      | isFinished
	 */	
	private int[] state = new int[10];
		
	/**
	 * Four shorts per frame rect: x, y, width and height of the part in the source image.
	 */
	private short[] frameRects;
	private short[] sequences;
	private short[] sequenceIndex;
	private short[] frameData;
	private short[] header;
	private Image[] images;
	
	/**
	 * Empty constructor
	 */
	public Animation() {}
	
	/**
	 * Creates a new Animation instance and fills it with its data
	 * @param al loader holding the animation data
	 */
	public Animation(AnimationLoader al)
	{

		  // The arrays are shared with the loader, not copied, so every Animation built from one
		  // loader reads the same data.
		  frameRects    = al.frameRects;
		  sequences     = al.sequences;
		  sequenceIndex = al.sequenceIndex;
		  frameData     = al.frameData;
		  header        = al.header;
		  images        = al.images;
	}
	
	/**
	 * This function sets the position of the animation. 
	 * @param xPosition xPosition represents positon of the animation in X direction.
	 * @param yPosition yPosition represents positon of the animation in Y direction.
	 */
	public final void setPosition(int xPosition, int yPosition)
	{
		setX(xPosition);
		setY(yPosition);
	}

    /**
	 * This function sets all internal variables and plays the specified sequence
	 * @param seq ID of Sequence to be played
	 */
	public final void play(final int seq)
	{
		state[0] = seq;
		
		// Start and end are absolute frame numbers and both are included, so start 3 and end 6
		// give 4 frames.
		int start = sequences[seq*2];
		             int end = sequences[(seq*2)+1];
		state[2] = end - start + 1;
		setFinished( false );
		// Must run after state[0] and state[2] are set, since it reads the sequence start and
		// update() compares against the frame count.
		setFrame(0);
	}

	/**
	 * This function sets all internal variables so that a new frame will be displayed on screen
	 * A negative frame sets the animation to finished
	 * @param newFrame ID of Frame to be played
	 */
	private void setFrame(int newFrame)
	{
	
		/* frame counter run down? */
		if(newFrame < 0)
		{
			//logically true
			setFinished(true);
		}
		else
		{
			// animation run...
			state[1] = newFrame;
			/* ...set variables for drawing an restart counter */
			state[3] = 0;
			// Absolute frame = sequence start + frame within the sequence. Each frame owns two
			// sequenceIndex entries: its first and last index into frameData.
			int start = sequences[state[0]*2]+newFrame;
			
			// save the sequences frame start and end point
			state[7] = sequenceIndex[start << 1];
			state[8] = sequenceIndex[(start << 1)+1];
			// The short at offset 2 of the frame header sets how many updates the frame stays on
			// screen.
			framesBetween(frameData[state[7]+2]);
		}
	}
	
	/**
	 * This function updates the animation for the next frame
	 */
	public final void update(int loopFrame)
	{
		try
		{
			// The frame advances only when the counter reaches state[4]. With 3 it changes on
			// every third update, and 0 or 1 change it on every update.
			if((++state[3]) < state[4]) 	return;
			
			int next = state[1] + 1;
		
			// Past the last frame, play jumps to loopFrame. A negative loopFrame marks the
			// animation finished and keeps the current frame.
			if(next >= state[2]) 
			{
				next = loopFrame;
			}
			setFrame(next);
		}
		catch(Exception e)
		{
			// Errors are only logged, so the animation keeps its previous state.
			System.out.println("ANU: ERROR IN UPDATE" + e);
		}
		
	}

	/**
	 * Applies the movement delta of the current frame when the frame has just started.
	 */
	public final void move(boolean leftRight, boolean flipVertical)
	{
		// nothing to do...
		if(state[3] != 0) return; 

		    // Runs only on the first update of a frame (counter 0), so each frame's delta is added
		    // once.
		    short deltaX   = frameData[state[7]];
		    short deltaY   = frameData[state[7]+1];
		
		    state[5] += deltaX;
			state[6] += deltaY;
	}

	/**
	 * Draws all parts of the current frame; leftRight mirrors the frame horizontally.
	 */
	public final void draw(Graphics graphics, int offset_X, int offset_Y, boolean leftRight)
	{
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		// go through all frame parts
		int seqIndex = state[7]+7;
		// The loader always sets header[1] to 0, so frames are drawn clipped from the single
		// source image.
		int noClip = header[1] == 1 ? 1 : 0;
		try
		{
			// Parts follow the seven-short frame header, four shorts each: image id, flip, x
			// offset, y offset. state[8] is the frame's last short.
			while(seqIndex < state[8])
			{
				short imageNumber = frameData[seqIndex++];
				short flip = frameData[seqIndex++];
				int f = imageNumber << 2;
				int xPos = frameRects[f++];
				short yPos = frameRects[f++];
				short width = frameRects[f++];
				short height = frameRects[f];
				int flipped = leftRight?(1-flip):flip;

				
				// When mirrored, the offset is negated and shifted by the width. With x 100,
				// offset 10 and width 20 the part spans 70..90 instead of 110..130.
				int x = (state[5]+(leftRight ? -(frameData[seqIndex++] + width) :frameData[seqIndex++]) );
				int y = (state[6]+frameData[seqIndex++]);
				if (noClip == 0)
				{
					// single source image: clip to the part's rectangle
					graphics.setClip(x, y, width, height);
					imageNumber = 0;
					if(flipped == 1)
					{
						// The whole source image is drawn flipped, so the rect's x is mirrored
						// within the image width. Width 200, xPos 30, rect width 20 gives 150.
						xPos = header[0]-xPos-width;
					}
				}
				else
				{
					// one image per part
					xPos = 0; yPos = 0;
				}
				
				if(flipped == 1)
				{
					// Anchor 20 is Graphics.TOP | Graphics.LEFT.
					directGraphics.drawImage(images[imageNumber],x-xPos,y-yPos,20,DirectGraphics.FLIP_HORIZONTAL);
				}					
				else
				{
					directGraphics.drawImage(images[imageNumber],x-xPos,y-yPos,20,0);
				} 
			}
		}
		catch(Exception ex)
		{
			System.out.println("ANU: ERROR IN RENDERING" + ex);
		}
	}

	/**
	 * sets the x coordinate of an animation
	 */
	public final void setX(int x)
	{
		state[5] = x;
	}
	
	/**
	 * get the x coordinate of the animation
	 */
	public final int getX()
	{
		return state[5];
	}
	
	/**
	 * sets the y coordinate of an animation
	 */
	private void setY(int y)
	{
		state[6] = y;
	}
	
	/**
	 * get the y coordinate of an animation
	 */
	public final int getY()
	{
		return state[6];
	}
	
	/**
	 * returns the current frame of the animation
	 */
	public final int getFrame()
	{
		return state[1];
	}
	
	/**
	 * sets if an animation has finished
	 * @param finished true if animation finished
	 */
	private void setFinished(boolean finished)
	{
		state[9] = finished?1:0;
	}
	
	/**
	 * get if animation has finished
	 * @return true if animation finished
	 */
	public final boolean isFinished()
	{
		if(state[9]==1) return true;
		else return false;
	}

	/**
	 * sets framesBetween to the specified value
	 */
	private void framesBetween(final int framesBetweenCtrValue)
	{
		state[4] = framesBetweenCtrValue;
	}
	
	/**
	 * get the current sequence of the animation
	 */
	public final int getSequence()
	{
		return state[0];
	}
	
}
