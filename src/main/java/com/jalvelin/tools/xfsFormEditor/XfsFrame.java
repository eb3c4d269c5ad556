package com.jalvelin.tools.xfsFormEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.beans.PropertyVetoException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Representation of the XFS form in an internal frame
 * 
 * @see XfsForm
 * @see XfsFormField
 */

public class XfsFrame extends JInternalFrame implements Observer{
	/**
   * Gap between the areas of the content pane layout
   */
	static final int BORDER_SPACE = 0;

	/**
   * Internal representation of the form
   */
	XfsForm myXfsForm;

	/**
	 * Field property viewer
	 */
	PropertyViewer myPropertyViewer;

	//JScrollPane to allow larger canvas 
	JScrollPane myScrollPane = new JScrollPane();

	/**
	 * contentPanel has a null layout, so its children are placed only by their own bounds.
	 */
	JPanel contentPanel = new JPanel();

	JPanel southPanel = new JPanel();

	JPanel westPanel = new JPanel();

	JPanel northPanel = new JPanel();

	JPanel eastPanel = new JPanel();

public XfsFrame(XfsForm aXfsForm,PropertyViewer aPropertyViewer) {

	myXfsForm=aXfsForm;

	//If any changes of name or size occur, this class must be updated (opening of dialogs etc.)
	aXfsForm.addObserver(this);

	//The property viewer passed through for later update of the form property combo box
	myPropertyViewer=aPropertyViewer;
	
	// setName also sets the title; getName is overridden to read the form, so the shown name
	// follows the form.
	setName(myXfsForm.getFormName());

	setResizable(true);
	// A vetoed selection is only logged; the frame is still built.
	try { setSelected(true); }
	catch (PropertyVetoException e)
	{
		System.out.println("XfsFrame Error: "+e);
	}
	setMaximizable(true);
	setIconifiable(true);


	getContentPane().setLayout(new BorderLayout(BORDER_SPACE,BORDER_SPACE));
	// 418 x 313 is 10 + 398 + 10 by 10 + 293 + 10, matching the scroll pane and the four 10-pixel
	// black strips. BorderLayout recomputes these bounds when it lays out.
	setSize(418,313);
	myScrollPane.setOpaque(true);
	getContentPane().add("Center",myScrollPane);
	myScrollPane.setBounds(10,10,398,293);
	contentPanel.setLayout(null);
	myScrollPane.getViewport().add(contentPanel);
	contentPanel.setBackground(new Color(217,234,255));
	contentPanel.setBounds(0,0,395,290);
	southPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	getContentPane().add("South",southPanel);
	southPanel.setBackground(java.awt.Color.black);
	southPanel.setBounds(0,303,418,10);
	westPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	getContentPane().add("West",westPanel);
	westPanel.setBackground(java.awt.Color.black);
	westPanel.setBounds(0,10,10,293);
	northPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	getContentPane().add("North",northPanel);
	northPanel.setBackground(java.awt.Color.black);
	northPanel.setBounds(0,0,418,10);
	eastPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	getContentPane().add("East",eastPanel);
	eastPanel.setBackground(java.awt.Color.black);
	eastPanel.setBounds(408,10,10,293);
	setVisible(true);
	// The activation listener is added last, after the frame is visible.
	SymInternalFrame aSymInternalFrame = new SymInternalFrame(this);
	addInternalFrameListener(aSymInternalFrame);
}

/**
 * Removing the observer stops form changes reaching a disposed frame; any exception here is only
 * logged.
 */
public void exitApplication() {
	try {
		// Verstecken
		setVisible(false);
		// Entsorgen
		dispose();

		// Do not observe form any more since there is no frame
		myXfsForm.deleteObserver(this);

		// No link to property viewer anymore
		myPropertyViewer=null;

		// In case that java leaks...
		myXfsForm=null;
	}
	catch (Exception e){
		System.out.println("XfsFrame::exitApplication()");
	}
}

/**
 * Does nothing in this version
 *
 */
public void addXfsComponent(XfsComponent aXfsComponent){
}

/**
 * Get method for xfsForm
 * @return xfsForm the internal form
 */
	public XfsForm getXfsForm() { return myXfsForm; }

/**
 * Does nothing in this version
 *
 */
public void removeXfsComponent(XfsComponent aXfsComponent){
}

/**
 * Must not be called after exitApplication, which sets myXfsForm to null.
 */
public String getName() {

    return myXfsForm.getFormName();
}

public void setName(String aName) {
    super.setName(aName);
    setTitle(aName);
}

void selectComponent(XfsComponent aXfsComponent) {
  }

  void resizeAll() {
  }

  /**
   * Only notifications from this frame's own form are acted on; other observables are ignored.
   */
  public void update(Observable o, Object arg) {

	  // If form el size has changed, update form with jscrollbar etc.
	  if (o==myXfsForm) {
		  // Name may have changed so update the frame
		  setName(myXfsForm.getFormName());

		  // Resize all components according to this new size
		  resizeAll();
	  }
  }

 /**
  * Relies on myPropertyViewer, which exitApplication sets to null.
  */
 void xfsFrame_internalFrameActivated(XfsFrame aXfsFrame,InternalFrameEvent event){
	// Frame has been activated
	// Refresh form combo box, i.e. make this form the active one
	myPropertyViewer.updateFormComboBox(this);
  }

/**
 * next() casts the component at the current position before skipping, so the first component must
 * be an XfsComponent; nbr is read once, so components added later are not seen.
 */
class ComponentIterator {

	private Container myContainer=null;
	private int cnt=0;
	private int nbr;

	ComponentIterator(Container aContainer){

		myContainer=aContainer;
		nbr=myContainer.getComponentCount();
	}

	/**
	 * Returns next XfsComponent
	 * 
	 * @return aXfsComponent XfsComponent we're looking for
	 */
	public XfsComponent next(){

		XfsComponent aXfsComponent=(XfsComponent)myContainer.getComponent(cnt);

		cnt++;
		nextXfsComponent();
		return aXfsComponent;
	  }
	private void nextXfsComponent() {

		while (hasMoreComponents() && !(myContainer.getComponent(cnt)  instanceof XfsComponent))
		{
			cnt++;
		}
	}

	/**
	 * Tests if component has more components or not
	 * 
	 * @return <code>true</code> if the component has more components; 
	 *         <code>false</code> otherwise.
	 */
	public boolean hasMoreComponents(){

		if(cnt<nbr){
			return true;
		}
		else {
			return false;
		}
	}
}

	static class SymInternalFrame extends InternalFrameAdapter
	{
		private final XfsFrame xfsFrame;

		SymInternalFrame(XfsFrame aXfsFrame)
		{
			xfsFrame = aXfsFrame;
		}
		public void internalFrameActivated(InternalFrameEvent event)
		{
			Object object = event.getSource();
			// Only activations whose source is an XfsFrame are forwarded.
			if (object instanceof XfsFrame)
			{
				xfsFrame.xfsFrame_internalFrameActivated((XfsFrame)object, event);
			}
		}
	}
}
