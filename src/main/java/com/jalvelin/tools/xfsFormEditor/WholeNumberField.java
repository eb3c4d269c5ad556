package com.jalvelin.tools.xfsFormEditor;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes whole numbers only. Any other character is refused with a beep, so the
 * text is always empty or a row of digits.
 */
public class WholeNumberField extends JTextField
{
	public WholeNumberField()
	{
		this(0);
	}

	public WholeNumberField(int aColumns)
	{
		super(new WholeNumberDocument(), null, aColumns);
	}

	public WholeNumberField(int aValue, int aColumns)
	{
		this(aColumns);
		setText(String.valueOf(aValue));
	}

	/**
	 * Returns the number typed, or 0 when the text is empty or too large for an int.
	 */
	public int getValue()
	{
		try {
			return Integer.parseInt(getText());
		}
		catch(NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Refuses a whole insert when any of its characters is not a digit.
	 */
	static class WholeNumberDocument extends PlainDocument
	{
		public void insertString(int anOffset, String aString, AttributeSet anAttributeSet)
			throws BadLocationException
		{
			if(aString==null)
				return;
			for(int i=0;i<aString.length();i++)
			{
				if(!Character.isDigit(aString.charAt(i)))
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			super.insertString(anOffset, aString, anAttributeSet);
		}
	}
}
