/*
 * A modal dialog edits the shared Settings held by Singleton: a General tab for the editor font
 * family and size and the work directory, and a Licensing tab with three six-character fields.
 * init copies the current settings into the widgets, and the constructor calls it once; choosing a
 * work directory calls it again. Ok writes the widgets back into Settings, sets myExitWithOk and
 * disposes the dialog, while Cancel and closing the window only dispose it. Callers read
 * exitedWithOk afterwards to learn which way the dialog was closed.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class SettingView extends JDialog {
  /**
   * Only the Ok handler sets this, so exitedWithOk stays false after Cancel or a window close.
   */
  private boolean myExitWithOk = false;
  /**
   * Guards addNotify so the insets are added to the size once, even if the peer is created again.
   */
  boolean frameSizeAdjusted = false;

  /**
   * Builds every widget, wires the listeners and finally calls init to fill in the values, so the
   * fields must exist before init runs.
   */
  public SettingView(Frame parent) {
    super(parent, true);
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(500, 350);
    // Goes through the overridden setVisible, which centres the dialog only when showing it, so
    // this call just hides it.
    setVisible(false);
    JPanelButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    getContentPane().add("South", JPanelButtons);
    JPanelButtons.setBounds(0, 315, 500, 35);
    JButtonOk.setText("Ok");
    JButtonOk.setActionCommand("Ok");
    JPanelButtons.add(JButtonOk);
    JButtonOk.setBounds(178, 5, 51, 25);
    JButtonCancel.setText("Cancel");
    JButtonCancel.setActionCommand("Cancel");
    JPanelButtons.add(JButtonCancel);
    JButtonCancel.setBounds(249, 5, 73, 25);
    getContentPane().add("Center", JTabbedPane1);
    JTabbedPane1.setBounds(0, 0, 500, 315);
    // With a null layout the General tab's children are placed only by the setBounds calls that
    // follow.
    fieldPanel.setLayout(null);
    JTabbedPane1.add(fieldPanel);
    fieldPanel.setBounds(2, 27, 495, 285);
    fieldPanel.setVisible(false);
    JLabelFont.setText("Editor Font");
    fieldPanel.add(JLabelFont);
    JLabelFont.setBounds(22, 29, 120, 40);
    myFontComboBox.setModel(fontComboBoxModel);
    fieldPanel.add(myFontComboBox);
    myFontComboBox.setBounds(118, 29, 228, 42);
    JLabelSize.setText("Size");
    fieldPanel.add(JLabelSize);
    JLabelSize.setBounds(370, 29, 48, 40);
    mySizeTextField.setColumns(2);
    fieldPanel.add(mySizeTextField);
    mySizeTextField.setBounds(406, 29, 48, 38);
    JLabelDir.setText("Work Directory :");
    fieldPanel.add(JLabelDir);
    JLabelDir.setBounds(34, 165, 108, 40);
    fieldPanel.add(JTextFieldDir);
    JTextFieldDir.setBounds(142, 165, 328, 35);
    JSelectWorkDirButton.setText("Select Work Directory");
    JSelectWorkDirButton.setActionCommand("Select Work Directory");
    JSelectWorkDirButton.setBounds(142, 210, 328, 30);
    fieldPanel.add(JSelectWorkDirButton);
    JTabbedPane1.setSelectedComponent(fieldPanel);
    JTabbedPane1.setSelectedIndex(0);
    JTabbedPane1.setTitleAt(0, "General");
    JLabelLicKey.setText("License Key");
    licPanel.add(JLabelLicKey);
    licPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    JTextLicKey1.setHorizontalAlignment(SwingConstants.CENTER);
    JTextLicKey2.setHorizontalAlignment(SwingConstants.CENTER);
    JTextLicKey3.setHorizontalAlignment(SwingConstants.CENTER);
    licPanel.add(JTextLicKey1);
    licPanel.add(JTextLicKey2);
    licPanel.add(JTextLicKey3);
    JLabelUrl.setText("http://vendor.example");
    licPanel.add(JLabelUrl);
    JTabbedPane1.setBounds(20, 40, 50, 50);
    JTabbedPane1.add(licPanel);
    JTabbedPane1.setTitleAt(1, "Licensing");
    // Closing the window is routed through SettingView_windowClosing to exitApplication, so it
    // behaves like Cancel.
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    SymItem lSymItem = new SymItem();
    JButtonCancel.addActionListener(lSymAction);
    JButtonOk.addActionListener(lSymAction);
    JSelectWorkDirButton.addActionListener(lSymAction);
    init();
  }

  /**
   * Pulls every value from the Singleton's Settings.
   */
  void init() {
	Settings settings = Singleton.getInstance().getSettings();
	GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
	String[] envfonts = gEnv.getAvailableFontFamilyNames();
    // init() runs again after a work directory is picked, so refill the list
    fontComboBoxModel.removeAllElements();
	for (int i = 0; i < envfonts.length; i++)
       fontComboBoxModel.addElement(envfonts[i]);
    myFontComboBox.setMaximumRowCount(9);
    fontComboBoxModel.setSelectedItem(settings.getFont().getName());
    mySizeTextField.setText(String.valueOf(settings.getFont().getSize()));
    JTextFieldDir.setText(settings.getWorkDirectoryString());
    // Only a header of exactly 18 characters is split, into 0-6, 6-12 and 12-18, one part per
    // six-character field; a null header or any other length leaves the three fields unchanged.
    if (settings.getPrintHeader() != null && settings.getPrintHeader().length() == 18) {
      JTextLicKey1.setText(settings.getPrintHeader().substring(0, 6));
      JTextLicKey2.setText(settings.getPrintHeader().substring(6, 12));
      JTextLicKey3.setText(settings.getPrintHeader().substring(12, 18));
    }
  }

  /**
   * Centres the dialog over its parent before it is shown; for a parent at (100,100) sized 800x600
   * and a 500x350 dialog, the location is (100+150, 100+125) = (250, 225).
   */
  public void setVisible(boolean b) {
    if(b) {
      Rectangle bounds = getParent().getBounds();
      Dimension size = this.getSize();
      setLocation(bounds.x + (bounds.width - size.width) / 2,
                  bounds.y + (bounds.height - size.height) / 2);
    }
    super.setVisible(b);
  }

  /**
   * The size is read before super.addNotify because the insets are only known once the peer
   * exists; the 500x350 content size then grows by the insets and any menu bar height, so insets
   * of 30 on top and 4 elsewhere give 508x384.
   */
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();
    super.addNotify();
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    // Adjust size of frame according to the insets
    JMenuBar menuBar = getRootPane().getJMenuBar();
    int menuBarHeight = 0;
    if (menuBar != null)
      menuBarHeight = menuBar.getPreferredSize().height;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
  }

  /**
   * Hides and disposes the dialog, and any exception from either call is ignored.
   */
  void exitApplication() {
    try {
      this.setVisible(false);
      this.dispose();
    }
    catch (Exception e) {
    }
  }

  void SettingView_windowClosing(WindowEvent event) {
    exitApplication();
  }

  void JButtonCancel_actionPerformed(ActionEvent event) {
    exitApplication();
  }

  /**
   * Changes the in-memory Settings only and writes nothing to disk; the setters turn an empty
   * directory or an empty key into null, and the font is always built plain from the chosen family
   * and the size field.
   */
  void JButtonOk_actionPerformed(ActionEvent event) {
    Settings settings = Singleton.getInstance().getSettings();
    settings.setWorkDirectory(JTextFieldDir.getText());
    settings.setPrintHeader(JTextLicKey1.getText() + JTextLicKey2.getText() + JTextLicKey3.getText());
	settings.setFont(new Font((String)myFontComboBox.getSelectedItem(),Font.PLAIN,mySizeTextField.getValue()));
    myExitWithOk = true;
    exitApplication();
  }

  /**
   * The chosen directory goes into Settings at once, before Ok is pressed, and init then reloads
   * every widget; if the chooser is cancelled the setting stays as it was.
   */
  void JSelectWorkDirButton_actionPerformed(ActionEvent event) {
    JFileChooser fc = new JFileChooser();
    Settings settings = Singleton.getInstance().getSettings();
    fc.setCurrentDirectory(settings.getWorkDirectory());
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int returnVal = fc.showOpenDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION)
      settings.setWorkDirectory(fc.getSelectedFile().toString());
    init();
  }

  class SymItem implements java.awt.event.ItemListener {
    public void itemStateChanged(ItemEvent event) {
    }
  }

  /**
   * Read by the caller once the modal dialog has closed.
   */
  boolean exitedWithOk() {
    return myExitWithOk;
  }

  public static final int GENERAL_TAB =0 ;
  public static final int FIELD_TAB =1 ;

  JPanel JPanelButtons = new JPanel();
  JButton JButtonOk = new JButton();
  JButton JButtonCancel = new JButton();
  JTabbedPane JTabbedPane1 = new JTabbedPane();
  JPanel fieldPanel = new JPanel();
  JPanel licPanel = new JPanel();
  JLabel JLabelFont = new JLabel();
  JComboBox myFontComboBox = new JComboBox();
  JLabel JLabelSize = new JLabel();
  WholeNumberField mySizeTextField = new WholeNumberField();
  JLabel JLabelDir = new JLabel();
  JTextField JTextFieldDir = new JTextField();
  JButton JSelectWorkDirButton = new JButton();
  DefaultComboBoxModel fontComboBoxModel = new DefaultComboBoxModel();
  JLabel JLabelLicKey = new JLabel();
  JLabel JLabelUrl = new JLabel();

  /**
   * Each document caps its field at six characters, so the three fields together hold the 18
   * characters that init expects when it splits the header.
   */
  LimitedStyledDocument lsd1 = new LimitedStyledDocument(this, 6);
  LimitedStyledDocument lsd2 = new LimitedStyledDocument(this, 6);
  LimitedStyledDocument lsd3 = new LimitedStyledDocument(this, 6);

  JTextField JTextLicKey1 = new JTextField(lsd1, null,6);
  JTextField JTextLicKey2 = new JTextField(lsd2, null,6);
  JTextField JTextLicKey3 = new JTextField(lsd3, null,6);


  /**
   * One listener serves all three buttons and picks the handler by comparing the event source.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if(object == JButtonCancel)
        JButtonCancel_actionPerformed(event);
      else if(object == JButtonOk)
        JButtonOk_actionPerformed(event);
      else if(object == JSelectWorkDirButton)
        JSelectWorkDirButton_actionPerformed(event);
    }
  }

  public static class LimitedStyledDocument extends DefaultStyledDocument {
    int maxCharacters;
    private final SettingView owner;

    public LimitedStyledDocument(SettingView view, int maxChars) {
        owner = view;
        maxCharacters = maxChars;
    }

    /**
     * For example, with 4 characters already present a 3-character paste would make 7, more than
     * 6, so none of it is inserted and the toolkit beeps.
     */
    public void insertString (int offs, String str, AttributeSet a) throws BadLocationException {

      //This rejects the entire insertion if it would make
      //the contents too long. Another option would be
      //to truncate the inserted string so the contents
      //would be exactly maxCharacters in length.
      if ((getLength() + str.length()) <= maxCharacters)
          super.insertString(offs, str, a);
      else
          Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Forwards a window close only when the event comes from the dialog it was created for.
   */
  static class SymWindow extends java.awt.event.WindowAdapter {
    private final SettingView owner;

    SymWindow(SettingView adaptee) {
      owner = adaptee;
    }

    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if(object == owner)
        owner.SettingView_windowClosing(event);
    }
  }
}
