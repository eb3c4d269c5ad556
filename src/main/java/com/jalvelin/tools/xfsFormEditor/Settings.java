/*
 * A serializable holder of the editor font, the work directory and the print header, with
 * DialogInput plain 18 as the default font. The setters store an empty or null string as null, so
 * the getters return either null or a non-empty value. readSettings and writeSettings turn
 * FormEdit.dat, resolved against the process's current directory, into the Singleton's Settings
 * instance and back again.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class Settings implements java.io.Serializable{
  public static final String SETTINGS_FILENAME = "FormEdit.dat";
  protected Font myFont = new Font("DialogInput", Font.PLAIN, 18);
  protected String myWorkDirectory = null;
  protected String myPrintHeader = null;

  public String getWorkDirectoryString() {
    return myWorkDirectory;
  }

  /**
   * Returns null when no directory is set, and otherwise a File built from the stored path.
   */
  public File getWorkDirectory() {
    File ret = null;
    if (myWorkDirectory == null)
      return ret;
    try {
      ret = new File(myWorkDirectory);
    }
    catch(Exception ex) {
    }
    return ret;
  }
  public String getPrintHeader() {
    return myPrintHeader;
  }

  public Font getFont() {
    return myFont;
  }

  public void setWorkDirectory(String aDir) {
    if (aDir == null || aDir.equals(""))
      myWorkDirectory = null;
    else
      myWorkDirectory = aDir;
  }

  public void setPrintHeader(String aPrintHeader) {
    if (aPrintHeader == null || aPrintHeader.equals(""))
      myPrintHeader = null;
    else
      myPrintHeader = aPrintHeader;
  }

  public void setFont(Font aFont) {
    myFont = aFont;
  }

  /**
   * Replaces the Singleton's Settings with the object read from the file; on any failure, such as
   * a missing file or an incompatible class, it prints a message and keeps the current settings.
   */
  static void readSettings() {
    try (FileInputStream istream = new FileInputStream(SETTINGS_FILENAME);
         ObjectInputStream objectInput =  new ObjectInputStream(istream)) {
      Singleton.getInstance().setSettings((Settings)objectInput.readObject());
    }
    catch(Exception e) {
      System.out.println("the settings couldn't be loaded from " + SETTINGS_FILENAME );
    }
  }

  /**
   * Serializes the Singleton's settings, which getSettings creates with defaults if none were set;
   * any failure is only printed.
   */
  static void writeSettings() {
    try (FileOutputStream ostream = new FileOutputStream(SETTINGS_FILENAME);
         ObjectOutputStream objectOutput =  new ObjectOutputStream(ostream)) {
      objectOutput.writeObject(Singleton.getInstance().getSettings());
    }
    catch ( Exception e ) {
      System.out.println("the settings couldn't be written to " + SETTINGS_FILENAME );
    }
  }
}
