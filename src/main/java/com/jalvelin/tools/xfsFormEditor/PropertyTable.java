package com.jalvelin.tools.xfsFormEditor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PropertyTable extends JTable
{
  public void vcInit()
  {
    this.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.setSize(0,0);
  }

  /**
   * Sets JTable's protected editingRow directly, without starting an editor as editCellAt does.
   */
  public void setEditingRow(int aRow)
  {
    editingRow = aRow;
  }

  /**
  * Returns the editor given by the <code>PropertyTableModel</code> for the
  * cell, or the default editor of the table if the model gives none.
  */
  public TableCellEditor getCellEditor(int row, int col)
  {
    TableModel tableModel = getModel();
    if (tableModel instanceof PropertyTableModel)
    {
      TableCellEditor tableCellEditor =
          ((PropertyTableModel)tableModel).getCellEditor(row, convertColumnIndexToModel(col) );
      if ( tableCellEditor != null )
      {
        return tableCellEditor;
      }
    }
    return super.getCellEditor(row,col);

  }

  /**
  * Returns the class of the value in the cell if the model is a
  * <code>PropertyTableModel</code>, otherwise the class of the column.
  */
  public Class getClass(int row, int column)
  {
    TableModel tableModel = getModel();
    if (tableModel instanceof PropertyTableModel)
    {
      // The model is indexed by model columns, so the view column is converted first;
      // getColumnClass converts on its own.
      return ((PropertyTableModel)tableModel).getClass(row,convertColumnIndexToModel(column));
    }

    return getColumnClass(column);
  }

  static class ComboBoxRenderer extends JComboBox implements TableCellRenderer
  {
    public ComboBoxRenderer() {}

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      getModel().setSelectedItem(value);
      // Colours follow the table's selection state so the renderer matches the rest of the row.
      if (isSelected)
      {
        setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground());
      }
      else
      {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      return this;
    }
  }

}
