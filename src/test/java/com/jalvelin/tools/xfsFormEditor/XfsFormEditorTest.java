/*
 * Drives the editor end to end. Each test gets a visible XfsFormEditor from setUp, opens or
 * creates a workspace, acts through PropertyViewer buttons, the property table model, frame menu
 * items or synthetic mouse events, and then checks the result in memory or in the text that
 * saveAllForms writes. onEdt runs every Swing step on the event dispatch thread and rethrows its
 * exception in the test thread. write puts fixture text into files of the temporary folder, and
 * save writes to a new name each time and reads that file back.
 */
package com.jalvelin.tools.xfsFormEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor's jobs through XfsFormEditor and PropertyViewer as the program joins them, on the
 * event dispatch thread and with no modal dialog on their path.
 */
public class XfsFormEditorTest
{
	/**
	 * Every file that saveAllForms writes starts with this text, so each expected saved text is
	 * HEADER plus the form text.
	 */
	static final String HEADER =
		"// This file was generated with the XFS Form Editor http://www.vendor.example\n"
		+ "// The XFS Form Editor is not licensed.\n";

	/**
	 * Two forms: Login has a fully tagged field UserName and a short field Pin, and Menu has no
	 * fields. The spacing is exactly what the writer produces, so the round trip compares equal
	 * apart from the trial value.
	 */
	static final String TTU_FILE =
		"XFSFORM  \"Login\"\nBEGIN\n  SIZE 40, 12\n  VERSION 1, 2, \"2026-01-01\", \"Dev\"\n"
		+ "  LANGUAGE 1033\n  COPYRIGHT \"(c) Bank\"\n  TITLE \"Login form\"\n  COMMENT \"a test\"\n"
		+ "  XFSFIELD \"UserName\"\n  BEGIN\n    POSITION 2, 3\n    SIZE 20, 1\n    TYPE TEXT\n"
		+ "    CLASS REQUIRED\n    KEYS ALPHANUMERIC\n    ACCESS READWRITE\n    OVERFLOW TRUNCATE\n"
		+ "    STYLE UNDER | INVERTED\n    HORIZONTAL RIGHT\n    FORMAT \"X(20)\"\n"
		+ "    INITIALVALUE \"Name\"\n  END\n"
		+ "  XFSFIELD \"Pin\"\n  BEGIN\n    POSITION 2, 5\n    SIZE 6, 1\n    TYPE PASSWORD\n"
		+ "    INITIALVALUE \"1234\"\n  END\nEND\n\n"
		+ "XFSFORM  \"Menu\"\nBEGIN\n  SIZE 20, 4\n  LANGUAGE 7\nEND\n\n";

	/**
	 * Receipt has an Amount field that uses the full tag set and points to Date through FOLLOWS,
	 * followed by a minimal Date field. The layout again matches the writer's output.
	 */
	static final String PRINTER_FILE =
		"XFSFORM \"Receipt\"\nBEGIN\n  UNIT ROWCOLUMN, 1, 1\n  SIZE 40, 60\n  ALIGNMENT TOPLEFT, 0, 0\n"
		+ "  ORIENTATION LANDSCAPE\n  SKEW 2\n  VERSION 1, 0, \"2026-01-01\", \"Dev\"\n  LANGUAGE 1033\n"
		+ "  COPYRIGHT \"(c) Bank\"\n  TITLE \"Receipt\"\n  COMMENT \"printer\"\n  USERPROMPT \"Insert paper\"\n"
		+ "  XFSFIELD \"Amount\"\n  BEGIN\n    POSITION 1, 2\n    FOLLOWS \"Date\"\n    HEADER \"Sum\"\n"
		+ "    FOOTER \"End\"\n    SIDE FRONT\n    SIZE 20, 1\n    INDEX 2, 0, 1\n    TYPE TEXT\n"
		+ "    SCALING ASIS\n    BARCODE NONE\n    CLASS OPTIONAL\n    ACCESS WRITE\n    OVERFLOW WORDWRAP\n"
		+ "    STYLE BOLD | ITALIC\n    CASE UPPER\n    HORIZONTAL JUSTIFY\n    VERTICAL TOP\n    COLOR RED\n"
		+ "    RGBCOLOR 10, 20, 30\n    LANGUAGE 1033\n    FONT \"Courier\"\n    POINTSIZE 10\n    CPI 12\n"
		+ "    LPI 6\n    FORMAT \"9999\"\n    INITIALVALUE \"Total\"\n  END\n"
		+ "  XFSFIELD \"Date\"\n  BEGIN\n    POSITION 1, 4\n    SIZE 10, 1\n  END\nEND\n\n";

	/**
	 * Passbook sets every media tag and Roll only type, unit and size. The property sheet test
	 * counts its rows on Passbook.
	 */
	static final String MEDIA_FILE =
		"XFSMEDIA \"Passbook\"\nBEGIN\n  TYPE PASSBOOK\n  SOURCE UPPER\n  UNIT MM, 1, 1\n  SIZE 100, 150\n"
		+ "  PRINTAREA 5, 5, 90, 140\n  RESTRICTED 0, 0, 10, 10\n  FOLD HORIZONTAL\n  STAGGERING 3\n"
		+ "  PAGE 1\n  LINES 20\nEND\n"
		+ "XFSMEDIA \"Roll\"\nBEGIN\n  TYPE MULTIPART\n  UNIT INCH, 2, 3\n  SIZE 80, 0\nEND\n";

	/**
	 * Each test gets a fresh folder that is removed afterwards; write and save put all their files
	 * here.
	 */
	@Rule
	public TemporaryFolder myFolder = new TemporaryFolder();

	XfsFormEditor myEditor;

	/**
	 * Like Runnable, but run may throw checked exceptions such as XfsFormException from
	 * openXfsFile.
	 */
	interface Step
	{
		void run() throws Exception;
	}

	/** Runs the step on the event dispatch thread and hands on what it throws. */
	static void onEdt(Step aStep) throws Exception
	{
		// A one-element array lets the lambda hand out the exception. invokeAndWait returns only
		// after the step is done, so error[0] is final when it is read.
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				aStep.run();
			}
			catch(Exception e) {
				error[0] = e;
			}
		});
		// Rethrowing the step's own exception makes a test fail with it and not with a wrapper.
		if(error[0] != null)
			throw error[0];
	}

	@Before
	public void setUp() throws Exception
	{
		onEdt(() -> {
			// A new editor per test, so each one starts with myPropertyViewer null.
			myEditor = new XfsFormEditor();
			myEditor.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Exception
	{
		// dispose and not exitApplication, because that would call System.exit and end the test
		// run.
		onEdt(() -> myEditor.dispose());
	}

	String write(String aContent) throws Exception
	{
		File file = myFolder.newFile();
		Files.write(file.toPath(), aContent.getBytes("US-ASCII"));
		return file.getPath();
	}

	String save() throws Exception
	{
		// The name counts the folder's entries, so each call gets a new file. Example: one written
		// file gives saved1; the next write and save give saved3.
		String fileName = new File(myFolder.getRoot(), "saved" + myFolder.getRoot().list().length).getPath();
		onEdt(() -> myEditor.myPropertyViewer.saveAllForms(fileName));
		// readAllLines drops the line ends, and joining with \n plus a final \n rebuilds the text.
		// A file ending in END and a blank line keeps both, as TTU_FILE expects.
		return String.join("\n", Files.readAllLines(new File(fileName).toPath())) + "\n";
	}

	/** Opens TTU_FILE and makes its form Login the current one. */
	void openLogin() throws Exception
	{
		String fileName = write(TTU_FILE);
		onEdt(() -> {
			myEditor.openXfsFile(ChooseXfsFormDialog.XFS_TTU_FORM, fileName);
			// Index 0 makes Login the current frame, which the field tests rely on.
			myEditor.myPropertyViewer.myFormComboBox.setSelectedIndex(0);
		});
	}

	/** Opens the file, saves it, and opens and saves the saved file again. */
	void assertRoundTrip(int aFormType, String aFile, String anExpected) throws Exception
	{
		String fileName = write(aFile);
		onEdt(() -> myEditor.openXfsFile(aFormType, fileName));
		String saved = save();
		assertEquals(anExpected, saved);
		// The second pass reads the writer's own output, so a format that the reader can't parse,
		// or that changes on a second save, fails here.
		String savedName = write(saved);
		onEdt(() -> myEditor.openXfsFile(aFormType, savedName));
		assertEquals(anExpected, save());
	}

	@Test
	public void ttuFileSurvivesOpenSaveAndRead() throws Exception
	{
		// the first field of each form carries the trial value of the unlicensed editor
		assertRoundTrip(ChooseXfsFormDialog.XFS_TTU_FORM, TTU_FILE,
			HEADER + TTU_FILE.replace("\"Name\"", "\"Trial Version\""));
	}

	@Test
	public void printerFileSurvivesOpenSaveAndRead() throws Exception
	{
		// Amount is the first field, so its INITIALVALUE is the one that turns into the trial
		// value.
		assertRoundTrip(ChooseXfsFormDialog.XFS_PRINTER_FORM, PRINTER_FILE,
			HEADER + PRINTER_FILE.replace("\"Total\"", "\"Trial Version\""));
	}

	@Test
	public void mediaFileSurvivesOpenSaveAndRead() throws Exception
	{
		// Media forms have no fields, so nothing is replaced and only HEADER is added.
		assertRoundTrip(ChooseXfsFormDialog.XFS_MEDIA_FORM, MEDIA_FILE, HEADER + MEDIA_FILE);
	}

	@Test
	public void openErrorKeepsTheWorkspace() throws Exception
	{
		String fileName = write(TTU_FILE);
		String brokenName = write("XFSFORM \"Broken\"\nBEGIN\n  SIZE 40, 12\n  NOSUCHTAG 1\nEND\n");
		onEdt(() -> {
			myEditor.openXfsFile(ChooseXfsFormDialog.XFS_TTU_FORM, fileName);
			PropertyViewer propertyViewer = myEditor.myPropertyViewer;
			try {
				myEditor.openXfsFile(ChooseXfsFormDialog.XFS_PRINTER_FORM, brokenName);
				fail("the broken file was read");
			}
			catch(XfsFormException e) {
				assertEquals(4, e.getLineNumber());
			}
			// openXfsFile reads the whole file before newXfsFile replaces anything, so the viewer,
			// the form type and both forms stay.
			assertSame(propertyViewer, myEditor.myPropertyViewer);
			assertSame(XfsFormEditor.myValidFormTypes[0], myEditor.mySelectedFormType);
			assertEquals(2, propertyViewer.getAllXfsForms().length);
		});
	}

	@Test
	public void newFormAndFieldAreSavedAndDeleteTakesThemOut() throws Exception
	{
		openLogin();
		onEdt(() -> {
			// The new form becomes current, so the new field lands on it, and both delete buttons
			// later act on these two.
			myEditor.myPropertyViewer.myNewFormButton.doClick();
			myEditor.myPropertyViewer.myNewFieldButton.doClick();
		});
		String saved = save();
		assertTrue(saved, saved.contains("XFSFORM  \"New Form0\"\nBEGIN\n  SIZE 32, 32\n  LANGUAGE 0\n"
			+ "  XFSFIELD \"New Field0\"\n  BEGIN\n    POSITION 0, 0\n    SIZE 1, 1\n"));

		onEdt(() -> myEditor.myPropertyViewer.myDeleteFieldButton.doClick());
		saved = save();
		assertTrue(saved, saved.contains("XFSFORM  \"New Form0\""));
		assertFalse(saved, saved.contains("New Field0"));

		onEdt(() -> myEditor.myPropertyViewer.myDeleteFormButton.doClick());
		saved = save();
		assertFalse(saved, saved.contains("New Form0"));
		assertTrue(saved, saved.contains("XFSFORM  \"Login\"") && saved.contains("XFSFORM  \"Menu\""));
	}

	@Test
	public void mediaWorkspaceMakesFormsWithoutFields() throws Exception
	{
		onEdt(() -> {
			// Calling newXfsFile with a factory skips the chooser dialog.
			myEditor.newXfsFile(ChooseXfsFormDialog.XFS_MEDIA_FORM, new XfsMediaFactory());
			myEditor.myPropertyViewer.myNewFormButton.doClick();
			assertFalse(myEditor.myPropertyViewer.myNewFieldButton.isEnabled());
			assertFalse(myEditor.myPropertyViewer.myFieldComboBox.isEnabled());
		});
		// The defaults of a new media form save as unit MM, 1, 1 and size 40 by 0.
		assertEquals(HEADER + "XFSMEDIA \"New Form0\"\nBEGIN\n  UNIT MM, 1, 1\n  SIZE 40, 0\nEND\n", save());
	}

	@Test
	public void mediaPropertySheetEditsTheForm() throws Exception
	{
		String fileName = write(MEDIA_FILE);
		onEdt(() -> {
			myEditor.openXfsFile(ChooseXfsFormDialog.XFS_MEDIA_FORM, fileName);
			PropertyViewer propertyViewer = myEditor.myPropertyViewer;
			propertyViewer.myFormComboBox.setSelectedIndex(0);
			TableModel model = propertyViewer.myPropertyTable.getModel();
			assertEquals("Passbook", model.getValueAt(0, 1));
			assertEquals("Page", model.getValueAt(18, 0));
			model.setValueAt("Book", 0, 1);
			model.setValueAt("GENERIC", 1, 1);
			model.setValueAt("AUX", 2, 1);
			// Row 17 is Staggering. -1 shows as an empty cell, and the saved form then has no
			// STAGGERING line.
			model.setValueAt(Integer.valueOf(-1), 17, 1);
			model.setValueAt(Integer.valueOf(7), 19, 1);
			assertEquals("", model.getValueAt(17, 1));
			assertEquals(7, model.getValueAt(19, 1));
			// Renaming goes through changeFrameName, so the combo box and the frame title follow
			// the new name.
			assertEquals("Book", propertyViewer.myFormComboBox.getSelectedItem());
			assertEquals("Book", propertyViewer.getCurrentFrame().getTitle());
		});
		// Only the start is compared, because Roll follows Book.
		assertTrue(save().startsWith(HEADER + "XFSMEDIA \"Book\"\nBEGIN\n  TYPE GENERIC\n  SOURCE AUX\n"
			+ "  UNIT MM, 1, 1\n  SIZE 100, 150\n  PRINTAREA 5, 5, 90, 140\n  RESTRICTED 0, 0, 10, 10\n"
			+ "  FOLD HORIZONTAL\n  PAGE 1\n  LINES 7\nEND\n"));
	}

	XfsComponent component(String aName) throws Exception
	{
		// Searches the children of the current frame's contentPanel and fails the test when no
		// field has the name.
		for(Object component : myEditor.myPropertyViewer.getCurrentFrame().contentPanel.getComponents())
			if(component instanceof XfsComponent && ((XfsComponent)component).getName().equals(aName))
				return (XfsComponent)component;
		throw new AssertionError("no field " + aName);
	}

	static void mouse(XfsComponent aComponent, int anId, int x, int y)
	{
		// The event goes straight to the component with the left button held, so the component
		// handles it before dispatchEvent returns.
		aComponent.dispatchEvent(new MouseEvent(aComponent, anId, System.currentTimeMillis(),
			InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void press(XfsComponent aComponent)
	{
		// Pressing and releasing selects the field, and the copy and cut items then act on it.
		mouse(aComponent, MouseEvent.MOUSE_PRESSED, 8, 8);
		mouse(aComponent, MouseEvent.MOUSE_RELEASED, 8, 8);
	}

	@Test
	public void copyCutAndPasteAField() throws Exception
	{
		openLogin();
		onEdt(() -> {
			XfsTTUFrame frame = (XfsTTUFrame)myEditor.myPropertyViewer.getCurrentFrame();
			assertEquals("Login", frame.getName());
			press(component("UserName"));
			frame.copyFieldItem.doClick();
			frame.pasteFieldItem.doClick();
			press(component("Pin"));
			frame.cutFieldItem.doClick();
			frame.pasteFieldItem.doClick();

			List names = new ArrayList();
			for(Object field : frame.getXfsForm().getFormFields())
				names.add(((XfsFormField)field).getName());
			// A paste always appends, and cutting Pin removes the original, so only its copy
			// remains, at the end.
			assertEquals(List.of("UserName", "Copy of UserName", "Copy of Pin"), names);
			XfsTTUFormField copy = (XfsTTUFormField)component("Copy of UserName").getXfsFormField();
			assertEquals(20, copy.getSizeWidth());
			assertEquals(XfsTTUFormField.TYPE_TEXT, copy.getType());
			// The copy keeps the in-memory value Name; the trial value appears only in saved text.
			assertEquals("Name", copy.getInitialValue());
			assertEquals(6, component("Copy of Pin").getXfsFormField().getSizeWidth());
		});
	}

	@Test
	public void draggingAFieldMovesAndResizesIt() throws Exception
	{
		openLogin();
		onEdt(() -> {
			XfsComponent userName = component("UserName");
			int unitWidth = (int)userName.getUnitWidth();
			int unitHeight = (int)userName.getUnitHeight();
			mouse(userName, MouseEvent.MOUSE_PRESSED, 10, 5);
			// Each offset is one pixel past a whole number of units, so UserName moves 3 units
			// right and 2 down, from 2, 3 to 5, 5.
			mouse(userName, MouseEvent.MOUSE_DRAGGED, 10 + 3 * unitWidth + 1, 5 + 2 * unitHeight + 1);
			mouse(userName, MouseEvent.MOUSE_RELEASED, 10, 5);
			XfsFormField field = userName.getXfsFormField();
			assertEquals(5, field.getPositionX());
			assertEquals(5, field.getPositionY());
			assertEquals(5 * unitWidth, userName.getX());

			int width = userName.getWidth();
			// A press 2 pixels inside the right edge starts a resize, and the drag adds 2 units,
			// so the width grows from 20 to 22 while the position stays.
			mouse(userName, MouseEvent.MOUSE_PRESSED, width - 2, 5);
			mouse(userName, MouseEvent.MOUSE_DRAGGED, width + 2 * unitWidth + 1, 5);
			assertEquals(22, field.getSizeWidth());
			assertEquals(5, field.getPositionX());
			assertEquals(22 * unitWidth, userName.getWidth());
		});
	}

	@Test
	public void settingsFontChangeLaysOutTheFrames() throws Exception
	{
		Settings settings = Singleton.getInstance().getSettings();
		Font oldFont = settings.getFont();
		try {
			openLogin();
			onEdt(() -> {
				settings.setFont(new Font(oldFont.getName(), Font.PLAIN, oldFont.getSize() + 10));
				myEditor.applySettings();
				XfsComponent userName = component("UserName");
				// With the font 10 points larger, a row is size plus 16 pixels high, and UserName
				// at row 3 sits at 3 rows from the top.
				assertEquals(oldFont.getSize() + 16, userName.getHeight());
				assertEquals(3 * (oldFont.getSize() + 16), userName.getY());
				assertEquals(oldFont.getSize() + 10, userName.getFont().getSize());
			});
			// Clearing the singleton and reading again checks that applySettings wrote the new
			// font to the settings file.
			Singleton.getInstance().setSettings(null);
			Settings.readSettings();
			assertEquals(oldFont.getSize() + 10, Singleton.getInstance().getSettings().getFont().getSize());
		}
		finally {
			// The settings file is removed and the old font restored, so other tests don't see the
			// larger font.
			new File(Settings.SETTINGS_FILENAME).delete();
			Singleton.getInstance().setSettings(settings);
			settings.setFont(oldFont);
		}
	}
}
