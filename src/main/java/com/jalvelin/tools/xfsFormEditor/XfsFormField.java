/*
 * Base for a single form field. It stores a name, an alignment, a position, a size and an initial
 * value, and keeps a back pointer to its owning XfsForm. Setters hand value checks to that form's
 * assign helpers, so the same write-once and error rules apply, and then run check against the
 * form's input file. A failing check restores the previous value before the exception is rethrown,
 * and observers are notified only after a successful change.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.io.Serializable;
import java.util.Observable;

abstract class XfsFormField extends Observable implements Serializable,Cloneable {
    ///////////////////////////////////////////////////////////////
    // constants
    public static final String UNKNOWN = "UNKNOWN";
    public static final int CLASS_UNKNOWN = -1;
    public static final int CLASS_OPTIONAL = 0;
    public static final int CLASS_STATIC = 1;
    public static final int CLASS_REQUIRED = 2;
    public static final int ACCESS_UNKNOWN    =-1;
    public static final int ACCESS_WRITE    =0;
    public static final int ACCESS_READ    =1;
    public static final int ACCESS_READWRITE    =2;

    /**
     * The index order must match the HORIZONTAL_ constants, because assignInt returns the array
     * index: RIGHT is 1, like HORIZONTAL_RIGHT, and UNKNOWN maps to -1.
     */
    public static final String[] myValidFieldHorizontal={"LEFT", "RIGHT", "CENTER","UNKNOWN"};
    public static final int HORIZONTAL_UNKNOWN  =-1;
    public static final int HORIZONTAL_LEFT     =0;
    public static final int HORIZONTAL_RIGHT    =1;
    public static final int HORIZONTAL_CENTER   =2;

    ///////////////////////////////////////////////////////////////
    // fields data
    int     myHorizontal    =-1;  // only enum CENTER,LEFT,RIGHT
    String  myName          = null;
    int     myPositionX     =-1; // horizontal position
    int     myPositionY     =-1; // vertical position
    int     mySizeWidth     =-1; // width
    int     mySizeHeight    =-1; // height
    String  myInitialValue  =null;

    ///////////////////////////////////////////////////////////////
    // non-data field
    XfsForm      myXfsForm     ; // back pointer

    ///////////////////////////////////////////////////////////////
    // constructor
    XfsFormField(String aName, XfsForm aXfsForm) {
        myName = aName;
        // The back pointer is needed for every setter and for check; setXfsForm can replace it.
        myXfsForm=aXfsForm;
    }
	///////////////////////////////////////////////////////////////
	// clone
	protected Object clone(){
		return null;
	}
    ///////////////////////////////////////////////////////////////
    // getters
    public  String getName() {
        return myName;
    }
    public  int getPositionX() {
        return myPositionX;
    }
    public  int getPositionY() {
        return myPositionY;
    }
    public  int getSizeWidth(){
        return mySizeWidth;
    }
    public  int getSizeHeight(){
        return mySizeHeight;
    }

    public int getHorizontal(){
        return myHorizontal;
    }
    public String getInitialValue(){
        return myInitialValue;
    }

    ///////////////////////////////////////////////////////////////
    // setters
    public void setName(String aName) throws XfsFormException {
        String oldName=myName;
        try {
            // Passing null as the old value lets the name change any number of times.
            // checkFieldNames then rejects a name already used by another field, with no file
            // position because null is passed.
            myName= myXfsForm.assignString("NAME", null,aName);
		    myXfsForm.checkFieldNames(null);
        }
        catch (XfsFormException xfsFormException) {
            myName=oldName;
            throw xfsFormException;
        }
        doNotify();
    }

    public void setHorizontal(String aHorizontal) throws XfsFormException {
        // HORIZONTAL_UNKNOWN (-1) as the old value lets the alignment be set again later. The
        // string is matched against myValidFieldHorizontal, ignoring case.
        myHorizontal= myXfsForm.assignInt("HORIZONTAL",HORIZONTAL_UNKNOWN, aHorizontal, myValidFieldHorizontal);
        doNotify();
    }

    public void setPositionX(int aPositionX) throws XfsFormException {
        int oldPositionX=getPositionX();
        // If assignInt throws, the field keeps its value, because the assignment never happens.
        myPositionX= myXfsForm.assignInt("POSITION(X)", -1, aPositionX);


        try {
            // check validates the whole field, so setting a position before the size is known
            // fails with "Size not set" and is undone.
            check(myXfsForm.getInput());
        }
        catch (XfsFormException xfsFormException) { // rollback
            myPositionX=oldPositionX;
            throw xfsFormException;
        }

        doNotify();
    }

    public void setPositionY(int aPositionY) throws XfsFormException {
        int oldPositionY=myPositionY;
        myPositionY= myXfsForm.assignInt("POSITION(Y)", -1, aPositionY);


        try {
            check(myXfsForm.getInput());
        }
        catch (XfsFormException xfsFormException) { // rollback
            myPositionY=oldPositionY;
            throw xfsFormException;
        }

        doNotify();
    }

    public void setSizeWidth(int aSizeWidth) throws XfsFormException {
        int oldSizeWidth=mySizeWidth;
        mySizeWidth= myXfsForm.assignInt("SIZE(WIDTH)", -1, aSizeWidth);

        try {
            check(myXfsForm.getInput());
        }
        catch (XfsFormException xfsFormException) { // rollback
            mySizeWidth=oldSizeWidth;
            throw xfsFormException;
        }

        doNotify();
    }

    public void setSizeHeight(int aSizeHeight) throws XfsFormException {
        int oldSizeHeight=mySizeHeight;
        mySizeHeight= myXfsForm.assignInt("SIZE(HEIGHT)", -1, aSizeHeight);

        try {
            check(myXfsForm.getInput());
        }
        catch (XfsFormException xfsFormException) { // rollback
            mySizeHeight=oldSizeHeight;
            throw xfsFormException;
        }

        doNotify();
    }

    protected void setXfsForm(XfsForm aXfsForm) {
        myXfsForm=aXfsForm;
    }

    ///////////////////////////////////////////////////////////////
    // helpers
    void check(XfsFormFile aInput) throws XfsFormException {
        // The order of the tests decides the message: unset size, zero size, unset position, then
        // initial value and form bounds.
        if(mySizeWidth<0||mySizeHeight<0)
            throw new XfsFormException(aInput,"Size not set for field "+getName());
        if(mySizeWidth==0||mySizeHeight==0)
            throw new XfsFormException(aInput,"Size for field "+getName()+" can not be set to 0.");
        if(myPositionX<0||myPositionY<0)
            throw new XfsFormException(aInput,"Position not set for field "+getName());
        // The length of the initial value in characters is limited by the width; a width of 5
        // rejects "123456".
        if(myInitialValue!=null)
			if(myInitialValue.length()>mySizeWidth)
				throw new XfsFormException(aInput,"Initial value ["+myInitialValue+"] too long for field "+getName());
        // Both edges are compared with the form size, including a form height of 0, which the
        // form's own check skips. A field at y=2 with height 3 needs a form height of at least 5.
        if(myPositionX+mySizeWidth > myXfsForm.getFormSizeWidth()||
           myPositionY+mySizeHeight> myXfsForm.getFormSizeHeight())
            throw new XfsFormException(aInput,"Field "+getName()+" not in form frame ("+
                                       "["+myPositionX+","+myPositionY+"]" + " + "+
                                       "["+mySizeWidth+","+mySizeHeight+"]" + " > "+
                                       "["+myXfsForm.getFormSizeWidth()+","+myXfsForm.getFormSizeHeight()+"]");
    }

    abstract void checkProperties(XfsFormFile aInput) throws XfsFormException;

    void doNotify(){
        // setChanged must come first, otherwise notifyObservers sends nothing.
        setChanged();
        notifyObservers();
    }
}
