/*
 * Lays out a form's fields on a character grid in a Swing editor frame and keeps the selection and
 * property viewer in step with the mouse and keyboard. One width unit is the pixel width of '-' in
 * the settings font, and one height unit is that font's size plus 6. Each field gets its units and
 * font, and the content panel's preferred size is derived from the form size or, failing that, the
 * lowest field. Nested listener classes hold a frame reference and route events to frame methods,
 * which select a field and notify the property viewer. Popup menu items hand new, paste, copy, cut
 * and delete to the viewer.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class XfsTTUFrame extends XfsFrame {
	/**
	 * These strings are both the menu labels and the action commands, but the action listener
	 * tells items apart by source object, not by command.
	 */
	private final String NEW_FIELD = "New Field";
	private final String REMOVE_FIELD = "Delete";
	private final String COPY_FIELD = "Copy";
	private final String PASTE_FIELD = "Paste";
	private final String CUT_FIELD = "Cut";

	private Settings mySettings = Singleton.getInstance().getSettings();
	/**
	 * This is rebuilt by setFont, so it reflects the settings font only as of the last
	 * addXfsComponent or resizeAll call.
	 */
	Font myFont = copySettingsFont();
	
	JPopupMenu contentPanelPopupMenu = new JPopupMenu();
	JPopupMenu fieldPopupMenu = new JPopupMenu();
	JMenuItem newFieldItem = new JMenuItem();
	JMenuItem pasteFieldItem = new JMenuItem();
	JMenuItem removeFieldItem = new JMenuItem();
	JMenuItem copyFieldItem = new JMenuItem();
	JMenuItem cutFieldItem = new JMenuItem();

	/**
	 * Components already in the panel are sized last, after all listeners and menus are attached.
	 */
	public XfsTTUFrame(XfsForm aXfsForm, PropertyViewer aPropertyViewer) {
		super(aXfsForm, aPropertyViewer);

		SymMouse aSymMouse = new SymMouse(this);
		contentPanel.addMouseListener(aSymMouse);
		SymComponent aSymComponent = new SymComponent(this);
		contentPanel.addComponentListener(aSymComponent);

		initPopupMenus();

		resizeAll();
	}

	/**
	 * A single action listener serves all five items; the panel menu gets new and paste, while the
	 * field menu gets copy, cut and delete.
	 */
	private void initPopupMenus() {
		ActionListener actionListener = new PopupMenuActionListener();
		
		newFieldItem.setText(NEW_FIELD);
		newFieldItem.setActionCommand(NEW_FIELD);
		newFieldItem.addActionListener(actionListener);
		pasteFieldItem.setText(PASTE_FIELD);
		pasteFieldItem.setActionCommand(PASTE_FIELD);
		pasteFieldItem.addActionListener(actionListener);
		removeFieldItem.setText(REMOVE_FIELD);
		removeFieldItem.setActionCommand(REMOVE_FIELD);
		removeFieldItem.addActionListener(actionListener);
		copyFieldItem.setText(COPY_FIELD);
		copyFieldItem.setActionCommand(COPY_FIELD);
		copyFieldItem.addActionListener(actionListener);
		cutFieldItem.setText(CUT_FIELD);
		cutFieldItem.setActionCommand(CUT_FIELD);
		cutFieldItem.addActionListener(actionListener);
		contentPanelPopupMenu.add(newFieldItem);
		contentPanelPopupMenu.add(pasteFieldItem);
		fieldPopupMenu.add(copyFieldItem);
		fieldPopupMenu.add(cutFieldItem);
		fieldPopupMenu.add(removeFieldItem);

		// This is a second mouse listener beside SymMouse, so a press on the panel reaches both.
		MouseListener popupListener = new PopupListener(this);
		contentPanel.addMouseListener(popupListener);
	}

	/**
	 * The font is refreshed before the units are taken, so a new field matches the current
	 * settings; every field gets its own set of listener objects.
	 */
	public void addXfsComponent(XfsComponent aXfsComponent) {
		setFont();
		float widthUnit = calcWidthUnit();
		float heightUnit = calcHeightUnit();
		aXfsComponent.setUnitValues(widthUnit, heightUnit);
		aXfsComponent.setFont(myFont);

		SymMouse aSymMouse = new SymMouse(this);
		aXfsComponent.addMouseListener(aSymMouse);

		SymKey aSymKey = new SymKey(this);
		aXfsComponent.addKeyListener(aSymKey);

		SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
		aXfsComponent.addMouseMotionListener(aSymMouseMotion);

		SymFocus aSymFocus = new SymFocus(this);
		aXfsComponent.addFocusListener(aSymFocus);

		MouseListener popupListener = new PopupListener(this);
		aXfsComponent.addMouseListener(popupListener);
		aXfsComponent.setVisible(true);
		contentPanel.add(aXfsComponent);
	}

	public void removeXfsComponent(XfsComponent aXfsComponent) {
		// Removing a child does not redraw the panel, so the repaint clears the pixels the field
		// left behind.
		contentPanel.remove(aXfsComponent);
		contentPanel.repaint();
	}

	private float calcHeightUnit() {
		// For example, a 12-point font gives rows 18 pixels high.
		return (myFont.getSize() + 6);
	}

	private float calcWidthUnit() {
		// Units are taken from '-', so with a proportional font wider characters overrun their
		// cell.
		return getCharWidth(myFont);
	}

	private void setFont() {
		myFont = copySettingsFont();
	}

	void xfsComponent_mousePressed(XfsComponent xfsComponent, MouseEvent event) {
		// The field is selected before it handles the press itself.
		selectComponent(xfsComponent);
		xfsComponent.mousePressed(event);
	}

	void xfsComponent_mouseClicked(XfsComponent aXfsComponent) {
		selectComponent(aXfsComponent);
		myPropertyViewer.setCurrentField(this, aXfsComponent);
	}

	void contentPanel_mouseClicked(MouseEvent event) {
		// A click on empty panel space clears the selection, takes keyboard focus and shows the
		// frame's own properties.
		deselectAll();
		requestFocus();
		myPropertyViewer.setCurrentFrame(this);
	}

	void deselectAll() {
		ComponentIterator componentIterator = new ComponentIterator(contentPanel);
		while (componentIterator.hasMoreComponents()) {
			componentIterator.next().setSelected(false);
		}
	}

	void resizeAll() {
		// This runs from the constructor and on every panel resize, so a font change in the
		// settings takes effect on the next resize.
		setFont();
		float heightUnit = calcHeightUnit();
		float widthUnit = calcWidthUnit();

		ComponentIterator componentIterator = new ComponentIterator(contentPanel);
		while (componentIterator.hasMoreComponents()) {
			XfsComponent xfsComponent = componentIterator.next();
			xfsComponent.setUnitValues(widthUnit, heightUnit);
			xfsComponent.setFont(myFont);
		}
		setNewSize(widthUnit, heightUnit);
	}

	void selectComponent(XfsComponent aXfsComponent) {
		// Clearing every field first leaves at most one field selected.
		deselectAll();
		aXfsComponent.setSelected(true);
		contentPanel.scrollRectToVisible(aXfsComponent.getBounds());
		myPropertyViewer.selectComboBoxEntry(this, aXfsComponent);
	}

	void xfsComponent_keyTyped(XfsComponent aXfsComponent, KeyEvent event) {
		selectComponent(aXfsComponent);
			// The key listener calls this on both press and release, so the viewer also gets the
			// text after the key has changed it.
			myPropertyViewer.setInitialValue(aXfsComponent.getText(), false);
	}

	void xfsComponent_mouseDragged(XfsComponent xfsComponent, MouseEvent event) {
		xfsComponent.mouseDragged(event, myPropertyViewer);
		// A drag can move a field's bottom edge, which changes the height when the form has no
		// height, so the size is recomputed with the font as of the last refresh.
		setNewSize(calcWidthUnit(), calcHeightUnit());
		contentPanel.scrollRectToVisible(xfsComponent.getBounds());
	}

	void xfsComponent_focusGained(XfsComponent aXfsComponent) {
		// Unlike a click, gaining focus neither scrolls nor updates the property viewer.
		deselectAll();
		aXfsComponent.setSelected(true);
	}

	private int getCharWidth(Font aFont) {
		return getFontMetrics(aFont).charWidth('-');
	}

	void setNewSize(float aUnitWidth, float aUnitHeight) {
		contentPanel.setPreferredSize(calcSize(aUnitWidth, aUnitHeight));
		// The panel is invalidated so its scroll container lays it out again at the new preferred
		// size.
		contentPanel.invalidate();
	}

	private Dimension calcSize(float aUnitWidth, float aUnitHeight) {
		int height = myXfsForm.getFormSizeHeight();
		int width = myXfsForm.getFormSizeWidth();
		// without a form height, fit the content to the lowest component
		if (height == 0) {
			// For example, a lowest field bottom of 250 with 18-pixel rows gives a height of 268.
			height = calcMaxComponentSize() + (int) aUnitHeight;
		} else {
			// The compound assignment narrows the float product back to int by truncation; for
			// example, 20 rows at 18 pixels gives 360.
			height *= aUnitHeight;
		}
		// For example, 40 columns with '-' 7 pixels wide gives 280.
		width *= aUnitWidth;
		return new Dimension(width, height);
	}

	private int calcMaxComponentSize() {
		// An empty panel yields 0, so calcSize then reserves just one row.
		int maxY = 0;
		ComponentIterator componentIterator = new ComponentIterator(contentPanel);
		while (componentIterator.hasMoreComponents()) {
			Rectangle rect = componentIterator.next().getBounds();
			int y = rect.y + rect.height;
			if (y > maxY) {
				maxY = y;
			}
		}
		return maxY;
	}

	public Font copySettingsFont() {
		// The Font is built anew from the settings font's name, style and size.
		return new Font(mySettings.getFont().getName(), mySettings.getFont().getStyle(), mySettings.getFont().getSize());
	}

	class PopupMenuActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();

			// Items are matched by identity; a source that is none of the five does nothing.
			if (o == newFieldItem) {
				myPropertyViewer.newField();
			} else if (o == pasteFieldItem) {
				myPropertyViewer.pasteXfsComponent();
			} else if (o == removeFieldItem) {
				myPropertyViewer.deleteXfsComponent();
			} else if (o == cutFieldItem) {
				myPropertyViewer.cutXfsComponent();
			} else if (o == copyFieldItem) {
				myPropertyViewer.copyXfsComponent();
			}
		}
	}

	static class SymMouse extends MouseAdapter {
		SymMouse(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		public void mouseClicked(MouseEvent event) {
			Object object = event.getSource();
			// The same class is used on the panel and on every field, so the source decides which
			// handler runs.
			if (object == outerFrame.contentPanel) {
				outerFrame.contentPanel_mouseClicked(event);
			} else if (object instanceof XfsComponent) {
				XfsComponent xfsComponent = (XfsComponent) object;
				outerFrame.xfsComponent_mouseClicked(xfsComponent);
			}
		}

		public void mousePressed(MouseEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				outerFrame.xfsComponent_mousePressed((XfsComponent) object, event);
			}
		}

		public void mouseReleased(MouseEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				((XfsComponent) object).mouseReleased(event);
			}
		}

		private final XfsTTUFrame outerFrame;
	}

	static class SymComponent extends java.awt.event.ComponentAdapter {
		SymComponent(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		public void componentResized(java.awt.event.ComponentEvent event) {
			Object object = event.getSource();
			// Resizing the panel rescales every field and resets the panel's preferred size.
			if (object == outerFrame.contentPanel) {
				outerFrame.resizeAll();
			}
		}

		private final XfsTTUFrame outerFrame;
	}

	static class SymKey extends java.awt.event.KeyAdapter {
		SymKey(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		public void keyReleased(KeyEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				outerFrame.xfsComponent_keyTyped((XfsComponent) object, event);
			}
		}

		public void keyPressed(KeyEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				outerFrame.xfsComponent_keyTyped((XfsComponent) object, event);
			}
		}

		private final XfsTTUFrame outerFrame;
	}

	static class SymMouseMotion extends java.awt.event.MouseMotionAdapter {
		SymMouseMotion(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		public void mouseDragged(MouseEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				outerFrame.xfsComponent_mouseDragged((XfsComponent) object, event);
			}
		}

		public void mouseMoved(MouseEvent event) {
			Object object = event.getSource();
			// A plain move goes straight to the field; only a drag also resizes and scrolls the
			// panel.
			if (object instanceof XfsComponent) {
				((XfsComponent) object).mouseMoved(event);
			}
		}

		private final XfsTTUFrame outerFrame;
	}

	static class SymFocus extends java.awt.event.FocusAdapter {
		SymFocus(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		public void focusGained(FocusEvent event) {
			Object object = event.getSource();
			if (object instanceof XfsComponent) {
				XfsComponent xfsComponent = (XfsComponent) object;
				outerFrame.xfsComponent_focusGained(xfsComponent);
			}
		}

		private final XfsTTUFrame outerFrame;
	}

	static class PopupListener extends MouseAdapter {
		PopupListener(XfsTTUFrame frame) {
			outerFrame = frame;
		}

		/**
		 * Which of press or release is the popup trigger depends on the platform, so both are
		 * checked.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				Object o = e.getSource();

				// The menu shown depends on whether the click hit empty panel space or a field.
				if (o == outerFrame.contentPanel) {
					outerFrame.contentPanelPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
				if (o instanceof XfsComponent) {
					outerFrame.fieldPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		private final XfsTTUFrame outerFrame;
	}
}
