/*
 * Declares the abstract factory that creates the frames, components, property table models, form
 * fields, forms and writers for one form format, and reads that format's files into a Vector of
 * forms.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/**
 * XfsFactory.
 * An abstract Factory to create Xfs objects!
 */
interface XfsFactory
{
	public XfsFrame createXfsFrame(XfsForm xfsForm, PropertyViewer aPropertyViewer);
	public XfsComponent createXfsComponent(XfsFormField aXfsFormField);
	public PropertyTableModel createFormPropertyTableModel(XfsFrame aXfsFrame, PropertyViewer aPropertyViewer);
	public FieldPropertyTableModel createFieldPropertyTableModel(XfsComponent aXfsComponent, PropertyViewer aPropertyViewer, boolean calledFromModifySelected);	public XfsFormField createXfsFormField(String type, XfsForm xfsForm);
	public XfsForm createXfsForm(String aName);
	public XfsFormWriter createXfsFormWriter();

	/**
	 * TTUFormReader.readXfsFile has this same signature and returns one form for each form it
	 * reads from the file.
	 */
	public Vector readXfsFile(String filename) throws XfsFormException;
}
