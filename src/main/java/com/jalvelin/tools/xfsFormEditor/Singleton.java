/*
 * Holds the one process-wide instance, created lazily, together with the current Settings and an
 * initialized flag. getSettings creates default Settings on first use, so passing null to
 * setSettings makes the next call start over with defaults.
 */
package com.jalvelin.tools.xfsFormEditor;

class Singleton {
  private static Singleton myInstance;
  private Settings mySettings = null;
  private boolean myIsInitialized = false;

  private Singleton() {
  }

  static Singleton getInstance() {
    if (myInstance == null) {
      myInstance = new Singleton();
    }
    return myInstance;
  }

  Settings getSettings() {
    if (mySettings == null) {
      mySettings = new Settings();
    }
    return mySettings;
  }
  void setSettings(Settings aSetting) {
      mySettings = aSetting;
  }
  boolean isInitialized() {
    return myIsInitialized;
  }
  void setIsInitialized(boolean value) {
    myIsInitialized = value;
  }
}
