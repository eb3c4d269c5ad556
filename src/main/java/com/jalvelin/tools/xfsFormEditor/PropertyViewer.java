/*
 * Shows the open forms and the fields of the selected form in two combo boxes, and shows the
 * properties of the current form or field in a table. FormManager holds frames and components by
 * position, and the combo box indices are kept equal to those positions, so most methods turn a
 * selected index into a frame or component through FormManager. Item events from the combo boxes
 * swap the table model between a form model and a field model. Button actions create and delete
 * forms and fields through XfsFactory and keep XfsForm, XfsFrame, FormManager and both combo boxes
 * in step. The constructor runs init, and exitApplication tears everything down and leaves most
 * fields null.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class PropertyViewer extends JInternalFrame
{
	
	/** Constants for accessing the Combo boxes */
	private final int FORMS_INDEX  = 0;
	private final int FIELDS_INDEX = 1;

	/** WFS Form Management */
	private FormManager            myFormManager;
		
	/** Property Table Model */
	private FieldPropertyTableModel myFieldPropertyTableModel;
	
	/** Reference to the frame in which this Window is displayed */
	private XfsFormEditor          myXfsFormEditor;
	/**
	 * Builds every frame, component, form, field, property table model and writer this viewer
	 * uses.
	 */
	private XfsFactory             myXfsFactory;
	
	/** For the names of the newly created items */
	private int  myNewFormCounter  = 0;
	/**
	 * Appended to "New Form" and "New Field" names and only ever incremented, so names built in
	 * one session are not repeated.
	 */
	private int  myNewFieldCounter = 0;
	
	/** Main Form GUI */
	JButton        myNewFormButton    = new JButton();
	JButton        myDeleteFormButton = new JButton();
	JComboBox      myFormComboBox     = new JComboBox();
	JButton        myNewFieldButton   = new JButton();
	JButton        myDeleteFieldButton = new JButton();
	JComboBox      myFieldComboBox    = new JComboBox();
	PropertyTable  myPropertyTable    = new PropertyTable();

	/** For managing the combo boxes */
	DefaultComboBoxModel myFormComboBoxModel   = new DefaultComboBoxModel();
	/**
	 * Refilled from FormManager's name lists, so index i of each model is position i in
	 * FormManager.
	 */
	DefaultComboBoxModel myFieldComboBoxModel  = new DefaultComboBoxModel();

	/**
	 * sTitle is not used; the title is set by the two-argument constructor.
	 */
	public PropertyViewer(String sTitle, XfsFormEditor aXfsFormEditor, XfsFactory aXfsFactory)
	{
		this(aXfsFormEditor, aXfsFactory);
	}

	public PropertyViewer(XfsFormEditor aXfsFormEditor, XfsFactory aXfsFactory)
	{
		myXfsFormEditor=aXfsFormEditor;
		myXfsFactory = aXfsFactory;
		//{{INIT_CONTROLS
		setTitle("Property Viewer");
		setResizable(true);
		getContentPane().setLayout(new BorderLayout(10, 10));
		setSize(300, 350);
		
		JPanel formPanel    = new JPanel();
		JPanel formPanel1   = new JPanel();
		JPanel formButtonPanel = new JPanel();
		// Two rows: the form combo with its buttons on top, and the whole fields panel below.
		formPanel.setLayout(new GridLayout(2,1));
		formPanel.setBorder(BorderFactory.createTitledBorder("Forms"));
		formPanel1.setLayout(new GridLayout(2, 1));
		myFormComboBox.setModel(myFormComboBoxModel);
		formPanel1.add(myFormComboBox);
		formButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		myNewFormButton.setText("New");
		myNewFormButton.setActionCommand("New");
		formButtonPanel.add(myNewFormButton);
		myDeleteFormButton.setText("Del");
		myDeleteFormButton.setActionCommand("Delete");
		formButtonPanel.add(myDeleteFormButton);
		formPanel1.add(formButtonPanel);	
		formPanel.add(formPanel1);
		
		JPanel fieldPanel  = new JPanel();
		JPanel fieldButtonPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(2,1));
		fieldPanel.setBorder(BorderFactory.createTitledBorder("Fields"));
		myFieldComboBox.setModel(myFieldComboBoxModel);
		fieldPanel.add(myFieldComboBox);
		
		fieldButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		myNewFieldButton.setText("New");
		myNewFieldButton.setActionCommand("New");
		fieldButtonPanel.add(myNewFieldButton);
		
		myDeleteFieldButton.setText("Del");
		myDeleteFieldButton.setActionCommand("Delete");
		fieldButtonPanel.add(myDeleteFieldButton);
		fieldPanel.add(fieldButtonPanel);
		formPanel.add(fieldPanel);
		
		getContentPane().add("North", formPanel);

		//scrollpane for the property editor
		JScrollPane propertyTablePane = new JScrollPane(myPropertyTable);
		getContentPane().add("Center", propertyTablePane);
		//}}

		//{{REGISTER_LISTENERS
		SymAction lSymAction = new SymAction();
		SymItem lSymItem = new SymItem();
		myFieldComboBox.addItemListener(lSymItem);
		myFormComboBox.addItemListener(lSymItem);
		myNewFormButton.addActionListener(lSymAction);
		myNewFieldButton.addActionListener(lSymAction);
		myDeleteFieldButton.addActionListener(lSymAction);
		myDeleteFormButton.addActionListener(lSymAction);
		//}}
		init();
	}


	/**
	 * Creates a fresh FormManager, so calling it again drops every form the viewer knew. The
	 * Integer editor returns the value of the WholeNumberField wrapped as an Integer, so Integer
	 * cells get a number back, not text.
	 */
	public void init(){
		myFormManager = new FormManager();
		myPropertyTable.vcInit();
		WholeNumberField integerField = new WholeNumberField(0,5);
		integerField.setHorizontalAlignment(WholeNumberField.RIGHT);
		DefaultCellEditor integerEditor = new DefaultCellEditor(integerField) {
	      public Object getCellEditorValue() {
	        return new Integer( integerField.getValue() );
	      }
	    };
		myPropertyTable.setDefaultEditor( Integer.class, integerEditor );
		// Compared by reference with the media entry of myValidFormTypes. For that type all field
		// controls are disabled.
		if(myXfsFormEditor.mySelectedFormType==XfsFormEditor.myValidFormTypes[ChooseXfsFormDialog.XFS_MEDIA_FORM])
		{
			myNewFieldButton.setEnabled(false);
			myDeleteFieldButton.setEnabled(false);
			myFieldComboBox.setEnabled(false);
		}
		else
		{
			myNewFieldButton.setEnabled(true);
			myDeleteFieldButton.setEnabled(true);
			myFieldComboBox.setEnabled(true);
		}
	}


	/**
	 * Destroys each frame by position while FormManager still holds them, then detaches listeners
	 * so the later clearing of the models fires no handlers. An exception stops the teardown at
	 * the failing step and only prints a fixed message.
	 */
	void exitApplication(){
		int size=myFormManager.size();
		for(int i=0;i<size;i++){
			destroyFrameAndComponents(i);
		}
		try
		{
//			Remove references for preventing a memory leak
			for (int i=myFieldComboBox.getItemListeners().length-1;i>=0;i--)
				myFieldComboBox.removeItemListener(myFieldComboBox.getItemListeners()[i]);
			for (int i=myFormComboBox.getItemListeners().length-1;i>=0;i--)
				myFormComboBox.removeItemListener(myFormComboBox.getItemListeners()[i]);
			myXfsFactory=null;
			myXfsFormEditor=null;
			this.setVisible(false);
			this.dispose();
			this.myFormManager.removeAll();
			this.myFormManager=null;
			if(this.myFieldPropertyTableModel!=null)
				this.myFieldPropertyTableModel.exitApplication();
			myPropertyTable.removeAll();
			myPropertyTable=null;
			myFieldPropertyTableModel=null;
			myFormComboBox.removeAll();
			myFormComboBox=null;
			myFieldComboBox.removeAll();
			myFieldComboBox=null;
			this.getContentPane().removeAll();
			myFormComboBoxModel.removeAllElements();
			myFormComboBoxModel=null;
			myFieldComboBoxModel.removeAllElements();
			myFieldComboBoxModel=null;
		}
		catch(Exception e)
		{
			System.out.println("PropertyViewer::exitApplication()");
		}
	}


	/**
	 * Only hides the window; forms and fields stay in FormManager.
	 */
	void PropertyViewer_windowClosing(WindowEvent event){
		setVisible(false);    // hide the Frame
	}
	

	/**
	 * The frame is registered with the editor and FormManager before its components are added, and
	 * its position is looked up after adding instead of being assumed to be last. aComponent ends
	 * as the last component built, or null for a form with no fields, and that is the field
	 * selected in the combo box.
	 */
	void addXfsForm(XfsForm aXfsForm){
	
	    XfsFrame aXfsFrame=myXfsFactory.createXfsFrame(aXfsForm,this);
	    //register in XfsFormEditor frame list
	    myXfsFormEditor.addWindow(aXfsFrame);
	    myFormManager.addFrame(aXfsFrame);
	    int framePos=myFormManager.getFramePosition(aXfsFrame);
	    Enumeration en=aXfsForm.getFormFields().elements();
	    XfsComponent aComponent=null;
		while(en.hasMoreElements())
		{
			XfsFormField aXfsFormField=(XfsFormField)en.nextElement();
			aComponent=myXfsFactory.createXfsComponent(aXfsFormField);
			aXfsFrame.addXfsComponent(aComponent);
			myFormManager.addComponentToFrame(aComponent,framePos);
		}
	    updateComboBoxes(aXfsFrame,aComponent);
	}


	void setCurrentFrameAndComponent(XfsFrame aXfsFrame, XfsComponent aXfsComponent){
		// Both must be non-null; otherwise the combo boxes are left as they are.
		if(aXfsComponent==null||aXfsFrame==null) return;
		updateComboBoxes(aXfsFrame,aXfsComponent);
	}


	/**
	 * Refills the form combo first, then puts the form's properties in the table.
	 */
	void setCurrentFrame(XfsFrame aXfsFrame){
		int formPos=myFormManager.getFramePosition(aXfsFrame);
		updateFormComboBox(aXfsFrame);
		setFormTableModel(formPos);
	}


	void setCurrentField(XfsFrame aXfsFrame, XfsComponent aXfsComponent){
		int framePos=myFormManager.getFramePosition(aXfsFrame);
		int compPos=myFormManager.getComponentPosition(aXfsComponent,framePos);
		setFieldTableModel(framePos,compPos);
	}


	// @param aXfsFrame the new active form. If null, no form and no field are active                               
	// @param aXfsComponent the new active field
	void updateComboBoxes(XfsFrame aXfsFrame,XfsComponent aXfsComponent){
		// Order matters: updateFieldComboBox reads the form combo's selected index, so the form
		// combo must be set first. When a DefaultComboBoxModel gets its first element it selects
		// it, so these refills can fire SELECTED events and run the combo handlers.
		updateFormComboBox(aXfsFrame);
		updateFieldComboBox(aXfsComponent);
	}


	/**
	 * A negative position means no form is to be made current. Then the names are refilled without
	 * an explicit selection, and an empty name list leaves the combo empty with index -1.
	 */
	void updateFormComboBox(XfsFrame aXfsFrame){
		int iNewFormPosition=myFormManager.getFramePosition(aXfsFrame);
		String[] sNames=myFormManager.getAllFormNames();
		//refill combo box
		myFormComboBoxModel.removeAllElements();
		if(iNewFormPosition>=0)
		{
			//set index to new form
			for(int i=0;i<sNames.length;i++)
			{
				myFormComboBoxModel.addElement(sNames[i]);
			}
			myFormComboBox.setSelectedIndex(iNewFormPosition);
			myXfsFormEditor.setSelectedFrame(aXfsFrame);
		}    
		else
		{
			if(sNames.length==0) return;
			for(int i=0;i<sNames.length;i++)
			{
				myFormComboBoxModel.addElement(sNames[i]);
			}
		}
		    
	}


	/**
	 * With no form selected, the field combo holds a single empty string. Example: form index 1 is
	 * selected and aXfsComponent is at position 2, so the names of form 1 are loaded and index 2
	 * is selected.
	 */
	void updateFieldComboBox(XfsComponent aXfsComponent){
		int iFormPosition=myFormComboBox.getSelectedIndex();
		//refill combo box
		myFieldComboBoxModel.removeAllElements();
		if(iFormPosition==-1){
		//no form now selected
			myFieldComboBoxModel.addElement("");
		}   
		else
		{
			if(aXfsComponent!=null){
			//update field to that field
				int iNewFieldPosition=myFormManager.getComponentPosition(aXfsComponent,iFormPosition);
				String[] sNames=myFormManager.getAllComponentNames(iFormPosition);
				for(int i=0;i<sNames.length;i++)
				{
					myFieldComboBoxModel.addElement(sNames[i]);
				}
				myFieldComboBox.setSelectedIndex(iNewFieldPosition);
			}
			else
			{
				String[] sNames=myFormManager.getAllComponentNames(iFormPosition);
				if(sNames.length==0) return;
				for(int i=0;i<sNames.length;i++)
				{
					myFieldComboBoxModel.addElement(sNames[i]);
				}
			}
		}
	}


	/**
	 * Each setSelectedIndex can fire the item handlers, so the form is set before the field.
	 */
	void selectComboBoxEntry(XfsFrame aFrame, XfsComponent aComp){
		int frameIndex=myFormManager.getFramePosition(aFrame);
		int compIndex=myFormManager.getComponentPosition(aComp,frameIndex);
		myFormComboBox.setSelectedIndex(frameIndex);
		myFieldComboBox.setSelectedIndex(compIndex);
	}


	//sets the correct table model to the property table
	void setFormTableModel(int index){
		// -1 shows an empty table. Otherwise a new form model is built on every call, and the
		// frame is also made the editor's selected frame.
		if(index==-1){
		//selected element is null because currently no forms exist
			this.myPropertyTable.setModel(new DefaultTableModel());
		}
		else
		{ 
			XfsFrame aFrame=myFormManager.getXfsFrame(index);
			myXfsFormEditor.setSelectedFrame(aFrame);
			this.myPropertyTable.setModel(myXfsFactory.createFormPropertyTableModel(aFrame,this));
		}
	}


	//sets the correct table model to the property table
	void setFieldTableModel(int aFormPosition,int aFieldPosition){
		// The field model is kept in myFieldPropertyTableModel so the setPosition, setSize and
		// setInitialValue calls below reach it; with no field it is cleared, and those calls then
		// do nothing.
		if(aFormPosition==-1||aFieldPosition==-1){
		//selected element is null because currently no fields
			myFieldPropertyTableModel=null;
			this.myPropertyTable.setModel(new DefaultTableModel());
		}
		else
		{ 
			myXfsFormEditor.setSelectedFrame(myFormManager.getXfsFrame(aFormPosition));
			XfsComponent aXfsComponent=myFormManager.getXfsComponent(aFormPosition,aFieldPosition);
			myFieldPropertyTableModel=myXfsFactory.createFieldPropertyTableModel(aXfsComponent,this,false);
			this.myPropertyTable.setModel(myFieldPropertyTableModel);
		}
	}


	/**
	 * Shows the field's properties and also selects the matching component inside its frame, so
	 * the frame view follows the combo box.
	 */
	void FieldComboBox_itemStateChanged(ItemEvent event){
	  int formPosition=myFormComboBox.getSelectedIndex();
	  int fieldPosition=myFieldComboBox.getSelectedIndex();
	  setFieldTableModel(formPosition,fieldPosition);
	  if(formPosition>=0&&fieldPosition>=0)
	    this.myFormManager.getXfsFrame(formPosition).selectComponent(
	            this.myFormManager.getXfsComponent(formPosition,fieldPosition));
	}


	/**
	 * Loads the field combo with the form's first component, which may run the field handler and
	 * show field properties. setFormTableModel runs afterwards, so the form's properties are what
	 * stays in the table.
	 */
	void FormComboBox_itemStateChanged(ItemEvent event){
		int formPosition= myFormComboBox.getSelectedIndex();
		if(formPosition>=0)
		{
			XfsFrame aFrame=this.myFormManager.getXfsFrame(formPosition);
			myXfsFormEditor.setSelectedFrame(aFrame);
			updateFieldComboBox(this.myFormManager.getFirstComponent(formPosition));
		}
		setFormTableModel(formPosition);
	}


	/**
	 * Forms come in FormManager order, which is also the order saveAllForms writes them.
	 */
	public XfsForm[] getAllXfsForms()
	{
		return myFormManager.getAllXfsForms();
	}
  
	
	//call if component name has been changed
	//name has been already changed in property table 
	public void changeComponentName(XfsComponent aComp){
		//sort components again
		int actualComponentIndex=myFieldComboBox.getSelectedIndex();
		int actualFormIndex=myFormComboBox.getSelectedIndex();
		// A rename can move the component in sorted order, so the combo is refilled and the
		// component is selected by object, not by its old index.
		myFormManager.sortComponents(actualFormIndex);
		updateFieldComboBox(aComp);
	}


	//call if frame name has been changed
	//name has been already changed in property table 
	public void changeFrameName(XfsFrame aFrame){
		//sort forms again
		myFormManager.sortFrames();
		// Same as changeComponentName but for forms: re-sort, then reselect the renamed frame by
		// object.
		updateFormComboBox(aFrame);
	}


	public XfsComponent getCurrentComponent()
	{
		// Current means what the combo boxes show, not what is selected in a frame.
		int formPos=myFormComboBox.getSelectedIndex();
		int componentPos=myFieldComboBox.getSelectedIndex();
		return myFormManager.getXfsComponent(formPos,componentPos);
	}


	public XfsFrame getCurrentFrame()
	{
		int formPos=myFormComboBox.getSelectedIndex();
		return myFormManager.getXfsFrame(formPos);
	}


	/**
	 * The form and field buttons share the action commands "New" and "Delete", so the source
	 * object, not the command string, tells them apart.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == myNewFormButton)
				myNewFormButton_actionPerformed(event);
			else if (object == myNewFieldButton)
				myNewFieldButton_actionPerformed(event);
			else if (object == myDeleteFormButton)
				myDeleteFormButton_actionPerformed(event);
			else if (object == myDeleteFieldButton)
				myDeleteFieldButton_actionPerformed(event);
			object=null;
		}
	}

	void myNewFormButton_actionPerformed(ActionEvent event)
	{
		this.newXfsForm();
	}

	void newXfsForm()
	{
		// Example: with the counter at 0 the form is named "New Form0" and the counter becomes 1.
		XfsForm newForm=myXfsFactory.createXfsForm("New Form"+myNewFormCounter);
		myNewFormCounter++;
		addXfsForm(newForm);
	}

	/**
	 * Needs a selected form. The field is first added to the form model and both are checked; on
	 * XfsFormException the field is taken out again and nothing reaches the frame or FormManager.
	 * Only a field that passes the checks becomes a component in the frame, in FormManager and in
	 * the field combo.
	 */
	void addXfsComponent(XfsComponent aComponent)
	{
		//get associated form and field
		int formPos       = this.myFormComboBox.getSelectedIndex();
		XfsFormField field=aComponent.getXfsFormField();
		XfsFrame aFrame   = this.myFormManager.getXfsFrame(formPos);
		XfsForm aForm=aFrame.getXfsForm();
		field.setXfsForm(aForm);
		aForm.addXfsFormField(field);
		try
		{
			field.check(null);
			aForm.check(null);
		}
		catch (XfsFormException e)
		{
			ErrorDialog.showErrorDialog(this,new XfsFormException("Can not add the field because of inconsistency : \n"
			+e.getMessage()));
			aForm.removeXfsFormField(field);
			return;
		}
		//second step : add component to Frame 
		aFrame.addXfsComponent(aComponent);
		this.myFormManager.addComponentToFrame(aComponent,formPos);
		this.updateFieldComboBox(aComponent);
	}


	void myNewFieldButton_actionPerformed(ActionEvent event){
		this.newField();
	}


	void newField()
	{
		//check if a current form is available
		if(this.myFormComboBox.getSelectedIndex()==-1){
			ErrorDialog.showErrorDialog(this,new XfsFormException("Can not add the field: create a form first."));
			return;
		}
		//create a new field dialog
		XfsFormField newField=this.myXfsFactory.createXfsFormField(
					"New Field"+myNewFieldCounter,null);
		// The factory may return null; the counter then stays, so the next field reuses the
		// number.
		if(newField!=null)
		{
			myNewFieldCounter++;
			//create component
			XfsComponent aComponent=myXfsFactory.createXfsComponent(newField);
			this.addXfsComponent(aComponent);
		}
	}



	void myDeleteFieldButton_actionPerformed(ActionEvent event){
		this.deleteXfsField();
	}

	void myDeleteFormButton_actionPerformed(ActionEvent event){
		deleteXfsForm();
	}

	void deleteXfsForm()
	{
		//display error and return if no form available
		int formPos=this.myFormComboBox.getSelectedIndex();
		if(formPos>=0)
		{
			// Destroyed before removal because destroyFrameAndComponents looks the frame up by
			// this position. With null, null the form combo is refilled with no explicit
			// selection.
			this.destroyFrameAndComponents(formPos); 
			this.myFormManager.removeFrame(formPos);
			updateComboBoxes(null,null);
		}
		else
		{
			ErrorDialog.showErrorDialog(this,new XfsFormException("Can not delete the field: no form available."));
		}
	}
	
	//destroys frame and all its components
	private void destroyFrameAndComponents(int index)
	{
		XfsFrame aFrame=this.myFormManager.getXfsFrame(index);
		aFrame.exitApplication();
		Object[] temp=myFormManager.getAllComponents(index);
		for(int i=0;i<temp.length;i++)
		{
			((XfsComponent)temp[i]).destroyComponent();
		}
	}

	
	void deleteXfsField(){
		//display error if no form is available
		int formPos=this.myFormComboBox.getSelectedIndex();
		if(formPos>=0)
		{
			XfsFrame aFrame = this.myFormManager.getXfsFrame(formPos);
			int compPos=this.myFieldComboBox.getSelectedIndex();
			// Removes the component from its frame, its field from the form model and the entry
			// from FormManager by position, then refills the field combo and shows the form's
			// properties, since no field is current any more.
			if(compPos>=0)
			{ //select one component
				XfsComponent comp=this.myFormManager.getXfsComponent(formPos,compPos);
				aFrame.removeXfsComponent(comp);
				aFrame.getXfsForm().removeXfsFormField(comp.getXfsFormField());
				comp.destroyComponent();
				this.myFormManager.removeComponentFromFrame(compPos,formPos);
				this.updateFieldComboBox(null);
				this.setFormTableModel(formPos);
			}
			else
			{
				ErrorDialog.showErrorDialog(this,new XfsFormException("Can not delete the field: no field selected."));
			}
		}
		else
		{
			ErrorDialog.showErrorDialog(this,new XfsFormException("Can not delete the field: no form available."));
		}
	}


	/*
	 * Sets the initial value of the field. If new value is unparseable
	 * no value will be set
	 * @param aValue the new initial value
	 * @param doErrorMessage If true, an error message will pop up if
	 * new value is unparseable. If false, no action will be taken.
	 */
    void setInitialValue(String aValue,boolean doErrorMessage)
    {
     	// Has an effect only while a field model is current; otherwise the value is dropped.
     	if(myFieldPropertyTableModel!=null)
    		myFieldPropertyTableModel.setInitialValue(aValue,doErrorMessage);    	
    }

    /**
     * See setInitialValue
     */
    void setPositionX(int x, boolean doErrorMessage)
    {
     	if(myFieldPropertyTableModel!=null)
    		myFieldPropertyTableModel.setPositionX(x,doErrorMessage);    	    	
    }

    /**
     * See setInitialValue
     */
    void setPositionY(int y, boolean doErrorMessage)
    {
     	if(myFieldPropertyTableModel!=null)
    		myFieldPropertyTableModel.setPositionY(y,doErrorMessage);    	    	    	
    }

    /**
     * See setInitialValue
     */
    void setSizeWidth(int aWidth, boolean doErrorMessage)
    {
     	if(myFieldPropertyTableModel!=null)
    		myFieldPropertyTableModel.setSizeWidth(aWidth,doErrorMessage);    	    	
    }

    /**
     * See setInitialValue
     */
    void setSizeHeight(int aHeight, boolean doErrorMessage)
    {
     	if(myFieldPropertyTableModel!=null)
    		myFieldPropertyTableModel.setSizeHeight(aHeight,doErrorMessage);    	    	    	
    }

	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			// Changing a selection fires DESELECTED for the old item and SELECTED for the new one;
			// handling only SELECTED runs each handler once per change.
			if(event.getStateChange()==ItemEvent.SELECTED){
				if (object == myFieldComboBox)
					FieldComboBox_itemStateChanged(event);
				else if (object == myFormComboBox)
					FormComboBox_itemStateChanged(event);
			 }
		}
	}


	public XfsComponent getSelectedComponent(){
		XfsComponent aComponent=getCurrentComponent();
		// Returns the combo's current component only if it is marked selected. Cut, copy and
		// delete act only on that case.
		if(aComponent.isSelected()) return aComponent;
		return null;
	}


	void pasteXfsComponent(){
		if(!Clipboard.isEmpty())
		{
			// Pastes a clone of the first clipboard object, so the clipboard keeps its copy for
			// later pastes. If the rename fails, an error is shown and the clone is still added
			// under its old name. addXfsComponent then checks it against the selected form.
			XfsComponent originComponent=(XfsComponent)Clipboard.getFirstObject();
			XfsComponent newComponent=(XfsComponent)(originComponent.clone());
			try{
				newComponent.getXfsFormField().setName("Copy of "+originComponent.getName());
			}
			catch (XfsFormException xe)
			{
				ErrorDialog.showErrorDialog(xe);
			}
			this.addXfsComponent(newComponent);
		}
	}


	//renders new copy in clipboard
	void cutXfsComponent(){
		// Copies first, while the component still exists; both steps go through
		// getSelectedComponent.
		this.copyXfsComponent();
		deleteXfsComponent();
	}


	void deleteXfsComponent()
	{
		XfsComponent selectedComponent=getSelectedComponent();
		// deleteXfsField removes the field combo's current entry, which is the component
		// getSelectedComponent just returned.
		if(selectedComponent!=null)
			this.deleteXfsField();
	}


	void copyXfsComponent(){
		XfsComponent selectedComponent=getSelectedComponent();
		if(selectedComponent!=null)
		{
			// A clone is stored, not the component itself, and paste clones again, so each paste
			// yields a new component.
			Clipboard.copy(selectedComponent.clone());
		}
	}


	void saveAllForms(String filename)throws XfsFormException
	{
		// A null file name writes nothing. Forms are written in FormManager order, and
		// XfsFormException from the writer reaches the caller after the file is closed.
		if(filename==null) return;
		XfsFormWriter writer=myXfsFactory.createXfsFormWriter();
		XfsForm[] forms=getAllXfsForms();
		int n= forms.length;
		// openFile runs outside the try, so close is called only once the file has been opened.
		writer.openFile(filename);
		try {
			for(int i=0;i<n;i++)
				writer.writeToDisk(forms[i]);
		}
		finally {
			writer.close();
		}
	}


	/*
	* Repaints all frames in Property viewer
	*/
	void repaintFrames()
	{
		// Calls resizeAll on each frame in FormManager order.
		int size=this.myFormManager.size();
		for(int i=0;i<size;i++)
		{
			this.myFormManager.getXfsFrame(i).resizeAll();
		}
	}

}
