package com.jalvelin.tools.xfsFormEditor;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Modified DefaultStyledDocument that only allows a limited number of
 * characters to be put inside the table and the width of the character field
 * can be set to match the size of the table.
 */

public class LimitedStyledDocument extends DefaultStyledDocument {

	/**
	 * The width of this field, in characters, caps the document length. It is null after
	 * destroyComponent, and non-null inserts then throw NullPointerException.
	 */
	private XfsFormField myXfsFormField;

	private boolean myDoMatchSize;

	/**
	 * Creates a new styled document.
	 * 
	 * @param xfsFormField
	 *            the form field whose width limits the text
	 */
	public LimitedStyledDocument(XfsFormField xfsFormField) {
		myXfsFormField = xfsFormField;
	}

	public void setXfsFormField(XfsFormField xfsFormField) {
		myXfsFormField = xfsFormField;
	}

	/**
	 * @return the maximum number of characters, i.e. the width of the form
	 *         field
	 */
	public int getMaxChars() {
		return myXfsFormField.getSizeWidth();
	}

	/**
	 * sets the DoMatchSize attribute to value given. If set to true the
	 * document changes the width of the form field with user input if the text
	 * is too long. If set to false it only handles the input if it fits into
	 * the actual field size and beeps if not. Set the value to true in cell
	 * editor to match the size to the text. Set the value to false in table to
	 * prohibit to have more text in the table than fits onto the printed form
	 * field.
	 * 
	 * @param doMatchSize
	 *            whether the width should match the size of the text.
	 */
	public void setMatchSize(boolean doMatchSize) {
		myDoMatchSize = doMatchSize;
	}

	/**
	 * checks if there is enough space to add the new String into table and
	 * beeps if not.
	 * 
	 * @param offs
	 *            the starting offset &gt;= 0
	 * @param str
	 *            the string to insert; null is passed on unchanged
	 * @param a
	 *            the attributes for the inserted content
	 * @exception BadLocationException
	 *                the given insert position is not a valid position within
	 *                the document
	 */

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		// AbstractDocument ignores a null string, so it needs no width check.
		if (str == null) {
			super.insertString(offs, str, a);
		} else {
			/*
			 * this code snipplet increases the width of the field as user text
			 * is bigger
			 */
			if (myDoMatchSize) {
				// The width grows by the full inserted length on every insert, even when the text
				// already fits, so the check below passes. If setSizeWidth throws, the check uses
				// whatever width remains.
				try {
					myXfsFormField.setSizeWidth(myXfsFormField.getSizeWidth()
							+ str.length());
				} catch (XfsFormException ffe) {
					ErrorDialog.showErrorDialog(ffe);
				}
			}
			// add the text to the table
			if ((getLength() + str.length()) <= myXfsFormField.getSizeWidth()) {
				super.insertString(offs, str, a);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}

	public void destroyComponent() {
		myXfsFormField = null;
	}
}
