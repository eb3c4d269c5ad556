package com.jalvelin.tools.xfsFormEditor;

/**
 *
 * <p>
 * Frame showing a printer form.
 * </p>
 *
 * @see XfsPrinterForm
 */
public class XfsPrinterFrame extends XfsTTUFrame {

  /**
   * Creates a XfsTTUFrame containing the Printer form.
   */
  XfsPrinterFrame(
    XfsPrinterForm aXfsPrinterForm,
    PropertyViewer aPropertyViewer) {
      // A printer frame is shown exactly like a TTU frame and adds no behaviour of its own.
      super( aXfsPrinterForm, aPropertyViewer);
  }
	
} // end XfsPrinterFrame
