/*
 * Reads a form description file line by line and splits each command line into tokens. open must
 * be called before readLine or parseNextLine, and it resets the line counter. The file name,
 * current line and line number are kept so that XfsFormException can report where parsing failed.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.io.EOFException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * class for reading a wfsForm file
 */
public class XfsFormFile{
	///////////////////////////////////////////////////////////////////////////
	// fields
	String myFileName=null;
	int  myLineNumber=0;
	String myCurrentLine=null;
	RandomAccessFile myInput=null;

	///////////////////////////////////////////////////////////////////////////
	// methods
	public void open(String aFileName) throws XfsFormException
	{
		myFileName=aFileName;
		myLineNumber=0;
		try {
			myInput = new RandomAccessFile(myFileName, "r");
		}
		catch(Throwable e)
		{
			throw new XfsFormException("Error opening "+myFileName,e);
		}
	}
	public void close() throws XfsFormException{
		if(myInput!=null)
			try {
				myInput.close();
				// Clearing the handle makes a second close do nothing.
				myInput=null;
			}
			catch(Throwable e)
			{
				throw new XfsFormException("Error opening "+myFileName,e);
			}
	}
	public String readLine() throws XfsFormException
	{
		try {
			myCurrentLine=myInput.readLine();
			// Every line read is counted, including the blank and comment lines that parseNextLine
			// skips, so the number matches the file's own line numbering.
			myLineNumber++;
			return myCurrentLine;
		}
		catch(EOFException e)
		{
			return null;
		}
		catch(Throwable e)
		{
			throw new XfsFormException("Error reading "+myFileName,e);
		}
	}
	/**
	 * returns the next command line
	 */
	public Object[] parseNextLine() throws XfsFormException
	{
		String line;
		do{
			line=readLine();
			if(line==null)
				return null;
			line=line.trim();
		}while (line.length()==0 || line.startsWith("//"));
		// The command word ends at the first space, or at the first tab if there is no space.
		int index=line.indexOf(' ');
		if(index<0)
			index=line.indexOf('\t');
		Vector args=new Vector(); // contains all arguments
		// The remaining text is split at commas; "SIZE 80, 24" gives {"SIZE", 80, 24}, with
		// Integer values.
		if(index>=0)
		{
			args.addElement(line.substring(0,index));
			line=line.substring(index).trim();
			while(line.length()>0)
			{
				// Quoted arguments keep their surrounding quotes so that assignString can
				// recognise them. \t, \r and \n become control characters, and any other escaped
				// character is taken literally.
				if(line.startsWith("\""))
				{
					StringBuffer arg=new StringBuffer();
					arg.append('"');
					boolean ok=false;
					for(int i=1;i<line.length();i++)
					{
						if(line.charAt(i)=='\\')
						{
							if(i+1==line.length())
								throw new XfsFormException(this,"The quotation marks do not match");
							i++;
							// Recognize all valid escape characters
							if(line.charAt(i)=='t') arg.append('	');
							else if(line.charAt(i)=='r') arg.append('\r');
							else if(line.charAt(i)=='n') arg.append('\n');
							else arg.append(line.charAt(i));
						}
						else if(line.charAt(i)=='"')
						{
							arg.append('"');
							ok=true;
							line=line.substring(i+1).trim();
							break;
						}
						else
							// just append all unknownt characters
							arg.append(line.charAt(i));
					}
					// Any text after the closing quote, up to the next comma, is dropped.
					index=line.indexOf(',');
					if(index<0)
						line="";
					else
						line=line.substring(index+1).trim();
					if(!ok)
						throw new XfsFormException(this,"The quotation marks do not match");
					else
						args.addElement(arg.toString());
				}
				else
				{
					index=line.indexOf(',');
					String arg;
					if(index<0)
					{
						arg=line;
						line="";
					}
					else
					{
						arg=line.substring(0,index);
						line=line.substring(index+1).trim();
					}
					if(arg.length()==0)
						throw new XfsFormException(this,"Illegal argument");
					try {
						// Tokens that parse as integers become Integer; others, such as LEFT, stay
						// String.
						Integer intArg= new Integer(arg);
						args.addElement(intArg);
					}
					catch(Exception e) {
						args.addElement(arg);
					}
				}
			}
		}
		else
			args.addElement(line);
		return args.toArray();
	}

	////////////////////////////////////////////////////////////////////////
	// getters
	public int getLineNumber(){
		return myLineNumber;
	}
	public String getCurrentLine(){
		return myCurrentLine;
	}
	public String getFileName(){
		return myFileName;
	}
}
