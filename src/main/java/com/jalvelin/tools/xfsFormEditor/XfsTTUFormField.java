/*
 * Holds one field of a text-terminal form: its position, size, enumerated properties stored as int
 * indexes into the string tables below, a format and an initial value. read fills it from a
 * BEGIN...END block of tagged lines. The setters change one property at a time from its text name.
 * insert pads the initial value into a character layout, and getHtmlAttributes builds a
 * comma-separated attribute string. Every int property starts at -1 until read, a constructor or a
 * setter assigns it.
 */
package com.jalvelin.tools.xfsFormEditor;

class XfsTTUFormField extends XfsFormField {
	/**
	 * A name's position in each table is the int stored for that property, so the order must agree
	 * with the constants below; for example, TYPE_PASSWORD is 2 and myValidFieldType[2] is
	 * "PASSWORD".
	 */
	public static final String[] myValidFieldType = {
		"TEXT",			// 0
		"INVISIBLE",	// 1
		"PASSWORD",		// 2
		"UNKNOWN"		// 3
	};
	public static final String[] myValidFieldClass = {
		"OPTIONAL",		// 0
		"STATIC",		// 1
		"REQUIRED",		// 2
		"UNKNOWN"		// 3
	};
	public static final String[] myValidFieldKeys = {
		"NUMERIC",		// 0
		"HEXADECIMAL",	// 1
		"ALPHANUMERIC",	// 2
		"UNKNOWN"		// 3
	};
	public static final String[] myValidFieldAccess = {
		"WRITE",		// 0
		"READ",			// 1
		"READWRITE",	// 2
		"UNKNOWN"		// 3
	};
	public static final String[] myValidFieldOverflow = {
		"TERMINATE",	// 0
		"TRUNCATE",		// 1
		"OVERWRITE",	// 2
		"UNKNOWN"		// 3
	};
	/**
	 * Style names are parsed with assignIntOred and written with getOredString, and setStyle
	 * combines values with | and & ~, so one field can hold several styles at once.
	 */
	public static final String[] myValidFieldStyle = {
		"NORMAL",		// 0
		"UNDER",		// 1
		"INVERTED",		// 2
		"FLASHING"		// 3
	};

	public static final int TYPE_UNKNOWN	= -1;
	public static final int TYPE_TEXT		= 0;
	public static final int TYPE_INVISIBLE	= 1;
	public static final int TYPE_PASSWORD	= 2;

	public static final int KEYS_UNKNOWN	= -1;
	public static final int KEYS_NUMERIC	= 0;
	public static final int KEYS_HEXADECIMAL= 1;
	public static final int KEYS_ALPHANUMERIC= 2;

	public static final int OVERFLOW_UNKNOWN	= -1;
	public static final int OVERFLOW_TERMINATE	= 0;
	public static final int OVERFLOW_TRUNCATE	= 1;
	public static final int OVERFLOW_OVERWRITE	= 2;

	public static final int STYLE_UNKNOWN	= -1;
	public static final int STYLE_NORMAL	= 0;
	public static final int STYLE_UNDER		= 1;
	public static final int STYLE_INVERTED	= 2;
	public static final int STYLE_FLASHING	= 3;

	/**
	 * -1 marks a property as not set, the same value as the matching *_UNKNOWN constant.
	 */
	private int		myType				= -1;
	private int		myKeys				= -1;
	private int		myOverflow			= -1;
	private int		myStyle				= -1;
	private String	myFormat			= null;
	
	private int		myAccess	= -1;
	private int		myClass		= -1;

	/**
	 * Only the name and owning form are passed on; every other property keeps its default.
	 */
	XfsTTUFormField(String name, XfsTTUForm aXfsForm) {
		super(name, aXfsForm);
	}
	/**
	 * Used by clone: it runs the position constructor first, then copies every property as given,
	 * with no checks.
	 */
	XfsTTUFormField(String name, XfsTTUForm aXfsForm, int aPositionX, int aPositionY, int aSizeWidth, int aSizeHeight, int aType, int aClass, int aKeys, int aAccess, int aOverflow, int aStyle, int aHorizontal, String aFormat, String aInitialValue) {
		this(name, aXfsForm, aPositionX, aPositionY, aSizeWidth, aSizeHeight);
		myType		= aType;
		myClass		= aClass;
		myKeys		= aKeys;
		myAccess	= aAccess;
		myOverflow	= aOverflow;
		myStyle		= aStyle;
		myHorizontal= aHorizontal;
		myFormat	= aFormat;
		myInitialValue = aInitialValue;
	}
	XfsTTUFormField(String name, XfsTTUForm aXfsForm, int aPositionX, int aPositionY, int aSizeWidth, int aSizeHeight) {
		this(name, aXfsForm);
		myPositionX = aPositionX;
		myPositionY = aPositionY;
		mySizeWidth = aSizeWidth;
		mySizeHeight= aSizeHeight;
	}
	/**
	 * Expects a BEGIN line, then one tag per line, in any order, until END. Only END runs check();
	 * reaching end of input first is an error.
	 */
	void read(XfsFormFile input) throws XfsFormException {
		Object[] tokens;
		
		tokens = input.parseNextLine();
		// The opening line must hold exactly one token, BEGIN.
		if (tokens == null || tokens.length != 1 || !XfsForm.tokenEquals("BEGIN", tokens[0])) {
			throw new XfsFormException(input, "Missing begin line for XfsField");
		}
		for ( ; ; ) {
			tokens = input.parseNextLine();
			if (tokens == null) {
				throw new XfsFormException(input, "Missing end line for XfsField");
			}
			// A line that yields no tokens is rejected rather than skipped.
			if (tokens.length == 0) {
				throw new XfsFormException(input, "Illegal syntax");
			}
			if (tokens.length == 1 && XfsForm.tokenEquals("END", tokens[0])) {
				check(input);
				break;
			}
			// Each tag is matched on both its name and its token count, so a POSITION line with
			// only one number falls through to the illegal-tag error.
			if (tokens.length == 3 && XfsForm.tokenEquals("POSITION", tokens[0])) {
				myPositionX = myXfsForm.assignInt("POSITION(X)", myPositionX, tokens[1]);
				myPositionY = myXfsForm.assignInt("POSITION(Y)", myPositionY, tokens[2]);
				continue;
			}
			if (tokens.length == 3 && XfsForm.tokenEquals("SIZE", tokens[0])) {
				mySizeWidth = myXfsForm.assignInt("SIZE(X)", mySizeWidth, tokens[1]);
				mySizeHeight= myXfsForm.assignInt("SIZE(Y)", mySizeHeight, tokens[2]);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("TYPE", tokens[0])) {
				myType		= myXfsForm.assignInt("TYPE",		myType,		tokens[1], myValidFieldType);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("CLASS", tokens[0])) {
				myClass		= myXfsForm.assignInt("CLASS",		myClass,	tokens[1], myValidFieldClass);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("KEYS", tokens[0])) {
				myKeys		= myXfsForm.assignInt("KEYS",		myKeys,		tokens[1], myValidFieldKeys);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("ACCESS", tokens[0])) {
				myAccess	= myXfsForm.assignInt("ACCESS",		myAccess,	tokens[1], myValidFieldAccess);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("OVERFLOW", tokens[0])) {
				myOverflow	= myXfsForm.assignInt("OVERFLOW",	myOverflow, tokens[1], myValidFieldOverflow);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("STYLE", tokens[0])) {
				// STYLE uses the OR-ed variant so that one line can name a combination of styles.
				myStyle		= myXfsForm.assignIntOred("STYLE",		myStyle,	tokens[1], myValidFieldStyle);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("HORIZONTAL", tokens[0])) {
				myHorizontal= myXfsForm.assignInt("HORIZONTAL",	myHorizontal,	tokens[1], XfsFormField.myValidFieldHorizontal);
				continue;
			}  
			if (tokens.length == 2 && XfsForm.tokenEquals("FORMAT", tokens[0])) {
				myFormat	= myXfsForm.assignString("FORMAT",	myFormat,		tokens[1]);
				continue;
			}
			if (tokens.length == 2 && XfsForm.tokenEquals("INITIALVALUE", tokens[0])) {
				myInitialValue = myXfsForm.assignString("INITIALVALUE", myInitialValue,	tokens[1]);
				// The characters are checked as soon as the tag is read, so the error is reported
				// against this line of the file.
				testInitialValue(input);
				continue;
			}
			throw new XfsFormException(input, "Syntax error, illegal tag found");
		}
	}
	/**
	 * Adds no field-specific checks.
	 */
	void checkProperties(XfsFormFile input) throws XfsFormException {
	}
	
	/**
	 * Forces fixed settings on fields named InputDummy or Header, ignoring case; other fields are
	 * left as they are.
	 */
	public void updateHeaderAndInputDummy() {
		// An InputDummy field becomes a 1x1 invisible, read-write field at the origin with an
		// empty initial value.
		if (getName().equalsIgnoreCase("InputDummy")) {
			myPositionX		= 0;
			myPositionY		= 0;
			mySizeWidth		= 1;
			mySizeHeight	= 1;
			myType			= TYPE_INVISIBLE;
			myClass			= CLASS_UNKNOWN;
			myKeys			= KEYS_NUMERIC;
			myAccess		= ACCESS_READWRITE;
			myOverflow		= OVERFLOW_OVERWRITE;
			myStyle			= STYLE_UNKNOWN;
			myHorizontal 	= HORIZONTAL_UNKNOWN;
			myFormat		= null;
			myInitialValue	= "";
		} else if (getName().equalsIgnoreCase("Header")) {
			myPositionX		= 1;
			myPositionY		= 0;
			mySizeWidth		= 30;
			mySizeHeight	= 1;
			myKeys			= KEYS_NUMERIC;
			myOverflow		= OVERFLOW_TRUNCATE;
			myHorizontal	= HORIZONTAL_CENTER;
			myFormat		= null;
		}
	}
	/**
	 * Overwrites columns myPositionX to myPositionX+mySizeWidth-1 of layout[myPositionY] with the
	 * padded value. The row must be at least myPositionX+mySizeWidth long or substring throws. A
	 * value longer than mySizeWidth is inserted whole and lengthens the row.
	 */
	public void insert(String[] layout, boolean marker) {
		/* Getting the initial value */
		String insertValue = "";
		// A null or blank initial value counts as empty, so the padding fills the whole width.
		if (myInitialValue != null && myInitialValue.trim().length() > 0) {
			insertValue	= myInitialValue;
		}
		
		if (myHorizontal == HORIZONTAL_RIGHT) {
			char filler = ' ';
			if (marker) {
				filler = '>';
			}
			while (insertValue.length() < mySizeWidth) { 
				// The ']' is added only when the value is empty. With marker on and width 4, ""
				// becomes ">>>]" and "ab" becomes ">>ab".
				if (marker && insertValue.length() == 0) {
					insertValue = "]"+insertValue; 
				} else {
					insertValue = filler+insertValue; 
				}
			}
		} else if (myHorizontal == HORIZONTAL_CENTER) {
			char filler = ' ';
			if (marker) {
				filler = '-';
			}
			while (insertValue.length() < mySizeWidth) { 
				// Pads both sides while the value is at least two short, then one on the right.
				// With marker on, "ab" at width 5 becomes "-ab-" and then "-ab--".
				if (insertValue.length() < (mySizeWidth-1)) {
					insertValue = filler+insertValue+filler; 
				} else {
					insertValue = insertValue+filler; 
				}
			}

		} else {
			char filler = ' ';
			if (marker) {
				filler = '<';
			}
			while (insertValue.length() < mySizeWidth) {
				// With marker on and width 3, "" becomes "[<<" and "a" becomes "a<<".
				if (marker && insertValue.length() == 0) {
					insertValue = "["+insertValue; 
				} else {
					insertValue = insertValue+filler; 
				}
			}
		}
		// Exactly mySizeWidth characters are replaced, so the text to the right of the field keeps
		// its columns when the value fits.
		layout[myPositionY] = layout[myPositionY].substring(0, myPositionX)+insertValue+
										layout[myPositionY].substring(myPositionX + mySizeWidth);
	}
	/** returns the additional HTML attributes of this field.
	 */
	public String getHtmlAttributes() {
		// For example, width 10, initial value " 12 ", hexadecimal keys, READ access and TERMINATE
		// overflow give "min=0,max=10,def=12,hex,cur,auto".
		String result = "min=0,max="+mySizeWidth;
		if (myInitialValue != null) {
			result = result+",def="+myInitialValue.trim();
		}
		if (myKeys == XfsTTUFormField.KEYS_HEXADECIMAL) {
			result = result+",hex";
		}
		if (myType == XfsTTUFormField.TYPE_PASSWORD) {
			result = result+",pwd";
		}
		if ((myAccess == ACCESS_READWRITE) ||
		    (myAccess == ACCESS_READ)) {
		    	// This check compares the name case-sensitively, while updateHeaderAndInputDummy
		    	// ignores case.
		    	if (!getName().equals("InputDummy")) {
					result = result+",cur";
				}
		}
		if (myOverflow == OVERFLOW_TERMINATE) {
			result = result+",auto";
		}
		return result;
	}
	/** returns the value of property myType of this field.
	 */
	public int getType() {
		return myType;
	}
	/** returns the value of property myClass of this field.
	 */
	public int getTTUClass() {
		return myClass;
	}
	/** returns the value of property myKeys of this field.
	 */
	public int getKeys() {
		return myKeys;
	}
	/** returns the value of property myAccess of this field.
	 */
	public int getAccess() {
		return myAccess;
	}
	/** returns the value of property myOverflow of this field.
	 */
	public int getOverflow() {
		return myOverflow;
	}
	/** returns the value of property myStyle of this field.
	 */
	public int getStyle() {
		return myStyle;
	}
	/** returns the value of property myFormat of this field.
	 */
	public String getFormat() {
		return myFormat;
	}
	/** returns the alignment string for text lines.
	 */
	public String getHtmlAlign() {
		// Any alignment not listed, including an unset one, falls back to left.
		switch (myHorizontal) {
		case HORIZONTAL_LEFT:
			return "left";
		case HORIZONTAL_RIGHT:
			return "right";
		case HORIZONTAL_CENTER:
			return "center";
		}
		return "left";
	}
	/**
	 * Each of these setters parses a table name with -1 as the current value and, unlike
	 * setInitialValue, calls no doNotify.
	 */
	public void setType(String aType) throws XfsFormException {
			myType = myXfsForm.assignInt("TYPE",	-1,		aType, myValidFieldType);
	}
	public void setClass(String aClass) throws XfsFormException {
			myClass = myXfsForm.assignInt("CLASS",	-1,		aClass, myValidFieldClass);
	}
	public void setKeys(String aKeys) throws XfsFormException {
			myKeys = myXfsForm.assignInt("KEYS",	-1,		aKeys, myValidFieldKeys);
	}
	public void setAccess(String aAccess) throws XfsFormException {
			myAccess = myXfsForm.assignInt("ACCESS",	-1,		aAccess, myValidFieldAccess);
	}
	public void setOverflow(String aOverflow) throws XfsFormException {
			myOverflow = myXfsForm.assignInt("OVERFLOW",	-1,		aOverflow, myValidFieldOverflow);
	}
	/**
	 * An unset style (-1) is first treated as NORMAL (0), because -1 | x would stay -1. From -1,
	 * setting a value of 1 gives 0|1 = 1, and clearing it afterwards gives 1 & ~1 = 0.
	 */
	public void setStyle(String aStyle, boolean set) throws XfsFormException {
			int intStyle = myXfsForm.assignIntOred("STYLE",	-1,		aStyle, myValidFieldStyle);
			if (myStyle == STYLE_UNKNOWN) {
				myStyle = STYLE_NORMAL;
			}
			if (set) {
				myStyle = myStyle | intStyle;
			} else {
				myStyle = myStyle & ~intStyle;
			}
	}
	public void setFormat(String aFormat) throws XfsFormException {
			myFormat = myXfsForm.assignString("FORMAT",			null,			aFormat);
	}
	public void setInitialValue(String aInitialValue) throws XfsFormException {
		// The old value is kept so that a failed check or an illegal character puts it back before
		// the exception is rethrown; doNotify runs only when both checks pass. Both checks get
		// null as input because no file is being read.
		String oldInitialValue = myInitialValue;
			myInitialValue = myXfsForm.assignString("INITIALVALUE",		null,			aInitialValue);
			try {
				check(null);
				testInitialValue(null);
			} catch (XfsFormException xfsFormException) {
				myInitialValue = oldInitialValue;
				throw xfsFormException;
			}
			doNotify();
	}

	/**
	 * True for READ and READWRITE.
	 */
	public boolean isReadable() {
		if (myAccess == ACCESS_READWRITE ||
		    myAccess == ACCESS_READ) {
			return true;
		} else {
			return false;
		}
	}
	protected Object clone() {
		// The new field refers to the same form and the same String objects.
		return new XfsTTUFormField(myName, (XfsTTUForm) myXfsForm, myPositionX, myPositionY, mySizeWidth, mySizeHeight, myType, myClass, myKeys, myAccess, myOverflow, myStyle, myHorizontal, myFormat, myInitialValue);
		
	}
	private void testInitialValue(XfsFormFile input) throws XfsFormException {
	// Only space, ASCII letters, digits and the listed punctuation pass; "Nr. 5" is accepted,
	// while a tab or an accented letter throws. input is null when this is called from
	// setInitialValue.
	String allowed = " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/'\".,:;<>+-!?*=()";
		for (int i = 0; i < myInitialValue.length(); i++) {
			if (allowed.indexOf(myInitialValue.charAt(i)) < 0) {
				throw new XfsFormException(input, "Illegal character "+myInitialValue.charAt(i)+" in initial value");
			}
		}
	}
}
