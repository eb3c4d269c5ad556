package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/**
 * Creates all the objects the user will see on the screen
 * 
 */

class XfsMediaFactory implements XfsFactory {

	/** 
	 * Creates a new XFS Frame
	 * @param aXfsForm the whole XFS form
	 * @param aPropertyViewer the current Property Viewer
	 * @return the new Xfs Frame
	 */
   public XfsFrame createXfsFrame(XfsForm aXfsForm, PropertyViewer aPropertyViewer) {

   	// Each call builds a new frame, which registers itself as an observer of the given form.
   	return new XfsFrame(aXfsForm,aPropertyViewer);
   }

   /**
    * Creates a new XFS component
    * @param aXfsFormField the current form field, needed for the component
    * @return the new Xfs Component 
    */
   public XfsComponent createXfsComponent(XfsFormField aXfsFormField) {
   	// if this is a normal form field
   	return new XfsComponent(aXfsFormField);
   }

   /**
    * Frames are not used in WFS so will be not used in this version 
    * @param aXfsFormField the field we want to create
    */
   public XfsComponent createXfsFrameComponent(XfsFormField aXfsFormField) {
   	// Not implemented in Media Version
   	return null;
   }

   /**
    * Creates a new Form Property Table Model
    * @param aXfsFrame the main Xfs Frame panel
    * @param aPropertyViewer the current Property Viewer
    */
   public PropertyTableModel createFormPropertyTableModel(XfsFrame aXfsFrame, PropertyViewer aPropertyViewer){
   	// Media-specific form model; in this factory the field-level creators return null, so callers
   	// get null instead of a frame component, field model or form field.
   	return new MediaFormPropertyTableModel(aXfsFrame,aPropertyViewer);
   }

   /**
    * Creates a new Field Property Table Model
    * @param aXfsComponent the new Xfs Component
    * @param aPropertyViewer the current Property Viewer
    * @param doMatchSize flag indicating if the table model need to be initialized according to the size
    */
   public FieldPropertyTableModel createFieldPropertyTableModel(XfsComponent aXfsComponent,  PropertyViewer aPropertyViewer, boolean doMatchSize){
   	// Not implemented in Media Version
   	return null;
   }

   /**
    * Creates a new Form field
    * @param name the name of the field
    * @param aXfsForm the form the field belongs to
    */
   public XfsFormField createXfsFormField(String name,XfsForm aXfsForm){
   	// Not implemented in media version
   	return null;
   }

   /** 
    * Creates a new XFS Form
    * @param name the name of the Xfs Form
    */
   public XfsForm createXfsForm(String name){

   	// Creates new media form
   	return new XfsMediaForm(name,0,1,1,40,0);
   }

   /**
    * Creates a new XFS form writer
    */
   public XfsFormWriter createXfsFormWriter(){
   	// The writer matches the media forms made by createXfsForm; its writeToDisk checks consistency
   	// before writing.
   	return new XfsMediaFormWriter();
   }

   /**
    * Reads a xfs media file and converts it into the internal structure
    * @param fileName the file to open and read
    * @return the content read from the file
    * @throws XfsFormException if an error occurs
    */
	public Vector readXfsFile(String fileName) throws XfsFormException{
		// Reading is a static call on MediaFormReader, so the factory keeps no reader state.
		return MediaFormReader.readXfsFile(fileName);
	}
}
