package com.jalvelin.tools.xfsFormEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * XfsComponent.
 * Implements a XfsComponent, using a JTextField as father, and working
 * like a 'linker' between the XfsFormField and the form view.
 */
class XfsComponent extends JTextField
	implements Comparable, Cloneable, Observer
{
	//----- attributes -----//
	private XfsFormField myXfsFormField;
	/**
	 * Pixels per form unit. A value of 1 maps one form unit to one pixel.
	 */
	private float myUnitWidth = 1;     // this default unit is used when it is not in a grid
	private float myUnitHeight = 1;    // this default unit is used when it is not in a grid
	private boolean myIsSelected = true;
	private LimitedStyledDocument myLimitedStyledDocument;
	private int myCenterX = 0;
	private int myCenterY = 0;
	/**
	 * This is the cursor chosen at mouse press. mouseDragged uses it to pick move or resize until
	 * mouseReleased resets it.
	 */
	int myCursor = Cursor.DEFAULT_CURSOR;
	
	/* XfsComponent Constructor.  The XfsComponent could be created sending
	 * a XfsFormField to it. The width and height should be setted from
	 * the XfsForm class.
	 */
	public XfsComponent(XfsFormField aXfsFormField)
	{
		// Set XfsFormField
		myXfsFormField = aXfsFormField;
		// Set Observer
		aXfsFormField.addObserver(this);
		// Set Component attributes
		setSelected(false);
		setEditable(true);
		// Set LimitedDocument (that defines the max string size)
		myLimitedStyledDocument = new LimitedStyledDocument(myXfsFormField);
		// The document is installed before update() sets the text, so the initial value already
		// goes through it.
		setDocument(myLimitedStyledDocument);
		//Update it using XfsComponent.update
		update(myXfsFormField, null);
		// Set Properties
		// 'Selection color'
		setSelectionColor( new Color(174,174,255) );
		setOpaque(false);
		setSize(0,0);
		// getName() was set by update() above, so the tooltip shows the field's name.
		setToolTipText( getName() );
	}
	
	/** Destroy XfsComponent */
	public void destroyComponent()
	{
		// Just in case, remove from Observers!
		myXfsFormField.deleteObserver(this);
		// After this call both references are null, so update() or scaleBounds() on this component
		// would throw NullPointerException.
		myLimitedStyledDocument.destroyComponent();
		// Garbage:
		myLimitedStyledDocument = null;
		myXfsFormField = null;
	}

	/** Passes the match size setting on to the document. */
	public void setMatchSize(boolean doMatchSize)
	{
		myLimitedStyledDocument.setMatchSize(doMatchSize);
	}
	
	/** Returns the XfsFormField linked to this component. */
	XfsFormField getXfsFormField() { return(myXfsFormField); }
	
	/** Update when any of the Observer elements changes */
	public void update( Observable o, Object arg  )
	{
		if (o == myXfsFormField)
		{
			setName( myXfsFormField.getName() );
			// Text is replaced only when it differs, which avoids needless document remove and
			// insert events.
			if(!getText().equals(myXfsFormField.getInitialValue()))
			{
				setText(myXfsFormField.getInitialValue());
			}
			// Fixes Horizontal atribute for the Component
			switch (myXfsFormField.getHorizontal())
			{
				// Unknown and left both mean left. Any other value leaves the current alignment
				// untouched.
				case XfsFormField.HORIZONTAL_UNKNOWN:
				case XfsFormField.HORIZONTAL_LEFT:
					setHorizontalAlignment (JTextField.LEFT );
					break;
				case XfsFormField.HORIZONTAL_RIGHT:
					setHorizontalAlignment (JTextField.RIGHT );
					break;
				case XfsFormField.HORIZONTAL_CENTER:
					setHorizontalAlignment (JTextField.CENTER );
					break;
			}
			// Scale field at the MainPanel window
			scaleBounds();
			// Updates the Name Tool Tip
			setToolTipText( getName() );
		}
	}
	
	/** scaleBounds rebuilds all the starting parameters of the component */
	void scaleBounds()
	{
		// Just in case, if UnitWidth, or UnitHeigth changes, this function could be called
		// It sets Position and Size for the Component
		// fix position:
		int x = ((int)(getUnitWidth() * myXfsFormField.getPositionX()));
		int y = ((int)(getUnitHeight() * myXfsFormField.getPositionY()));
		// fix size:
		int width = ((int) (getUnitWidth() * myXfsFormField.getSizeWidth()));
		int height = ((int)(getUnitHeight() * myXfsFormField.getSizeHeight()));
		// Update bounds
		setBounds(x, y, width, height );
		invalidate();
	}
	
	/** setUnitValues is used to set the unit width and height for the component */
	void setUnitValues(float aUnitWidth, float aUnitHeight)
	{
		// Bounds are recomputed only when a unit actually changes.
		if( getUnitWidth() != aUnitWidth || getUnitHeight() != aUnitHeight )
		{
			myUnitWidth = aUnitWidth;
			myUnitHeight = aUnitHeight;
			// It is needed to redefine the components size and position:
			scaleBounds();
		}
	}

	/** Compares the names of two XfsComponent fields */
	public int compareTo(Object o)
	{
		// Any other kind of object gets -1, so this component orders before it.
		if( o instanceof XfsComponent )
			return getName().compareTo( ((XfsComponent)o).getName() );
		else
			return -1;
	}

	/** Sets the selection state and the matching border */
	void setSelected(boolean isSelected)
	{
		myIsSelected = isSelected;
		if( isSelected )
		{
			setBorder ( BorderFactory.createLineBorder( Color.RED, 1 ) );
			requestFocus(); 
		}
		else
		{
			setBorder ( BorderFactory.createLineBorder( Color.GRAY, 1 ) );
		}
	}

	/** Returns true if the component is selected */
	boolean isSelected() { return myIsSelected; }
	
	/** setCenterCoord is used for the component mouse selection
	*   feature. It updates the local variable that saves each mouse
	* position, to be used when the mouse makes the action of
	* move or resize.
	*/
	void setCenterCoord(int x, int y)
	{
		myCenterX = x;
		myCenterY = y;
	}

	//----- move actions -----//
	/** Move the component to a new position, accepts the x and y offset in pixels  */
	void moveComponent(int x,int y, PropertyViewer aPropertyViewer)
	{
		// Event coordinates are relative to the component, which moves with each step, so the
		// press point stays a fixed anchor. Example: a 7 px drag at unit width 2 moves 3 units,
		// and the remainder is dropped.
		int relativeX = (int)((x - myCenterX)/getUnitWidth());
		int relativeY = (int)((y - myCenterY)/getUnitHeight());
		if(relativeX != 0 || relativeY != 0)
		{
			aPropertyViewer.setPositionX(myXfsFormField.getPositionX() + relativeX, false );
			aPropertyViewer.setPositionY(myXfsFormField.getPositionY() + relativeY, false );
			scaleBounds();
		}
	}

	//----- resize actions -----//
	/** Resize a West Component, accepts size offset in pixels */
	void resizeWestComponent(int x, PropertyViewer aPropertyViewer)
	{
		// x is the pointer's distance from the left edge. Example: at 112 px on a 100 px wide
		// field with unit width 4, the width grows by 3 units.
		int relativeX = (int)((x - getSize().width)/getUnitWidth());
		if(relativeX != 0)
		{
			aPropertyViewer.setSizeWidth(myXfsFormField.getSizeWidth() + relativeX, false);
			scaleBounds();
		}
	}

	/** Resize a East Component, accepts size offset in pixels */
	void resizeEastComponent(int x, PropertyViewer aPropertyViewer)
	{
		// Left-edge drag. A negative x widens the field and moves it left by the same number of
		// units, so the right edge stays put. Example: x = -9 at unit width 3 gives 3.
		int relativeX = (int)(-x/getUnitWidth());
		if(relativeX != 0)
		{
			aPropertyViewer.setSizeWidth(myXfsFormField.getSizeWidth() + relativeX, false);
			aPropertyViewer.setPositionX(myXfsFormField.getPositionX() - relativeX, false);
			scaleBounds();
		}
	}

	/** Resize a South Component, accepts size offset in pixels */
	void resizeSouthComponent(int y,PropertyViewer aPropertyViewer)
	{
		int relativeY = (int)((y - getSize().height)/getUnitHeight());
		if(relativeY != 0)
		{
			aPropertyViewer.setSizeHeight(getXfsFormField().getSizeHeight() + relativeY, false);
			scaleBounds();
		}
	}

	/** Resize a North Component, accepts size offset in pixels */
	void resizeNorthComponent(int y, PropertyViewer aPropertyViewer)
	{
		// Top-edge drag. Height grows as position Y drops by the same amount, so the bottom edge
		// stays put.
		int relativeY = (int)(-y/getUnitHeight());
		if(relativeY != 0)
		{
			aPropertyViewer.setSizeHeight(getXfsFormField().getSizeHeight() + relativeY, false);
			aPropertyViewer.setPositionY(getXfsFormField().getPositionY() - relativeY, false);
			scaleBounds();
		}
	}

	//----- Events -----//
	/** Mouse pressed picks the cursor for the pressed position and stores
	 * the mouse coordinates for the following move or resize.
	 */
	void mousePressed(MouseEvent event)
	{
		myCursor = testMousePosition(event.getX(), event.getY());
		setCursor(Cursor.getPredefinedCursor(myCursor));
		setCenterCoord(event.getX(), event.getY());
	}
	
	/** Mouse dragged is the responsible event for moving, resizing and updating an
	 * component's position or size, together with the mouse position.
	 */
	void mouseDragged(MouseEvent event, PropertyViewer aPropertyViewer)
	{
		switch(myCursor)
		{
			case Cursor.W_RESIZE_CURSOR:
				resizeWestComponent(event.getX(), aPropertyViewer);
				break;
			case Cursor.E_RESIZE_CURSOR:
				resizeEastComponent(event.getX(), aPropertyViewer);
				break;
			case Cursor.N_RESIZE_CURSOR:
				resizeNorthComponent(event.getY(), aPropertyViewer);
				break;
			case Cursor.S_RESIZE_CURSOR:
				resizeSouthComponent(event.getY(), aPropertyViewer);
				break;
			case Cursor.MOVE_CURSOR:
				moveComponent(event.getX(), event.getY(), aPropertyViewer);
				break;
		}
	}
	
	/** Mouse moved is used only get the cursor for test of possibility of
	 * resizing an COMPONENT or not. It alwais uses the difine size for the
	 * resize area position.
	 */
	void mouseMoved( MouseEvent event )
	{
		if(myIsSelected)
		{
			int cursor = testMousePosition(event.getX(), event.getY());
			// While hovering, the interior keeps the default cursor; the move cursor appears only
			// after a press.
			if(cursor == Cursor.MOVE_CURSOR) cursor = Cursor.DEFAULT_CURSOR;
			setCursor(Cursor.getPredefinedCursor(cursor));
		}
	}
	
	/** Reset the mouse cursor to default status, remove any used cursor of move
	 * or resize operations.
	 */
	void mouseReleased(MouseEvent event )
	{
			myCursor = Cursor.DEFAULT_CURSOR;
			setCursor(Cursor.getPredefinedCursor(myCursor));
	}


	/** Test the current mouse position, avaliating the cursor
	 * possibility of move or resize.
	 */
	int testMousePosition(int x, int y)
	{
		// This is a 5 px edge band. Horizontal edges are tested first, so corners resize the
		// width. The left band returns E_RESIZE_CURSOR, which mouseDragged routes to
		// resizeEastComponent.
		final int BORDER = 5;
		// Left and right edges:
		if( x < BORDER )
			return Cursor.E_RESIZE_CURSOR;
		if( x > getSize().width - BORDER )
			return Cursor.W_RESIZE_CURSOR;
		// Top and bottom edges:
		if( y < BORDER )
			return Cursor.N_RESIZE_CURSOR;
		if( y > getSize().height - BORDER )
			return Cursor.S_RESIZE_CURSOR;
		// MOVE CURSOR:
		return Cursor.MOVE_CURSOR;
	}
	
	float getUnitWidth() { return myUnitWidth; }
	float getUnitHeight() { return myUnitHeight; }

	///// Clone Interface: ////////////////////////////////////////////
	/** XfsComponent can be cloned, returning a new XfsComponent. */
	protected Object clone()
	{
		// The copy wraps a cloned field, so it observes its own field and not the original's.
		return new XfsComponent( (XfsFormField) myXfsFormField.clone() );
	}

}
