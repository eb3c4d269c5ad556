package com.jalvelin.tools.xfsFormEditor;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * <p>
 *  XfsFormWriter is an abstract class which contains all common code used to write
 *  XFS forms to disk.
 * </p>
 * 
 * @see     XfsForm
 * @see     XfsFormField
 */
abstract class XfsFormWriter {

	/**
	 * The <CODE>myOutputFile</CODE> <CODE>variable</CODE> contains the output file stream
	 */
	private PrintWriter myOutputFile=null;

	/**
	 * Write a complete form to file taking care of all consistency checks
	 * @param aXfsForm the source XFS form
	 * @throws XfsFormException if an inconsistency is detected
	 */
	void writeToDisk(XfsForm aXfsForm) throws XfsFormException {

		// Consistency checks
		checkConsistency(aXfsForm);

		// Write complete form to file, field by field
		writeXfsForm(aXfsForm);

	}

	/**
	 * Open file <CODE>aFileName</CODE> for writing
	 * @param aFileName the name of the file
	 * @param append if true, then bytes will be written to the end of the file rather than the beginning
	 * @throws XfsFormException if an error occurs
	 */
	void openFile(String aFileName,boolean append) throws XfsFormException{

		// Reopening first closes any stream still held, so one writer has at most one open file at
		// a time.
		if (myOutputFile!=null) { close();}

		// Open stream
		try{
			// With append true, output goes after the existing content; with false the file is
			// truncated first.
			FileOutputStream fileOutputStream = new FileOutputStream(aFileName,append);
			myOutputFile = new PrintWriter(fileOutputStream);

      // Write a comment line, not needed for licensed version
			if(!Singleton.getInstance().isInitialized()){
				// These header lines go out right after the stream opens, so they come before
				// everything writeXfsForm emits.
				myOutputFile.println("// This file was generated with the XFS Form Editor http://www.vendor.example");
				myOutputFile.println("// The XFS Form Editor is not licensed.");
			}
		} catch(Throwable t) {
			throw new XfsFormException("Error opening "+aFileName+"for writing." + 
									   "\nPlease check if the file is write protected",t);
		}
	}

	/**
	 * Open file <CODE>aFileName</CODE> for writing
	 * @param aFileName the name of the file
	 * @throws XfsFormException if an error occurs
	 */
	void openFile(String aFileName) throws XfsFormException{
		openFile(aFileName,false);
	}

	/**
	 * Closes the output stream
	 * @throws XfsFormException if the there is a problem with <CODE>myOutputFile</CODE>
	 */
	public void close() throws XfsFormException{

		if (myOutputFile!=null){
			try{
				myOutputFile.close();
				// Clearing the field makes a second close do nothing and lets openFile tell an
				// open stream from none.
				myOutputFile=null;
			} catch(Throwable t) {
				throw new XfsFormException("Error closing file",t);
			}
		}
	 }

  /**
   * Write Xfs form aXfsForm to output stream
   * @param aXfsForm the source XFS form
   * @throws XfsFormException if an error occurs
   */
	abstract void writeXfsForm(XfsForm aXfsForm) throws XfsFormException;


	/**
	 * Makes the string ready to write to the form file (put into double quotes)
	 * @param aString the string to put into quotes
	 * @return the quoted string
	 */
	String makeString(String aString){
		// Null passes through so printLine can drop the line; otherwise abc becomes "abc" with
		// surrounding double quotes.
		if (aString==null){ 
      return null;
    }
		return "\""+aString+"\"";
	}

	/**
	 * Returns a string from a string table
	 * @param aValue the number of the string to chose from the array
	 * @param anArray an array of strings
	 * @return the string you're looking for or null if the parameter value less than 0
	 */
	String getString(int aValue,String[] anArray){

		// A negative index means "no value" and gives null, which printLine treats as an absent
		// parameter; an index at or past the array length throws ArrayIndexOutOfBoundsException.
		if (aValue<0){
			return null;
		}
		return anArray[aValue];
	}

	/**
	 * Returns a string from an integer
	 * @param aValue the integer value to convert
	 * @return the string you're looking for or null if the parameter value less than 0
	 */
	String getString(int aValue){

		// Same rule as the table lookup: negative means absent, so the line carrying it is not
		// printed.
		if (aValue<0){
			return null;
		}
		return String.valueOf(aValue);
	}

	/**
	 * Prints array aLines line by line to the output file
	 * Each subarray is sent to printLine as a parameter
	 * The first element of a subarray is the keyword
	 * If the second element of a subarray is null, the whole subarray won't be printed
	 * @param aLines an array of array, containing strings
	 * @see #printLine(String[])
	 */
	void print(String[][] aLines){

    int len = aLines.length;

    // If there are lines...
    if (len > 0) {

      for (int i = 0; i < len; i++) {

        // Each line is handled on its own; a line that printLine skips does not stop the following
        // ones.
        printLine(aLines[i]);
      }
    }
	}

	/**
	 * Prints array aLine into very long String
	 * Strings are separed by , or blanks
	 * (use myOutputFile.println())
	 * @param aLine an array of strings
	 */
	void printLine(String[] aLine){

    int len = 0;

    if (aLine == null) {
      return;
    }

    len = aLine.length;

    if (len == 0) {
      return;
    }

    // Only keyword
	if (len==1){
      // A keyword alone is printed even without parameters.
      myOutputFile.println(aLine[0]);
      return;
    }
		// Keyword but no first parameter
    if(aLine[1]==null){ return;}

    // First parameter
    String s = aLine[0] + " " + aLine[1];

    // Remaining parameters
    for (int i=2;i<len;i++) {

      // The first null parameter drops the whole line, including parameters before it:
      // {"SIZE","10",null} prints nothing.
      if (aLine[i]==null){
        return;
      }
      s += ", "+aLine[i];
    }

    // For example {"SIZE","10","2"} prints "SIZE 10, 2".
    myOutputFile.println(s);
	}

	/**
	 * Writes an empty line and flushes the output stream
	 */
	void flush(){

    // The PrintWriter is built without autoflush, so buffered output reaches the file only on
    // flush or close.
    myOutputFile.println();
    myOutputFile.flush();
	}

	/**
	 * Checks consistency of all values in form fields
	 * @param anXfsForm the form we want to check
	 * @throws XfsFormException if an inconsistency is detected
	 */
	void checkConsistency(XfsForm anXfsForm) throws XfsFormException {

		Vector fieldVector = anXfsForm.getFormFields();

		// Form checks run before field checks; writeToDisk calls this before writeXfsForm, so any
		// XfsFormException stops the write before form content is emitted.
		anXfsForm.check(null);
		anXfsForm.checkProperties(null);
		anXfsForm.checkFieldNames(null);

		int size = fieldVector.size();

		for (int i=0;i<size;i++){

			XfsFormField xfsFormField = (XfsFormField)fieldVector.elementAt(i);

			xfsFormField.check(null);
			xfsFormField.checkProperties(null);
			
			// Check if the evaluation is activated, add Trial Version messages for unregistered users
			if(!Singleton.getInstance().isInitialized() && i%3==0){
				String tempString =  "Trial Version";
				if(xfsFormField.getSizeWidth()>=tempString.length()){
					xfsFormField.myInitialValue = tempString; 
				} else {
					// The text is cut to the field width, e.g. width 5 gives "Trial"; a negative
					// width makes substring throw.
					xfsFormField.myInitialValue = tempString.substring(0,xfsFormField.getSizeWidth());
				}
			}
		}
	}

	/**
	 * Returns ored ring of an array of strings according to binary number aBinaryNumber
	 * String returned will contain strings from array of strings passed through parameter anArray
	 * For example, if aBinaryNumber = 14 (1110 in binary form),
	 * String returned will be anArray[1] + " | " + anArray[2] + " | " + anArray[3]
	 *
	 * @param aBinaryNumber a binary value representing the selected strings of anArray 
	 * @param anArray an array of strings
	 * @return a string composed of sub-strings from anArray
	 * @see #addOredString	
	 */
	String getOredString(int aBinaryNumber,String[] anArray){
    String ring = null;
		
    // If no string : null string returned
		if (aBinaryNumber==-1){
      return ring;
    }
		
    // Loop on aBinaryNumber until it's value is 0 
		for (int i=0;aBinaryNumber!=0;i++){ 
			
      // test last bit : if 1...
      if ((aBinaryNumber&1)!=0){ 

        ring = addOredString(ring,anArray[i]);
      }
      // drop last bit
      aBinaryNumber>>=1;
		}
    return ring;
	}

	/**
	 * Adds a new sub-string to the ored ring and returns new ored string
	 * @param aRing the ored ring to update (we will add a new sub-string to it)
	 * @param anAddedString the string to add to aRing
	 * @return aRing updated with following syntax aRing | anAddedString
	 */
	private String addOredString(String aRing,String anAddedString){

    // The first selected string starts the ring without a separator.
    if (aRing==null){
      return anAddedString;
    }
		return aRing + " | " + anAddedString;
	}

}
