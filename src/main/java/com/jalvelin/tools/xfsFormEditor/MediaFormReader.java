package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/** Reader for XFS media definition files */
public class MediaFormReader
{
  /**
   * Reads all XFSMEDIA forms of the file in order; the Vector is empty if createForm yields none.
   */
  public static Vector readXfsFile(String fileName) throws XfsFormException
  {
    XfsMediaForm form = null;
    Vector xfsForms = new Vector();
    XfsFormFile file = new XfsFormFile();
    file.open(fileName);

    // The loop stops at the first null from createForm, that is at the end of the file. The file
    // is closed on an error too.
    try
    {
      while ((form = XfsMediaForm.createForm(file)) != null)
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
