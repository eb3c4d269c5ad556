/*
 * Shows a modal dialog where the user picks one of three form types with radio buttons, then
 * presses Ok or Cancel. The constructor builds the layout and wires one window listener and one
 * shared action listener. Ok, Cancel and the window close button all lead to exitApplication,
 * which stores a result code and then hides and disposes the dialog. The dialog is modal, so the
 * caller's setVisible(true) returns only after that, and getResult then reads the stored code.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

public class ChooseXfsFormDialog extends JDialog {
	// Values for the result display.
	public static final int XFS_TTU_FORM = 0;
	public static final int XFS_PRINTER_FORM = 1;
	public static final int XFS_MEDIA_FORM = 2;
	public static final int CANCELLED = -1;

	public ChooseXfsFormDialog(final Frame parent) {
		super(parent);
		setResizable(false);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		setTitle("Please select the form type");
		getContentPane().setLayout(new BorderLayout(0, 0));
		setSize(180, 150);
		setVisible(false);
		ButtonGroup group = new ButtonGroup();
		checkBoxPanel.setLayout(new GridLayout(3, 1, 0, 0));
		// The TTU button starts selected and all three share one group, so Ok normally yields
		// exactly one of the three codes.
		XfsTTUFormRadioButton = new JRadioButton("Xfs TTU Form", true);
		group.add(XfsTTUFormRadioButton);
		checkBoxPanel.add(XfsTTUFormRadioButton);
		XfsMediaFormRadioButton = new JRadioButton("Xfs Media Form", false);
		group.add(XfsMediaFormRadioButton);
		checkBoxPanel.add(XfsMediaFormRadioButton);
		XfsPrinterFormRadioButton = new JRadioButton("Xfs Printer Form", false);
		group.add(XfsPrinterFormRadioButton);
		checkBoxPanel.add(XfsPrinterFormRadioButton);
		checkBoxPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		getContentPane().add("Center", checkBoxPanel);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		getContentPane().add("South", buttonPanel);
		buttonPanel.setBounds(0, 146, 198, 35);
		OkButton.setText("Ok");
		OkButton.setActionCommand("Ok");
		buttonPanel.add(OkButton);
		OkButton.setBounds(34, 5, 51, 25);
		CancelButton.setText("Cancel");
		CancelButton.setActionCommand("Cancel");
		buttonPanel.add(CancelButton);
		CancelButton.setBounds(90, 5, 73, 25);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		OkButton.addActionListener(lSymAction);
		CancelButton.addActionListener(lSymAction);
	}

	JRadioButton XfsTTUFormRadioButton;
	JRadioButton XfsMediaFormRadioButton;
	JRadioButton XfsPrinterFormRadioButton;

	public void setVisible(final boolean b) {
		if (b) {
			final Rectangle bounds = getParent().getBounds();
			final Dimension size = this.getSize();

			// Centres the dialog over its parent, e.g. a parent at x 100 with width 500 and a
			// dialog width of 180 gives x = 100 + (500 - 180) / 2 = 260; the same is done
			// vertically.
			setLocation(bounds.x + (bounds.width - size.width) / 2,
					bounds.y + (bounds.height - size.height) / 2);
		}

		super.setVisible(b);
	}

	boolean fComponentsAdjusted = false;

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		final Dimension d = getSize();

		// The size is recorded before super.addNotify and the insets are read after it; the
		// recorded size is then treated as the client area and grown by the insets.
		super.addNotify();

		// The flag makes the enlargement happen once, so a later addNotify, such as when the
		// dialog is shown again after dispose, does not grow it further.
		if (fComponentsAdjusted) {
			return;
		}
		// Adjust components according to the insets
		final Insets insets = getInsets();
		// For example, a 180 by 150 size with insets of 4, 4, 23 and 4 (left, right, top, bottom)
		// becomes 188 by 177.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		final Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			final Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	JPanel checkBoxPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton OkButton = new JButton();
	JButton CancelButton = new JButton();

	// Gets called when the user presses the "X" Window Button (pretty much same
	// as cancel).
	void chooseXfsFormDialog_windowClosing(WindowEvent event) {
		exitApplication(true);
	}

	void exitApplication(boolean cancelled) {
		// Return a result of -1 if the ChooseXfsForm is cancelled, otherwise
		// return one of the three XFS forms to be created.
		if (cancelled) {
			myResultValue = CANCELLED;
		} else {
			// The buttons are tested in the order TTU, Printer, Media; if none were selected, the
			// previous value would stay.
			if (XfsTTUFormRadioButton.isSelected()) {
				myResultValue = XFS_TTU_FORM;
			} else if (XfsPrinterFormRadioButton.isSelected()) {
				myResultValue = XFS_PRINTER_FORM;
			} else if (XfsMediaFormRadioButton.isSelected()) {
				myResultValue = XFS_MEDIA_FORM;
			}
		}

		// Always dispose the ChooseFormDialog.
		try {
			// Hiding the modal dialog lets the blocked setVisible(true) call in the caller return;
			// dispose then frees the native window.
			this.setVisible(false); // hide the Dialog
			this.dispose(); // free the system resources
			// remove the window listener
			for (int i = 0; i < this.getWindowListeners().length; i++) {
				this.removeWindowListener(this.getWindowListeners()[i]);
			}
			// remove action listener on the cancel button
			for (int i = 0; i < this.CancelButton.getActionListeners().length; i++) {
				this.CancelButton.removeActionListener(this.CancelButton.getActionListeners()[i]);
			}
		}// clean up code
		catch (Exception ex) {
			// Any exception from the cleanup is only printed, so the result code set above is
			// kept.
			System.out.println("ChooseXfsFormDialog::exitApplication()");
				}
	
	}

	private int myResultValue = CANCELLED;

	public int getResult() {
		return myResultValue;
	}

	static class SymWindow extends WindowAdapter {
		SymWindow(ChooseXfsFormDialog adaptee) {
			myAdaptee = adaptee;
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == myAdaptee)
				myAdaptee.chooseXfsFormDialog_windowClosing(event);
		}

		private final ChooseXfsFormDialog myAdaptee;
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// One listener serves both buttons and picks the handler by comparing the event
			// source.
			if (object == OkButton)
				OkButton_actionPerformed(event);
			else if (object == CancelButton)
				CancelButton_actionPerformed(event);
		}
	}

	void OkButton_actionPerformed(ActionEvent event) {
		exitApplication(false);
	}

	void CancelButton_actionPerformed(ActionEvent event) {
		exitApplication(true);
	}

}
