package com.jalvelin.tools.xfsFormEditor;

/**
 * <p>
 * This class contains an xfs printer form with its fields.
 * </p>
 */
public class XfsPrinterForm extends XfsForm {

  /**
   * The valid string values for the unit base
   */
  public static final String[] myValidUnitBaseType =
    { "MM", "INCH", "ROWCOLUMN" };

  /**
   * The valid string values for the alignment type
   */
  public static final String[] myValidAlignmentType =
    {
      "TOPLEFT",
      "TOPRIGHT",
      "BOTTOMLEFT",
      "BOTTOMRIGHT",
      "UNKNOWN"};

  /**
   * The valid string values for the orientation type
   */
  public static final String[] myValidOrientationType =
    { "PORTRAIT", "LANDSCAPE", "UNKNOWN" };

  /**
   * The symbolic constants for the unit base
   */
  public final static int UNIT_BASE_UNKNOWN = -1;
  /**
   * The constant values equal the positions of the matching strings in myValidUnitBaseType, so MM
   * is 0, INCH is 1 and ROWCOLUMN is 2.
   */
  public final static int UNIT_BASE_MM = 0;
  public final static int UNIT_BASE_INCH = 1;
  public final static int UNIT_BASE_ROWCOLUMN = 2;

  /**
   * The symbolic constants for the alignment
   */
  public final static int ALIGNMENT_UNKNOWN = -1;
  /**
   * TOPLEFT to BOTTOMRIGHT equal their positions 0 to 3 in myValidAlignmentType.
   */
  public final static int ALIGNMENT_TOPLEFT = 0;
  public final static int ALIGNMENT_TOPRIGHT = 1;
  public final static int ALIGNMENT_BOTTOMLEFT = 2;
  public final static int ALIGNMENT_BOTTOMRIGHT = 3;

  /**
   * The symbolic constants for the orientation
   */
  public final static int ORIENTATION_UNKNOWN = -1;
  /**
   * PORTRAIT and LANDSCAPE equal their positions 0 and 1 in myValidOrientationType.
   */
  public final static int ORIENTATION_PORTRAIT = 0;
  public final static int ORIENTATION_LANDSCAPE = 1;

  
  //  ---------------------------------------------------
  //  Fields
  //  ---------------------------------------------------

  // Unit (negative means not set)

  private int myUnitBase = UNIT_BASE_UNKNOWN;
  /**
   * Integer properties use -1 and strings use null for "not set"; check() and checkProperties()
   * test for that with < 0 and null.
   */
  private int myUnitX = -1;
  private int myUnitY = -1;

  // Alignment

  private int myAlignmentAlignment = ALIGNMENT_UNKNOWN;
  private int myAlignmentXOffset = -1;
  private int myAlignmentYOffset = -1;

  private int myOrientation = ORIENTATION_UNKNOWN;
  private int mySkew = -1;

  // Version

  private int myVersionMinor = -1;
  private int myVersionMajor = -1;
  private String myVersionDate = null;
  private String myVersionAuthor = null;

  // (int)

  private int myLanguage = -1;

  // String

  private String myCopyright = null;
  private String myTitle = null;
  private String myComment = null;
  private String myUserPrompt = null;

  /**
   * Instantiates a PrinterForm with only its name.
   */
  public XfsPrinterForm(String name) {
    // Only the name is set; unit, size and language stay unset, so check() fails until they are
    // read or assigned.
    super(name);
  }

  /**
   * Instantiates a PrinterForm with all basic information.
   */
  public XfsPrinterForm(String name,
                        int unitBase,
                        int unitX,
                        int unitY,
                        int sizeWidth,
                        int sizeHeight,
                        int languageID) {
    // This constructor does not run check(), so negative arguments are stored as given.
    super(name, sizeWidth, sizeHeight);

    myUnitBase = unitBase;
    myUnitX = unitX;
    myUnitY = unitY;
    myLanguage = languageID;
  }

  /**
   * Creates the XfsPrinterForm with the basic information form the file.
   */
  public static XfsPrinterForm createForm(XfsFormFile input)
    throws XfsFormException {
    // Expects a first line of the form XFSFORM "name", with exactly two tokens and the name in
    // quotation marks.
    Object[] tokens = input.parseNextLine();

    // A null token array means there is no further line and is reported as null rather than as an
    // error; an empty line is a syntax error.
    if (tokens == null) {
      return null;
    }
    if (tokens.length == 0) {
      throw new XfsFormException(input, "Illegal syntax");
    }
    if (tokens.length == 2
      && tokenEquals("XFSFORM", tokens[0])
      && checkQuotationMarks(tokens[1])) {
      XfsPrinterForm result =
        new XfsPrinterForm(deleteQuotationMarks(tokens[1]));
      // read() consumes the rest of the block from the same input, up to END.
      result.read(input);
      return result;
    } else {
      throw new XfsFormException(input, "Syntax error, no XFSFORM tag found in file");
    }
  }

  /**
   * read
   * @throws XfsFormException 
   */
  public void read(XfsFormFile input) throws XfsFormException {
    // The first line after the XFSFORM header must be a lone BEGIN.
    myInput = input;
    Object[] tokens = input.parseNextLine();

    if (tokens == null || tokens.length != 1 || !tokenEquals("BEGIN", tokens[0])) {
      throw new XfsFormException(input,
                                        "Missing begin line");
    }
    while (true) {
      // Input that ends before END is an error, as the form is checked only at END.
      if ((tokens = input.parseNextLine()) == null) {
        throw new XfsFormException(input, "Missing end line");
      }
      if (tokens.length == 0) {
        throw new XfsFormException(input, "Illegal syntax");
      }
      // Required properties and field names are verified only at END, so properties and fields may
      // appear in any order inside the block.
      if (tokens.length == 1 && tokenEquals("END", tokens[0])) {
        // testen ob alle notwendigen Informationen vorhanden sind
        // UNIT, SIZE
        check(input);
        // finish
        return;
      } else if (tokens.length == 4 && tokenEquals("UNIT", tokens[0])) {
        // The token count selects the branch, so a tag with the wrong number of arguments falls
        // through to the illegal tag error.
        myUnitBase =
          assignInt("UNIT(BASE)", myUnitBase, tokens[1], myValidUnitBaseType);
        myUnitX = assignInt("UNIT(X)", myUnitX, tokens[2]);
        myUnitY = assignInt("UNIT(Y)", myUnitY, tokens[3]);
      } else if (tokens.length == 3 && tokenEquals("SIZE", tokens[0])) {
        myFormSizeWidth =
          assignInt("SIZE(WIDTH)", myFormSizeWidth, tokens[1]);
        myFormSizeHeight =
          assignInt("SIZE(HEIGHT)", myFormSizeHeight, tokens[2]);
      } else if (tokens.length == 4 && tokenEquals("ALIGNMENT", tokens[0])) {
        myAlignmentAlignment =
          assignInt(
                    "ALIGNMENT(ALIGNMENT)",
                    myAlignmentAlignment,
                    tokens[1],
                    myValidAlignmentType);
        myAlignmentXOffset =
          assignInt("ALIGNMENT(XOFFSET)", myAlignmentXOffset, tokens[2]);
        myAlignmentYOffset =
          assignInt("ALIGNMENT(YOFFSET)", myAlignmentYOffset, tokens[3]);
      } else if (tokens.length == 2 && tokenEquals("ORIENTATION", tokens[0])) {
        myOrientation =
          assignInt("ORIENTATION", myOrientation, tokens[1], myValidOrientationType);
      } else if (tokens.length == 2 && tokenEquals("SKEW", tokens[0])) {
        mySkew = assignInt("SKEW", mySkew, tokens[1]);
      } else if (tokens.length == 5 && tokenEquals("VERSION", tokens[0])) {
        myVersionMajor =
          assignInt("VERSION(major)", myVersionMajor, tokens[1]);
        myVersionMinor =
          assignInt("VERSION(minor)", myVersionMinor, tokens[2]);
        myVersionDate =
          assignString("VERSION(date)", myVersionDate, tokens[3]);
        myVersionAuthor =
          assignString("VERSION(author)", myVersionAuthor, tokens[4]);
      } else if (tokens.length == 2 && tokenEquals("LANGUAGE", tokens[0])) {
        myLanguage = assignInt("LANGUAGE", myLanguage, tokens[1]);
      } else if (tokens.length == 2 && tokenEquals("COPYRIGHT", tokens[0])) {
        myCopyright = assignString("COPYRIGHT", myCopyright, tokens[1]);
      } else if (tokens.length == 2 && tokenEquals("TITLE", tokens[0])) {
        myTitle = assignString("TITLE", myTitle, tokens[1]);
      } else if (tokens.length == 2 && tokenEquals("COMMENT", tokens[0])) {
        myComment = assignString("COMMENT", myComment, tokens[1]);
      } else if (tokens.length == 2 && tokenEquals("USERPROMPT", tokens[0])) {
        myUserPrompt = assignString("USERPROMPT", myUserPrompt, tokens[1]);
      } else if (tokens.length == 2 && tokenEquals("XFSFIELD", tokens[0])) {
        if (!checkQuotationMarks(tokens[1])) {
          throw new XfsFormException(input,
            "1 string argument expected for XFSFIELD");
        } else {
          // Neues Objekt erzeugen und auf create lesen.
          XfsPrinterFormField field =
            new XfsPrinterFormField(deleteQuotationMarks(tokens[1]), this);
          // The field reads its own BEGIN...END block from the shared input before it is added, so
          // a field that fails to read is never added to myFields.
          field.read(input);
          // Feld in Vector der Felder aufnehmen
          myFields.addElement(field);
        }
      } else if (tokens.length == 2 && tokenEquals("XFSFRAME", tokens[0])) {
        // XFSFRAME blocks are rejected rather than skipped.
        throw new XfsFormException(input, "XFSFRAME not supported");
      } else {
        throw new XfsFormException(input, "Syntax error, illegal tag found");
      }
    }
  }

  /**
   * Checks the information in the form
   */
  void check(XfsFormFile input) throws XfsFormException {

    // SIZE, UNIT and LANGUAGE are required, and any negative part counts as not set. input is null
    // when this is called from a setter.
    if (myFormSizeWidth < 0 || myFormSizeHeight < 0) {
      throw new XfsFormException(input,
        "Size not set for form " + myFormName);
    } // unit not set
    if (myUnitBase < 0 || myUnitX < 0 || myUnitY < 0) {
      throw new XfsFormException(input,
        "Unit not set for form " + myFormName);
    } // language not set
    if (myLanguage < 0) {
      throw new XfsFormException(input,
        "Language not set for form " + myFormName);
    }

    // check the all form fields if they have the same name

    checkFieldNames(input);
  }

  /**
   * Checks that all properties of Printer Form are set either completely or not.
   * Throws an exception otherwise.
   */
  void checkProperties(XfsFormFile input) throws XfsFormException {
	  
    // Version and alignment are all-or-none groups: for example major 1 and minor 0 with a null
    // date counts as partially set and throws. Orientation and skew are not checked here.
    boolean versionSet = ( getVersionMajor() >= 0
    	      && getVersionMinor() >= 0 
    	      && getVersionDate() != null 
           && getVersionAuthor() != null);
    
    boolean versionPartiallySet= ( !versionSet
        && (getVersionMajor() >= 0
           || getVersionMinor() >=0
           || getVersionDate() != null 
             || getVersionAuthor() != null) );
    
    // check for version
    if ( versionPartiallySet) {
        
    	throw new XfsFormException( input, 	"Inconsistency at property " + " \"Version\" in \n"
    			                                          + "the form " + getFormName() + " :\n"
    			                                          + "Either all values or any must be set! \n"
    			                                          + "Please check and correct the values");
    }

    // check for Alignment 

    boolean alignmentSet = (getAlignmentAlignment() >= 0 
                                  && getAlignmentXOffset() >= 0
                                  && getAlignmentYOffset() >= 0);
   
    boolean alignmentPartiallySet = (!alignmentSet
                                   && (getAlignmentAlignment() >= 0 
                                   			|| getAlignmentXOffset() >= 0
                                   			|| getAlignmentYOffset() >= 0) );
    
    if ( alignmentPartiallySet) {
    	throw new XfsFormException(input,	"Inconsistency at property " + " \"Alignment\" in \n"
              															+ "the form " + getFormName() + " :\n"
              															+ "Either all values or any must be set! \n"
              															+ "Please check and correct the values");
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return "Printer Form " + myFormName + " with " + myFields.size() + " fields";
  }

  // Get-Methoden

  /**
   * Returns the myUnitBase.
   * @return int
   */
  public int getUnitBase() {
    return myUnitBase;
  }

  /**
   * Returns the myUnitX.
   * @return int
   */
  public int getUnitX() {
    return myUnitX;
  }

  /**
   * Returns the myUnitY.
   * @return int
   */
  public int getUnitY() {
    return myUnitY;
  }

  /**
   * Returns the myAlignmentAlignment.
   * @return int
   */
  public int getAlignmentAlignment() {
    return myAlignmentAlignment;
  }

  /**
   * Returns the myAlignmentXOffset.
   * @return int
   */
  public int getAlignmentXOffset() {
    return myAlignmentXOffset;
  }

  /**
   * Returns the myAlignmentYOffset.
   * @return int
   */
  public int getAlignmentYOffset() {
    return myAlignmentYOffset;
  }

  /**
   * Returns the myOrientation.
   * @return int
   */
  public int getOrientation() {
    return myOrientation;
  }

  /**
   * Returns the mySkew.
   * @return int
   */
  public int getSkew() {
    return mySkew;
  }

  /**
   * Returns the myVersionMajor.
   * @return int
   */
  public int getVersionMajor() {
    return myVersionMajor;
  }

  /**
   * Returns the myVersionMinor.
   * @return int
   */
  public int getVersionMinor() {
    return myVersionMinor;
  }

  /**
   * Returns the myVersionAuthor.
   * @return String
   */
  public String getVersionAuthor() {
    return myVersionAuthor;
  }

  /**
   * Returns the myVersionDate.
   * @return String
   */
  public String getVersionDate() {
    return myVersionDate;
  }

  /**
   * Returns the myLanguage.
   * @return int
   */
  public int getLanguage() {
    return myLanguage;
  }

  /**
   * Returns the myCopyright.
   * @return String
   */
  public String getCopyright() {
    return myCopyright;
  }

  /**
   * Returns the myTitle.
   * @return String
   */
  public String getTitle() {
    return myTitle;
  }

  /**
   * Returns the myComment.
   * @return String
   */
  public String getComment() {
    return myComment;
  }

  /**
   * Returns the myUserPrompt.
   * @return String
   */
  public String getUserPrompt() {
    return myUserPrompt;
  }

  // Set-Methoden

  /**
   * Sets myUnitBase to the given value.
   */
  public void setUnitBase(String aUnitBase) throws XfsFormException {
    // The old value is kept so that a rejected value, whether from assignInt or from check(),
    // leaves the form unchanged.
    int oldUnitBase = myUnitBase;
    // check(null) re-validates the whole form, so this setter also fails and reverts while size or
    // language is still unset.
    try {
      // do all checks
      myUnitBase =
        assignInt("UNIT(BASE)",
                  -1,
                  aUnitBase,
                  myValidUnitBaseType);
      // test for illegal field definitions
      check(null);
    } catch (XfsFormException e) {
      // restore the old value and forward the exception
      myUnitBase = oldUnitBase;
      throw e;
    }
  }

  /**
   * Sets myUnitX to the given value.
   */
  public void setUnitX(int aUnitX) throws XfsFormException {
    // Same save, check and restore pattern as setUnitBase.
    int oldUnitX = myUnitX;
    try {
      // do all checks
      myUnitX = assignInt("UNIT(X)", -1, aUnitX);
      // test for illegal field definitions
      check(null);
    } catch (XfsFormException e) {
      // restore the old value and forward the exception
      myUnitX = oldUnitX;
      throw e;
    }
  }

  /**
   * Sets myUnitY to the given value.
   */
  public void setUnitY(int aUnitY) throws XfsFormException {
    int oldUnitY = myUnitY;
    try {
      // do all checks
      myUnitY = assignInt("UNIT(Y)", -1, aUnitY);
      // test for illegal field definitions
      check(null);
    } catch (XfsFormException e) {
      // restore the old value and forward the exception
      myUnitY = oldUnitY;
      throw e;
    }
  }

  /**
   * Sets myOrientation to the given value.
   */
  public void setOrientation(String aOrientation) throws XfsFormException {
    // do all checks
    myOrientation =
      assignInt(
                "ORIENTATION",
                -1,
                aOrientation,
                myValidOrientationType);
  }

  /**
   * Sets myAlignmentAlignment to the given value.
   */
  public void setAlignmentAlignment(String aAlignment) throws XfsFormException {
    // do all checks
    myAlignmentAlignment =
      assignInt(
                "ALIGNMENT(alignment)",
                -1,
                aAlignment,
                myValidAlignmentType);
  }

  /**
   * Sets myAlignmentXOffset to the given value.
   */
  public void setAlignmentXOffset(int aXOffset) throws XfsFormException {
    // -1 bypasses assignInt to clear the offset. The alignment setters run no check(), so a
    // partial alignment is caught only by checkProperties().
    if (aXOffset == -1) {
      // signal that the value is now unset
      myAlignmentXOffset = -1;
    } else {
      myAlignmentXOffset =
        assignInt("ALIGNMENT(xoffset)", -1, aXOffset);
    }
  }

  /**
   * Sets myAlignmentYOffset to the given value.
   */
  public void setAlignmentYOffset(int aYOffset) throws XfsFormException {
    if (aYOffset == -1) {
      // signal that the value is now unset
      myAlignmentYOffset = -1;
    } else {
      myAlignmentYOffset =
        assignInt("ALIGNMENT(yoffset)", -1, aYOffset);
    }
  }

  /**
   * Sets mySkew to the given value.
   */
  public void setSkew(int aSkew) throws XfsFormException {
    // -1 clears the skew without going through assignInt.
    if (aSkew == -1) {
      // signal that the value is now unset
      mySkew = -1;
    } else {
      mySkew = assignInt("SKEW", -1, aSkew);
    }
  }

  /**
   * Sets myVersionMajor to the given value.
   */
  public void setVersionMajor(int aVersionMajor) throws XfsFormException {
    // -1 clears the value; a partly cleared version is caught only by checkProperties().
    if (aVersionMajor == -1) {
      // signal to unset the field
      myVersionMajor = -1;
    } else {
      myVersionMajor =
        assignInt("MAJOR(version)", -1, aVersionMajor);
    }
  }

  /**
   * Sets myVersionMinor to the given value.
   */
  public void setVersionMinor(int aVersionMinor) throws XfsFormException {
    if (aVersionMinor == -1) {
      // signal to unset version field
      myVersionMinor = -1;
    } else {
      myVersionMinor =
        assignInt("MAJOR(minor)", -1, aVersionMinor);
    }

  }

  /**
   * Sets myVersionAuthor to the given value.
   */
  public void setVersionAuthor(String aVersionAuthor) throws XfsFormException {
    myVersionAuthor =
      assignString("VERSION(author)", null, aVersionAuthor);
  }

  /**
   * Sets myVersionDate to the given value.
   */
  public void setVersionDate(String aVersionDate) throws XfsFormException {
    myVersionDate = assignString("VERSION(date)", null, aVersionDate);
  }

  /**
   * Sets myLanguage to the given value.
   */
  public void setLanguage(int aLanguage) throws XfsFormException {

    // Language is required by check(), so, as with the unit setters, a failed assignment or check
    // restores the old value.
    int oldLanguage = myLanguage;
    // language default is "-1"

    try {
      // do all checks
      myLanguage = assignInt("LANGUAGE", -1, aLanguage);
      // test for illegal field definitions
      check(null);
    } catch (XfsFormException e) {
      // restore the old value and forward the exception
      myLanguage = oldLanguage;
      throw e;
    }
  }

  /**
   * Sets myCopyright to the given value.
   */
  public void setCopyright(String aCopyright) throws XfsFormException {

    myCopyright = assignString("COPYRIGHT", null, aCopyright);
  }

  /**
   * Sets myTitle to the given value.
   */
  public void setTitle(String aTitle) throws XfsFormException {

    myTitle = assignString("TITLE", null, aTitle);
  }

  /**
   * Sets myComment to the given value.
   */
  public void setComment(String aComment) throws XfsFormException {

    myComment = assignString("COMMENT", null, aComment);
  }

  /**
   * Sets myUserPrompt to the given value.
   */
  public void setUserPrompt(String aUserPrompt) throws XfsFormException {

    myUserPrompt = assignString("USERPROMPT", null, aUserPrompt);
  }

}
