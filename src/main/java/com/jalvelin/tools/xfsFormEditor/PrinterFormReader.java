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

      //last part of the file name
    String oName = fileName;
    int slash = oName.lastIndexOf('/');
    if (slash >= 0)
    {
      oName = oName.substring(slash + 1);
    }
    slash = oName.lastIndexOf('\\');
    if (slash >= 0)
    {
      oName = oName.substring(slash + 1);
    }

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
    file = null;
    return xfsForms;
  }
}
