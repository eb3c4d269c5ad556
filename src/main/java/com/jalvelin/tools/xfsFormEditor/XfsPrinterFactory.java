package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/**
 * This class encapsulates printer specific methods.
 */
class XfsPrinterFactory implements XfsFactory
{
  /** Creates a XfsFrame specific to the Printer device.
   *  @param aXfsForm The XfsForm to be represented by the XfsFrame.
   *  @param aPropertyViewer The Viewer in which form errors are reported.
   */
  public XfsFrame createXfsFrame(XfsForm aXfsForm, PropertyViewer aPropertyViewer)
  {
    // Each method casts to the printer-specific type, so this factory must only receive forms,
    // frames and fields that it or the printer reader created. Any other type throws
    // ClassCastException.
    return new XfsPrinterFrame((XfsPrinterForm)aXfsForm, aPropertyViewer);
  }

  /** Creates aXfsComponent specific to the Printer device.
   *  @param aXfsFormField The XfsFormField to be represented by the
   *         XfsComponent.
   */
  public XfsComponent createXfsComponent(XfsFormField aXfsFormField)
  {
    return new XfsComponent((XfsPrinterFormField)aXfsFormField);
  }

  /** Creates a FormPropertyTableModel specific to the Printer device.
   *  @param aXfsFrame The XfsFrame of the current form.
   *  @param aPropertyViewer The Viewer in which form errors are reported.
   */
  public PropertyTableModel createFormPropertyTableModel(XfsFrame aXfsFrame, PropertyViewer aPropertyViewer)
  {
    return new PrinterFormPropertyTableModel((XfsPrinterFrame)aXfsFrame, aPropertyViewer);
  }

  /** Creates a FieldPropertyTableModel specific to the Printer device.
   *  @param aXfsComponent The XfsComponent to be edited.
   *  @param aPropertyViewer The Viewer in which form errors are reported.
   *  @param aDoMatchSize If this variable is true, the size of the field is
   *                      aligned to its datatype.
   */
  public FieldPropertyTableModel createFieldPropertyTableModel(XfsComponent aXfsComponent,
                                                               PropertyViewer aPropertyViewer,
                                                               boolean aDoMatchSize)
  {
    return new PrinterFieldPropertyTableModel(aXfsComponent, aPropertyViewer, aDoMatchSize);
  }

  /** Creates a XfsPrinterFormField.
   *  @param name	ASCII-name of the field, must be unique within the form
   *  @param aXfsForm The XfsForm of the current form.
   */
  public XfsFormField createXfsFormField(String name, XfsForm aXfsForm)
  {
    // Every new field starts with the same fixed arguments. The form passed in must be an
    // XfsPrinterForm.
    return new XfsPrinterFormField(name, (XfsPrinterForm)aXfsForm, 0, 0, 1, 1);
  }

  /** Creates a XfsPrinterForm.
   *  @param name ASCII-name of the form.
   */
  public XfsForm createXfsForm(String name)
  {
    // Every new form is created with the same fixed constructor arguments.
    return new XfsPrinterForm(name, 2, 1, 1, 40, 60, 0);
  }

  /** Creates an XfsPrinterFormWriter.
   */
  public XfsFormWriter createXfsFormWriter()
  {
    return new XfsPrinterFormWriter();
  }

  /** Reads the input file. */
  public Vector readXfsFile(String aFileName) throws XfsFormException
  {
    // The file is parsed by PrinterFormReader. This factory adds no checks of its own to the
    // vector it returns.
    return PrinterFormReader.readXfsFile(aFileName);
  }
}
