/*
 * Declares the field-specific setters, the size matching and the exit hook that concrete property
 * table models for form fields must supply; most setters take an undoable flag.
 */
package com.jalvelin.tools.xfsFormEditor;

public abstract class FieldPropertyTableModel extends PropertyTableModel {
	abstract void setInitialValue(String value, boolean undoable);

	abstract void setPositionX(int newX, boolean undoable);

	abstract void setPositionY(int newY, boolean undoable);
	
	abstract void setSizeWidth(int newWidth, boolean undoable);
	
	abstract void setSizeHeight(int newHeight, boolean undoable);

	public abstract void setMatchSize(boolean matchSize);

	abstract void exitApplication();
}
