package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

public class PrinterFormReader
{
  /**
   * Reads all forms of the file in order; the Vector is empty if createForm yields none.
   */
  public static Vector readXfsFile(String fileName) throws XfsFormException
  {
    XfsPrinterForm form   = null;
    Vector xfsForms  = new Vector();
    XfsFormFile file = new XfsFormFile();
    file.open(fileName);

    // The loop stops at the first null from createForm. The file is closed on an error too.
    try
    {
      while ((form = XfsPrinterForm.createForm(file)) != null)
      {
        xfsForms.add(form);
      }
    }
    finally
    {
      file.close();
    }
    return xfsForms;
  }
}
