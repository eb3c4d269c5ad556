/*
 * Turns an XfsMediaForm back into XFSMEDIA text. writeXfsForm reads each property through the
 * form's getters, builds one token row per tag, and passes the whole table to print in a single
 * call; enumerated values are mapped back to words through the same arrays XfsMediaForm's read
 * uses to parse them.
 */
package com.jalvelin.tools.xfsFormEditor;

/** Class which represents XfsForm written into the file with the
 *  XFS-MEDIA format.
 */
class XfsMediaFormWriter extends XfsFormWriter
{
  void writeXfsForm(XfsForm aXfsForm) throws XfsFormException
  {
    // Only XfsMediaForm is accepted; any other XfsForm subclass fails here with a
    // ClassCastException.
    XfsMediaForm xfsMediaForm= (XfsMediaForm)aXfsForm;
    // Rows mirror what createForm and read expect: the XFSMEDIA name line, then BEGIN, tag rows in
    // any order, and END last.
    final String[][] lines = 
      { { "XFSMEDIA", makeString(xfsMediaForm.getFormName()) },
        { "BEGIN" },
        { "  TYPE", getString(xfsMediaForm.getType(), XfsMediaForm.myValidTypeType) },
        { "  SOURCE", getString(xfsMediaForm.getSource(), XfsMediaForm.myValidSourceType) },
        { "  UNIT", getString(xfsMediaForm.getUnitBase(), XfsMediaForm.myValidUnitBaseType),
          getString(xfsMediaForm.getUnitX()), getString(xfsMediaForm.getUnitY()) },
        { "  SIZE", getString(xfsMediaForm.getFormSizeWidth()),
          getString(xfsMediaForm.getFormSizeHeight()) },
        { "  PRINTAREA", getString(xfsMediaForm.getPrintAreaX()), getString(xfsMediaForm.getPrintAreaY()),
          getString(xfsMediaForm.getPrintAreaWidth()), getString(xfsMediaForm.getPrintAreaHeight()) },
        { "  RESTRICTED", getString(xfsMediaForm.getRestrictedAreaX()), getString(xfsMediaForm.getRestrictedAreaY()),
          getString(xfsMediaForm.getRestrictedAreaWidth()), getString(xfsMediaForm.getRestrictedAreaHeight()) },
        { "  FOLD", getString(xfsMediaForm.getFold(), XfsMediaForm.myValidFoldType) },
        { "  STAGGERING", getString(xfsMediaForm.getStaggering()) },
        { "  PAGE", getString(xfsMediaForm.getPage()) },
        { "  LINES", getString(xfsMediaForm.getLines()) },
        { "END" },
      };
    print(lines);
  }
}
