/*
 * A property table model shows one TTU form field as label/value rows and writes edits back to
 * that field. setValues fills the combo boxes and appends the rows in the order of the row
 * constants, which are also the row numbers used by setValueAt and getCellEditor. setValueAt
 * updates the field first and changes the shown row only if the field accepted the value. With
 * match size on, the size width follows the length of the initial value. changeXfsField rebuilds
 * the rows for another component.
 */
package com.jalvelin.tools.xfsFormEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class TTUFieldPropertyTableModel extends FieldPropertyTableModel {
  /**
   * Row indices: they must stay in the same order as MY_FIRST_COL and the addRow calls in
   * setValues, because the row number picks the case in setValueAt and getCellEditor.
   */
  final int NAME = 0;
  final int POSITION_X = 1;
  final int POSITION_Y = 2;
  final int SIZE_WIDTH = 3;
  final int SIZE_HEIGHT = 4;
  final int TYPE = 5;
  final int TTUCLASS = 6;
  final int KEYS = 7;
  final int ACCESS = 8;
  final int OVERFLOW = 9;
  final int STYLE = 10;
  final int HORIZONTAL = 11;
  final int FORMAT = 12;
  final int INITIALVALUE = 13;

  final Object[] MY_FIRST_COL = {"Field Name *",
                                 "Position X *",
                                 "Position Y *",
                                 "Size Width *",
                                 "Size Height *",
                                 "Type",
                                 "Class",
                                 "Keys",
								 "Access",
								 "Overflow",
								 "Style",
								 "Horizontal",
								 "Format",
								 "Initialvalue"};

  private XfsComponent myXfsComponent;

  private PropertyViewer myPropertyViewer;
  private String fieldName;
  private Integer positionX;
  private Integer positionY;
  private Integer sizeWidth;
  private Integer sizeHeight;
  /**
   * Each combo box holds the field's current choice and also serves as that row's cell editor;
   * setValues selects an entry by the index the field's getter returns.
   */
  private JComboBox type = new JComboBox(XfsTTUFormField.myValidFieldType);
  private JComboBox ttuclass = new JComboBox(XfsTTUFormField.myValidFieldClass);
  private JComboBox keys = new JComboBox(XfsTTUFormField.myValidFieldKeys);
  private JComboBox access = new JComboBox(XfsTTUFormField.myValidFieldAccess);
  private JComboBox overflow = new JComboBox(XfsTTUFormField.myValidFieldOverflow);
  /**
   * Rebuilt on each setValues call from the valid styles and the field's current style.
   */
  private CheckBoxComboBox style;
  private JComboBox horizontal = new JComboBox(XfsFormField.myValidFieldHorizontal);
  private String format;
  private String initalValue;

  private boolean myDoMatchSize = false;

  /**
   * Match size is applied only after the other constructor has added the rows, because
   * setMatchSize writes into the size width row.
   */
  public TTUFieldPropertyTableModel(XfsComponent aXfsComponent, PropertyViewer aPropertyViewer, boolean aDoMatchSize) {
    this(aXfsComponent, aPropertyViewer);
    setMatchSize(aDoMatchSize);
  }

  public TTUFieldPropertyTableModel(XfsComponent aXfsComponent, PropertyViewer aPropertyViewer) {
    super();

    myXfsComponent = aXfsComponent;
    myPropertyViewer = aPropertyViewer;
    setValues((XfsTTUFormField)myXfsComponent.getXfsFormField());
  }

  /**
   * Drops the references to the component and the viewer.
   */
  void exitApplication() {
    myXfsComponent = null;
    myPropertyViewer = null;
  }

  /**
   * Clears all rows and rebuilds them for the new component, then tells the table that all of its
   * data changed.
   */
  public void changeXfsField(XfsComponent aXfsComponent) {
    myXfsComponent = aXfsComponent;
    removeAllRows();
    setValues((XfsTTUFormField)myXfsComponent.getXfsFormField());
    fireTableDataChanged();
 }

  private void setValues(XfsTTUFormField aXfsField) {
    fieldName = aXfsField.getName();
    positionX = new Integer(aXfsField.getPositionX());
    positionY = new Integer(aXfsField.getPositionY());
    sizeWidth = new Integer(aXfsField.getSizeWidth());
    sizeHeight = new Integer(aXfsField.getSizeHeight());
    type.setSelectedIndex(aXfsField.getType());
    ttuclass.setSelectedIndex(aXfsField.getTTUClass());
    keys.setSelectedIndex(aXfsField.getKeys());
    access.setSelectedIndex(aXfsField.getAccess());
    overflow.setSelectedIndex(aXfsField.getOverflow());
	style = CheckBoxComboBox.createCheckBoxComboBox(XfsTTUFormField.myValidFieldStyle, aXfsField.getStyle());
    horizontal.setSelectedIndex(aXfsField.getHorizontal());
    format = aXfsField.getFormat();
    initalValue = aXfsField.getInitialValue();

    addRow(MY_FIRST_COL[NAME], fieldName);
    addRow(MY_FIRST_COL[POSITION_X], positionX);
    addRow(MY_FIRST_COL[POSITION_Y], positionY);
    addRow(MY_FIRST_COL[SIZE_WIDTH], sizeWidth);
    addRow(MY_FIRST_COL[SIZE_HEIGHT], sizeHeight);
    addRow(MY_FIRST_COL[TYPE], type.getSelectedItem());
    addRow(MY_FIRST_COL[TTUCLASS], ttuclass.getSelectedItem());
    addRow(MY_FIRST_COL[KEYS], keys.getSelectedItem());
    addRow(MY_FIRST_COL[ACCESS], access.getSelectedItem());
    addRow(MY_FIRST_COL[OVERFLOW], overflow.getSelectedItem());
    addRow(MY_FIRST_COL[STYLE], style.getSelectedItem());
    addRow(MY_FIRST_COL[HORIZONTAL], horizontal.getSelectedItem());
    addRow(MY_FIRST_COL[FORMAT], format);
    addRow(MY_FIRST_COL[INITIALVALUE], initalValue);
  }

  public void setMatchSize(boolean doMatchSize) {
    //sets model so if initial value changes, size width changes
    myDoMatchSize = doMatchSize;

    //if doMatchSize ==true, make sure initialvalue & sizewidth
    // are in sync
    if (myDoMatchSize) {
      // Makes the width equal to the current initial value's length, so "ABCD" gives a width of 4;
      // this goes through setValueAt, so the field and the row are both updated.
      setValueAt(new Integer(myXfsComponent.getXfsFormField().getInitialValue().length()), SIZE_WIDTH, EDITABLE_COL);
    }

    //set doMatchSize in component
    myXfsComponent.setMatchSize(myDoMatchSize);
  }
  public void setValueAt(Object value, int row, int col) {
    setValueAt(value, row, col, true);
  }
  public void setValueAt(Object value, int row, int col, boolean doErrorMessage) {
    // A null value is ignored, and so is any column other than EDITABLE_COL.
    if (value == null) return;

    if (col == EDITABLE_COL) {
      XfsTTUFormField xfsFormField = (XfsTTUFormField)myXfsComponent.getXfsFormField();
      try {
        switch (row) {
          case NAME:
            xfsFormField.setName((String)value);
	        // Notify property viewer to change the name of the component in the object tree pane.
            myPropertyViewer.changeComponentName(myXfsComponent);
            break;
          case POSITION_X:
            xfsFormField.setPositionX(((Integer)value).intValue());
            break;
          case POSITION_Y:
            xfsFormField.setPositionY(((Integer)value).intValue());
            break;
          case SIZE_WIDTH:
            xfsFormField.setSizeWidth(((Integer)value).intValue());
            break;
          case SIZE_HEIGHT:
            xfsFormField.setSizeHeight(((Integer)value).intValue());
            break;
          case TYPE:
            xfsFormField.setType((String)value);
            break;
          case TTUCLASS:
            xfsFormField.setClass((String)value);
            break;
          case KEYS:
            xfsFormField.setKeys((String)value);
            break;
          case ACCESS:
            xfsFormField.setAccess((String)value);
            break;
	      case OVERFLOW:
              xfsFormField.setOverflow((String)value);
		    break;
          case STYLE:
			// A style edit arrives as the toggled checkbox, and its text goes to setStyle together
			// with the negation of its selected state.
			JCheckBox checkBox = (JCheckBox)value;
            xfsFormField.setStyle(checkBox.getText(), !checkBox.isSelected());
            break;
          case HORIZONTAL:
            xfsFormField.setHorizontal((String)value);
            break;
		  case FORMAT:
              xfsFormField.setFormat((String)value);
			  break;
          case INITIALVALUE:
			String s = (String)value;
			// The order differs by direction, so that after each step the stored value is never
			// longer than the width: a shorter value is stored before the width shrinks, and a
			// longer one only after the width grows, as in "AB" to "ABCDE", where the width
			// becomes 5 first.
			if (myDoMatchSize) {
              if (s.length() < xfsFormField.getInitialValue().length()) {
                xfsFormField.setInitialValue(s);
                xfsFormField.setSizeWidth(s.length());
              }
              else {
                xfsFormField.setSizeWidth(s.length());
                xfsFormField.setInitialValue(s);
              }
              // Updates the shown size width row to the new length as well, since it is changed
              // outside the row being edited.
              setRow(new Integer(s.length()), SIZE_WIDTH);
              fireTableCellUpdated(SIZE_WIDTH, col);
            }
            else {
              xfsFormField.setInitialValue(s);
            }
            break;
          default:
            // Unknown rows leave both the field and the table untouched.
            return;
        }
        // An Integer of -1 is still given to the field but is shown as an empty cell.
        if (value instanceof Integer && ((Integer)value).intValue() == -1) {
          setRow("", row);
          fireTableCellUpdated(row, col);
        }
        else {
          setRow(value, row);
          fireTableCellUpdated(row, col);
        }
      }
      catch (XfsFormException e) {
        if (doErrorMessage)
          ErrorDialog.showErrorDialog(e);
      }
    }
  }


  /**
   * Number rows get the integer editor and choice rows get their combo box; the name, format and
   * initial value rows, and every other column, return null.
   */
  public TableCellEditor getCellEditor(int row, int col) {

    //cycle through rows via switch statements
    //process cells for col = 1 only

    if (col == EDITABLE_COL) {
      switch (row) {
        case NAME:
        case FORMAT:
        case INITIALVALUE:
          return null;
        case POSITION_X:
        case POSITION_Y:
        case SIZE_WIDTH:
        case SIZE_HEIGHT:
          return createIntegerEditor();
        case TYPE:
          return new DefaultCellEditor(type);
        case TTUCLASS:
          return new DefaultCellEditor(ttuclass);
        case KEYS:
          return new DefaultCellEditor(keys);
        case ACCESS:
			return new DefaultCellEditor(access);
        case OVERFLOW:
			return new DefaultCellEditor(overflow);
	  	case STYLE:
			return new DefaultCellEditor(style);
		case HORIZONTAL:
			return new DefaultCellEditor(horizontal);
      }
    }
    return null;
  }

  /**
   * These setters go through setValueAt, so the field and its row change together, and
   * doErrorMessage decides whether a rejected value shows a dialog.
   */
  void setInitialValue(String aValue, boolean doErrorMessage) {
    setValueAt(aValue, INITIALVALUE, EDITABLE_COL, doErrorMessage);
  }
  void setPositionX(int x, boolean doErrorMessage) {
    setValueAt(new Integer(x), POSITION_X, EDITABLE_COL, doErrorMessage);
  }
  void setPositionY(int y, boolean doErrorMessage) {
    setValueAt(new Integer(y), POSITION_Y, EDITABLE_COL, doErrorMessage);
  }
  void setSizeWidth(int aWidth, boolean doErrorMessage) {
    setValueAt(new Integer(aWidth), SIZE_WIDTH, EDITABLE_COL, doErrorMessage);
  }
  void setSizeHeight(int aHeight, boolean doErrorMessage) {
    setValueAt(new Integer(aHeight), SIZE_HEIGHT, EDITABLE_COL, doErrorMessage);
  }
}
