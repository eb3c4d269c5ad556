/*
 * Shows the properties of one XfsPrinterForm as rows of a two-column property table and writes
 * edits back to that form. setValues copies each property into a field and adds one row per
 * property in a fixed order, so each row number equals one of the index constants below.
 * setValueAt switches on that row number to call the matching form setter and then updates the
 * shown cell. getCellEditor uses the same row numbers to pick a combo box or a whole-number
 * editor. changeXfsForm clears and refills the rows when the frame, and with it the form, changes.
 */
package com.jalvelin.tools.xfsFormEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class PrinterFormPropertyTableModel extends PropertyTableModel
{
  /**
   * Row labels, indexed by the constants below; each index must equal the position at which
   * setValues adds that row, because setValueAt and getCellEditor find a property by its row
   * number alone.
   */
  static final Object[] myFirstCol = {
                                      "Form Name *", //0
                                      "Unit Base *", //1
                                      "Unit X *", //2
                                      "Unit Y *", //3
                                      "Size Width *", //4
                                      "Size Height *", //5
                                      "Alignment Alignment", //6
                                      "Alignment X-Offset", //7
                                      "Alignment Y-Offset", //8
                                      "Orientation", //9
                                      "Skew", //10
                                      "Version Major", //11
                                      "Version Minor", //12
                                      "Version Date", //13
                                      "Version Author", //14
                                      "Language *", //15
                                      "Copyright", //16
                                      "Title", //17
                                      "Comment", //18
                                      "Userprompt"}; //19

  /**
   * Row numbers of the properties; being final ints set from constants, they can serve as case
   * labels in the switches of setValueAt and getCellEditor.
   */
  final int NAME            = 0;
  final int UNIT_BASE       = 1;
  final int UNIT_X          = 2;
  final int UNIT_Y          = 3;
  final int SIZE_WIDTH      = 4;
  final int SIZE_HEIGHT     = 5;
  final int ALIGNMENT_ALIGNMENT     = 6;
  final int ALIGNMENT_XOFFSET       = 7;
  final int ALIGNMENT_YOFFSET       = 8;
  final int ORIENTATION     = 9;
  final int SKEW            = 10;
  final int VERSION_MAJOR   = 11;
  final int VERSION_MINOR   = 12;
  final int VERSION_DATE    = 13;
  final int VERSION_AUTHOR  = 14;
  final int LANGUAGE        = 15;
  final int COPYRIGHT       = 16;
  final int TITLE           = 17;
  final int COMMENT         = 18;
  final int USERPROMPT      = 19;


  /**
   * Frame whose form is shown; changeXfsForm replaces it, and setValueAt reads the form from it on
   * every edit.
   */
  private XfsPrinterFrame myXfsPrinterFrame;

  /**
   * Its changeFrameName is called after the form name row is edited.
   */
  private PropertyViewer myPropertyViewer;

  //from PrinterForm
  private String myFormName = null;
  /**
   * The three combo boxes hold the selection for the enumerated properties and are also the
   * components of the three cell editors below.
   */
  private JComboBox myUnitBase = new JComboBox( XfsPrinterForm.myValidUnitBaseType );
  private Integer myUnitX = null;
  private Integer myUnitY = null;
  private Integer myFormSizeWidth = null;
  private Integer myFormSizeHeight = null;
  private JComboBox myAlignmentAlignment = new JComboBox( XfsPrinterForm.myValidAlignmentType );
  private Integer myAlignmentXOffset = null;
  private Integer myAlignmentYOffset = null;
  private JComboBox myOrientation = new JComboBox( XfsPrinterForm.myValidOrientationType );
  /**
   * One editor for each combo box: every DefaultCellEditor adds a listener to its combo box.
   */
  private DefaultCellEditor myUnitBaseEditor = new DefaultCellEditor( myUnitBase );
  private DefaultCellEditor myAlignmentAlignmentEditor = new DefaultCellEditor( myAlignmentAlignment );
  private DefaultCellEditor myOrientationEditor = new DefaultCellEditor( myOrientation );
  private Integer mySkew = null;
  private Integer myVersionMajor = null;
  private Integer myVersionMinor = null;
  private String myVersionDate = null;
  private String myVersionAuthor = null;
  private Integer myLanguage = null;
  private String myCopyright = null;
  private String myTitle = null;
  private String myComment = null;
  private String myUserprompt = null;

  /**
   * Fills the rows from the frame's form right away; getXfsForm must return an XfsPrinterForm, or
   * the cast throws ClassCastException.
   */
  public PrinterFormPropertyTableModel(XfsPrinterFrame aXfsFrame,PropertyViewer aPropertyViewer)
  {
    myXfsPrinterFrame = aXfsFrame;
    myPropertyViewer = aPropertyViewer;
    setValues((XfsPrinterForm)myXfsPrinterFrame.getXfsForm());
  }

  /**
   * Rows must be cleared before refilling, or the new rows would follow the old ones and row
   * numbers would no longer match the constants; fireTableDataChanged then makes the table redraw
   * every cell.
   */
  public void changeXfsForm(XfsPrinterFrame aXfsFrame)
  {
    myXfsPrinterFrame = aXfsFrame;
    removeAllRows();
    setValues((XfsPrinterForm)myXfsPrinterFrame.getXfsForm());
    fireTableDataChanged();
  }

  /**
   * Integer properties are boxed here and turned into display text by addRow, where -1 becomes an
   * empty cell.
   */
  private void setValues(XfsPrinterForm aXfsForm)
  {
    myFormName = aXfsForm.getFormName();
    // setSelectedIndex takes the form's index directly, so it must be -1 or below the item count;
    // -1 clears the selection, getSelectedItem then returns null, and addRow shows that as an
    // empty cell.
    myUnitBase.setSelectedIndex(aXfsForm.getUnitBase());
    myUnitX = new Integer(aXfsForm.getUnitX());
    myUnitY = new Integer(aXfsForm.getUnitY());
    myFormSizeWidth = new Integer(aXfsForm.getFormSizeWidth());
    myFormSizeHeight = new Integer(aXfsForm.getFormSizeHeight());
    myAlignmentAlignment.setSelectedIndex(aXfsForm.getAlignmentAlignment());
    myAlignmentXOffset = new Integer(aXfsForm.getAlignmentXOffset());
    myAlignmentYOffset = new Integer(aXfsForm.getAlignmentYOffset());
    myOrientation.setSelectedIndex(aXfsForm.getOrientation());
    mySkew = new Integer(aXfsForm.getSkew());
    myVersionMajor = new Integer(aXfsForm.getVersionMajor());
	myVersionMinor = new Integer(aXfsForm.getVersionMinor());
	myVersionDate = aXfsForm.getVersionDate();
	myVersionAuthor = aXfsForm.getVersionAuthor();
	myLanguage = new Integer(aXfsForm.getLanguage());
	myCopyright = aXfsForm.getCopyright();
	myTitle = aXfsForm.getTitle();
	myComment = aXfsForm.getComment();
	myUserprompt = aXfsForm.getUserPrompt();

    // The order of these calls fixes the row numbers and must follow the index constants.
    addRow(myFirstCol[NAME],myFormName);
    addRow(myFirstCol[UNIT_BASE],myUnitBase.getSelectedItem());
    addRow(myFirstCol[UNIT_X],myUnitX);
    addRow(myFirstCol[UNIT_Y],myUnitY);
    addRow(myFirstCol[SIZE_WIDTH],myFormSizeWidth);
    addRow(myFirstCol[SIZE_HEIGHT],myFormSizeHeight);
    addRow(myFirstCol[ALIGNMENT_ALIGNMENT],myAlignmentAlignment.getSelectedItem());
    addRow(myFirstCol[ALIGNMENT_XOFFSET],myAlignmentXOffset);
    addRow(myFirstCol[ALIGNMENT_YOFFSET],myAlignmentYOffset);
    addRow(myFirstCol[ORIENTATION],myOrientation.getSelectedItem());
    addRow(myFirstCol[SKEW],mySkew);
    addRow(myFirstCol[VERSION_MAJOR],myVersionMajor);
    addRow(myFirstCol[VERSION_MINOR],myVersionMinor);
    addRow(myFirstCol[VERSION_DATE],myVersionDate);
    addRow(myFirstCol[VERSION_AUTHOR],myVersionAuthor);
    addRow(myFirstCol[LANGUAGE],myLanguage);
    addRow(myFirstCol[COPYRIGHT],myCopyright);
    addRow(myFirstCol[TITLE],myTitle);
    addRow(myFirstCol[COMMENT],myComment);
    addRow(myFirstCol[USERPROMPT],myUserprompt);
  }

  /**
   * Edits reach the form only from the value column and only with a non-null value; anything else
   * changes nothing.
   */
  public void setValueAt(Object value, int row, int col)
  {
    if (value == null)
    {
      return;
    }
    else if ( col == EDITABLE_COL )
    {
      // The form is read from the frame on each edit, so after changeXfsForm edits go to the new
      // form.
      XfsPrinterForm xfsForm = (XfsPrinterForm)myXfsPrinterFrame.getXfsForm();

      // If a setter throws XfsFormException, setRow is skipped, so the cell keeps its old shown
      // value while the error dialog appears.
      try
      {
        // Casts follow the editor each row gets: combo rows pass the selected item as a String,
        // and number rows pass the Integer from createIntegerEditor.
        switch (row)
        {
          // Renaming the form also renames the frame and tells the property viewer, so other views
          // show the new name.
          case NAME:  xfsForm.setFormName((String)value);
                      myXfsPrinterFrame.setName((String)value);
                      myPropertyViewer.changeFrameName(myXfsPrinterFrame);
                      break;
          case UNIT_BASE:  xfsForm.setUnitBase((String)value);
                      break;
          case UNIT_X:  xfsForm.setUnitX((Integer)value);
                      break;
          case UNIT_Y:  xfsForm.setUnitY((Integer)value);
                      break;
          case SIZE_WIDTH:  xfsForm.setFormSizeWidth((Integer)value);
                      break;
          case SIZE_HEIGHT:  xfsForm.setFormSizeHeight((Integer)value);
                      break;
          case ALIGNMENT_ALIGNMENT:  xfsForm.setAlignmentAlignment((String)value);
                      break;
          case ALIGNMENT_XOFFSET:  xfsForm.setAlignmentXOffset((Integer)value);
                      break;
          case ALIGNMENT_YOFFSET:  xfsForm.setAlignmentYOffset((Integer)value);
                      break;
          case ORIENTATION:  xfsForm.setOrientation((String)value);
                      break;
          case SKEW:  xfsForm.setSkew((Integer)value);
                      break;
          case VERSION_MAJOR:  xfsForm.setVersionMajor((Integer)value);
                      break;
          case VERSION_MINOR:  xfsForm.setVersionMinor((Integer)value);
                      break;
          case VERSION_AUTHOR:  xfsForm.setVersionAuthor((String)value);
                      break;
          case VERSION_DATE:  xfsForm.setVersionDate((String)value);
                      break;
          case LANGUAGE:  xfsForm.setLanguage((Integer)value);
                      break;
          case COPYRIGHT:  xfsForm.setCopyright((String)value);
                      break;
          case TITLE:  xfsForm.setTitle((String)value);
                      break;
          case COMMENT:  xfsForm.setComment((String)value);
                      break;
          case USERPROMPT:  xfsForm.setUserPrompt((String)value);
        }
        //-1 marks an empty integer value, so the cell is shown empty
        if (value instanceof Integer && ((Integer)value).intValue() == -1)
        {
          // For example, clearing the Skew cell passes -1 to setSkew, and the row then holds ""
          // rather than -1.
          setRow("",row);
          fireTableCellUpdated(row,col);
        }
        else
        {
          // Other values are stored as given, so after an edit a number row holds an Integer where
          // setValues had stored its text.
          setRow(value,row);
          fireTableCellUpdated(row,col);
        }
      }
      catch (XfsFormException e)
      {
        ErrorDialog.showErrorDialog(e);
      }
    }
  }

  /**
   * Builds a new number editor on each call; the combo rows share their editor. Rows not listed
   * return null, so PropertyTable falls back to the table's default editor for the text rows.
   */
  public TableCellEditor getCellEditor(int row, int col)
  {
    // Only the value column gets an editor of its own; the label column is not editable per
    // isCellEditable.
    if ( col == EDITABLE_COL )
    {
      switch (row)
      {
        case UNIT_BASE :
          return myUnitBaseEditor;

        //Cells with editable integer number values
        case UNIT_X :
        case UNIT_Y :
        case VERSION_MAJOR :
        case VERSION_MINOR :
        case SKEW :
        case SIZE_WIDTH :
        case SIZE_HEIGHT :
        case ALIGNMENT_XOFFSET :
        case ALIGNMENT_YOFFSET :
        case LANGUAGE :
          return createIntegerEditor();

        case ALIGNMENT_ALIGNMENT :
          return myAlignmentAlignmentEditor;
        case ORIENTATION :
          return myOrientationEditor;
        default :
          return null;
      }
    }
    return null;
  }
}
