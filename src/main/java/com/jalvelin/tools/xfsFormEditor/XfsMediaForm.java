package com.jalvelin.tools.xfsFormEditor;

/** Class represents an XFS-MEDIA Form */
public class XfsMediaForm extends XfsForm
{
  /**
   * Positions 0 to 2 share the values of TYPE_GENERIC, TYPE_MULTIPART and TYPE_PASSBOOK, so keep
   * the order in step with those constants. "UNKNOWN" sits at position 3, while TYPE_UNKNOWN is
   * -1.
   */
  public static final String[] myValidTypeType =
    { "GENERIC",
      "MULTIPART",
      "PASSBOOK",
      "UNKNOWN",
    };
  /**
   * Positions 0 to 2 share the values of UNIT_BASE_MM, UNIT_BASE_INCH and UNIT_BASE_ROWCOLUMN, so
   * reordering entries changes what each stored number means.
   */
  public static final String[] myValidUnitBaseType =
    { "MM",
      "INCH",
      "ROWCOLUMN",
    };
  /**
   * Positions 0 and 1 share the values of FOLD_HORIZONTAL and FOLD_VERTICAL.
   */
  public static final String[] myValidFoldType =
    { "HORIZONTAL",
      "VERTICAL",
      "UNKNOWN",
    };
  /**
   * Positions 0 to 6 share the values of SOURCE_ANY through SOURCE_PARK, in the same order.
   */
  public static final String[] myValidSourceType =
    { "ANY",
      "UPPER",
      "LOWER",
      "EXTERNAL",
      "AUX",
      "AUX2",
      "PARK",
      "UNKNOWN",
    };
  public static final int TYPE_UNKNOWN = -1;
  public static final int TYPE_GENERIC = 0;
  public static final int TYPE_MULTIPART = 1;
  public static final int TYPE_PASSBOOK= 2;
  public static final int UNIT_BASE_UNKNOWN= -1;
  public static final int UNIT_BASE_MM= 0;
  public static final int UNIT_BASE_INCH= 1;
  public static final int UNIT_BASE_ROWCOLUMN= 2;
  public static final int FOLD_UNKNOWN= -1;
  public static final int FOLD_HORIZONTAL= 0;
  public static final int FOLD_VERTICAL= 1;
  public static final int SOURCE_UNKNOWN= -1;
  public static final int SOURCE_ANY= 0;
  public static final int SOURCE_UPPER= 1;
  public static final int SOURCE_LOWER= 2;
  public static final int SOURCE_EXTERNAL= 3;
  public static final int SOURCE_AUX= 4;
  public static final int SOURCE_AUX2= 5;
  public static final int SOURCE_PARK= 6;

  /**
   * -1 marks a property as not set. check() rejects a negative unit, and checkProperties() counts
   * only values >= 0 as set.
   */
  private int	myType = -1;
  private int	myUnitBase = -1;
  private int	myUnitX = -1;
  private int	myUnitY = -1;
  private int	myPrintAreaX = -1;
  private int	myPrintAreaY = -1;
  private int	myPrintAreaWidth = -1;
  private int	myPrintAreaHeight = -1;
  private int	myRestrictedAreaX = -1;
  private int	myRestrictedAreaY = -1;
  private int	myRestrictedAreaWidth = -1;
  private int	myRestrictedAreaHeight = -1;
  private int	myFold = -1;
  private int	myStaggering = -1;
  private int	myPage = -1;
  private int	myLines = -1;
  private int	mySource = -1;

  /**
   * Constructs an XfsMediaForm from parameters.
   * @param formName	ASCII-name of the form. Must be unique in an
   *                    input file.
   */
  public XfsMediaForm(String formName)
  {
    // Unit base, unit X and unit Y stay at -1 here, so check() fails until they are assigned.
    super(formName);
  }

  /**
   * Constructs an XfsMediaForm from parameters.
   * @param formName ASCII-name of the form. Must be unique in an input file.
   * @param unitBase see getUnitBase()
   * @param unitX see getUnitX()
   * @param unitY see getUnitY()
   * @param sizeWidth the width of the form
   * @param sizeHeight the height of the form
   */
  public XfsMediaForm(String formName, int unitBase, int unitX, int unitY,
                      int sizeWidth, int sizeHeight)
  {
    super(formName, sizeWidth, sizeHeight);
    myUnitBase = unitBase;
    myUnitX = unitX;
    myUnitY = unitY;
  }

  /**
   * Static factory-method to create XfsMediaForm.
   *
   * @param input	input file.
   * @return	the topmost Form of the current file, or null at the end of the file.
   * @throws XfsFormException
   */
  public static XfsMediaForm createForm(XfsFormFile input)
      throws XfsFormException
  {
    Object [] tokens;
    // parse expression XFSMEDIA "string".
    tokens = input.parseNextLine();
    // null means the end of the input, so the caller stops asking for forms.
    if (tokens == null)
      return null;
    if (tokens.length == 0)
      throw new XfsFormException(input, "Illegal syntax");
    // The header must be exactly two tokens: the XFSMEDIA tag and a name in quotation marks.
    if (tokens.length != 2 ||
        !XfsForm.tokenEquals("XFSMEDIA", tokens[0]) ||
        !XfsForm.checkQuotationMarks(tokens[1]))
    {
      throw new XfsFormException(input, "Syntax error, no XFSMEDIA tag found in file");
    }
    // The name is stored without its quotation marks. The writer has to add them back, or
    // createForm rejects the file.
    XfsMediaForm result = new XfsMediaForm(XfsForm.deleteQuotationMarks(tokens[1]));
    result.read(input);
    return result;
  }

  /**
   * Reads from the BEGIN line up to END and validates the form once END is reached. Every line
   * between them must be one known tag with its exact token count.
   */
  public void read(XfsFormFile input) throws XfsFormException
  {
    Object [] tokens;
    // read file.
    myInput= input;
    tokens = input.parseNextLine();
    if (tokens == null || tokens.length != 1 ||
        !XfsForm.tokenEquals("BEGIN", tokens[0]))
    {
      throw new XfsFormException(input, "Missing begin line");
    }
    while ((tokens = input.parseNextLine()) != null)
    {
      if (tokens.length == 0)
        throw new XfsFormException(input, "Illegal syntax");
      if (tokens.length == 1 &&
          XfsForm.tokenEquals("END", tokens[0]))
      {
        // Size, unit and area limits are validated only once the whole body has been read. A tag
        // may therefore appear before or after the values it is checked against.
        check(input);
        return;
      }
      // Dispatch depends on both the tag and the token count. For example, "UNIT MM 1 1" needs 4
      // tokens, and a wrong count falls through to the illegal-tag error.
      if (tokens.length == 2 &&
          XfsForm.tokenEquals("TYPE", tokens[0]))
      {
        myType = assignInt("TYPE", myType, tokens[1], myValidTypeType);
      }
      else if (tokens.length == 4 &&
               XfsForm.tokenEquals("UNIT", tokens[0]))
      {
        myUnitBase = assignInt("UNIT(BASE)", myUnitBase, tokens[1], myValidUnitBaseType);
        myUnitX = assignInt("UNIT(X)", myUnitX, tokens[2]);
        myUnitY = assignInt("UNIT(Y)", myUnitY, tokens[3]);
      }
      else if (tokens.length == 3 &&
               XfsForm.tokenEquals("SIZE", tokens[0]))
      {
        myFormSizeWidth = assignInt("SIZE(WIDTH)", myFormSizeWidth, tokens[1]);
        myFormSizeHeight = assignInt("SIZE(HEIGHT)", myFormSizeHeight, tokens[2]);
      }
      else if (tokens.length == 5 &&
               XfsForm.tokenEquals("PRINTAREA", tokens[0]))
      {
        myPrintAreaX = assignInt("PRINTAREA(X)", myPrintAreaX, tokens[1]);
        myPrintAreaY = assignInt("PRINTAREA(Y)", myPrintAreaY, tokens[2]);
        myPrintAreaWidth = assignInt("PRINTAREA(WIDTH)", myPrintAreaWidth, tokens[3]);
        myPrintAreaHeight = assignInt("PRINTAREA(HEIGHT)", myPrintAreaHeight, tokens[4]);
      }
      else if (tokens.length == 5 &&
               XfsForm.tokenEquals("RESTRICTED", tokens[0]))
      {
        myRestrictedAreaX = assignInt("RESTRICTEDAREA(X)", myRestrictedAreaX, tokens[1]);
        myRestrictedAreaY = assignInt("RESTRICTEDAREA(Y)", myRestrictedAreaY, tokens[2]);
        myRestrictedAreaWidth = assignInt("RESTRICTEDAREA(WIDTH)", myRestrictedAreaWidth, tokens[3]);
        myRestrictedAreaHeight = assignInt("RESTRICTEDAREA(HEIGHT)", myRestrictedAreaHeight, tokens[4]);
      }
      else if (tokens.length == 2 &&
               XfsForm.tokenEquals("FOLD", tokens[0]))
      {
        myFold = assignInt("FOLD", myFold, tokens[1], myValidFoldType);
      }
      else if (tokens.length == 2 &&
               XfsForm.tokenEquals("STAGGERING", tokens[0]))
      {
        myStaggering = assignInt("STAGGERING", myStaggering, tokens[1]);
      }
      else if (tokens.length == 2 &&
               XfsForm.tokenEquals("PAGE", tokens[0]))
      {
        myPage = assignInt("PAGE", myPage, tokens[1]);
      }
      else if (tokens.length == 2 &&
               XfsForm.tokenEquals("LINES", tokens[0]))
      {
        myLines = assignInt("LINES", myLines, tokens[1]);
      }
      else if (tokens.length == 2 &&
               XfsForm.tokenEquals("SOURCE", tokens[0]))
      {
        mySource = assignInt("SOURCE", mySource, tokens[1], myValidSourceType);
      }
      else
      {
        throw new XfsFormException(input, "Syntax error, illegal tag found");
      }
    }
    throw new XfsFormException(input, "Missing end line");
  }

  /**
   * Size and unit must be set (>= 0) before the area check runs, because checkArea compares the
   * areas against the form size.
   */
  void check(XfsFormFile input) throws XfsFormException
  {
    if (myFormSizeWidth < 0 ||
        myFormSizeHeight < 0)
    {
      throw new XfsFormException(input, "Size not set for form " + myFormName);
    }
    if (myUnitBase < 0 || // normally the syntax has been checked before
        myUnitX < 0 ||
        myUnitY < 0)
    {
      throw new XfsFormException(input, "Unit not set for form " + myFormName);
    }
    checkArea(input);
  }

  /**
   * Checks, if print area and restricted area fit in the frame.
   */
  void checkArea(XfsFormFile input) throws XfsFormException
  {
    // An unset area is -1 + -1 = -2, which never exceeds a size >= 0, so unset areas always pass.
    // Example: X 10 plus width 50 is 60, which is greater than a form width of 40, so this throws.
    if (myPrintAreaX + myPrintAreaWidth > myFormSizeWidth)
    {
      throw new XfsFormException(input, "Horizontal Print Area not in form frame " +
                                 "(" + myPrintAreaX + "+" + myPrintAreaWidth +
                                 " > " + myFormSizeWidth + ")");
    }
    // A height of 0 skips the vertical check, so any print area height is accepted for a form of
    // height 0.
    if (myFormSizeHeight != 0 && // cannot check for rolls
        myPrintAreaY + myPrintAreaHeight > myFormSizeHeight)
    {
      throw new XfsFormException(input, "Vertical Print Area not in form frame " +
                                 "(" + myPrintAreaY + "+" + myPrintAreaHeight +
                                 " > " + myFormSizeHeight + ")");
    }
    if (myRestrictedAreaX + myRestrictedAreaWidth > myFormSizeWidth)
    {
      throw new XfsFormException(input, "Horizontal Restricted Area not in form frame " +
                                 "(" + myRestrictedAreaX + "+" + myRestrictedAreaWidth +
                                 " > " + myFormSizeWidth + ")");
    }
    if (myFormSizeHeight != 0 && // cannot check for rolls
        myRestrictedAreaY + myRestrictedAreaHeight > myFormSizeHeight)
    {
      throw new XfsFormException(input, "Vertical Restricted Area not in form frame " +
                                 "(" + myRestrictedAreaY + "+" + myRestrictedAreaHeight +
                                 " > " + myFormSizeHeight + ")");
    }
  }


/** Checks the intermediate data generated in the form editor
 *  @param	input The file to be checked.
 */
  void checkProperties(XfsFormFile input) throws XfsFormException
  {
    // For each area, either all four values are >= 0 or all are unset. For example, X=5 with the
    // rest at -1 throws.
    boolean allSet = false;
    boolean someSet= false;
    // Print Area
    allSet = getPrintAreaX() >= 0 &&
             getPrintAreaY() >= 0 &&
             getPrintAreaWidth() >= 0 &&
             getPrintAreaHeight() >= 0;
    someSet = !allSet &&
              (getPrintAreaX() >= 0 ||
               getPrintAreaY() >= 0 ||
               getPrintAreaWidth() >= 0 ||
               getPrintAreaHeight() >= 0);
    if (someSet)
      throw new XfsFormException(input, "Inconsistency at property \"Print Area\" in \n" +
                                        "the form " + getFormName() + " :\n" +
                                        "Either all values or any must be set! \n" +
                                        "Please check and correct the values");

    // Restricted Area
    allSet = getRestrictedAreaX() >= 0 &&
             getRestrictedAreaY() >= 0 &&
             getRestrictedAreaWidth() >= 0 &&
             getRestrictedAreaHeight() >= 0;
    someSet = !allSet &&
              (getRestrictedAreaX() >= 0 ||
               getRestrictedAreaY() >= 0 ||
               getRestrictedAreaWidth() >= 0 ||
               getRestrictedAreaHeight() >= 0);
    if (someSet)
      throw new XfsFormException(input, "Inconsistency at property \"Restricted\" in \n" +
                                        "the form " + getFormName() + " :\n" +
                                        "Either all values or any must be set! \n" +
                                        "Please check and correct the values");
  }

  public String toString()
  {
    // myFields comes from the base form; only the name and the field count are reported.
    return "Form " + myFormName + " with " + myFields.size() + " fields";
  }

  /**
   * Returns the property type.
   * @value The property type can be one of:
   *   <dl>
   *     <li> TYPE_UNKNOWN(-1)
   *     <li> TYPE_GENERIC(0)
   *     <li> TYPE_MULTIPART(1)
   *     <li> TYPE_PASSBOOK(2)
   *   </dl>
   * @return the property type.
   */
  public int getType() {
    return myType;
  }

  /**
   * Returns the property UnitBase.
   * @value The property UnitBase can be one of:
   *   <dl>
   *     <li> UNIT_BASE_UNKNOWN(-1)
   *     <li> UNIT_BASE_MM(0)
   *     <li> UNIT_BASE_INCH(1)
   *     <li> UNIT_BASE_ROWCOLUMN(2)
   *   </dl>
   * @return the property UnitBase.
   */
  public int getUnitBase() {
    return myUnitBase;
  }

  /**
   * Returns the property UnitX.
   * @return the property UnitX.
   */
  public int getUnitX() {
    return myUnitX;
  }

  /**
   * Returns the property UnitY.
   * @return the property UnitY.
   */
  public int getUnitY() {
    return myUnitY;
  }

  /**
   * Returns the property PrintAreaX.
   * @return the property PrintAreaX.
   */
  public int getPrintAreaX() {
    return myPrintAreaX;
  }

  /**
   * Returns the property PrintAreaY.
   * @return the property PrintAreaY.
   */
  public int getPrintAreaY() {
    return myPrintAreaY;
  }

  /**
   * Returns the property PrintAreaWidth.
   * @return the property PrintAreaWidth.
   */
  public int getPrintAreaWidth() {
    return myPrintAreaWidth;
  }

  /**
   * Returns the property PrintAreaHeight.
   * @return the property PrintAreaHeight.
   */
  public int getPrintAreaHeight() {
    return myPrintAreaHeight;
  }

  /**
   * Returns the property RestrictedAreaX.
   * @return the property RestrictedAreaX.
   */
  public int getRestrictedAreaX() {
    return myRestrictedAreaX;
  }

  /**
   * Returns the property RestrictedAreaY.
   * @return the property RestrictedAreaY.
   */
  public int getRestrictedAreaY() {
    return myRestrictedAreaY;
  }

  /**
   * Returns the property RestrictedAreaWidth.
   * @return the property RestrictedAreaWidth.
   */
  public int getRestrictedAreaWidth() {
    return myRestrictedAreaWidth;
  }

  /**
   * Returns the property RestrictedAreaHeight.
   * @return the property RestrictedAreaHeight.
   */
  public int getRestrictedAreaHeight() {
    return myRestrictedAreaHeight;
  }

  /**
   * Returns the property Fold.
   * @return the property Fold.
   */
  public int getFold() {
    return myFold;
  }

  /**
   * Returns the property Staggering.
   * @return the property Staggering.
   */
  public int getStaggering() {
    return myStaggering;
  }

  /**
   * Returns the property Page.
   * @return the property Page.
   */
  public int getPage() {
    return myPage;
  }

  /**
   * Returns the property Lines.
   * @return the property Lines.
   */
  public int getLines() {
    return myLines;
  }

  /**
   * Returns the property Source.
   * @return the property Source.
   */
  public int getSource() {
    return mySource;
  }

  public void setType(String aType) throws XfsFormException
  {
    myType = assignInt("TYPE", TYPE_UNKNOWN, aType, myValidTypeType);
  }

  public void setUnitBase(String aUnitBase) throws XfsFormException
  {
    myUnitBase= assignInt("UNIT(BASE)", UNIT_BASE_UNKNOWN, aUnitBase, myValidUnitBaseType);
  }

  public void setUnitX(int aUnitX) throws XfsFormException
  {
    myUnitX= assignInt("UNIT(X)", -1, aUnitX);
  }

  public void setUnitY(int aUnitY) throws XfsFormException
  {
    myUnitY= assignInt("UNIT(Y)", -1, aUnitY);
  }

  public void setPrintAreaX(int aPrintAreaX) throws XfsFormException
  {
    // Setting -1 clears the value without the frame check, so an area can always be unset.
    if (aPrintAreaX == -1)
    {
      myPrintAreaX = -1;
    }
    else
    {
      int oldPrintAreaX= myPrintAreaX;
      // The new value is checked against the form frame at once. If it does not fit, the old value
      // is restored before rethrowing, so a rejected edit leaves the form unchanged.
      myPrintAreaX= assignInt("PRINTAREA(X)", -1, aPrintAreaX);
      try {
        // There is no input file while editing, so null is passed as the input for the exception.
        checkArea(null);
      } catch (XfsFormException e) {
        myPrintAreaX= oldPrintAreaX;
        throw e;
      }
    }
  }

  public void setPrintAreaY(int aPrintAreaY) throws XfsFormException
  {
    if (aPrintAreaY == -1)
    {
      myPrintAreaY = -1;
    }
    else
    {
      int oldPrintAreaY= myPrintAreaY;
      // Same rule as X: the edit is rolled back if the area no longer fits vertically. A form
      // height of 0 skips that check.
      myPrintAreaY= assignInt("PRINTAREA(Y)", -1, aPrintAreaY);
      try {
        checkArea(null);
      } catch (XfsFormException e) {
        myPrintAreaY= oldPrintAreaY;
        throw e;
      }
    }
  }

  public void setPrintAreaWidth(int aPrintAreaWidth) throws XfsFormException
  {
    if (aPrintAreaWidth == -1)
    {
      myPrintAreaWidth = -1;
    }
    else
    {
      int oldPrintAreaWidth= myPrintAreaWidth;
      // The edit is rolled back if X plus the width exceeds the form width.
      myPrintAreaWidth= assignInt("PRINTAREA(WIDTH)", -1, aPrintAreaWidth);
      try {
        checkArea(null);
      } catch (XfsFormException e) {
        myPrintAreaWidth= oldPrintAreaWidth;
        throw e;
      }
    }
  }

  public void setPrintAreaHeight(int aPrintAreaHeight) throws XfsFormException
  {
    if (aPrintAreaHeight == -1)
    {
      myPrintAreaHeight = -1;
    }
    else
    {
      int oldPrintAreaHeight= myPrintAreaHeight;
      // The edit is rolled back if Y plus the height exceeds a non-zero form height.
      myPrintAreaHeight= assignInt("PRINTAREA(HEIGHT)", -1, aPrintAreaHeight);
      try {
        checkArea(null);
      } catch (XfsFormException e) {
        myPrintAreaHeight= oldPrintAreaHeight;
        throw e;
      }
    }
  }

  public void setRestrictedAreaX(int aRestrictedAreaX) throws XfsFormException
  {
    if (aRestrictedAreaX == -1)
    {
      myRestrictedAreaX = -1;
    }
    else
    {
      // No frame check runs here. The restricted area is checked against the frame by check() when
      // a file is read.
      myRestrictedAreaX= assignInt("RESTRICTEDAREA(X)", -1, aRestrictedAreaX);
    }
  }

  public void setRestrictedAreaY(int aRestrictedAreaY) throws XfsFormException
  {
    if (aRestrictedAreaY == -1)
    {
      myRestrictedAreaY = -1;
    }
    else
    {
      myRestrictedAreaY= assignInt("RESTRICTEDAREA(Y)", -1, aRestrictedAreaY);
    }
  }

  public void setRestrictedAreaWidth(int aRestrictedAreaWidth) throws XfsFormException
  {
    if (aRestrictedAreaWidth == -1)
    {
      myRestrictedAreaWidth = -1;
    }
    else
    {
      myRestrictedAreaWidth= assignInt("RESTRICTEDAREA(WIDTH)", -1, aRestrictedAreaWidth);
    }
  }

  public void setRestrictedAreaHeight(int aRestrictedAreaHeight) throws XfsFormException
  {
    if (aRestrictedAreaHeight == -1)
    {
      myRestrictedAreaHeight = -1;
    }
    else
    {
      myRestrictedAreaHeight= assignInt("RESTRICTEDAREA(HEIGHT)", -1, aRestrictedAreaHeight);
    }
  }

  public void setFold(String aFold) throws XfsFormException
  {
    myFold= assignInt("FOLD", FOLD_UNKNOWN, aFold, myValidFoldType);
  }

  public void setStaggering(int aStaggering) throws XfsFormException
  {
    if (aStaggering == -1)
    {
      myStaggering = -1;
    }
    else
    {
      myStaggering= assignInt("STAGGERING", -1, aStaggering);
    }
  }

  public void setPage(int aPage) throws XfsFormException
  {
    if (aPage == -1)
    {
      myPage = -1;
    }
    else
    {
      myPage= assignInt("PAGE", -1, aPage);
    }
  }

  public void setLines(int aLines) throws XfsFormException
  {
    if (aLines == -1)
    {
      myLines = -1;
    }
    else
    {
      myLines= assignInt("LINES", -1, aLines);
    }
  }

  public void setSource(String aSource) throws XfsFormException
  {
    mySource= assignInt("SOURCE", SOURCE_UNKNOWN, aSource, myValidSourceType);
  }
}
