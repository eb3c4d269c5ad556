package com.jalvelin.tools.xfsFormEditor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A clipboard without the system interface.
 * Allows for cut/copy/paste functionality.
 */

class Clipboard {
	// Stores the Objects which are held in the clipboard.
	private static Vector objectVector = new Vector();

	/**
	 * Adds an Object to the clipboard.
	 * 
	 * @param object
	 *            The object to be added to the clipboard.
	 */
	public static void addObject(Object object) {
		// Appends, so several objects can be held at once; copy is what replaces the contents.
		objectVector.addElement(object);
	}

	/**
	 * Copies the Object into the clipboard.
	 * 
	 * @param object
	 *            The object to be copied into the clipboard.
	 */
	public static void copy(Object object) {
		// Remove previously stored Objects.
		removeObjects();
		addObject(object);
	}

	/**
	 * Removes all Objects from the clipboard.
	 */
	public static void removeObjects() {
		// The contents are static, so a single clipboard is shared by the whole application.
		objectVector.removeAllElements();
	}

	/**
	 * Returns all Objects in the clipboard.
	 * 
	 * @return The Enumeration containing all Objects.
	 */
	public static Enumeration getObjects() {
		return objectVector.elements();
	}

	/**
	 * Returns null when the clipboard is empty, and also when null was stored first.
	 */
	public static Object getFirstObject() {
		if (objectVector.size() > 0)
			return objectVector.elementAt(0);
		else
			return null;
	}

	public static boolean isEmpty() {
		if (objectVector.size() == 0)
			return true;
		else
			return false;
	}
}
