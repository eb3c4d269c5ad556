package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/** Reader for TTU (Xfs) form file */
public class TTUFormReader
{
	public static Vector readXfsFile(String fileName) throws XfsFormException
	{
		XfsTTUForm form = null;
		Vector xfsForms = new Vector();

		XfsFormFile file = new XfsFormFile();
		file.open(fileName);

		// createForm returns null once no further form can be read. Each form has
		// updateHeaderAndInputDummy applied before it is collected.
		// The file is closed on an error too.
		try
		{
			while((form = XfsTTUForm.createForm(file)) != null)
			{
				form.updateHeaderAndInputDummy();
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
