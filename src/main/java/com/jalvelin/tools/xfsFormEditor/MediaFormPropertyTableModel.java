/*
 * Shows one XFS media form as a two-column property table and writes edits back into that form.
 * The constructor fills the rows once from the frame's form, with four enumerated properties taken
 * from combo boxes whose selected index is the form's own integer value. Later, setValueAt sends
 * each edited cell to the matching setter and updates the row only when the setter accepts it, and
 * getCellEditor picks a combo editor or a number editor by row. The label array, the row
 * constants, the order of addRow calls and both switches must agree, so a new property means
 * changing all four.
 */
package com.jalvelin.tools.xfsFormEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Property sheet for one XfsMediaForm. Column 0 holds the labels from myFirstCol and column 1 the
 * values. Edits are written straight into the form of the current frame.
 */
public class MediaFormPropertyTableModel extends PropertyTableModel
{
  /**
   * Row i of the table shows entry i, so this order fixes the row numbers that the constants below
   * name.
   */
  static final Object[] myFirstCol = {
                                      "Form Name *", //0
                                      "Type", //1
                                      "Source", //2
                                      "Unit Base *", //3
                                      "Unit X *", //4
                                      "Unit Y *", //5
                                      "Size Width *", //6
                                      "Size Height *", //7
                                      "Print Area X", //8
                                      "Print Area Y", //9
                                      "Print Area Width", //10
                                      "Print Area Height", //11
                                      "Restricted Area X", //12
                                      "Restricted Area Y", //13
                                      "Restricted Area Width", //14
                                      "Restricted Area Height", //15
                                      "Fold", //16
                                      "Staggering", //17
                                      "Page", //18
                                      "Lines"}; //19

  /**
   * These compile-time constants are both indices into myFirstCol and case labels in setValueAt
   * and getCellEditor.
   */
  final int NAME                    = 0;
  final int TYPE                    = 1;
  final int SOURCE                  = 2;
  final int UNIT_BASE               = 3;
  final int UNIT_X                  = 4;
  final int UNIT_Y                  = 5;
  final int SIZE_WIDTH              = 6;
  final int SIZE_HEIGHT             = 7;
  final int PRINTAREA_X             = 8;
  final int PRINTAREA_Y             = 9;
  final int PRINTAREA_WIDTH         = 10;
  final int PRINTAREA_HEIGHT        = 11;
  final int RESTRICTEDAREA_X        = 12;
  final int RESTRICTEDAREA_Y        = 13;
  final int RESTRICTEDAREA_WIDTH    = 14;
  final int RESTRICTEDAREA_HEIGHT   = 15;
  final int FOLD                    = 16;
  final int STAGGERING              = 17;
  final int PAGE                    = 18;
  final int LINES                   = 19;

  /**
   * The form is fetched from this frame on every edit rather than kept here, so edits go to
   * whatever form the frame holds at that moment.
   */
  private XfsFrame myXfsFrame;

  /**
   * Called only after a successful name change, so the viewer's frame list follows the form name.
   */
  private PropertyViewer myPropertyViewer;

  /**
   * These combo boxes serve as the value source in setValues and as the cell editors, so their
   * selection carries over between loading and editing.
   */
  private JComboBox myType = new JComboBox( XfsMediaForm.myValidTypeType );
  private JComboBox mySource = new JComboBox( XfsMediaForm.myValidSourceType );
  private JComboBox myUnitBase = new JComboBox( XfsMediaForm.myValidUnitBaseType );
  private JComboBox myFold = new JComboBox( XfsMediaForm.myValidFoldType );
  /**
   * One editor for each combo box: every DefaultCellEditor adds a listener to its combo box.
   */
  private DefaultCellEditor myTypeEditor = new DefaultCellEditor( myType );
  private DefaultCellEditor mySourceEditor = new DefaultCellEditor( mySource );
  private DefaultCellEditor myUnitBaseEditor = new DefaultCellEditor( myUnitBase );
  private DefaultCellEditor myFoldEditor = new DefaultCellEditor( myFold );

  /**
   * The frame must hold an XfsMediaForm, or the cast in the last line throws ClassCastException
   * before any row is added.
   */
  public MediaFormPropertyTableModel(XfsFrame aXfsFrame, PropertyViewer aPropertyViewer)
  {
    myXfsFrame = aXfsFrame;
    myPropertyViewer = aPropertyViewer;
    setValues((XfsMediaForm)myXfsFrame.getXfsForm());
  }

  /**
   * Appends one row per property in label order, so row i shows myFirstCol[i]. An integer getter
   * returning -1 shows as an empty cell, since addRow turns -1 into "".
   */
  private void setValues(XfsMediaForm aXfsForm)
  {
    // The form's integers are used as indices into the valid-value arrays, so a value of 2 selects
    // the third entry, and -1 clears the selection so the row gets null. Any other index outside
    // the array makes setSelectedIndex throw IllegalArgumentException.
    myType.setSelectedIndex(aXfsForm.getType());
    mySource.setSelectedIndex(aXfsForm.getSource());
    myUnitBase.setSelectedIndex(aXfsForm.getUnitBase());
    myFold.setSelectedIndex(aXfsForm.getFold());

    // The name row must be added first, because getCellEditor and setValueAt treat row 0 as the
    // name.
    addRow(myFirstCol[NAME], aXfsForm.getFormName());
    addRow(myFirstCol[TYPE], myType.getSelectedItem());
    addRow(myFirstCol[SOURCE], mySource.getSelectedItem());
    addRow(myFirstCol[UNIT_BASE], myUnitBase.getSelectedItem());
    // Each int is boxed so that later edits arrive as Integer, the class the casts in setValueAt
    // expect.
    addRow(myFirstCol[UNIT_X], new Integer(aXfsForm.getUnitX()));
    addRow(myFirstCol[UNIT_Y], new Integer(aXfsForm.getUnitY()));
    addRow(myFirstCol[SIZE_WIDTH], new Integer(aXfsForm.getFormSizeWidth()));
    addRow(myFirstCol[SIZE_HEIGHT], new Integer(aXfsForm.getFormSizeHeight()));
    addRow(myFirstCol[PRINTAREA_X], new Integer(aXfsForm.getPrintAreaX()));
    addRow(myFirstCol[PRINTAREA_Y], new Integer(aXfsForm.getPrintAreaY()));
    addRow(myFirstCol[PRINTAREA_WIDTH], new Integer(aXfsForm.getPrintAreaWidth()));
    addRow(myFirstCol[PRINTAREA_HEIGHT], new Integer(aXfsForm.getPrintAreaHeight()));
    addRow(myFirstCol[RESTRICTEDAREA_X], new Integer(aXfsForm.getRestrictedAreaX()));
    addRow(myFirstCol[RESTRICTEDAREA_Y], new Integer(aXfsForm.getRestrictedAreaY()));
    addRow(myFirstCol[RESTRICTEDAREA_WIDTH], new Integer(aXfsForm.getRestrictedAreaWidth()));
    addRow(myFirstCol[RESTRICTEDAREA_HEIGHT], new Integer(aXfsForm.getRestrictedAreaHeight()));
    addRow(myFirstCol[FOLD], myFold.getSelectedItem());
    addRow(myFirstCol[STAGGERING], new Integer(aXfsForm.getStaggering()));
    addRow(myFirstCol[PAGE], new Integer(aXfsForm.getPage()));
    addRow(myFirstCol[LINES], new Integer(aXfsForm.getLines()));
  }

  public void setValueAt(Object value, int row, int col)
  {
    // Edits in the label column or with no value are ignored, which keeps column 0 read-only at
    // the model level.
    if (value == null || col != EDITABLE_COL)
    {
      return;
    }
    XfsMediaForm xfsForm = (XfsMediaForm)myXfsFrame.getXfsForm();
    try
    {
      // The name row and the four combo rows are cast to String and every other row to Integer, so
      // each row's editor must hand in a value of that class.
      switch (row)
      {
        // The form tells its frame of the new name; the viewer sorts and shows it.
        case NAME:  xfsForm.setFormName((String)value);
                    // The viewer is told only after setFormName returns, so a rejected name never
                    // reaches the frame list.
                    myPropertyViewer.changeFrameName(myXfsFrame);
                    break;
        case TYPE:  xfsForm.setType((String)value);
                    break;
        case SOURCE:  xfsForm.setSource((String)value);
                    break;
        case UNIT_BASE:  xfsForm.setUnitBase((String)value);
                    break;
        case UNIT_X:  xfsForm.setUnitX(((Integer)value).intValue());
                    break;
        case UNIT_Y:  xfsForm.setUnitY(((Integer)value).intValue());
                    break;
        case SIZE_WIDTH:  xfsForm.setFormSizeWidth(((Integer)value).intValue());
                    break;
        case SIZE_HEIGHT:  xfsForm.setFormSizeHeight(((Integer)value).intValue());
                    break;
        case PRINTAREA_X:  xfsForm.setPrintAreaX(((Integer)value).intValue());
                    break;
        case PRINTAREA_Y:  xfsForm.setPrintAreaY(((Integer)value).intValue());
                    break;
        case PRINTAREA_WIDTH:  xfsForm.setPrintAreaWidth(((Integer)value).intValue());
                    break;
        case PRINTAREA_HEIGHT:  xfsForm.setPrintAreaHeight(((Integer)value).intValue());
                    break;
        case RESTRICTEDAREA_X:  xfsForm.setRestrictedAreaX(((Integer)value).intValue());
                    break;
        case RESTRICTEDAREA_Y:  xfsForm.setRestrictedAreaY(((Integer)value).intValue());
                    break;
        case RESTRICTEDAREA_WIDTH:  xfsForm.setRestrictedAreaWidth(((Integer)value).intValue());
                    break;
        case RESTRICTEDAREA_HEIGHT:  xfsForm.setRestrictedAreaHeight(((Integer)value).intValue());
                    break;
        case FOLD:  xfsForm.setFold((String)value);
                    break;
        case STAGGERING:  xfsForm.setStaggering(((Integer)value).intValue());
                    break;
        case PAGE:  xfsForm.setPage(((Integer)value).intValue());
                    break;
        case LINES:  xfsForm.setLines(((Integer)value).intValue());
      }
      //-1 marks an empty integer value, so the cell is shown empty
      if (value instanceof Integer && ((Integer)value).intValue() == -1)
      {
        value = "";
      }
      // The table row is changed only after the form accepted the value, so the view and the form
      // stay in step.
      setRow(value,row);
      // Only this one cell is reported, so listeners repaint that cell rather than the whole
      // table.
      fireTableCellUpdated(row,col);
    }
    catch (XfsFormException e)
    {
      // The cell keeps its old value because setRow is never reached.
      ErrorDialog.showErrorDialog(e);
    }
  }

  /**
   * Builds a new number editor on each call; the combo rows share their editor. The name row
   * returns null, so PropertyTable falls back to the table's default editor.
   */
  public TableCellEditor getCellEditor(int row, int col)
  {
    // Returning null for column 0 matches setValueAt, which also ignores that column.
    if ( col != EDITABLE_COL || row == NAME )
    {
      return null;
    }
    switch (row)
    {
      // Returning the shared editor means the combo box opens on the entry it last held, which
      // setValues set from the form.
      case TYPE :
        return myTypeEditor;
      case SOURCE :
        return mySourceEditor;
      case UNIT_BASE :
        return myUnitBaseEditor;
      case FOLD :
        return myFoldEditor;
      default :
        //Cells with editable integer number values
        return createIntegerEditor();
    }
  }
}
