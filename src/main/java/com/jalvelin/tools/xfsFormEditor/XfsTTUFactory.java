package com.jalvelin.tools.xfsFormEditor;

import java.util.Vector;

/**
 * The XfsTTUFactory creates the specific parts of the graphical user interface
 * for creating TTU forms like TTUForms, TTUFields and the according views.
 */
class XfsTTUFactory implements XfsFactory {

  public XfsFrame createXfsFrame(
    XfsForm aXfsForm,
    PropertyViewer aPropertyViewer) {
    // Forms passed here must be XfsTTUForm instances, otherwise the cast throws
    // ClassCastException.
    return new XfsTTUFrame((XfsTTUForm) aXfsForm, aPropertyViewer);
  }

  public XfsComponent createXfsComponent(XfsFormField aXfsFormField) {
    return new XfsComponent(aXfsFormField);
  }

  public XfsComponent createXfsFrameComponent(XfsFormField aXfsFormField) {
    // TTU forms have no frame component, so callers receive null.
    return null;
  }

  public PropertyTableModel createFormPropertyTableModel(
    XfsFrame aXfsFrame,
    PropertyViewer aPropertyViewer) {
    return new TTUFormPropertyTableModel((XfsTTUFrame) aXfsFrame, aPropertyViewer);
  }

  public FieldPropertyTableModel createFieldPropertyTableModel(
    XfsComponent aXfsComponent,
    PropertyViewer aPropertyViewer,
    boolean aDoMatchSize) {
    return new TTUFieldPropertyTableModel(
      aXfsComponent,
      aPropertyViewer,
      aDoMatchSize);
  }

  public XfsFormField createXfsFormField(String name, XfsForm aXfsForm) {
    // New fields always start with the fixed arguments 0, 0, 1, 1.
    return new XfsTTUFormField(name, (XfsTTUForm) aXfsForm, 0, 0, 1, 1);
  }

  /**
   * Creates a new XfsForm for this factory. A specific subclass of XfsForm
   * will be returned.
   */
  public XfsForm createXfsForm(String name) {
    return new XfsTTUForm(name, 32, 32, 0);
  }

  public XfsFormWriter createXfsFormWriter() {
    return new XfsTTUFormWriter();
  }

  public Vector readXfsFile(String aFileName) throws XfsFormException {
    // Reading is delegated to TTUFormReader.
    return TTUFormReader.readXfsFile(aFileName);
  }

}
