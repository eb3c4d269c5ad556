package com.jalvelin.tools.xfsFormEditor;

/**
 * Excpetion thrown by XfsFormFile & XfsForm (+ other subclasses) if illeagl syntax is detected.
 */
public class XfsFormException extends XfsException {
	/**
	 * Stays 0, and the file fields stay null, when no XfsFormFile is given. toString then adds no
	 * position.
	 */
	private int myLineNumber=0;
	private String myFileName=null;
	private String myCurrentLine=null;
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException() {
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(Throwable anOriginalError) {
		super(anOriginalError);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(String aString) {
		super(aString);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(String aString, Throwable anOriginalError) {
		super(aString, anOriginalError);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(XfsFormFile aFile) {
		super();
		init(aFile);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(XfsFormFile aFile, Throwable anOriginalError) {
		super(anOriginalError);
		init(aFile);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(XfsFormFile aFile, String aString) {
		super(aString);
		init(aFile);
	}
	/**
	 * Creates a new XfsFormException Object.
	 */
	public XfsFormException(XfsFormFile aFile, String aString, Throwable anOriginalError) {
		super(aString, anOriginalError);
		init(aFile);
	}
	/**
	 * Takes the position information from the file, if any.
	 */
	private void init(XfsFormFile aFile){
		// A null file keeps the defaults, so callers without an open file can pass null.
		if(aFile==null)
			return;
		myLineNumber=aFile.getLineNumber();
		myFileName=aFile.getFileName();
		myCurrentLine=aFile.getCurrentLine();
	}
	/**
	 * Returns the line, where the exception has been thrown.
	 */
	public String getLine(){
		return myCurrentLine;
	}
	/**
	 * Returns the line number, where the exception has been thrown.
	 */
	public int getLineNumber(){
		return myLineNumber;
	}
	/**
	 * Returns the file name, where the exception has been thrown.
	 */
	public String getFileName(){
		return myFileName;
	}
	/**
	 * Returns "exception description" with the
	 * [line-number:line], where this problem occured.
	 */
	public String toString(){
		// With file and line known, the result is the base text followed by something like ",
		// name:12[SIZE 80, 25]". The line is trimmed.
		String result=super.toString();
		if(myFileName!=null)
			result+=", "+myFileName+":"+myLineNumber;
		if(myCurrentLine!=null)
			result+="["+myCurrentLine.trim()+"]";
		return result;
	}
	/**
	 * Returns the "exception description".
	 */
	public String getMessage(){
		String message=super.getMessage();
		if(message==null)
			return null;
		// close every unbalanced opening parenthesis
		int open=0;
		for(int i=0;i<message.length();i++)
			if(message.charAt(i)=='(')
				open++;
			else if(message.charAt(i)==')' && open>0)
				open--;
		// For example, "Negative values (-5 not allowed for SIZE(WIDTH)" gets ")" appended at the
		// end.
		for(;open>0;open--)
			message+=")";
		return message;
	}
}
