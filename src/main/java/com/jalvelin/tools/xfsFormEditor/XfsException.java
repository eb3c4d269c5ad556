/*
 * Carries an optional message and an optional cause, and the three shorter constructors pass null
 * for whatever they are not given.
 */
package com.jalvelin.tools.xfsFormEditor;

/**
 * XfsException, XFS extends Exception
 */
public class XfsException extends Exception
{
	/** myString holds the message */
	private String myString  = "";
	private Throwable myThrowable = null;

	public XfsException() { this(null, null); }
	public XfsException(Throwable anOriginalError) { this(null, anOriginalError); }
	public XfsException(String aString) { this(aString, null); }
	public XfsException(String aString, Throwable anOriginalError)
	{
		myString = aString;
		myThrowable = anOriginalError;
	}

	public String getMessage()
	{
		// Returns only the stored string, which is null when no message was supplied.
		return myString;
	}
}
