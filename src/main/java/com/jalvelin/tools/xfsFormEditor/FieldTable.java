/*
 * A JTable that lets a FieldPropertyTableModel supply an editor per cell and lets a
 * PropertyTableModel report a class per cell, converting view columns to model columns first; a
 * nested combo box renders a cell's value.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FieldTable extends JTable {

	protected void createDefaultRenderers() {
		super.createDefaultRenderers();
	}

	/**
	 * Sets the inherited editingRow field directly, without starting an edit.
	 */
	public void setEditingRow(int row) {
		editingRow = row;
	}

	public TableCellEditor getCellEditor(int row, int column) {
		TableModel model = getModel();
		if (model instanceof FieldPropertyTableModel) {
			TableCellEditor cellEditor = ((FieldPropertyTableModel) model)
					.getCellEditor(row, convertColumnIndexToModel(column));
			// A null editor from the model means there is no special editor, so the column's
			// default editor is used.
			if (cellEditor != null)
				return cellEditor;
		}
		return super.getCellEditor(row, column);
	}

	public Class getClass(int row, int column) {
		TableModel model = getModel();
		if (model instanceof PropertyTableModel) {
			return ((PropertyTableModel) model).getClass(row,
					convertColumnIndexToModel(column));
		} else {
			return getColumnClass(column);
		}
	}

	/**
	 * Shows the cell value; the colours follow the selection.
	 */
	static class ComboBoxRenderer extends JComboBox implements TableCellRenderer {

		public ComboBoxRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The one combo box shows each rendered cell's value by making it the selected item.
			getModel().setSelectedItem(value);
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			return this;
		}
	}
}
