package com.jalvelin.tools.xfsFormEditor;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JInternalFrame;

/**
 * WindowManager.
 * 
 * This class manages all the internalframes in a desktop pane.
 */
class WindowManager
{
	//----- constants used to identify the position of internal frames -----//
	public static final int NORTH = 0;
	public static final int WEST = 1;
	public static final int EAST = 2;
	public static final int SOUTH = 3;
	public static final int CENTER = 4;
	public static final int ANYWHERE = 5;
	
	//----- attributes -----//
	private Rectangle myRectangle;
	private Vector myInternalFrames;

	/** WindowManager
	 * This class manager will keep in the defined window:
	 * 1 north
	 * 1 east
	 * 1 west
	 * 1 south
	 * all other will be "center", and will be put
	 * in a line like a stair: '\', to not override the desktop.
	 */
	public WindowManager(Rectangle aRectangle)
	{
		// Slots 0-4 hold the NORTH, WEST, EAST, SOUTH and CENTER frames, null when empty. Frames
		// from index 5 on are laid out as staircase.
		myInternalFrames = new Vector(ANYWHERE); // one slot each for NORTH EAST SOUTH WEST and CENTER.
		myRectangle = new Rectangle(aRectangle);
		for( int i = 0; i < ANYWHERE; i++ ) myInternalFrames.add(null);
	}

	/** setWindow resets the window */
	public void setWindow(Rectangle aRectangle)
	{
		myRectangle = new Rectangle(aRectangle);
		resizeAllWindows();
	}

	/** resizeAllWindows */
	public void resizeAllWindows()
	{
		// This is a working copy. NORTH, WEST, EAST and SOUTH shrink it in index order, so each
		// later frame gets only the area that remains.
		Rectangle rect = new Rectangle(myRectangle);
		int size = myInternalFrames.size();
		for( int i = 0; i < size; i++ )
		{
			setWindowPosition( i, rect );
		}
	}

	/** removeAll */
	public void removeAll()
	{
		myInternalFrames.removeAllElements();
		// The five fixed slots are re-seeded so that the indices keep their meaning.
		for( int i = 0; i < ANYWHERE; i++ ) myInternalFrames.add(null);
	}

	/** addWindow adds a window to the manager */
	public void addWindow(JInternalFrame aInternalFrame, int aPosition)
	{
		if( aPosition < ANYWHERE )
			myInternalFrames.setElementAt(aInternalFrame, aPosition);
		else
			myInternalFrames.addElement(aInternalFrame);
		resizeAllWindows();
	}
	
	/** RemoveWindow Removes a window from the manager, returns true
	 * in case of the window have been found in the manager. */
	public boolean RemoveWindow(JInternalFrame aInternalFrame)
	{
		int index = myInternalFrames.indexOf(aInternalFrame);
		if( index == -1 )
			return false;
		else
		{
			if( index < ANYWHERE )
				myInternalFrames.setElementAt(null, index);
			else
				myInternalFrames.removeElementAt(index);
	 	}
	 	return true;
	}
	
	/** setWindowPosition is an internal function used to set the
	 * properly size for the especified window. Uses the Rectangle
	 * 'aRect' for knowing where it is in the area. */
	private void setWindowPosition(int aPosition, Rectangle aRect)
	{ int offset;
		// Empty slots are skipped and take no space.
		if( myInternalFrames.elementAt(aPosition) == null )
			return;
		JInternalFrame internalFrame = (JInternalFrame)(myInternalFrames.elementAt(aPosition));
		int internalWidth = internalFrame.getSize().width;
		int internalHeight = internalFrame.getSize().height;
		// The frame's current size is clamped to the area still available.
		internalWidth = (internalWidth > aRect.width) ? aRect.width : internalWidth;
		internalHeight = (internalHeight > aRect.height) ? aRect.height : internalHeight;
		
		int x, y, width, height;
		switch( aPosition )
		{
		case NORTH:
			x = aRect.x;
			y = aRect.y;
			width = aRect.width;
			height = internalHeight;			
			aRect.y += height; 
			aRect.height -= height;
			break;
		case WEST:
			// WEST and EAST use myRectangle, not the shrunken aRect, so they span the full height,
			// including the rows given to NORTH and SOUTH.
			x = myRectangle.x;
			y = myRectangle.y;
			width = internalWidth;
			height = myRectangle.height;			
			aRect.x += width; 
			aRect.width -= width;
			break;
		case EAST:
			x = myRectangle.x + myRectangle.width - internalWidth;
			y = myRectangle.y;
			width = internalWidth;
			height = myRectangle.height;			
			aRect.width -= width;
			break;
		case SOUTH:
			x = aRect.x;
			y = aRect.y + aRect.height - internalHeight;
			width = aRect.width;
			height = internalHeight;			
			aRect.height -= height;
			break;
		case CENTER:
			x = aRect.x;
			y = aRect.y;
			width = aRect.width;
			height = aRect.height;
			break;
		default:
			// Staircase offset: index 5 goes at +0,+0, index 6 at +10,+10 and index 7 at +20,+20
			// from the remaining area's corner.
			offset = (aPosition - ANYWHERE) * 10;
			x = aRect.x + offset;
			y = aRect.y + offset;
			width = internalWidth;
			height = internalHeight;
		}

		internalFrame.setBounds(x, y, width, height);
	}
}
