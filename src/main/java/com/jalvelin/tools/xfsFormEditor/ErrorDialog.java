/*
 * Shows modal option-pane messages for XfsFormException errors and a yes/no prompt about an
 * inconsistent property.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.Component;

import javax.swing.JOptionPane;

class ErrorDialog {
	public static void showErrorDialog(Component component,
			XfsFormException exc) {
		// The title names the file when the exception carries one; otherwise it is just Error.
		if (exc.getFileName() != null) {
			JOptionPane.showMessageDialog(component, exc.getMessage(),
					"Error in " + exc.getFileName(),
					JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(component, exc.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void showErrorDialog(XfsFormException exc) {
		showErrorDialog(null, exc);
	}

	public static void showErrorExtDialog(Component component,
			XfsFormException exc) {
		int lineno = exc.getLineNumber();
		// A line number of 0 is taken as no line, and the message falls back to the file-based
		// title.
		if (lineno != 0) {
			JOptionPane
					.showMessageDialog(component, exc.getMessage(),
							"Error at Line " + lineno,
							JOptionPane.ERROR_MESSAGE);
		} else {
			showErrorDialog(component, exc);
		}
	}

	public static boolean showInconstistencyDialog(int aName) {
		int returnValue;
		returnValue = JOptionPane
				.showConfirmDialog(
						null,
						"Either all values of " + aName + "must be set or none. \n"
								+ "You can delete all values of the property or cancel \n"
								+ "Delete all ?", "Inconsistency",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Only Yes returns true; No or closing the prompt returns false.
		if (returnValue == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}
}
