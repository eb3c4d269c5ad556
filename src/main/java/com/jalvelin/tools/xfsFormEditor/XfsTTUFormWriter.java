package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

class XfsTTUFormWriter extends XfsFormWriter {

	/**
	 * Fields are written in the order getFormFields returns them. Every element must be an
	 * XfsTTUFormField or the cast throws, and flush runs only after the final END.
	 */
	void writeXfsForm(XfsForm aXfsForm) throws XfsFormException {
		XfsTTUForm xfsTTUForm = (XfsTTUForm) aXfsForm;
	String[][] lines = {
		{"XFSFORM ", makeString(xfsTTUForm.getFormName())},
		{"BEGIN"},
		{"  SIZE",			getString(xfsTTUForm.getFormSizeWidth()),			getString(xfsTTUForm.getFormSizeHeight())},
		{"  VERSION",			getString(xfsTTUForm.getFormVersionMajor()),		getString(xfsTTUForm.getFormVersionMinor()), makeString(xfsTTUForm.getFormVersionDate()), makeString(xfsTTUForm.getFormVersionAuthor())},
		{"  LANGUAGE",		getString(xfsTTUForm.getFormLanguage())},
		{"  COPYRIGHT",		makeString(xfsTTUForm.getFormCopyright())},
		{"  TITLE",			makeString(xfsTTUForm.getFormTitle())},
		{"  COMMENT",		makeString(xfsTTUForm.getFormComment())}
	};
	// Closes the BEGIN written in the header; it is printed after all field blocks.
	String[] endString = {"END"};
		print(lines);
		Vector fieldVector = xfsTTUForm.getFormFields();
		for (int i = 0, size = fieldVector.size(); i < size; i++) {
			writeXfsTTUField((XfsTTUFormField) fieldVector.elementAt(i));
		}
		printLine(endString);
		flush();
	}

	private void writeXfsTTUField(XfsTTUFormField aXfsFormField) {
	// Every tag is emitted for every field, whatever its value. STYLE goes through getOredString
	// so that combined style bits come out as the names assignIntOred reads back.
	String[][] lines = {
		{"  XFSFIELD",	makeString(aXfsFormField.getName())},
		{"  BEGIN"},
		{"    POSITION",		getString(aXfsFormField.getPositionX()),	getString(aXfsFormField.getPositionY())},
		{"    SIZE",			getString(aXfsFormField.getSizeWidth()),	getString(aXfsFormField.getSizeHeight())},
		{"    TYPE",			getString(aXfsFormField.getType(), XfsTTUFormField.myValidFieldType)},
		{"    CLASS",			getString(aXfsFormField.getTTUClass(), XfsTTUFormField.myValidFieldClass)},
		{"    KEYS",			getString(aXfsFormField.getKeys(), XfsTTUFormField.myValidFieldKeys)},
		{"    ACCESS",		getString(aXfsFormField.getAccess(), XfsTTUFormField.myValidFieldAccess)},
		{"    OVERFLOW",		getString(aXfsFormField.getOverflow(), XfsTTUFormField.myValidFieldOverflow)},
		{"    STYLE",			getOredString(aXfsFormField.getStyle(), XfsTTUFormField.myValidFieldStyle)},
		{"    HORIZONTAL",	getString(aXfsFormField.getHorizontal(), XfsFormField.myValidFieldHorizontal)},
		{"    FORMAT",		makeString(aXfsFormField.getFormat())},
		{"    INITIALVALUE",	makeString(aXfsFormField.getInitialValue())},
		{"  END"}
	};

		print(lines);
	}

}
