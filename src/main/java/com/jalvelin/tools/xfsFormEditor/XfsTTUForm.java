package com.jalvelin.tools.xfsFormEditor;

import java.io.PrintStream;

/**
 * Represents a form description
 * file as it is read by the form editor. Its main
 * concern is housekeeping.
 */
public class XfsTTUForm extends XfsForm
{
  //Display modes of form for printing:
  /*! Display only the content */
  public final static int DISPLAY_CONTENT=1;
  /*! Display contents and a frame */
  public final static int DISPLAY_FRAME=2;
  /*! Display contents, a frame, and numbers for orientation */
  public final static int DISPLAY_FRAME_AND_NUMBERS=3;
  /*! Display contents and numbers for orientation */
  public final static int DISPLAY_NUMBERS=4;

  //minor version of form
  private int myVersionMinor=-1;
  //major version of form
  private int myVersionMajor=-1;
  /*! Date of creation */
  private String myVersionDate=null;
  /*! Author of the form resp. of the latest change */
  private String myVersionAuthor=null;
  //language of the form
  private int myLanguage=-1;
  /*! text for copyright information */
  private String myCopyright=null;
  /*! title for the form */
  private String myTitle=null;
  /*! text for comment information */
  private String myComment=null;

  /**
   * Create an empty form with a name
   * 
   * @param aName - the name of this new form
   */

  public XfsTTUForm(String aName)
  {
    super(aName);
  }


  /**
   * Convenience method for creating a form without
   * using the file-interface.
   *
   * @param aName the name of the form
   *
   * @param aSizeWidth the width of the form
   *
   * @param aSizeHeight the height of the form
   *
   * @param aLanguage the language of the form
   * @see #setFormLanguage
   */
  public XfsTTUForm( String aName, int aSizeWidth, int aSizeHeight,
                     int aLanguage )
  {
    super( aName, aSizeWidth, aSizeHeight );
    // The language is stored as given, without assignInt and without check().
    myLanguage = aLanguage;
  }



  /**
   * Create an instance of this class and read the content
   * of the xfsform from an open inputfile
   *
   *@param input the input
   *@return created instance or null if no more forms where available
   */
  public static XfsTTUForm createForm ( XfsFormFile input )
  throws XfsFormException
  {
    Object[] tokens;

    // A null line before any XFSFORM tag means no further form, whereas an empty token list is a
    // syntax error.
    tokens=input.parseNextLine();
    if ( tokens==null ) return null;
    else if ( tokens.length==0 )
    {
      throw(new XfsFormException(input, "Illegal syntax" ));

    }
    else if ( tokens.length==2
              && tokenEquals( "XFSFORM", tokens[0] )
              && checkQuotationMarks( tokens[1] ) )
    {
      XfsTTUForm f;

      f=new XfsTTUForm( deleteQuotationMarks(tokens[1] ) );
      f.read( input );
      return(f);
    }
    else
    {
      throw(new XfsFormException(input, "Syntax error, no XFSFORM"
                                 + " tag found in file" ));
    }
  }


  /**
   * Read content of form from an open input-file.<br>
   * The read form is checked for consistency.
   */
  public void read( XfsFormFile input )
  throws XfsFormException
  {
    Object[] tokens;

    myInput=input;
    tokens=input.parseNextLine();
    if ( tokens!=null && tokens.length==1 && tokenEquals( "BEGIN", tokens[0] ) )
    {
      //read content until
      // end-tag is found:
      do
      {
        // The loop ends only by return or exception. After an XFSFIELD branch, control reaches the
        // loop test with tokens non-null, so reading simply continues with the next line.
        tokens=input.parseNextLine();
        if ( tokens==null )
        {
          // End of input before END is an error, as the form is checked only at END.
          throw(new XfsFormException(input, "Missing end line"));
        }
        else if ( tokens.length==0 )
        {
          throw(new XfsFormException(input, "Illegal syntax" ));

        }
        else if ( tokens.length==1 && tokenEquals( "END", tokens[0] ) )
        {
          // The form is validated only once its END line has been read, after all fields have been
          // added.
          check( input );
          return;
        }
        else if ( tokens.length==3 && tokenEquals( "SIZE", tokens[0] ) )
        {
          // SIZE takes width first, then height, for example "SIZE 40 12".
          myFormSizeWidth=assignInt( "SIZE(X)", myFormSizeWidth, tokens[1] );
          myFormSizeHeight=
            assignInt( "SIZE(Y)", myFormSizeHeight, tokens[2] );
          continue;
        }
        else if ( tokens.length==5 && tokenEquals( "VERSION", tokens[0] ) )
        {
          // The VERSION tokens come in the order major, minor, date, author.
          myVersionMajor=
            assignInt( "VERSION(major)", myVersionMajor, tokens[1] );
          myVersionMinor=
            assignInt( "VERSION(minor)", myVersionMinor, tokens[2] );
          myVersionDate=assignString( "VERSION(date)",
                                     myVersionDate, tokens[3] );
          myVersionAuthor=
            assignString( "VERSION(author)", myVersionAuthor, tokens[4] );
          continue;
        }
        else if ( tokens.length==2 && tokenEquals( "LANGUAGE",
                                                   tokens[0] ) )
        {
          myLanguage=assignInt( "LANGUAGE", myLanguage, tokens[1] );
          continue;
        }
        else if ( tokens.length==2 && tokenEquals( "COPYRIGHT",
                                                   tokens[0] ) )
        {
          myCopyright=assignString( "COPYRIGHT", myCopyright, tokens[1] );
          continue;
        }
        else if ( tokens.length==2 && tokenEquals( "TITLE",
                                                   tokens[0] ) )
        {
          myTitle=assignString( "TITLE", myTitle, tokens[1] );
          continue;
        }
        else if ( tokens.length==2 && tokenEquals( "COMMENT",
                                                   tokens[0] ) )
        {
          myComment=assignString( "COMMENT", myComment, tokens[1] );
          continue;
        }
        else if ( tokens.length==2 && tokenEquals( "XFSFIELD",
                                                   tokens[0] ) )
        {
          XfsTTUFormField field;

          if ( !checkQuotationMarks( tokens[1] ) )
          {
            throw(new XfsFormException(input,
                                       "1 string argument expected for XFSFIELD"));
          }
          else
          {
            // The field reads its own lines from the same input, so the next line parsed here is
            // the one after the field's block.
            field=
              new XfsTTUFormField( deleteQuotationMarks( tokens[1] ), this );
            field.read( input );
            myFields.addElement( field );
          }
        }
        else
        {
          throw(new XfsFormException(input,
                                     "Syntax error, illegal tag found"));
        }
        // deliberately no break!
      }
      while ( tokens!=null );
    }
    else
    {
      throw(new XfsFormException(input, "Missing begin line"));
    }
  }


  /**
   * Check if everything needed is filled in
   */
  void check ( XfsFormFile input )
  throws XfsFormException
  {
    // -1 is the "not set" marker for size and language, so any negative value counts as missing.
    if ( myFormSizeWidth<0 || myFormSizeHeight<0 )
    {
      throw(new XfsFormException(input,
                                 "Size not set for form "+myFormName));
    }
    else if ( myLanguage<0 )
    {
      throw(new XfsFormException(input,
                                 "Language not set for form "
                                 +myFormName));
    }
    else
    {
      checkFieldNames( input );
    }
  }


  /**
   * checks that all properties have legal values
   */
  void checkProperties ( XfsFormFile input )
  throws XfsFormException
  {
    // Version values are all or nothing. For example, major 1, minor 0 and a date with no author
    // gives versionError, while all four unset passes.
    boolean versionOK=
             (getFormVersionMajor()>=0 && getFormVersionMinor()>=0 &&
              getFormVersionDate()!=null && getFormVersionAuthor()!=null);
    boolean versionError=
             !versionOK &&
             (getFormVersionMajor()>=0 || getFormVersionMinor()>=0 ||
              getFormVersionDate()!=null || getFormVersionAuthor()!=null);

    if (versionError) {
       throw(new XfsFormException(input,
                                  "Inconsistency at property "+
                                  " \"Version\" in \nthe form "+getFormName()+" :\n" +
                                  "Either all values or any must be set! \n" +
                                  "Please check and correct the values"));
    }
  }


  /**
   * Update header and inputDummy for all fields in
   * this form
   */
  public void updateHeaderAndInputDummy()
  {
    XfsTTUFormField curField;

    for ( int i=0; i<myFields.size(); i++ )
    {
      // The cast assumes every field in myFields is an XfsTTUFormField, which is what read() adds.
      curField=(XfsTTUFormField)myFields.elementAt( i );
      curField.updateHeaderAndInputDummy();
    }
  }

  
  /**
   * Print the layout of the form with all its fields
   * to the given stream, formatted according to displayMode.
   */
  public void printLayout( PrintStream output, boolean inputMarker,boolean asJavaComment, int displayMode)
  {
    //String-representation of one line
    String[] layout;
    String empty="";
    String line="";
    //units digit of each column position
    String num="";
    //tens digit of each column position
    String tenNum="";
    //-empty line is filled with blanks
    //-line for frame is filled with "-"
    //-tens and units-lines for counting columns
    //are filled with characters representing the numbers
    String comment = asJavaComment ? "// " : "";
    // For a width of 12, num becomes "012345678901" and tenNum becomes ten blanks followed by
    // "11". The tens row stays blank for columns 0 to 9.
    for ( int i=0; i<myFormSizeWidth; i++ )
    {
      empty=empty+" ";
      line=line+"-";
      num=num+(i%10);
      tenNum=tenNum+(i>9 ? i/10+"" : " ");
    }
    //create Array with strings:
    layout=new String[myFormSizeHeight];
    // Every row starts as the same blank string of form width. Fields replace rows in the array
    // rather than altering a shared string.
    for ( int i=0; i<myFormSizeHeight; i++ )
    {
      layout[i]=empty;
    }
    //set all fields into the layout
    for ( int i=0; i<myFields.size(); i++ )
    {
      XfsTTUFormField curField;

      curField=(XfsTTUFormField)myFields.elementAt( i );
      curField.insert( layout, inputMarker );
    }
    //print layout to the output according
    //  to displayMode
    switch(displayMode) {
      case DISPLAY_CONTENT:
        for ( int j=0; j<myFormSizeHeight; j++ )
        {
          output.println( comment+ layout[j]);
        }
        break;
      case DISPLAY_FRAME:
        output.println( comment+"+"+line+"+" );
        for ( int j=0; j<myFormSizeHeight; j++ )
        {
          output.println( comment+"|"+layout[j]+"|" );
        }
        output.println( comment+"+"+line+"+" );
        break;
      case DISPLAY_FRAME_AND_NUMBERS:
        // The three leading blanks match the width of the row prefix " j|" or "  +", so the column
        // digits line up above the layout.
        output.println( comment+"   "+tenNum+"   " );
        output.println( comment+"   "+num+"   " );
        output.println( comment+"  "+"+"+line+"+"+"  " );
        for ( int j=0; j<myFormSizeHeight; j++ )
        {
          // Rows below 10 get a leading blank, so row labels take two characters.
          if ( j<10 ) output.println( comment+" "+j+"|"+layout[j]+"| "+j );
          else output.println( comment+j+"|"+layout[j]+"|"+j );
        }
        output.println( comment+"  "+"+"+line+"+"+"  " );
        output.println( comment+"   "+num+"   " );
        output.println( comment+"   "+tenNum+"   " );
        break;
      case DISPLAY_NUMBERS:
        output.println( comment+"   "+tenNum+"   " );
        output.println( comment+"   "+num+"   " );
        // This blank line has the same width as the frame line in DISPLAY_FRAME_AND_NUMBERS.
        output.println( comment+"   "+empty+"   " );
        for ( int j=0; j<myFormSizeHeight; j++ )
        {
          if ( j<10 )
            output.println( comment+" "+j+" "+layout[j]+"  "+j );
          else output.println( comment+j+" "+layout[j]+" "+j );
        }
        output.println( comment+"   "+empty+"   " );
        output.println( comment+"   "+num+"   " );
        output.println( comment+"   "+tenNum+"   " );
        break;
      // Unknown display modes print the same output as DISPLAY_CONTENT.
      default:
        for ( int j=0; j<myFormSizeHeight; j++ )
        {
            output.println( comment+ layout[j]);
        }
    }
  }


  public String toString()
  {
    return("Form "+myFormName+" with "+myFields.size()+" fields");
  }

  public int getFormVersionMajor()
  {
    return(myVersionMajor);
  }

  public int getFormVersionMinor()
  {
    return(myVersionMinor);
  }

  public String getFormVersionAuthor()
  {
    return(myVersionAuthor);
  }

  public String getFormVersionDate()
  {
    return(myVersionDate);
  }

  public int getFormLanguage()
  {
    return(myLanguage);
  }

  public String getFormCopyright()
  {
    return(myCopyright);
  }

  public String getFormTitle()
  {
    return(myTitle);
  }

  public String getFormComment()
  {
    return(myComment);
  }

  public void setFormVersionMajor( int aVersionMajor )
  throws XfsFormException
  {
    // -1 clears the value without going through assignInt. Any other value is checked against -1
    // as the current value, never against the previous one.
    if ( aVersionMajor==-1 ) myVersionMajor=-1;
    else myVersionMajor=assignInt( "MAJOR(version)", -1, aVersionMajor );
  }

  public void setFormVersionMinor( int aVersionMinor )
  throws XfsFormException
  {
    if ( aVersionMinor==-1 ) myVersionMinor=-1;
    else myVersionMinor=assignInt( "MAJOR(minor)", -1, aVersionMinor );
  }

  public void setFormVersionAuthor( String aVersionAuthor )
  throws XfsFormException
  {
    myVersionAuthor=assignString( "VERSION(author)", null, aVersionAuthor );
  }

  public void setFormVersionDate( String aVersionDate )
  throws XfsFormException
  {
    myVersionDate=assignString( "VERSION(date)", null, aVersionDate );
  }

  public void setFormLanguage( int aLanguage )
  throws XfsFormException
  {
    int oldLanguage=myLanguage;

    try
    {
      myLanguage=assignInt( "LANGUAGE", -1, aLanguage );
      // This validates the whole form, so the call also fails while the size is unset or a field
      // name check fails. The old language is then restored before rethrowing.
      check( null );
    }
    catch ( XfsFormException e )
    {
      //restore old value on failure
      myLanguage=oldLanguage;
      throw(e);
    }
  }

  public void setFormCopyright( String aCopyright )
  throws XfsFormException
  {
    myCopyright=assignString( "COPYRIGHT", null, aCopyright );
  }

  public void setFormTitle( String aTitle )
  throws XfsFormException
  {
    myTitle=assignString( "TITLE", null, aTitle );
  }

  public void setFormComment( String aComment )
  throws XfsFormException
  {
    myComment=assignString( "COMMENT", null, aComment );
  }


}
