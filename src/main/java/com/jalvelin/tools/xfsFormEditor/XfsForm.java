/*
 * Holds a form's name, its size and a list of field objects, and gives subclasses and fields the
 * helpers that turn parsed tokens into stored values. The assign helpers accept a value only while
 * the old one is unset (a negative int or a null string) and otherwise throw XfsFormException,
 * tagged with the position in myInput while a file is being read. The size setters run the
 * subclass check and the field-fit check, restore the old value if either throws, and only then
 * notify observers through doNotify. Fields call back into assignString, assignInt and
 * checkFieldNames on their owning form.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.io.Serializable;
import java.util.Observable;
import java.util.Vector;

/**
 * abstract base class for WFSFORM and WFSFRM.
 */

abstract class XfsForm extends Observable implements Serializable {
    ///////////////////////////////////////////////////////////////
    // constants - UNKNOWN means unset
    public static final String UNKNOWN = "UNKNOWN";

    ///////////////////////////////////////////////////////////////
    // only used during read file, not serialized
    transient XfsFormFile myInput = null;

    ///////////////////////////////////////////////////////////////
    // fields
    String myFormName = null; // name of the form
    /**
     * -1 marks the size as unset; checkWidthAndHeight compares each field's extent against these
     * values.
     */
    int myFormSizeWidth = -1; // size width
    int myFormSizeHeight = -1; // size height
    /**
     * Elements are cast to XfsFormField wherever they are read; adding does not check for
     * duplicate names, only checkFieldNames does.
     */
    Vector myFields = new Vector(); // contains XfsFormField.s

    ///////////////////////////////////////////////////////////////
    // constructors
    public XfsForm(String aFormName) {
        myFormName = aFormName;
    }

    public XfsForm(String aFormName, int aFormSizeWidth,
            int aFormSizeHeight) {
        this(aFormName);
        myFormSizeWidth = aFormSizeWidth;
        myFormSizeHeight = aFormSizeHeight;
    }

    ///////////////////////////////////////////////////////////////
    // helpers .....

    static String deleteQuotationMarks(Object aString){
        // Returns null for anything that fails checkQuotationMarks, so callers test first; the
        // token "\"Form1\"" gives Form1.
        if(checkQuotationMarks(aString))
        {
            String astring=(String)aString;
            return astring.substring(1,astring.length()-1);
        }
        return null;
    }

    /**
     * @return true for quotated strings else false.
     */
    static boolean checkQuotationMarks(Object aString){
        if(aString instanceof String)
        {
            String astring=(String)aString;
            // Requiring a length above 1 keeps a single quote character from counting as both the
            // opening and the closing mark.
            if(astring.length()>1&&astring.startsWith("\"")&&astring.endsWith("\""))
                return true;
            else
            {
                return false;
            }
        }
        else
            return false;
    }
    /**
     * @return true if the token is a string equal to the comperator (ignoring case) else false.
     */
    static boolean tokenEquals(String aComperator, Object aString){
        if(aString instanceof String)
        {
            // Non-string tokens, such as the Integer values from the parser, give false.
            return aComperator.equalsIgnoreCase((String)aString);
        }
        else
            return false;
    }

    /**
     * @return the new field value
     */
    int assignInt(String aFieldName, int anOldValue, int aNewValue) throws XfsFormException {
        // A negative old value means unset, and any stored value makes the call throw. The new
        // value is returned unless it is below -1, so -1 itself passes and leaves the field unset.
        if(anOldValue<0)
        {
            if(aNewValue<-1)
                throw new XfsFormException(myInput,"Negative values ("+aNewValue+" not allowed for "+aFieldName);
            else
                return aNewValue;
        }
        else
            throw new XfsFormException(myInput,"Value of "+aFieldName+" already set to "+anOldValue);
    }
    int assignInt(String aFieldName, int anOldValue, Object aNewValue) throws XfsFormException {
        // XfsFormFile.parseNextLine turns numeric tokens into Integer; any other token type
        // throws.
        if(aNewValue instanceof Integer)
            return assignInt(aFieldName, anOldValue, ((Integer)aNewValue).intValue());
        else
            throw new XfsFormException(myInput,"Value "+aNewValue+" unexpected! Integer value expected for "+aFieldName);
    }

    /**
     * @return the index of the new value in the selection, or -1 for UNKNOWN
     */
    int assignInt(String aFieldName, int anOldValue, String aNewValue, String[] aNewValues) throws XfsFormException {
        // Collects the names checked before a match for the error message, so on a miss it lists
        // all of them.
        StringBuffer valueString=new StringBuffer();
        for (int i=0;i<aNewValues.length; i++) {
            // Matching ignores case, and the UNKNOWN test is on the array entry. With the
            // horizontal list, "right" returns 1 and "Unknown" returns -1.
            if(aNewValues[i].equalsIgnoreCase(aNewValue))
            {
                if(aNewValues[i].equals(UNKNOWN))
                    return -1;
                else
                    return assignInt(aFieldName,anOldValue,i);
            }
            else
                if(i==0)
                    valueString.append(aNewValues[i]);
                else
                    valueString.append(","+aNewValues[i]);
        }
        throw new XfsFormException(myInput,"Value "+aNewValue+ " unexpected for "+aFieldName+"! Allowed values: "+valueString);
    }
    /**
     * Splits a '|' separated list and ORs in one bit per name, at the name's index in aNewValues.
     * With the horizontal list, "LEFT | CENTER" gives 1<<0 | 1<<2 = 5. The token is cast to String
     * without a type check, and anOldValue is tested again for each name.
     */
    int assignIntOred(String aFieldName, int anOldValue, Object aNewValue, String[] aNewValues) throws XfsFormException {
        StringBuffer valueString=new StringBuffer();
        int result=0;
        String available=(String)aNewValue;
        // values are separated by '|', each one sets its bit
        for(int i=0,old=0;i!=-1;){
            i=available.indexOf('|',old);
            // A '|' found after the start ends the current name. When none remains, the rest of
            // the string is the last name, and setting i to -1 ends the loop.
            if(i>0)
            {
                result=result|(1<<assignInt(aFieldName, anOldValue,available.substring(old,i).trim(), aNewValues));
                old=i+1;
            }
            else
            {
                result=result|(1<<assignInt(aFieldName, anOldValue,available.substring(old,available.length()).trim(), aNewValues));
                i=-1;
            }
        }
        return result;
    }
    int assignInt(String aFieldName, int anOldValue, Object aNewValue, String[] aNewValues) throws XfsFormException {
        if(aNewValue instanceof String)
            return assignInt(aFieldName, anOldValue, (String)aNewValue, aNewValues);
        else
            throw new XfsFormException(myInput,"Value "+aNewValue+" unexpected! String value expected for "+aFieldName);
    }


    /**
     * @return the new field value
     */
    String assignString(String aFieldName, String anOldValue, String aNewValue) throws XfsFormException {
        // Same write-once rule as the int version: null means unset, and a null new value throws.
        if(anOldValue==null)
        {
            if(aNewValue==null)
                throw new XfsFormException(myInput,"Null values ("+aNewValue+" not allowed for "+aFieldName);
            else
                return aNewValue;
        }
        else
            throw new XfsFormException(myInput,"Value of "+aFieldName+" already set to "+anOldValue);
    }
    String assignString(String aFieldName, String anOldValue, Object aNewValue) throws XfsFormException {
        // Only quoted tokens are accepted, and the quotes are removed before storing.
        if(checkQuotationMarks(aNewValue))
            return assignString(aFieldName, anOldValue, deleteQuotationMarks(aNewValue));
        else
            throw new XfsFormException(myInput,"String argument expected for "+aFieldName);
    }


    /**
     * Field setters pass this to their own check, so their errors carry the file position while
     * reading.
     */
    XfsFormFile getInput(){
        return myInput;
    }
    ///////////////////////////////////////////////////////////////
    // getters
    public String getFormName() {
        return myFormName;
    }
    public int getFormSizeWidth() {
        return myFormSizeWidth;
    }
    public int getFormSizeHeight() {
        return myFormSizeHeight;
    }
    public Vector getFormFields() {
        // Returns the live Vector, so callers that change it alter the form without notifying
        // observers.
        return myFields;
    }
    ///////////////////////////////////////////////////////////////
    // setters
    public void setFormName(String aFormName) throws XfsFormException {
        // Passing null as the old value skips the write-once test, so the name can be changed
        // after reading. If check throws, the new name stays set and observers are not notified.
        myFormName = assignString("NAME",null, aFormName);
        check(myInput);
        doNotify();
    }
    public void setFormSizeWidth(int aFormSizeWidth) throws XfsFormException {
        // The old width is kept so that a failing check can restore it before the exception
        // leaves.
        int oldFormSizeWidth=myFormSizeWidth;
        myFormSizeWidth=assignInt("SIZE(width)",-1, aFormSizeWidth);
        try {
            check(myInput);
            checkWidthAndHeight(myInput); // other fields/info could decide the form is too small
        }
        catch(XfsFormException xfsFormException) {
            myFormSizeWidth=oldFormSizeWidth;
            throw xfsFormException;
        }
        // Observers hear of the change only after both checks have passed.
        doNotify();
    }
    public void setFormSizeHeight(int aFormSizeHeight) throws XfsFormException {
        int oldFormSizeHeight=myFormSizeHeight;
        myFormSizeHeight= assignInt("SIZE(height)",-1, aFormSizeHeight);
        try {
            check(myInput);
            checkWidthAndHeight(myInput); // other fields/info could decide the form is too small
        }
        catch(XfsFormException xfsFormException) {
            myFormSizeHeight=oldFormSizeHeight;
            throw xfsFormException;
        }
        doNotify();
    }
    ///////////////////////////////////////////////////////////////
    // service methods ...

    public void addXfsFormField(XfsFormField aXfsFormField) {
        // No validation or notification happens here; callers run checks such as checkFieldNames
        // themselves.
        myFields.add(aXfsFormField);
    }

    public void removeXfsFormField(XfsFormField aXfsFormField) {
        myFields.remove(aXfsFormField);
    }

    ///////////////////////////////////////////////////////////////
    // helpers
    abstract void check(XfsFormFile aInput) throws XfsFormException;
    abstract void checkProperties(XfsFormFile aInput) throws XfsFormException;

    private void checkWidthAndHeight(XfsFormFile aInput) // other fields/info could decide the form is too small
    throws XfsFormException {
        int count=myFields.size();
        for (int i=0;i<count;i++) {
            XfsFormField xfsFormField=(XfsFormField)myFields.elementAt(i);
            // A field fails if its right edge passes the form width, or if its bottom edge passes
            // a nonzero form height; a form height of 0 skips the vertical test. A field at x=10
            // with width 20 needs a form width of at least 30.
            if(myFormSizeWidth<xfsFormField.getSizeWidth()+xfsFormField.getPositionX() ||
                    (myFormSizeHeight!=0 && myFormSizeHeight<xfsFormField.getPositionY()+xfsFormField.getSizeHeight()))
                throw new XfsFormException(aInput,"form to small for "+xfsFormField.getName()+" ("+
                        "["+xfsFormField.getPositionX()+","+xfsFormField.getPositionY()+"]" + " + "+
                        "["+xfsFormField.getSizeWidth()+","+xfsFormField.getSizeHeight()+"]" + " > "+
                        "["+myFormSizeWidth+","+myFormSizeHeight+"]");
        }
    }

    /**
     * Compares each pair once (j starts at i+1), so n fields take n(n-1)/2 comparisons. Names are
     * compared case-sensitively.
     */
    void checkFieldNames(XfsFormFile anInput) throws XfsFormException {
        int count=myFields.size();
        for (int i=0;i<count;i++) {
            String field1=((XfsFormField)myFields.elementAt(i)).getName();
            for(int j=i+1;j<count;j++)
            {
                String field2=((XfsFormField)myFields.elementAt(j)).getName();
                if(field1.equals(field2)) {
                    throw new XfsFormException(anInput,"The same field name \""+field1+
                                                   "\"occures 2 times");
                }
            }
        }
    }

    void doNotify(){
        // setChanged must come first, otherwise notifyObservers in java.util.Observable does
        // nothing.
        setChanged();
        notifyObservers();
    }

    }
