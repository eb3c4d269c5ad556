package com.jalvelin.tools.xfsFormEditor;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Main window of the XFS Form Editor. A desktop holds the Property Viewer at its east side and the
 * form frames as a staircase; the File menu creates, opens and saves form files of one form type
 * at a time.
 */
public class XfsFormEditor extends JFrame
{
	/**
	 * One entry per ChooseXfsFormDialog result: XFS_TTU_FORM, XFS_PRINTER_FORM, XFS_MEDIA_FORM.
	 * PropertyViewer compares mySelectedFormType with these entries by reference.
	 */
	static final String[] myValidFormTypes = {"TTU Forms", "Printer Forms", "Media Definitions"};

	/** The entry of myValidFormTypes being edited; it is set before the PropertyViewer is made. */
	String mySelectedFormType = null;

	/** Null until File New or Open has made a workspace */
	PropertyViewer myPropertyViewer = null;

	private JDesktopPane myDesktopPane = new JDesktopPane();
	private WindowManager myWindowManager = new WindowManager(new Rectangle());

	JMenuItem myNewMenuItem = new JMenuItem("New...");
	JMenuItem myOpenMenuItem = new JMenuItem("Open...");
	JMenuItem mySaveMenuItem = new JMenuItem("Save...");
	JMenuItem mySettingsMenuItem = new JMenuItem("Settings...");
	JMenuItem myExitMenuItem = new JMenuItem("Exit");

	public XfsFormEditor()
	{
		setTitle("XFS Form Editor");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(1000, 700);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.add(myNewMenuItem);
		fileMenu.add(myOpenMenuItem);
		fileMenu.add(mySaveMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(mySettingsMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(myExitMenuItem);
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);
		getContentPane().add(myDesktopPane, BorderLayout.CENTER);

		SymAction lSymAction = new SymAction();
		myNewMenuItem.addActionListener(lSymAction);
		myOpenMenuItem.addActionListener(lSymAction);
		mySaveMenuItem.addActionListener(lSymAction);
		mySettingsMenuItem.addActionListener(lSymAction);
		myExitMenuItem.addActionListener(lSymAction);
		addWindowListener(new SymWindow());
		// The WindowManager places the frames inside the desktop's area, so it follows its size.
		myDesktopPane.addComponentListener(new SymComponent());
	}

	public static void main(String[] args)
	{
		Settings.readSettings();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new XfsFormEditor().setVisible(true);
			}
		});
	}

	/**
	 * Puts a form frame on the desktop, where the WindowManager places it in the staircase.
	 */
	void addWindow(JInternalFrame aInternalFrame)
	{
		myDesktopPane.add(aInternalFrame);
		myWindowManager.addWindow(aInternalFrame, WindowManager.ANYWHERE);
	}

	/**
	 * Marks the frame as the desktop's selected one and brings it to the front. The frame is not
	 * activated: activation calls PropertyViewer.updateFormComboBox, which calls this again.
	 */
	void setSelectedFrame(XfsFrame aXfsFrame)
	{
		myDesktopPane.setSelectedFrame(aXfsFrame);
		aXfsFrame.toFront();
	}

	/**
	 * Replaces the current Property Viewer and its frames by an empty one for the form type, which
	 * is a ChooseXfsFormDialog result.
	 */
	void newXfsFile(int aFormType, XfsFactory aXfsFactory)
	{
		if(myPropertyViewer!=null)
			myPropertyViewer.exitApplication();
		myWindowManager.removeAll();
		mySelectedFormType=myValidFormTypes[aFormType];
		myPropertyViewer=new PropertyViewer(this, aXfsFactory);
		myDesktopPane.add(myPropertyViewer);
		myPropertyViewer.setVisible(true);
		myWindowManager.addWindow(myPropertyViewer, WindowManager.EAST);
		setTitle("XFS Form Editor - "+mySelectedFormType);
	}

	/**
	 * Reads all forms of the file with the factory of the form type, then shows them in a new
	 * workspace. A file that can't be read leaves the current workspace as it is.
	 */
	void openXfsFile(int aFormType, String aFileName) throws XfsFormException
	{
		XfsFactory xfsFactory=createXfsFactory(aFormType);
		Vector forms=xfsFactory.readXfsFile(aFileName);
		newXfsFile(aFormType, xfsFactory);
		for(int i=0;i<forms.size();i++)
			myPropertyViewer.addXfsForm((XfsForm)forms.elementAt(i));
	}

	static XfsFactory createXfsFactory(int aFormType)
	{
		switch(aFormType)
		{
			case ChooseXfsFormDialog.XFS_PRINTER_FORM:
				return new XfsPrinterFactory();
			case ChooseXfsFormDialog.XFS_MEDIA_FORM:
				return new XfsMediaFactory();
			default:
				return new XfsTTUFactory();
		}
	}

	/**
	 * Stores the settings changed in the SettingView and lays the frames out in the new font.
	 */
	void applySettings()
	{
		Settings.writeSettings();
		if(myPropertyViewer!=null)
			myPropertyViewer.repaintFrames();
	}

	/**
	 * @return the ChooseXfsFormDialog result
	 */
	int chooseFormType()
	{
		ChooseXfsFormDialog dialog=new ChooseXfsFormDialog(this);
		dialog.setVisible(true);
		return dialog.getResult();
	}

	/**
	 * @return the chooser, which starts in the work directory of the settings
	 */
	JFileChooser createFileChooser()
	{
		return new JFileChooser(Singleton.getInstance().getSettings().getWorkDirectory());
	}

	void myNewMenuItem_actionPerformed(ActionEvent event)
	{
		int formType=chooseFormType();
		if(formType!=ChooseXfsFormDialog.CANCELLED)
			newXfsFile(formType, createXfsFactory(formType));
	}

	void myOpenMenuItem_actionPerformed(ActionEvent event)
	{
		int formType=chooseFormType();
		if(formType==ChooseXfsFormDialog.CANCELLED)
			return;
		JFileChooser fileChooser=createFileChooser();
		if(fileChooser.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)
			return;
		try
		{
			openXfsFile(formType, fileChooser.getSelectedFile().getPath());
		}
		catch(XfsFormException e)
		{
			// names the line of the file where reading stopped
			ErrorDialog.showErrorExtDialog(this, e);
		}
	}

	void mySaveMenuItem_actionPerformed(ActionEvent event)
	{
		// nothing to save before File New or Open
		if(myPropertyViewer==null)
			return;
		JFileChooser fileChooser=createFileChooser();
		if(fileChooser.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION)
			return;
		try
		{
			myPropertyViewer.saveAllForms(fileChooser.getSelectedFile().getPath());
		}
		catch(XfsFormException e)
		{
			ErrorDialog.showErrorDialog(this, e);
		}
	}

	void mySettingsMenuItem_actionPerformed(ActionEvent event)
	{
		SettingView settingView=new SettingView(this);
		settingView.setVisible(true);
		if(settingView.exitedWithOk())
			applySettings();
	}

	void exitApplication()
	{
		setVisible(false);
		dispose();
		System.exit(0);
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == myNewMenuItem)
				myNewMenuItem_actionPerformed(event);
			else if (object == myOpenMenuItem)
				myOpenMenuItem_actionPerformed(event);
			else if (object == mySaveMenuItem)
				mySaveMenuItem_actionPerformed(event);
			else if (object == mySettingsMenuItem)
				mySettingsMenuItem_actionPerformed(event);
			else if (object == myExitMenuItem)
				exitApplication();
		}
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			exitApplication();
		}
	}

	class SymComponent extends ComponentAdapter
	{
		public void componentResized(ComponentEvent event)
		{
			myWindowManager.setWindow(new Rectangle(myDesktopPane.getSize()));
		}
	}
}
