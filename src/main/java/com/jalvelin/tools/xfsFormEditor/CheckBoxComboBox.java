package com.jalvelin.tools.xfsFormEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A JComboBox component containing JCheckboxes as items.
 */
public class CheckBoxComboBox extends JComboBox implements ActionListener {
    /**
     * Flips on every action event from this box, and the selected check box is toggled only while
     * it is true, so only every second event changes a check box.
     */
    private boolean change = false;

    CheckBoxComboBox(final JCheckBox[] checkBox) {
        super(checkBox);
        setRenderer(new ComboBoxRenderer(this));
        addActionListener(this);
    }

    // return selected entry if possible.
    // This is what is the most interesting.
    // Using this method it is possible to get the CheckBox and find
    // all the Check Box information.
    public JCheckBox getSelectedCheckBox() {
        final Object o = getSelectedItem();
        if (o instanceof JCheckBox) {
            return (JCheckBox)o;
        }
        return null;
    }

    // gives access to all the check boxes
    public JCheckBox getCheckBoxAt(final int index) {
    	// Throws ClassCastException if the item is not a JCheckBox; JComboBox.getItemAt gives null
    	// for an index out of range.
    	return (JCheckBox)this.getItemAt(index);
    }

    // toggles the selected check box on every second action event
    public void actionPerformed(final ActionEvent event) {
        final Object object = event.getSource();
        if (object == this) {
            if (change) {
                final JCheckBox checkBox = getSelectedCheckBox();
                if (checkBox != null) {
                    checkBox.setSelected(!checkBox.isSelected());
                }
                else {
                    // With no check box selected the flag is flipped here and again below, so it
                    // stays true and the next event tries the toggle again.
                    change = !change;
                }
            }
            change = !change;
        }
    }

	public boolean isSelected(final int index) {
		// An index out of range gives null from getItemAt, so this throws NullPointerException.
		return (((JCheckBox)this.getItemAt(index)).isSelected());
	}
	
	/**
	 * Creates a new combo box whose items are selected according to a bit mask.
	 * @param listItems what to display
	 * @param select which item is selected, binary coded
	 * @return the new combo box
	 */
	public static CheckBoxComboBox createCheckBoxComboBox(final Object[] listItems, int select) {
		final int len = listItems.length;
		// A negative mask would keep sign bits through the arithmetic shift below and select every
		// later item, so it is treated as selecting none.
		if (select < 0) {
			select = 0;
		}
		final JCheckBox[] checkBox = new JCheckBox[len];
		// select each item according to its bit in the mask
		for (int i = 0; i < len; ++i) {
			checkBox[i] = new JCheckBox(listItems[i].toString());
			// Bit i selects item i: a mask of 5 (binary 101) over three items selects the first
			// and the third. Items past the 31st are never selected.
			checkBox[i].setSelected((select&1) != 0);
			select >>= 1;
		}		
		return new CheckBoxComboBox(checkBox);
	}
    
    /**
     * One shared check box paints every cell, copying the selected state and text of the item
     * being drawn.
     */
    static class ComboBoxRenderer extends JCheckBox implements ListCellRenderer {
        private final CheckBoxComboBox comboBox;
        public ComboBoxRenderer(final CheckBoxComboBox comboBox) {
            super();
            this.comboBox = comboBox;
            // Must be opaque, or the selection colours set below are not painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            if (value == null) {
                setText("");
            }
            else {
                final JCheckBox checkBox = (JCheckBox) value;
                setSelected(checkBox.isSelected());
                setText(checkBox.getText());
            }
            return this;
        }
    }
}
