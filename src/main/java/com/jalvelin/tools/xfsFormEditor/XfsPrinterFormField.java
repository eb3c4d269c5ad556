/*
 * Holds one field of a printer form: its placement, repetition, text styling, colour, font and
 * access settings, each kept as a string or a small integer code. The field is filled either from
 * a form file by read, which walks BEGIN and END lines and hands each tag's tokens to the owning
 * form's assign helpers, or through the setters, which route every value through those same
 * helpers. Integer properties use -1 and string properties use null to mean "not given". After
 * parsing, and after a new initial value, the field is checked; checkProperties enforces that the
 * grouped INDEX and RGBCOLOR values are set together.
 */
package com.jalvelin.tools.xfsFormEditor;

class XfsPrinterFormField extends XfsFormField {
   /**
    * Names accepted for SIDE; each name's position matches its int constant below, so "BACK" at
    * index 1 pairs with SIDE_BACK = 1, while "UNKNOWN" stands last here but maps to the constant
    * -1.
    */
   public static final String[]
   myValidSideType = {
      "FRONT", "BACK", "UNKNOWN"};
   /**
    * Names accepted for TYPE, in the same order as the TYPE_ constants, so "BARCODE" at index 4
    * pairs with TYPE_BARCODE = 4.
    */
   public static final String[]
   myValidTypeType = {
      "TEXT", "MICR", "OCR", "MSF", "BARCODE", "GRAPHIC", "PAGEMARK", "UNKNOWN"};
   public static final String[]
   myValidScalingType = {
      "BESTFIT", "ASIS", "MAINTAINASPECT", "UNKNOWN"};
   public static final String[]
   myValidBarcodeType = {
      "NONE", "ABOVE", "BELOW", "BOTH", "UNKNOWN"};
   public static final String[]
   myValidClassType = {
      "OPTIONAL", "STATIC", "REQUIRED", "UNKNOWN"};
   public static final String[]
   myValidAccessType = {
      "WRITE", "READ", "READWRITE", "UNKNOWN"};
   public static final String[]
   myValidOverflowType = {
      "TERMINATE", "TRUNCATE", "BESTFIT", "OVERWRITE", "WORDWRAP", "UNKNOWN"};
   /**
    * Names accepted for STYLE; unlike the other lists it has no "UNKNOWN" entry, and its 24 names
    * line up with STYLE_NORMAL through STYLE_OPAQUE, 0 to 23. STYLE values go through
    * assignIntOred rather than assignInt, so several names can be combined into one value.
    */
   public static final String[]
   myValidStyleType = {
      "NORMAL", "BOLD", "ITALIC", "UNDER", "DOUBLEUNDER", "DOUBLE", "TRIPLE", "QUADRUPLE",
      "STRIKETHROUGH", "ROTATE90", "ROTATE270", "UPSIDEDOWN", "PROPORTIONAL",
      "DOUBLEHIGH", "TRIPLEHIGH", "QUADRUPLEHIGH", "CONDENSED", "SUPERSCRIPT",
      "SUBSCRIPT", "OVERSCORE", "LETTERQUALITY", "NEARLETTERQUALITY", "DOUBLESTRIKE", "OPAQUE"};
   public static final String[]
   myValidCaseType = {
      "NOCHANGE", "UPPER", "LOWER", "UNKNOWN"};
   public static final String[]
   myValidHorizontalType = {
      "LEFT", "RIGHT", "CENTER", "JUSTIFY", "UNKNOWN"};
   public static final String[]
   myValidVerticalType = {
      "BOTTOM", "CENTER", "TOP", "UNKNOWN"};
   public static final String[]
   myValidColorType = {
      "BLACK", "WHITE", "GRAY", "RED", "BLUE", "GREEN", "YELLOW", "UNKNOWN"};

   /**
    * Integer codes stored in the fields below; each group uses -1 for unknown or unset and counts
    * up from 0 in the order of the matching name list.
    */
   public static final int
   SIDE_UNKNOWN = -1, SIDE_FRONT = 0, SIDE_BACK = 1;
   public static final int
   TYPE_UNKNOWN = -1, TYPE_TEXT = 0, TYPE_MICR = 1, TYPE_OCR = 2,
   TYPE_MSF = 3, TYPE_BARCODE = 4, TYPE_GRAPHIC = 5, TYPE_PAGEMARK = 6;
   public static final int
   SCALING_UNKNOWN = -1, SCALING_BESTFIT = 0, SCALING_ASIS = 1, SCALING_MAINTAINASPECT = 2;
   public static final int
   BARCODE_UNKNOWN = -1, BARCODE_NONE = 0, BARCODE_ABOVE = 1,
   BARCODE_BELOW = 2, BARCODE_BOTH = 3;
   public static final int
   OVERFLOW_UNKNOWN = -1, OVERFLOW_TERMINATE = 0, OVERFLOW_TRUNCATE = 1,
   OVERFLOW_BESTFIT = 2, OVERFLOW_OVERWRITE = 3, OVERFLOW_WORDWRAP = 4;
   /**
    * STYLE codes follow the positions in myValidStyleType; setStyle merges the value it gets from
    * assignIntOred into myStyle with bitwise OR and AND-NOT.
    */
   public static final int
   STYLE_UNKNOWN = -1, STYLE_NORMAL = 0, STYLE_BOLD = 1, STYLE_ITALIC = 2, STYLE_UNDER = 3, STYLE_DOUBLEUNDER = 4,
   STYLE_DOUBLE = 5, STYLE_TRIPLE = 6, STYLE_QUADRUPLE = 7, STYLE_STRIKETHROUGH = 8,
   STYLE_ROTATE90 = 9, STYLE_ROTATE270 = 10, STYLE_UPSIDEDOWN = 11, STYLE_PROPORTIONAL = 12,
   STYLE_DOUBLEHIGH = 13, STYLE_TRIPLEHIGH = 14, STYLE_QUADRUPLEHIGH = 15, STYLE_CONDENSED = 16,
   STYLE_SUPERSCRIPT = 17, STYLE_SUBSCRIPT = 18, STYLE_OVERSCORE = 19, STYLE_LETTERQUALITY = 20,
   STYLE_NEARLETTERQUALITY = 21, STYLE_DOUBLESTRIKE = 22, STYLE_OPAQUE = 23;
   public static final int
   CASE_UNKNOWN = -1, CASE_NOCHANGE = 0, CASE_UPPER = 1, CASE_LOWER = 2;
   public static final int
   HORIZONTAL_UNKNOWN = -1, HORIZONTAL_LEFT = 0, HORIZONTAL_RIGHT = 1,
   HORIZONTAL_CENTER = 2, HORIZONTAL_JUSTIFY = 3;
   public static final int
   VERTICAL_UNKNOWN = -1, VERTICAL_BOTTOM = 0, VERTICAL_CENTER = 1, VERTICAL_TOP = 2;
   public static final int
   COLOR_UNKNOWN = -1, COLOR_BLACK = 0, COLOR_WHITE = 1, COLOR_GRAY = 2,
   COLOR_RED = 3, COLOR_BLUE = 4, COLOR_GREEN = 5, COLOR_YELLOW = 6;

   /**
    * Every property starts unset: null for strings and -1 for integers. checkProperties and the
    * setters rely on -1 meaning "not given".
    */
   private String                myFollows      = null;
   private String                myHeader       = null;
   private String                myFooter       = null;
   /**
    * Holds a SIDE_ code, or -1 when the form gives no SIDE line.
    */
   private int                   mySide         = -1;
   /**
    * The three INDEX values are all-or-nothing; checkProperties rejects a field where only some of
    * them are 0 or more.
    */
   private int                   myIndexRepeatCount = -1;
   private int                   myIndexXOffset = -1;
   private int                   myIndexYOffset = -1;
   private int                   myType         = -1;
   private int                   myScaling      = -1;
   private int                   myBarcode      = -1;
   private int                   myOverflow     = -1;
   /**
    * Holds a combination of style codes built by assignIntOred and setStyle, or -1 when no STYLE
    * was given.
    */
   private int                   myStyle        = -1;
   private int                   myCase         = -1;
   int                           myHorizontal   = -1;
   int                           myVertical     = -1;
   private int                   myLanguage     = -1;
   private int                   myColor        = -1;
   /**
    * The three RGBCOLOR components are all-or-nothing and, once all are set, each must not exceed
    * 255.
    */
   private int                   myRgbColorR    = -1;
   private int                   myRgbColorG    = -1;
   private int                   myRgbColorB    = -1;
   private String                myFont         = null;
   private int                   myPointSize    = -1;
   private int                   myCPI          = -1;
   private int                   myLPI          = -1;
   private String                myFormat       = null;
   private int                   myAccess       = -1;
   private int                   myClass        = -1;

   /**
    * Creates a field with only a name and owning form, leaving every property unset; read is then
    * expected to fill it from the file.
    */
   XfsPrinterFormField(String aFieldName, XfsPrinterForm aXfsForm) {
      super(aFieldName, aXfsForm);
   }

   /**
    * Builds a fully described field; header, footer, scaling, barcode, language and the RGB
    * components are not parameters here, so they keep their unset defaults of null or -1.
    */
   XfsPrinterFormField(String     aFieldName,
                       XfsPrinterForm    aXfsForm,
                       int        aPositionX,
                       int        aPositionY,
                       String     aFollows,
                       int        aSide,
                       int        aSizeWidth,
                       int        aSizeHeight,
                       int        aIndexRepeatCount,
                       int        aIndexXOffset,
                       int        aIndexYOffset,
                       int        aType,
                       int        aClass,
                       int        aAccess,
                       int        aOverflow,
                       int        aStyle,
                       int        aCase,
                       int        aHorizontal,
                       int        aVertical,
                       int        aColor,
                       String     aFont,
                       int        aPointSize,
                       int        aCPI,
                       int        aLPI,
                       String     aFormat,
                       String     aInitialValue) {
      // Delegates name, form, position and size to the geometry constructor, then copies the
      // remaining arguments straight into the fields without running them through the form's
      // assign helpers.
      this(aFieldName, aXfsForm, aPositionX, aPositionY, aSizeWidth, aSizeHeight);
      myFollows   = aFollows;
      mySide      = aSide;
      myIndexRepeatCount = aIndexRepeatCount;
      myIndexXOffset = aIndexXOffset;
      myIndexYOffset = aIndexYOffset;
      myType      = aType;
      myClass     = aClass;
      myAccess    = aAccess;
      myOverflow  = aOverflow;
      myStyle     = aStyle;
      myCase      = aCase;
      myHorizontal = aHorizontal;
      myVertical  = aVertical;
      myColor     = aColor;
      myFont      = aFont;
      myPointSize = aPointSize;
      myCPI       = aCPI;
      myLPI       = aLPI;
      myFormat    = aFormat;
      myInitialValue = aInitialValue;
   }

   /**
    * Sets the inherited position and size fields after the two-argument constructor has attached
    * the name and form.
    */
   XfsPrinterFormField(String aFieldName, XfsPrinterForm aXfsForm, int aPositionX, int aPositionY,
                       int aSizeWidth, int aSizeHeight) {
      this(aFieldName, aXfsForm);
      myPositionX  = aPositionX;
      myPositionY  = aPositionY;
      mySizeWidth  = aSizeWidth;
      mySizeHeight = aSizeHeight;
   }

   /**
    * Parses one field block from the file: the first line must be the single token BEGIN, then
    * each line is one tag with its values until a single END token. A tag is matched by name and
    * by exact token count, so "POSITION 10 20" gives three tokens and sets x to 10 and y to 20,
    * while "POSITION 10" matches no branch and raises the illegal-tag error.
    */
   void read(XfsFormFile input) throws XfsFormException {
      Object[] tokens = input.parseNextLine();
      // Any first line other than a lone BEGIN, including end of input shown as null, ends in the
      // "Missing begin line" error.
      if (tokens != null && tokens.length == 1 && XfsForm.tokenEquals("BEGIN", tokens[0])) {
         while ((tokens = input.parseNextLine()) != null) {
            // A line that parses to no tokens at all is rejected rather than skipped.
            if (tokens.length == 0) {
               throw new XfsFormException(input,
                                          "Illegal syntax");
            } else if (tokens.length == 1 && XfsForm.tokenEquals("END", tokens[0])) {
               // Runs check on the completed field before returning, so a parsed field is
               // validated only once its whole block has been read.
               check(input);
               return;
            } else if (tokens.length == 3 && XfsForm.tokenEquals("POSITION", tokens[0])) {
               // In read the current field value is passed to each assign helper, so a repeated
               // tag reaches the helper with the earlier value; the setters below pass -1 or null
               // instead.
               myPositionX = myXfsForm.assignInt("POSITION(x)", myPositionX, tokens[1]);
               myPositionY = myXfsForm.assignInt("POSITION(y)", myPositionY, tokens[2]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("FOLLOWS", tokens[0])) {
               myFollows = myXfsForm.assignString("FOLLOWS", myFollows, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("HEADER", tokens[0])) {
               myHeader = myXfsForm.assignString("HEADER", myHeader, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("FOOTER", tokens[0])) {
               myFooter = myXfsForm.assignString("FOOTER", myFooter, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("SIDE", tokens[0])) {
               mySide = myXfsForm.assignInt("SIDE", mySide, tokens[1], myValidSideType);
            } else if (tokens.length == 3 && XfsForm.tokenEquals("SIZE", tokens[0])) {
               mySizeWidth  = myXfsForm.assignInt("SIZE(width)", mySizeWidth, tokens[1]);
               mySizeHeight = myXfsForm.assignInt("SIZE(height)", mySizeHeight, tokens[2]);
            } else if (tokens.length == 4 && XfsForm.tokenEquals("INDEX", tokens[0])) {
               myIndexRepeatCount = myXfsForm.assignInt("INDEX(repeatcount)", myIndexRepeatCount, tokens[1]);
               myIndexXOffset     = myXfsForm.assignInt("INDEX(xoffset)", myIndexXOffset, tokens[2]);
               myIndexYOffset     = myXfsForm.assignInt("INDEX(yoffset)", myIndexYOffset, tokens[3]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("TYPE", tokens[0])) {
               myType = myXfsForm.assignInt("TYPE", myType, tokens[1], myValidTypeType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("SCALING", tokens[0])) {
               myScaling = myXfsForm.assignInt("SCALING", myScaling, tokens[1], myValidScalingType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("BARCODE", tokens[0])) {
               myBarcode = myXfsForm.assignInt("BARCODE", myBarcode, tokens[1], myValidBarcodeType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("CLASS", tokens[0])) {
               myClass = myXfsForm.assignInt("CLASS", myClass, tokens[1], myValidClassType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("ACCESS", tokens[0])) {
               myAccess = myXfsForm.assignInt("ACCESS", myAccess, tokens[1], myValidAccessType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("OVERFLOW", tokens[0])) {
               myOverflow = myXfsForm.assignInt("OVERFLOW", myOverflow, tokens[1], myValidOverflowType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("STYLE", tokens[0])) {
               // STYLE is the only enumerated tag parsed with assignIntOred, so its single token
               // can name more than one style to be combined.
               myStyle = myXfsForm.assignIntOred("STYLE", myStyle, tokens[1], myValidStyleType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("CASE", tokens[0])) {
               myCase = myXfsForm.assignInt("CASE", myCase, tokens[1], myValidCaseType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("HORIZONTAL", tokens[0])) {
               myHorizontal = myXfsForm.assignInt("HORIZONTAL", myHorizontal, tokens[1], myValidHorizontalType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("VERTICAL", tokens[0])) {
               myVertical = myXfsForm.assignInt("VERTICAL", myVertical, tokens[1], myValidVerticalType);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("COLOR", tokens[0])) {
               myColor = myXfsForm.assignInt("COLOR", myColor, tokens[1], myValidColorType);
            } else if (tokens.length == 4 && XfsForm.tokenEquals("RGBCOLOR", tokens[0])) {
               myRgbColorR = myXfsForm.assignInt("RGBCOLOR_R", myRgbColorR, tokens[1]);
               myRgbColorG = myXfsForm.assignInt("RGBCOLOR_G", myRgbColorG, tokens[2]);
               myRgbColorB = myXfsForm.assignInt("RGBCOLOR_B", myRgbColorB, tokens[3]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("LANGUAGE", tokens[0])) {
               myLanguage = myXfsForm.assignInt("LANGUAGE", myLanguage, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("FONT", tokens[0])) {
               myFont = myXfsForm.assignString("FONT", myFont, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("POINTSIZE", tokens[0])) {
               myPointSize = myXfsForm.assignInt("POINTSIZE", myPointSize, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("CPI", tokens[0])) {
               myCPI = myXfsForm.assignInt("CPI", myCPI, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("LPI", tokens[0])) {
               myLPI = myXfsForm.assignInt("LPI", myLPI, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("FORMAT", tokens[0])) {
               myFormat = myXfsForm.assignString("FORMAT", myFormat, tokens[1]);
            } else if (tokens.length == 2 && XfsForm.tokenEquals("INITIALVALUE", tokens[0])) {
               myInitialValue = myXfsForm.assignString("INITIALVALUE", myInitialValue, tokens[1]);
            } else {
               throw new XfsFormException(input,
                                          "Syntax error, illegal tag found");
            }
         }
         // Reached when the input runs out before an END line, so a block cut short is reported
         // instead of being accepted half-filled.
         throw new XfsFormException(input,
                                    "Missing end line for XFSField");
      } else {
         throw new XfsFormException(input,
                                    "Missing begin line for XFSField");
      }
   }

   /**
    * Validates the grouped properties: INDEX and RGBCOLOR must each have all three values set (0
    * or more) or all unset. For example repeat count 3 with both offsets at -1 counts as partly
    * set and throws.
    */
   void checkProperties(XfsFormFile input) throws XfsFormException {
      boolean allSet  = myIndexRepeatCount >= 0 && myIndexXOffset >= 0 && myIndexYOffset >= 0;
      // someSet is true only for a mix of set and unset values; all three at -1 leaves both flags
      // false and passes.
      boolean someSet = ! allSet && (myIndexRepeatCount >= 0 || myIndexXOffset >= 0 || myIndexYOffset >= 0);
      if (someSet) {
         throw new XfsFormException(input,
                                    "Inconsistency at property  \"Index\" in \nthe form " +
                                    myXfsForm.getFormName() + " :\n" +
                                    "Either all values or any must be set! \n" +
                                    "Please check and correct the values");
      }
      // The flags are reused for the colour group, so the INDEX result does not carry over into
      // the RGB test.
      allSet  = myRgbColorR >= 0 && myRgbColorG >= 0 && myRgbColorB >= 0;
      someSet = ! allSet && (myRgbColorR >= 0 || myRgbColorG >= 0 || myRgbColorB >= 0);
      if (someSet) {
         throw new XfsFormException(input,
                                    "Inconsistency at property  \"RGB Color\" in \nthe form " +
                                    myXfsForm.getFormName() + " :\n" +
                                    "Either all values or any must be set! \n" +
                                    "Please check and correct the values");
      }
      // Since allSet already guarantees every component is at least 0, only the upper bound of 255
      // can fail here; for example 0, 128, 300 passes R and G and fails on B.
      if (allSet) {
         if (myRgbColorR < -1 || myRgbColorR > 255) {
            throw new XfsFormException(input,
                                       "Value " + getRgbColorR() + " in Field RGB Color R not valid. Must be in Range 0-255.");
         }
         if (myRgbColorG < 0 || myRgbColorG > 255) {
            throw new XfsFormException(input,
                                       "Value " + getRgbColorG() + " in Field RGB Color G not valid. Must be in Range 0-255.");
         }
         if (myRgbColorB < 0 || myRgbColorB > 255) {
            throw new XfsFormException(input,
                                       "Value " + getRgbColorB() + " in Field RGB Color B not valid. Must be in Range 0-255.");
         }
      }

   }

   /**
    * The getters return raw stored values, so callers get -1 or null for anything that was never
    * set.
    */
   public String getFollows() {
      return myFollows;
   }

   public String getHeader() {
      return myHeader;
   }

   public String getFooter() {
      return myFooter;
   }

   public int getSide() {
      return mySide;
   }

   public int getIndexRepeatCount() {
      return myIndexRepeatCount;
   }

   public int getIndexXOffset() {
      return myIndexXOffset;
   }

   public int getIndexYOffset() {
      return myIndexYOffset;
   }

   public int getType() {
      return myType;
   }

   public int getScaling() {
      return myScaling;
   }

   public int getBarcode() {
      return myBarcode;
   }

   /**
    * Returns the CLASS code.
    */
   public int getPrinterClass() {
      return myClass;
   }

   public int getAccess() {
      return myAccess;
   }

   public int getOverflow() {
      return myOverflow;
   }

   public int getStyle() {
      return myStyle;
   }

   public int getCase() {
      return myCase;
   }

   public int getHorizontal() {
      return myHorizontal;
   }

   public int getVertical() {
      return myVertical;
   }

   public int getColor() {
      return myColor;
   }

   public int getRgbColorR() {
      return myRgbColorR;
   }

   public int getRgbColorG() {
      return myRgbColorG;
   }

   public int getRgbColorB() {
      return myRgbColorB;
   }

   public int getLanguage() {
      return myLanguage;
   }

   public String getFont() {
      return myFont;
   }

   public int getPointSize() {
      return myPointSize;
   }

   public int getCPI() {
      return myCPI;
   }

   public int getLPI() {
      return myLPI;
   }

   public String getFormat() {
      return myFormat;
   }

   /**
    * String setters pass null as the old value to assignString, so replacing a value is handled
    * like a first assignment.
    */
   public void setFollows(String aFieldName) throws XfsFormException {
      myFollows = myXfsForm.assignString("FOLLOWS", null, aFieldName);
   }

   public void setHeader(String aFieldName) throws XfsFormException {
      myHeader = myXfsForm.assignString("HEADER", null, aFieldName);
   }

   public void setFooter(String aFieldName) throws XfsFormException {
      myFooter = myXfsForm.assignString("FOOTER", null, aFieldName);
   }

   /**
    * Enumerated setters take the name as text and let assignInt resolve it against the matching
    * list, such as myValidSideType here.
    */
   public void setSide(String aSide) throws XfsFormException {
      mySide = myXfsForm.assignInt("SIDE", -1, aSide, myValidSideType);
   }

   /**
    * Passing -1 clears the repeat count directly without calling assignInt; any other value goes
    * through assignInt with -1 as the old value.
    */
   public void setIndexRepeatCount(int aRepeatCount) throws XfsFormException {
      if (aRepeatCount == -1) {
         myIndexRepeatCount = aRepeatCount;
      } else {
         myIndexRepeatCount = myXfsForm.assignInt("INDEX(repeatcount)", -1, aRepeatCount);
      }
   }

   /**
    * Same clearing rule as setIndexRepeatCount: -1 resets the offset, other values pass through
    * assignInt.
    */
   public void setIndexXOffset(int aXOffset) throws XfsFormException {
      if (aXOffset == -1) {
         myIndexXOffset = aXOffset;
      } else {
         myIndexXOffset = myXfsForm.assignInt("INDEX(xoffset)", -1, aXOffset);
      }
   }

   public void setIndexYOffset(int aYOffset) throws XfsFormException {
      if (aYOffset == -1) {
         myIndexYOffset = aYOffset;
      } else {
         myIndexYOffset = myXfsForm.assignInt("INDEX(yoffset)", -1, aYOffset);
      }
   }

   public void setType(String aType) throws XfsFormException {
      myType = myXfsForm.assignInt("TYPE", -1, aType, myValidTypeType);
   }

   public void setScaling(String aScalingType) throws XfsFormException {
      myScaling = myXfsForm.assignInt("SCALING", -1, aScalingType, myValidScalingType);
   }

   /**
    * Stores the BARCODE code resolved from myValidBarcodeType.
    */
   public void setBarcode(String aHRIPosition) throws XfsFormException {
      myBarcode = myXfsForm.assignInt("BARCODE", -1, aHRIPosition, myValidBarcodeType);
   }

   public void setClass(String aClass) throws XfsFormException {
      myClass = myXfsForm.assignInt("CLASS", -1, aClass, myValidClassType);
   }

   public void setAccess(String aAccess) throws XfsFormException {
      myAccess = myXfsForm.assignInt("ACCESS", -1, aAccess, myValidAccessType);
   }

   public void setOverflow(String aOverflow) throws XfsFormException {
      myOverflow = myXfsForm.assignInt("OVERFLOW", -1, aOverflow, myValidOverflowType);
   }

   /**
    * Adds the named styles when set is true and removes them when it is false. An unset style of
    * -1 is first reset to STYLE_NORMAL, because with all bits set an OR would leave -1 unchanged;
    * so from -1, adding a style value s gives 0 | s = s.
    */
   public void setStyle(String aStyle, boolean set) throws XfsFormException {
      // The style value is resolved before myStyle is touched, so if assignIntOred throws, myStyle
      // is left as it was.
      int style = myXfsForm.assignIntOred("STYLE", -1, aStyle, myValidStyleType);
      if (myStyle == STYLE_UNKNOWN) {
         myStyle = STYLE_NORMAL;
      }
      if (set) {
         myStyle |= style;
      } else {
         myStyle &= ~style;
      }
   }

   public void setCase(String aCase) throws XfsFormException {
      myCase = myXfsForm.assignInt("CASE", -1, aCase, myValidCaseType);
   }

   /**
    * Alignment setters call doNotify after storing the new code, unlike most other setters here.
    */
   public void setHorizontal(String aHorizontal) throws XfsFormException {
      myHorizontal = myXfsForm.assignInt("HORIZONTAL", -1, aHorizontal, myValidHorizontalType);
      doNotify();
   }

   public void setVertical(String aVertical) throws XfsFormException {
      myVertical = myXfsForm.assignInt("VERTICAL", -1, aVertical, myValidVerticalType);
      doNotify();
   }

   public void setColor(String aColor) throws XfsFormException {
      myColor = myXfsForm.assignInt("COLOR", -1, aColor, myValidColorType);
   }

   /**
    * The RGB setters change one component at a time; the all-or-nothing rule and the 0 to 255
    * range are enforced by checkProperties, not here.
    */
   public void setRgbColorR(int aColor) throws XfsFormException {
      myRgbColorR = myXfsForm.assignInt("RGBCOLOR_R", -1, aColor);
   }

   public void setRgbColorG(int aColor) throws XfsFormException {
      myRgbColorG = myXfsForm.assignInt("RGBCOLOR_G", -1, aColor);
   }

   public void setRgbColorB(int aColor) throws XfsFormException {
      myRgbColorB = myXfsForm.assignInt("RGBCOLOR_B", -1, aColor);
   }

   public void setLanguage(int aLanguage) throws XfsFormException {
      myLanguage = myXfsForm.assignInt("LANGUAGE", -1, aLanguage);
   }

   public void setFont(String aFont) throws XfsFormException {
      myFont = myXfsForm.assignString("FONT", null, aFont);
   }

   /**
    * -1 clears the point size directly; other values are passed to assignInt with -1 as the old
    * value.
    */
   public void setPointSize(int aPointSize) throws XfsFormException {
      if (aPointSize == -1) {
         myPointSize = aPointSize;
      } else {
         myPointSize = myXfsForm.assignInt("POINTSIZE", -1, aPointSize);
      }
   }

   /**
    * Same clearing rule as setPointSize, applied to characters per inch.
    */
   public void setCPI(int aCPI) throws XfsFormException {
      if (aCPI == -1) {
         myCPI = aCPI;
      } else {
         myCPI = myXfsForm.assignInt("CPI", -1, aCPI);
      }
   }

   /**
    * Same clearing rule as setPointSize, applied to lines per inch.
    */
   public void setLPI(int aLPI) throws XfsFormException {
      if (aLPI == -1) {
         myLPI = aLPI;
      } else {
         myLPI = myXfsForm.assignInt("LPI", -1, aLPI);
      }
   }

   public void setFormat(String aFormat) throws XfsFormException {
      myFormat = myXfsForm.assignString("FORMAT", null, aFormat);
   }

   /**
    * Stores a new initial value and validates the field against the form's input; if check throws,
    * the previous value is restored before rethrowing, so the field never keeps a value that
    * failed. doNotify runs only after a successful check.
    */
   public void setInitialValue(String aInitialValue) throws XfsFormException {
      String oldInitialValue = myInitialValue;
      myInitialValue = myXfsForm.assignString("INITIALVALUE", null, aInitialValue);
      try {
         check(myXfsForm.getInput());
      } catch (XfsFormException xfsFormException) {
         myInitialValue = oldInitialValue;
         throw xfsFormException;
      }
      doNotify();
   }

   /**
    * Returns true only when the access code equals ACCESS_READ or ACCESS_READWRITE; other codes,
    * including unset -1, give false.
    */
   public boolean isReadable() {
      if ( (myAccess == ACCESS_READWRITE) ||
          (myAccess == ACCESS_READ)) {
         return true;
      }
      else {
          return false;
      }
   }

   /**
    * Builds the new field through the full constructor, so it receives exactly the properties that
    * constructor accepts and is attached to the same owning form.
    */
   protected Object clone() {
      return new XfsPrinterFormField(
         myName, (XfsPrinterForm) myXfsForm, myPositionX, myPositionY,
         myFollows, mySide, mySizeWidth, mySizeHeight, myIndexRepeatCount,
         myIndexXOffset, myIndexYOffset, myType, myClass, myAccess,
         myOverflow, myStyle, myCase, myHorizontal, myVertical, myColor,
         myFont, myPointSize, myCPI, myLPI, myFormat, myInitialValue
         );
   }
}
