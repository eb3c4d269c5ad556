/*
 * Keeps a two-column property table in two parallel vectors, one of labels and one of shown
 * values. Subclasses add rows with addRow, which turns values into display text, change a value
 * with setRow, and supply per-cell editors through getCellEditor. Only the value column is
 * editable.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;


public abstract class PropertyTableModel extends AbstractTableModel
{
  static final int COLUMN_NUMBER = 2;
  static final int EDITABLE_COL = 1;

  /**
   * Row i is made of element i of both vectors; getRowCount reads only the first, so both must
   * stay the same length.
   */
  private Vector myFirstColData = new Vector();
  private Vector mySecColData = new Vector();
  private Vector myColumnNames = new Vector(COLUMN_NUMBER);

  private final Integer UNKNOWN = new Integer(-1);

  PropertyTableModel()
  {
    setColumnName("Property", 0);
    setColumnName("Value", 1);
  }

  /**
   * Null gives "", an Integer of -1 gives "", and other Integers give their digits, so 12 becomes
   * "12"; a JCheckBox stores null. Each path adds exactly one value, keeping the vectors aligned.
   */
  public void addRow(Object aFirstData, Object aSecData )
  {
    myFirstColData.addElement(aFirstData);
    String s;
    if (aSecData == null)
    {
      s = "";
    }
    else if (aSecData instanceof JCheckBox)
    {
      mySecColData.addElement(null);
      return;
    }
    else if (aSecData instanceof Integer)
    {
      //change -1 to empty String
      if (((Integer)aSecData).intValue() == -1)
      {
        s = "";
      }
      else
      {
        s = aSecData.toString();
      }
    }
    else
    {
      s = aSecData.toString();
    }
    if (s.equals(UNKNOWN)) 
    {
      s = "";
    }
    mySecColData.addElement(s);
  }

  /**
   * Removes all rows, so that the model can be filled again for another form or field.
   */
  void removeAllRows()
  {
    myFirstColData.removeAllElements();
    mySecColData.removeAllElements();
  }

  public String getColumnName(int column)
  {
      return (String)myColumnNames.elementAt(column);
  }

  /**
   * insertElementAt throws if column exceeds the current size, so names must be set in column
   * order, as the constructor does.
   */
  public void setColumnName(String value, int column)
  {
      myColumnNames.insertElementAt(value,column);
  }

  /**
   * The row must already exist; the string "UNKNOWN" and a JCheckBox are stored as null, and other
   * objects are kept as they are.
   */
  public void setRow(Object data, int row )
  {
    if (data instanceof String)
    {
      if (((String)data).equals("UNKNOWN"))
      {
        mySecColData.setElementAt(null,row);
      }
      else
      {
        mySecColData.setElementAt(data,row);
      }
    }
    else if (data instanceof JCheckBox)
    {
      mySecColData.setElementAt(null,row);
    }
    else
    {
      mySecColData.setElementAt(data,row);
    }
  }

  public int getColumnCount()
  {
    return COLUMN_NUMBER;
  }

  public int getRowCount()
  {
    return myFirstColData.size();
  }

  public Object getValueAt(int row, int col)
  {
    if ( col == 0 )
    {
      return myFirstColData.elementAt(row);
    }
    return mySecColData.elementAt(row);
  }

  /**
   * Gives the class of the cell's current value, not of the column, since one column holds values
   * of different types.
   */
  public Class getClass(int row, int column)
  {
    return getValueAt(row,column).getClass();
  }


  public boolean isCellEditable(int row, int col)
  {
    if ( col == EDITABLE_COL )
    {
      return true;
    }
    return false;
  }

  public abstract TableCellEditor getCellEditor(int row, int col);

  /**
   * Returns a new editor for the whole number rows. Empty text comes back as -1, which setValueAt
   * passes to the form as the empty value and shows as an empty cell.
   */
  static TableCellEditor createIntegerEditor()
  {
    final WholeNumberField integerField = new WholeNumberField(5);
    integerField.setHorizontalAlignment(WholeNumberField.RIGHT);
    return new DefaultCellEditor(integerField)
    {
      public Object getCellEditorValue()
      {
        String s = integerField.getText();
        if (s == null || s.equals(""))
        {
          return new Integer(-1);
        }
        return new Integer(integerField.getValue());
      }
    };
  }


}
