/*
 * Tests the rules that reading, editing and writing XFS form files must keep, entirely through the
 * public behaviour of the form, field, reader and writer classes. Each test writes its input as
 * US-ASCII text into a temporary file. It then either parses the file line by line or hands it to
 * the reader picked by form type. Failures are checked with assertFails, which catches only
 * XfsFormException and matches part of its message; assertReadFails also checks the reported line
 * number and file name. Later tests build forms in memory, change them through setters, and
 * compare the writer's and layout printer's text with exact expected strings.
 */
package com.jalvelin.tools.xfsFormEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that opening, editing and saving rest on: the form file syntax, the set-once and range
 * checks, the writer's lines and the TTU layout.
 */
public class XfsFormRulesTest
{
	/**
	 * Gives each test a fresh folder that is deleted afterwards, so input files from write() and
	 * writer output files never leak between tests.
	 */
	@Rule
	public TemporaryFolder myFolder = new TemporaryFolder();

	/**
	 * Unlike Runnable, run() may throw checked exceptions, so lambdas can call methods declared to
	 * throw XfsFormException or IOException.
	 */
	interface Step
	{
		void run() throws Exception;
	}

	/** Runs the step, which must throw an XfsFormException whose message holds aMessage. */
	static XfsFormException assertFails(String aMessage, Step aStep) throws Exception
	{
		// Only XfsFormException is caught; any other exception propagates and fails the test. If
		// nothing is thrown, fail() throws, so the return after it exists only to satisfy the
		// compiler.
		try {
			aStep.run();
		}
		catch(XfsFormException e) {
			// The actual message is the assertion text, so a mismatch shows what was thrown; only
			// a substring has to match.
			assertTrue(e.getMessage(), e.getMessage().contains(aMessage));
			return e;
		}
		fail("no XfsFormException for " + aMessage);
		return null;
	}

	/**
	 * Creates a new file on every call and returns its path, which assertReadFails also expects to
	 * see as the exception's file name.
	 */
	String write(String aContent) throws Exception
	{
		File file = myFolder.newFile();
		Files.write(file.toPath(), aContent.getBytes("US-ASCII"));
		return file.getPath();
	}

	XfsFormFile open(String aContent) throws Exception
	{
		XfsFormFile file = new XfsFormFile();
		file.open(write(aContent));
		return file;
	}

	/**
	 * The factory chooses the reader for aFormType; the line number is 1-based and points at the
	 * offending line, or one past the last line when the file ends too early.
	 */
	void assertReadFails(int aFormType, String aContent, int aLineNumber, String aMessage) throws Exception
	{
		String fileName = write(aContent);
		XfsFormException e = assertFails(aMessage,
			() -> XfsFormEditor.createXfsFactory(aFormType).readXfsFile(fileName));
		assertEquals(aLineNumber, e.getLineNumber());
		assertEquals(fileName, e.getFileName());
	}

	@Test
	public void parseNextLineSkipsCommentsAndSplitsArguments() throws Exception
	{
		XfsFormFile file = open("// comment\n\n  SIZE 80, -5\nNAME \"a \\\"b\\\"\\tc\" , x\nEND\n");
		assertArrayEquals(new Object[] {"SIZE", 80, -5}, file.parseNextLine());
		assertEquals(3, file.getLineNumber());
		assertArrayEquals(new Object[] {"NAME", "\"a \"b\"\tc\"", "x"}, file.parseNextLine());
		assertArrayEquals(new Object[] {"END"}, file.parseNextLine());
		assertNull(file.parseNextLine());
	}

	@Test
	public void parseNextLineRejectsAnUnclosedQuoteAndAnEmptyArgument() throws Exception
	{
		XfsFormFile file = open("BEGIN\nNAME \"abc\n");
		file.parseNextLine();
		assertEquals(2, assertFails("quotation marks do not match", () -> file.parseNextLine()).getLineNumber());
		XfsFormFile emptyArgument = open("SIZE 1,,2\n");
		XfsFormException e = assertFails("Illegal argument", () -> emptyArgument.parseNextLine());
		assertEquals(1, e.getLineNumber());
		// The exception also carries the raw text of the rejected line.
		assertEquals("SIZE 1,,2", e.getLine());
	}

	@Test
	public void ttuReadErrorsNameTheLine() throws Exception
	{
		int ttu = ChooseXfsFormDialog.XFS_TTU_FORM;
		String begin = "XFSFORM \"x\"\nBEGIN\n  SIZE 10, 5\n";
		assertReadFails(ttu, "FORM \"x\"\n", 1, "no XFSFORM tag");
		assertReadFails(ttu, "XFSFORM \"x\"\n  SIZE 10, 5\n", 2, "Missing begin line");
		assertReadFails(ttu, begin + "  COLOR RED\n", 4, "illegal tag");
		// The message names the first value, 10, not the repeated one.
		assertReadFails(ttu, begin + "  SIZE 10, 5\n", 4, "Value of SIZE(X) already set to 10");
		assertReadFails(ttu, begin + "  LANGUAGE x\n", 4, "Integer value expected for LANGUAGE");
		assertReadFails(ttu, begin + "  TITLE abc\n", 4, "String argument expected for TITLE");
		assertReadFails(ttu, begin + "  LANGUAGE 1\n  XFSFIELD \"f\"\n  BEGIN\n    TYPE BOLD\n", 7,
			"Value BOLD unexpected for TYPE! Allowed values: TEXT,INVISIBLE,PASSWORD,UNKNOWN");
		assertReadFails(ttu, begin + "  LANGUAGE 1\n  XFSFIELD \"f\"\n  BEGIN\n    SIZE 4, 1\n"
			+ "    INITIALVALUE \"a_b\"\n", 8, "Illegal character _ in initial value");
		// Form-level checks such as the language run when the form's END line is read.
		assertReadFails(ttu, begin + "END\n", 4, "Language not set for form x");
	}

	@Test
	public void printerReadErrorsNameTheLine() throws Exception
	{
		int printer = ChooseXfsFormDialog.XFS_PRINTER_FORM;
		assertReadFails(printer, "XFSMEDIA \"x\"\n", 1, "no XFSFORM tag");
		assertReadFails(printer, "XFSFORM \"x\"\nUNIT MM, 1, 1\n", 2, "Missing begin line");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  UNIT CM, 1, 1\n", 3,
			"Value CM unexpected for UNIT(BASE)! Allowed values: MM,INCH,ROWCOLUMN");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  SKEW 1, 2\n", 3, "illegal tag");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  XFSFRAME \"f\"\n", 3, "XFSFRAME not supported");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  UNIT MM, 1, 1\n", 4, "Missing end line");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  SIZE -2, 5\n", 3,
			"Negative values (-2 not allowed for SIZE(WIDTH)");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  SIZE 10, 5\n  LANGUAGE 1\nEND\n", 5,
			"Unit not set for form x");
		assertReadFails(printer, "XFSFORM \"x\"\nBEGIN\n  UNIT MM, 1, 1\n  SIZE 10, 5\n  LANGUAGE 1\n"
			+ "  XFSFIELD \"f\"\n  BEGIN\n    POSITION 8, 0\n    SIZE 4, 1\n  END\n", 10,
			"Field f not in form frame");
	}

	@Test
	public void mediaReadErrorsNameTheLine() throws Exception
	{
		int media = ChooseXfsFormDialog.XFS_MEDIA_FORM;
		assertReadFails(media, "XFSFORM \"x\"\n", 1, "no XFSMEDIA tag");
		assertReadFails(media, "XFSMEDIA \"x\"\nEND\n", 2, "Missing begin line");
		assertReadFails(media, "XFSMEDIA \"x\"\n", 2, "Missing begin line");
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  UNIT MM, 1, 1\n", 4, "Missing end line");
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  FOLD DIAGONAL\n", 3, "Value DIAGONAL unexpected for FOLD");
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  LANGUAGE 1\n", 3, "illegal tag");
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  UNIT MM, 1, 1\nEND\n", 4, "Size not set for form x");
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  SIZE 40, 0\nEND\n", 4, "Unit not set for form x");
		// a roll (height 0) has no vertical limit, the width still counts
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  UNIT MM, 1, 1\n  SIZE 40, 0\n"
			+ "  PRINTAREA 10, 0, 50, 900\nEND\n", 6, "Horizontal Print Area not in form frame (10+50 > 40)");
		// 10 + 11 = 21 exceeds height 20, so the vertical check fails on the END line.
		assertReadFails(media, "XFSMEDIA \"x\"\nBEGIN\n  UNIT MM, 1, 1\n  SIZE 40, 20\n"
			+ "  RESTRICTED 0, 10, 5, 11\nEND\n", 6, "Vertical Restricted Area not in form frame (10+11 > 20)");
	}

	@Test
	public void assignRules() throws Exception
	{
		XfsTTUForm form = new XfsTTUForm("f", 10, 5, 0);
		// -1 means unset: a value can be assigned once, and assigning -1 to an unset value keeps
		// it -1.
		assertEquals(3, form.assignInt("X", -1, 3));
		assertEquals(-1, form.assignInt("X", -1, -1));
		assertFails("Value of X already set to 2", () -> form.assignInt("X", 2, 3));
		// Negative values other than -1 are rejected.
		assertFails("Negative values (-2 not allowed for SIZE(WIDTH))", () -> form.assignInt("SIZE(WIDTH)", -1, -2));
		// Keyword matching ignores case; "right" maps to 1.
		assertEquals(1, form.assignInt("H", -1, "right", XfsFormField.myValidFieldHorizontal));
		// UNKNOWN unsets a value that is set already
		assertEquals(-1, form.assignInt("H", 1, "Unknown", XfsFormField.myValidFieldHorizontal));
		// Keywords separated by | may carry spaces; UNDER sets bit 1 and FLASHING bit 3, so 2 | 8
		// = 10.
		assertEquals((1 << 1) | (1 << 3),
			form.assignIntOred("STYLE", -1, "UNDER | flashing", XfsTTUFormField.myValidFieldStyle));
		assertFails("Value BOLD unexpected for STYLE",
			() -> form.assignIntOred("STYLE", -1, "UNDER|BOLD", XfsTTUFormField.myValidFieldStyle));
		// The Object cast selects the overload for a parsed argument, which strips the surrounding
		// quotes.
		assertEquals("a b", form.assignString("T", null, (Object)"\"a b\""));
		assertFails("Value of T already set to old", () -> form.assignString("T", "old", "new"));
	}

	@Test
	public void wholeNumberFieldTakesDigitsOnly() throws Exception
	{
		WholeNumberField field = new WholeNumberField(7, 5);
		assertEquals(7, field.getValue());
		// Text holding any non-digit is rejected whole, leaving the field empty.
		field.setText("12a");
		assertEquals("", field.getText());
		field.setText("12");
		// The minus is refused while the digit 3 is accepted, giving 123.
		field.getDocument().insertString(2, "-", null);
		field.getDocument().insertString(2, "3", null);
		assertEquals("123", field.getText());
		assertEquals(123, field.getValue());
	}

	@Test
	public void rejectedEditsKeepTheOldValue() throws Exception
	{
		// Every rejected setter below must throw and leave the previous value in place.
		XfsTTUForm form = new XfsTTUForm("f", 10, 5, 0);
		XfsTTUFormField a = new XfsTTUFormField("a", form, 0, 0, 5, 1);
		XfsTTUFormField b = new XfsTTUFormField("b", form, 0, 1, 5, 1);
		form.addXfsFormField(a);
		form.addXfsFormField(b);
		// x 6 plus width 5 gives 11, more than the form width 10.
		assertFails("Field a not in form frame", () -> a.setPositionX(6));
		assertEquals(0, a.getPositionX());
		assertFails("Field a not in form frame", () -> a.setSizeHeight(6));
		assertEquals(1, a.getSizeHeight());
		assertFails("too long for field a", () -> a.setInitialValue("abcdef"));
		assertFails("Illegal character # in initial value", () -> a.setInitialValue("a#b"));
		assertNull(a.getInitialValue());
		assertFails("The same field name \"a\"", () -> b.setName("a"));
		assertEquals("b", b.getName());
		// Width 4 would be narrower than field a's width of 5.
		assertFails("form to small for a", () -> form.setFormSizeWidth(4));
		assertEquals(10, form.getFormSizeWidth());
		assertFails("Language not set", () -> form.setFormLanguage(-1));
		assertEquals(0, form.getFormLanguage());

		XfsMediaForm media = new XfsMediaForm("m", 0, 1, 1, 40, 20);
		media.setPrintAreaX(10);
		// 10 + 31 = 41 exceeds the media width 40, so the print area width stays unset (-1).
		assertFails("Horizontal Print Area not in form frame (10+31 > 40)", () -> media.setPrintAreaWidth(31));
		assertEquals(-1, media.getPrintAreaWidth());
	}

	@Test
	public void partlySetGroupsAreInconsistent() throws Exception
	{
		// Setting only the major version leaves the "Version" group partly set, which
		// checkProperties rejects.
		XfsTTUForm ttu = new XfsTTUForm("t", 10, 5, 0);
		ttu.setFormVersionMajor(1);
		assertFails("\"Version\"", () -> ttu.checkProperties(null));
		XfsPrinterForm printer = new XfsPrinterForm("p", 2, 1, 1, 40, 60, 0);
		printer.setAlignmentXOffset(3);
		assertFails("\"Alignment\"", () -> printer.checkProperties(null));
		// Completing the alignment moves the failure on to the next partly set group, the version.
		printer.setAlignmentAlignment("TOPRIGHT");
		printer.setAlignmentYOffset(0);
		printer.setVersionDate("2026");
		assertFails("\"Version\"", () -> printer.checkProperties(null));
		XfsMediaForm media = new XfsMediaForm("m", 0, 1, 1, 40, 0);
		media.setPrintAreaHeight(5);
		assertFails("\"Print Area\"", () -> media.checkProperties(null));
		// Resetting the height to -1 makes the print area wholly unset again, which passes.
		media.setPrintAreaHeight(-1);
		media.setRestrictedAreaY(1);
		assertFails("\"Restricted\"", () -> media.checkProperties(null));
		media.setRestrictedAreaX(0);
		media.setRestrictedAreaWidth(4);
		media.setRestrictedAreaHeight(4);
		// Once all four restricted values are set, every group is consistent and no exception is
		// thrown.
		media.checkProperties(null);
	}

	@Test
	public void partlySetIndexOrRgbColorStopsTheSave() throws Exception
	{
		// Each line leaves at least one of its three values at -1. The reader accepts it, but the
		// writer must refuse to save.
		for(String line : new String[] {"INDEX 2, 0, -1", "RGBCOLOR -1, -1, 7"})
		{
			XfsPrinterForm form = (XfsPrinterForm)PrinterFormReader.readXfsFile(write(
				"XFSFORM \"p\"\nBEGIN\n  UNIT MM, 1, 1\n  SIZE 40, 60\n  LANGUAGE 0\n  XFSFIELD \"f\"\n"
				+ "  BEGIN\n    POSITION 0, 0\n    SIZE 4, 1\n    " + line + "\n  END\nEND\n")).elementAt(0);
			XfsFormWriter writer = new XfsPrinterFormWriter();
			writer.openFile(new File(myFolder.getRoot(), "out.prn").getPath());
			assertFails("Inconsistency at property", () -> writer.writeToDisk(form));
			writer.close();
		}
	}

	@Test
	public void writerLeavesOutMissingValuesAndWritesTrialValues() throws Exception
	{
		XfsTTUForm form = new XfsTTUForm("w", 40, 5, 0);
		for(int i = 0; i < 4; i++)
			form.addXfsFormField(new XfsTTUFormField("f" + i, form, 0, i, i == 3 ? 5 : 20, 1));
		XfsTTUFormField styled = (XfsTTUFormField)form.getFormFields().elementAt(1);
		// The keywords are given in reverse order; the expected output writes UNDER | FLASHING.
		styled.setStyle("FLASHING|UNDER", true);
		styled.setInitialValue("abc");
		String fileName = new File(myFolder.getRoot(), "out.ttu").getPath();
		XfsFormWriter writer = new XfsTTUFormWriter();
		writer.openFile(fileName);
		writer.writeToDisk(form);
		// a line is left out as a whole when one of its values is missing
		writer.printLine(new String[] {"  SIZE", "10", null});
		writer.close();
		// Field template: %d is the y position, then the width, then any extra property lines.
		String field = "\n  BEGIN\n    POSITION 0, %d\n    SIZE %d, 1\n%s  END\n";
		// In the expected text, f0 and f3 get trial initial values, "Trial" fitting the width-5
		// field; f1 keeps its own value and f2 gets none.
		assertEquals(XfsFormEditorTest.HEADER + "XFSFORM  \"w\"\nBEGIN\n  SIZE 40, 5\n  LANGUAGE 0\n"
			+ "  XFSFIELD \"f0\"" + String.format(field, 0, 20, "    INITIALVALUE \"Trial Version\"\n")
			+ "  XFSFIELD \"f1\"" + String.format(field, 1, 20, "    STYLE UNDER | FLASHING\n    INITIALVALUE \"abc\"\n")
			+ "  XFSFIELD \"f2\"" + String.format(field, 2, 20, "")
			+ "  XFSFIELD \"f3\"" + String.format(field, 3, 5, "    INITIALVALUE \"Trial\"\n")
			+ "END\n\n",
			new String(Files.readAllBytes(new File(fileName).toPath()), "US-ASCII"));
	}

	XfsTTUForm layoutForm() throws Exception
	{
		// A 12x2 form: left at 0..3 and right at 5..8 on row 0, and a centred width-5 field with
		// value ab on row 1.
		XfsTTUForm form = new XfsTTUForm("l", 12, 2, 0);
		form.addXfsFormField(new XfsTTUFormField("left", form, 0, 0, 4, 1));
		XfsTTUFormField right = new XfsTTUFormField("right", form, 5, 0, 4, 1);
		right.setHorizontal("RIGHT");
		form.addXfsFormField(right);
		XfsTTUFormField center = new XfsTTUFormField("center", form, 0, 1, 5, 1);
		center.setHorizontal("CENTER");
		center.setInitialValue("ab");
		form.addXfsFormField(center);
		return form;
	}

	String layout(int aDisplayMode, boolean anInputMarker, boolean asJavaComment) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream output = new PrintStream(bytes, true, "US-ASCII");
		layoutForm().printLayout(output, anInputMarker, asJavaComment, aDisplayMode);
		// Line separators are normalised so the expected strings hold on every platform.
		return bytes.toString("US-ASCII").replace(System.lineSeparator(), "\n");
	}

	@Test
	public void printLayoutInItsDisplayModes() throws Exception
	{
		// Column rulers: tens and units digits for columns 0 to 11, framed by margin space.
		String tens = "             11   \n";
		String units = "   012345678901   \n";
		// Centring "ab" in width 5 puts it at offset (5-2)/2 = 1. Input markers fill the unused
		// cells and bracket the fields, and the comment mode prefixes "// ".
		assertEquals("// [<<< >>>]   \n// -ab--       \n", layout(XfsTTUForm.DISPLAY_CONTENT, true, true));
		assertEquals("            \n ab         \n", layout(XfsTTUForm.DISPLAY_CONTENT, false, false));
		assertEquals("+------------+\n|[<<< >>>]   |\n|-ab--       |\n+------------+\n",
			layout(XfsTTUForm.DISPLAY_FRAME, true, false));
		assertEquals(tens + units + "  +------------+  \n 0|[<<< >>>]   | 0\n 1|-ab--       | 1\n"
			+ "  +------------+  \n" + units + tens, layout(XfsTTUForm.DISPLAY_FRAME_AND_NUMBERS, true, false));
		String blank = "                  \n";
		assertEquals(tens + units + blank + " 0 [<<< >>>]     0\n 1 -ab--         1\n" + blank + units + tens,
			layout(XfsTTUForm.DISPLAY_NUMBERS, true, false));
	}

	@Test
	public void htmlAttributesOfTtuFields() throws Exception
	{
		XfsTTUForm form = new XfsTTUForm("h", 20, 2, 0);
		// The value " 12 " is trimmed to 12 in def; min and max come from the field width of 10.
		XfsTTUFormField field = new XfsTTUFormField("pin", form, 0, 0, 10, 1,
			XfsTTUFormField.TYPE_PASSWORD, -1, XfsTTUFormField.KEYS_HEXADECIMAL, XfsFormField.ACCESS_READ,
			XfsTTUFormField.OVERFLOW_TERMINATE, -1, -1, null, " 12 ");
		assertEquals("min=0,max=10,def=12,hex,pwd,cur,auto", field.getHtmlAttributes());
		XfsTTUFormField dummy = new XfsTTUFormField("InputDummy", form, 3, 1, 8, 1);
		form.addXfsFormField(dummy);
		// This call changes the dummy field's attributes to max=1 and an empty default.
		form.updateHeaderAndInputDummy();
		assertEquals("min=0,max=1,def=", dummy.getHtmlAttributes());
	}
}
