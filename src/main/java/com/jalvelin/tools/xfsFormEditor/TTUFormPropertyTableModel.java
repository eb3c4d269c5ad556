/*
 * Shows the properties of a TTU form as eleven name/value rows and writes edits back into the
 * form. The constructor and changeXfsForm fill the rows from the form of the current frame, which
 * is shared through myXfsFrame. setValueAt updates the form first and then the row, and
 * getCellEditor supplies integer editors for the numeric rows.
 */
package com.jalvelin.tools.xfsFormEditor;

import javax.swing.table.TableCellEditor;

	/**
	 * TTUFormPropertyTableModel
	 * A model to show Form Properties, different of regular forms.
	 * 
	 */
public class TTUFormPropertyTableModel extends PropertyTableModel
{
	//----- SEE NOTES ON PropertyTableModel (father class) -----//
	static final Object[] myFirstCol = { 	"Form Name *",
											"Size Width *",
											"Size Height *",
											"Version Maior",
											"Version Minor",
											"Version Date",
											"Version Author",
											"Language *",
											"Copyright",
											"Title",
											"Comment"};
		
	/**
	 * Each index points into myFirstCol, and its row number must match the order of the addRow
	 * calls in setValues; setValueAt and getCellEditor switch on these row numbers.
	 */
	final int NAME = 0;
	final int SIZE_WIDTH = 1;
	final int SIZE_HEIGHT = 2;
	// These itens only appears in the TTU format:
	final int VERSION_MAJOR = 3;
	final int VERSION_MINOR = 4;
	final int VERSION_DATE = 5;
	final int VERSION_AUTHOR = 6;
	final int LANGUAGE = 7;
	final int COPYRIGHT = 8;
	final int TITLE = 9;
	final int COMMENT = 10;

	/**
	 * This frame is replaced by changeXfsForm, so setValueAt always writes into the form of the
	 * frame shown last.
	 */
	private XfsTTUFrame myXfsFrame;
	private PropertyViewer myPropertyViewer;
	
	/** Constructor */
	public TTUFormPropertyTableModel(XfsTTUFrame aXfsFrame, PropertyViewer aPropertyViewer)
	{
		myXfsFrame = aXfsFrame;
		myPropertyViewer = aPropertyViewer;
		setValues((XfsTTUForm) myXfsFrame.getXfsForm());
	}

	// A new Xfs Frame Window was activated:
	public void changeXfsForm(XfsTTUFrame aXfsFrame)
	{
		// The old rows are cleared before the new form is loaded, so the eleven rows start again
		// at row 0 and the row constants still match.
		myXfsFrame = aXfsFrame;
		removeAllRows();
		setValues((XfsTTUForm) myXfsFrame.getXfsForm());
		fireTableDataChanged();
	}

	/**
	 * The form is read through its TTU getters, so the frame must hold an XfsTTUForm or the cast
	 * in the caller fails.
	 */
	private void setValues(XfsTTUForm xfsForm)
	{		
		String myFormName = xfsForm.getFormName();
		// Integer fields are boxed so that the rows hold Integer objects, which setValueAt later
		// casts back with intValue.
		Integer mySizeWidth = new Integer(xfsForm.getFormSizeWidth());
		Integer mySizeHeight = new Integer(xfsForm.getFormSizeHeight());

		// These only appears in the TTU format:
		Integer myVersionMajor = new Integer (xfsForm.getFormVersionMajor());
		Integer myVersionMinor = new Integer (xfsForm.getFormVersionMinor());
		String myVersionDate = xfsForm.getFormVersionDate();
		String myVersionAuthor = xfsForm.getFormVersionAuthor();
		Integer myLanguageID = new Integer (xfsForm.getFormLanguage());
		String myCopyright = xfsForm.getFormCopyright();
		String myTitle = xfsForm.getFormTitle();
		String myComment = xfsForm.getFormComment();

		// Add values to rows:
		addRow(myFirstCol[NAME], myFormName);
		addRow(myFirstCol[SIZE_WIDTH], mySizeWidth);
		addRow(myFirstCol[SIZE_HEIGHT], mySizeHeight);
		addRow(myFirstCol[VERSION_MAJOR], myVersionMajor);
		addRow(myFirstCol[VERSION_MINOR], myVersionMinor);
		addRow(myFirstCol[VERSION_DATE], myVersionDate);
		addRow(myFirstCol[VERSION_AUTHOR], myVersionAuthor);
		addRow(myFirstCol[LANGUAGE], myLanguageID);
		addRow(myFirstCol[COPYRIGHT], myCopyright);
		addRow(myFirstCol[TITLE], myTitle);
		addRow(myFirstCol[COMMENT], myComment);

	}
	// setValueAt
	public void setValueAt(Object value, int row, int col)
	{
		// A null edit is dropped and changes neither the form nor the table.
		if (value == null) return;

		// Only the value column is written back; edits to any other column are ignored.
		if (col == EDITABLE_COL)
		{
			// The form is fetched again on every edit, so it follows a frame set by changeXfsForm.
			XfsTTUForm xfsForm = (XfsTTUForm) myXfsFrame.getXfsForm();
						
			try
			{
				switch (row)
				{
					case NAME :
						// Besides the form itself, a new name is passed to the viewer for the
						// frame's entry in the Windows menu.
						xfsForm.setFormName((String)value);
						// Update Name of the Frame in the "Windows" menu:
						myPropertyViewer.changeFrameName(myXfsFrame);
						break;
					case SIZE_WIDTH :
						xfsForm.setFormSizeWidth(((Integer)value).intValue());
						break;
					case SIZE_HEIGHT :
						xfsForm.setFormSizeHeight(((Integer)value).intValue());
						break;
					case VERSION_MAJOR :
						xfsForm.setFormVersionMajor(((Integer)value).intValue());
						break;
					case VERSION_MINOR :
						xfsForm.setFormVersionMinor(((Integer)value).intValue());
						break;
					case VERSION_DATE :
						xfsForm.setFormVersionDate((String)value);
						break;
					case VERSION_AUTHOR :
						xfsForm.setFormVersionAuthor((String)value);
						break;
					case LANGUAGE :
						xfsForm.setFormLanguage(((Integer)value).intValue());
						break;
					case COPYRIGHT :
						xfsForm.setFormCopyright((String)value);
						break;
					case TITLE :
						xfsForm.setFormTitle((String)value);
						break;
					case COMMENT :
						xfsForm.setFormComment((String)value);
						break;
				}
				
				// Afects the properties views:
				if( (value instanceof Integer) &&
					(((Integer)value).intValue() == -1) )
					value = "";
				// The row is updated only after the setter returns without an exception, so the
				// table never shows a value the form refused. An Integer of -1 has been swapped
				// for an empty string by this point, so it shows as blank.
				setRow(value,row);
				fireTableCellUpdated(row, col);

			} catch (XfsFormException e)
			{
					// On XfsFormException the row keeps its old value and the error is shown in a
					// dialog.
					ErrorDialog.showErrorDialog(e);
			}
		}
	}
	// getCellEditor
	public TableCellEditor getCellEditor(int row, int col)
	{
		// Rows 1, 2, 3, 4 and 7 get an integer editor, and the other six rows get null.
		if (col == EDITABLE_COL) // only in col two
		{
			switch (row)
			{
				// only in these rows :
				case SIZE_WIDTH :
				case SIZE_HEIGHT :
				case VERSION_MAJOR :
				case VERSION_MINOR :
				case LANGUAGE :						
					return createIntegerEditor();
				default : return null;
			}
		}
		return null;
	}

} // end of class TTUFormPropertyTableModel
