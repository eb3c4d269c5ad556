/*
 * Writes a printer form back out as text in the xfs definition language. writeXfsForm casts the
 * form to XfsPrinterForm and builds one row of tokens per output line: the XFSFORM header, BEGIN
 * and the form properties. It prints those rows, then one XFSFIELD block per field through
 * writeXfsPrinterField, then END, and finally flushes. Int-coded properties are written with the
 * same valid-value arrays that XfsPrinterForm.read passes to assignInt when parsing.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/**
 * <p>
 * Writes printer forms and their fields in the xfs definition language.
 * </p>
 * @see XfsForm
 */
class XfsPrinterFormWriter extends XfsFormWriter {

  /**
   * Writes the description of the given form in the xfs definition language.
   */
  void writeXfsForm(XfsForm aXfsForm) throws XfsFormException {
	  // Callers must pass an XfsPrinterForm; any other XfsForm subclass fails here with a
	  // ClassCastException before anything is printed.
	  XfsPrinterForm xfsPrinterForm = (XfsPrinterForm) aXfsForm;
	  
	  // Each inner array is one output line, with the keyword first and its values after it.
	  // Properties use a fixed order with a two-space indent, although read accepts them in any
	  // order between BEGIN and END. Coded values such as UNIT base, ALIGNMENT and ORIENTATION are
	  // paired with their valid-value arrays, while VERSION date and author go through makeString
	  // like the other text values.
	  String[][] lines = { { "XFSFORM", makeString(xfsPrinterForm.getFormName())},
			  				{ "BEGIN" },
								{ "  UNIT", getString(xfsPrinterForm.getUnitBase(), XfsPrinterForm.myValidUnitBaseType),
										   getString(xfsPrinterForm.getUnitX()),
										   getString(xfsPrinterForm.getUnitY())},
								{ "  SIZE", getString(xfsPrinterForm.getFormSizeWidth()),
										   getString(xfsPrinterForm.getFormSizeHeight())},
								{ "  ALIGNMENT", getString(xfsPrinterForm.getAlignmentAlignment(),XfsPrinterForm.myValidAlignmentType),
										   		getString(xfsPrinterForm.getAlignmentXOffset()),
										   		getString(xfsPrinterForm.getAlignmentYOffset())},
								{ "  ORIENTATION", getString(xfsPrinterForm.getOrientation(),XfsPrinterForm.myValidOrientationType)},
								{ "  SKEW", getString(xfsPrinterForm.getSkew())},
								{ "  VERSION", getString(xfsPrinterForm.getVersionMajor()),
										   	   getString(xfsPrinterForm.getVersionMinor()),
										   	   	makeString(xfsPrinterForm.getVersionDate()),
										   	   	makeString(xfsPrinterForm.getVersionAuthor())},										   	   
								{ "  LANGUAGE", getString(xfsPrinterForm.getLanguage()) },
								{ "  COPYRIGHT", makeString(xfsPrinterForm.getCopyright())},
								{ "  TITLE", makeString(xfsPrinterForm.getTitle())},
								{ "  COMMENT", makeString(xfsPrinterForm.getComment())},
								{ "  USERPROMPT", makeString(xfsPrinterForm.getUserPrompt())}
									};
      
      // Unindented END closes the form block; it is the line where read stops and runs check.
      String[] endString = { "END"};
      

      // Properties are printed before any field, so every XFSFIELD block lands after BEGIN and
      // before the closing END.
      print(lines);
      // Fields are written in the order they are stored in the form's vector, which for a form
      // loaded by read is file order.
      Vector fieldVector = xfsPrinterForm.getFormFields();
      int size = fieldVector.size();
      for (int i = 0; i < size; i++) {
        // The cast relies on the vector holding only XfsPrinterFormField elements, which is what
        // XfsPrinterForm.read adds.
        writeXfsPrinterField((XfsPrinterFormField) fieldVector.elementAt(i));
       }
      // END is printed only after the last field block, so the field blocks stay inside the form.
      printLine( endString);
      // The Print Writer must be flushed
      flush();

  }

  /**
   * Writes the description of this field in the xfs definition language.
   */
  private void writeXfsPrinterField(XfsPrinterFormField aXfsFormField) {
    // Builds the nested block for one field: XFSFIELD and its own BEGIN/END indented by two
    // spaces, and the field properties by four. Coded values are paired with the matching
    // XfsPrinterFormField arrays, and STYLE alone goes through getOredString.
    String[][] lines =
    {
    {"  XFSFIELD", makeString(aXfsFormField.getName())},
    {"  BEGIN"},
    {"    POSITION", getString(aXfsFormField.getPositionX()),
    						getString(aXfsFormField.getPositionY())},
    						{"    FOLLOWS", makeString(aXfsFormField.getFollows())},
   {"    HEADER", makeString(aXfsFormField.getHeader())},
   {"    FOOTER", makeString(aXfsFormField.getFooter())},
   {"    SIDE", getString(aXfsFormField.getSide(),XfsPrinterFormField.myValidSideType)} ,  
   {"    SIZE", getString(aXfsFormField.getSizeWidth()),
   						getString(aXfsFormField.getSizeHeight())},
   {"    INDEX", getString(aXfsFormField.getIndexRepeatCount()),
   							getString(aXfsFormField.getIndexXOffset()),
   							getString(aXfsFormField.getIndexYOffset())},
   {"    TYPE", getString(aXfsFormField.getType(),XfsPrinterFormField.myValidTypeType)},
   {"    SCALING", getString(aXfsFormField.getScaling(),XfsPrinterFormField.myValidScalingType)},
   {"    BARCODE", getString(aXfsFormField.getBarcode(),XfsPrinterFormField.myValidBarcodeType)},
   {"    CLASS", getString(aXfsFormField.getPrinterClass(),XfsPrinterFormField.myValidClassType)},
   {"    ACCESS", getString(aXfsFormField.getAccess(),XfsPrinterFormField.myValidAccessType)},
   {"    OVERFLOW", getString(aXfsFormField.getOverflow(),XfsPrinterFormField.myValidOverflowType)},
   {"    STYLE", getOredString(aXfsFormField.getStyle(),XfsPrinterFormField.myValidStyleType)},
   {"    CASE", getString(aXfsFormField.getCase(),XfsPrinterFormField.myValidCaseType)},
   {"    HORIZONTAL", getString(aXfsFormField.getHorizontal(),XfsPrinterFormField.myValidHorizontalType)},
   {"    VERTICAL", getString(aXfsFormField.getVertical(),XfsPrinterFormField.myValidVerticalType)},
   {"    COLOR", getString(aXfsFormField.getColor(), XfsPrinterFormField.myValidColorType)},
   {"    RGBCOLOR", getString(aXfsFormField.getRgbColorR()),
   							getString(aXfsFormField.getRgbColorG()),
   							getString(aXfsFormField.getRgbColorB())},
   {"    LANGUAGE", getString(aXfsFormField.getLanguage())},
   {"    FONT", makeString(aXfsFormField.getFont())},
   {"    POINTSIZE", getString(aXfsFormField.getPointSize())},
   {"    CPI", getString(aXfsFormField.getCPI())},
   {"    LPI", getString(aXfsFormField.getLPI())},
   {"    FORMAT", makeString(aXfsFormField.getFormat())},
   {"    INITIALVALUE", makeString(aXfsFormField.getInitialValue()) },
   {"  END"}
    };
    // No flush happens here; writeXfsForm flushes once after the closing END.
    print(lines);
  }

}
