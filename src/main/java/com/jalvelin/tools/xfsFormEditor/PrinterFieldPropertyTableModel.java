/*
 * Shows the properties of one printer form field as rows of a property table and writes edits back
 * into that field. Construction and changeXfsField read the current component's
 * XfsPrinterFormField into cached values and combo boxes, then add one row per property in the
 * order of the row constants. setValueAt switches on the row index to call the matching field
 * setter, then updates the shown row. getCellEditor picks an integer editor or a combo-box editor
 * by row. The match-size flag ties Size Width to the length of the initial value, so both
 * setMatchSize and the Initialvalue case keep them in step.
 */
package com.jalvelin.tools.xfsFormEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class PrinterFieldPropertyTableModel extends FieldPropertyTableModel {
        
	/**
	 * Row indices. Each value is also the position of its label in MY_FIRST_COL and the position
	 * of its addRow call in setValues, so the three must stay aligned, since setValueAt and
	 * getCellEditor switch on these numbers.
	 */
	final int NAME			=  0;
	final int POSITION_X		=  1;
	final int POSITION_Y		=  2;
	final int FOLLOWS		=  3;
	final int HEADER			=  4;
	final int FOOTER			=  5;
	final int SIDE			=  6;
	final int SIZE_WIDTH		=  7;
	final int SIZE_HEIGHT		=  8;
	final int INDEX_REPEATCOUNT	=  9;
	final int INDEX_XOFFSET		= 10;
	final int INDEX_YOFFSET		= 11;
	final int TYPE			= 12;
	final int SCALING			= 13;
	final int BARCODE			= 14;
	final int PRINTERCLASS	= 15;
	final int ACCESS			= 16;
	final int OVERFLOW		= 17;
	final int STYLE			= 18;
	final int CASE			= 19;
	final int HORIZONTAL		= 20;
	final int VERTICAL		= 21;
	final int COLOR			= 22;
	final int RGBCOLOR_R		= 23;
	final int RGBCOLOR_G		= 24;
	final int RGBCOLOR_B		= 25;
	final int LANGUAGE		= 26;
	final int FONT			= 27;
	final int POINTSIZE		= 28;
	final int CPI			= 29;
	final int LPI			= 30;
	final int FORMAT			= 31;
	final int INITIALVALUE	= 32;

	/**
	 * First-column labels, indexed by the row constants; the 33 entries cover rows 0 to 32.
	 */
	final Object[] MY_FIRST_COL = { "Field Name *",
				  "Position X *",
	                          "Position Y *",
			          "Follows",
				  "Header",
				  "Footer",
				  "Side",
				  "Size Width *",
				  "Size Height *",
				  "Index Repeatcount",
				  "Index X-Offset",
				  "Index Y-Offset",
	                          "Type",
			          "Scaling",
			          "Barcode",
			          "Class",
			          "Access",
			          "Overflow",
                                  "Style",
			          "Case",
			          "Horizontal",
			          "Vertical",
			          "Color",
			          "RGB Color R",
			          "RGB Color G",
			          "RGB Color B",
			          "Language",
				  "Font",
				  "Point Size",
				  "CPI",
				  "LPI",
				  "Format",
			          "Initialvalue"};
	
	private XfsComponent		myXfsComponent;
	private PropertyViewer		myPropertyViewer;
	private String			myFieldName;
	private Integer			myPositionX;
	private Integer			myPositionY;
	private String			myFollows;
	private String			myHeader;
	private String			myFooter;
	/**
	 * Combo boxes are built from XfsPrinterFormField's valid-value arrays; setValues selects by
	 * the integer the field returns, which must be -1 or a valid index into that array, as
	 * JComboBox.setSelectedIndex throws IllegalArgumentException otherwise. The same instance is
	 * wrapped by every editor getCellEditor makes for its row.
	 */
	private JComboBox		mySide = new JComboBox(XfsPrinterFormField.myValidSideType);
	private Integer			mySizeWidth;
	private Integer			mySizeHeight;
	private Integer			myIndexRepeatCount;
	private Integer			myIndexXOffset;
	private Integer			myIndexYOffset;
	private JComboBox		myType = new JComboBox(XfsPrinterFormField.myValidTypeType);
	private JComboBox		myScaling = new JComboBox(XfsPrinterFormField.myValidScalingType);
	private JComboBox		myBarcode = new JComboBox(XfsPrinterFormField.myValidBarcodeType);
	private JComboBox		myClass = new JComboBox(XfsPrinterFormField.myValidClassType);
	private JComboBox		myAccess = new JComboBox(XfsPrinterFormField.myValidAccessType);
	private JComboBox		myOverflow = new JComboBox(XfsPrinterFormField.myValidOverflowType);
	/**
	 * Unlike the other combo boxes, this one is not created here but rebuilt in setValues from the
	 * style list and the field's current style.
	 */
	private CheckBoxComboBox	myStyle;							
	private JComboBox		myCase = new JComboBox(XfsPrinterFormField.myValidCaseType);
	private JComboBox		myHorizontal = new JComboBox(XfsPrinterFormField.myValidHorizontalType);
	private JComboBox		myVertical = new JComboBox(XfsPrinterFormField.myValidVerticalType);
	private JComboBox		myColor = new JComboBox(XfsPrinterFormField.myValidColorType);	
	private Integer			myRgbColorR;
	private Integer			myRgbColorG;
	private Integer			myRgbColorB;
	private Integer			myLanguage;
	private String			myFont;
	private Integer			myPointSize;
	private Integer			myCPI;
	private Integer			myLPI;
	private String			myFormat;
	private String			myInitialValue;
	private boolean			myDoMatchSize = false;
	
	/**
	 * Runs the two-argument constructor first so the rows exist before setMatchSize may write Size
	 * Width.
	 */
	public PrinterFieldPropertyTableModel(XfsComponent aXfsComponent, PropertyViewer aPropertyViewer, boolean aDoMatchSize) {
		this(aXfsComponent,aPropertyViewer);
		setMatchSize(aDoMatchSize);
	}
	
	/**
	 * The component's form field must be an XfsPrinterFormField, or the cast in setValues throws
	 * ClassCastException.
	 */
	public PrinterFieldPropertyTableModel(XfsComponent aXfsComponent, PropertyViewer aPropertyViewer) {
		myXfsComponent = aXfsComponent;
		myPropertyViewer = aPropertyViewer;
		setValues((XfsPrinterFormField)myXfsComponent.getXfsFormField());
	}
	
	/**
	 * After this, any call that touches myXfsComponent or myPropertyViewer throws
	 * NullPointerException.
	 */
	void exitApplication() {
		myXfsComponent.removeAll();
		myXfsComponent = null;
		myPropertyViewer = null;
	}
	
	/**
	 * Rows are cleared before setValues, which only appends, so the new field's rows replace the
	 * old ones instead of following them; the change event then makes the view reload every row.
	 */
	public void changeXfsField(XfsComponent aXfsComponent) {
		myXfsComponent = aXfsComponent;
		removeAllRows();
		setValues((XfsPrinterFormField)myXfsComponent.getXfsFormField());
		fireTableDataChanged();
	}
	
	/**
	 * Numbers are boxed into Integer rows; enumerated properties are selected in their combo box
	 * by index and the selected item becomes the row value, so the row shows the item rather than
	 * the index.
	 */
	private void setValues(XfsPrinterFormField aXfsField) {
		myFieldName = aXfsField.getName();
		myPositionX = new Integer(aXfsField.getPositionX());
		myPositionY = new Integer(aXfsField.getPositionY());
		myFollows = aXfsField.getFollows();
		myHeader = aXfsField.getHeader();
		myFooter = aXfsField.getFooter();
		mySide.setSelectedIndex(aXfsField.getSide());
		mySizeWidth = new Integer(aXfsField.getSizeWidth());
		mySizeHeight = new Integer(aXfsField.getSizeHeight());
		myIndexRepeatCount = new Integer(aXfsField.getIndexRepeatCount());
		myIndexXOffset = new Integer(aXfsField.getIndexXOffset());
		myIndexYOffset = new Integer(aXfsField.getIndexYOffset());
		myType.setSelectedIndex(aXfsField.getType());
		myScaling.setSelectedIndex(aXfsField.getScaling());
		myBarcode.setSelectedIndex(aXfsField.getBarcode());
		myClass.setSelectedIndex(aXfsField.getPrinterClass());
		myAccess.setSelectedIndex(aXfsField.getAccess());
		myOverflow.setSelectedIndex(aXfsField.getOverflow());
		// A fresh style box replaces the old one on each call, so an editor made earlier still
		// holds the previous box.
		myStyle = CheckBoxComboBox.createCheckBoxComboBox(XfsPrinterFormField.myValidStyleType, aXfsField.getStyle());
		myCase.setSelectedIndex(aXfsField.getCase());
		myHorizontal.setSelectedIndex(aXfsField.getHorizontal());
		myVertical.setSelectedIndex(aXfsField.getVertical());
		myColor.setSelectedIndex(aXfsField.getColor());
		myRgbColorR = new Integer(aXfsField.getRgbColorR());
		myRgbColorG = new Integer(aXfsField.getRgbColorG());
		myRgbColorB = new Integer(aXfsField.getRgbColorB());
		myLanguage = new Integer(aXfsField.getLanguage());
		myFont = aXfsField.getFont();
		myPointSize = new Integer(aXfsField.getPointSize());
		myCPI = new Integer(aXfsField.getCPI());
		myLPI = new Integer(aXfsField.getLPI());
		myFormat = aXfsField.getFormat();
		myInitialValue = aXfsField.getInitialValue();

		// These calls must stay in row-constant order, since the row index is later used as the
		// key in setValueAt.
		addRow(MY_FIRST_COL[  NAME], myFieldName);
		addRow(MY_FIRST_COL[  POSITION_X], myPositionX);
		addRow(MY_FIRST_COL[  POSITION_Y], myPositionY);
		addRow(MY_FIRST_COL[  FOLLOWS], myFollows);
		addRow(MY_FIRST_COL[  HEADER], myHeader);
		addRow(MY_FIRST_COL[  FOOTER], myFooter);
		addRow(MY_FIRST_COL[  SIDE], mySide.getSelectedItem());
		addRow(MY_FIRST_COL[  SIZE_WIDTH], mySizeWidth);
		addRow(MY_FIRST_COL[  SIZE_HEIGHT], mySizeHeight);
		addRow(MY_FIRST_COL[  INDEX_REPEATCOUNT], myIndexRepeatCount);
		addRow(MY_FIRST_COL[INDEX_XOFFSET], myIndexXOffset);
		addRow(MY_FIRST_COL[INDEX_YOFFSET], myIndexYOffset);
		addRow(MY_FIRST_COL[TYPE], myType.getSelectedItem());
		addRow(MY_FIRST_COL[SCALING], myScaling.getSelectedItem());
		addRow(MY_FIRST_COL[BARCODE], myBarcode.getSelectedItem());
		addRow(MY_FIRST_COL[PRINTERCLASS], myClass.getSelectedItem());
		addRow(MY_FIRST_COL[ACCESS], myAccess.getSelectedItem());
		addRow(MY_FIRST_COL[OVERFLOW], myOverflow.getSelectedItem());
		addRow(MY_FIRST_COL[STYLE], myStyle.getSelectedItem());
		addRow(MY_FIRST_COL[CASE], myCase.getSelectedItem());
		addRow(MY_FIRST_COL[HORIZONTAL], myHorizontal.getSelectedItem());
		addRow(MY_FIRST_COL[VERTICAL], myVertical.getSelectedItem());
		addRow(MY_FIRST_COL[COLOR], myColor.getSelectedItem());
		addRow(MY_FIRST_COL[RGBCOLOR_R], myRgbColorR);
		addRow(MY_FIRST_COL[RGBCOLOR_G], myRgbColorG);
		addRow(MY_FIRST_COL[RGBCOLOR_B], myRgbColorB);
		addRow(MY_FIRST_COL[LANGUAGE], myLanguage);
		addRow(MY_FIRST_COL[FONT], myFont);
		addRow(MY_FIRST_COL[POINTSIZE], myPointSize);
		addRow(MY_FIRST_COL[CPI], myCPI);
		addRow(MY_FIRST_COL[LPI], myLPI);
		addRow(MY_FIRST_COL[FORMAT], myFormat);
		addRow(MY_FIRST_COL[INITIALVALUE], myInitialValue);
	}
	
	/**
	 * When enabled, Size Width is set to the initial value's length through setValueAt, so the
	 * field setter and the row update both run; an initial value of "12345" gives width 5. A null
	 * initial value throws NullPointerException here.
	 */
	public void setMatchSize(boolean doMatchSize) {
		myDoMatchSize = doMatchSize;
		if (myDoMatchSize) {
			setValueAt(new Integer(myXfsComponent.getXfsFormField().getInitialValue().length()),SIZE_WIDTH,EDITABLE_COL);
		}
		myXfsComponent.setMatchSize(myDoMatchSize);
	}
	
	/**
	 * Table-model entry point; failures here always show the error dialog.
	 */
	public void setValueAt(Object value, int row, int col) {
		setValueAt(value,row,col,true);
	}

	/**
	 * Null values and columns other than EDITABLE_COL are ignored. The value is cast to Integer or
	 * String by row, so a value of the wrong type throws ClassCastException, caught below, and
	 * neither the field nor the row changes.
	 */
	public void setValueAt(Object value, int row, int col, boolean doErrorMessage) {
		if (value == null) return;
		if (col != EDITABLE_COL) return;
		XfsPrinterFormField xfsFormField = (XfsPrinterFormField)myXfsComponent.getXfsFormField();
		try {
			switch(row) {
				case  NAME:		xfsFormField.setName((String)value); 
							// A rename is also passed to the property viewer together with the
							// component.
							myPropertyViewer.changeComponentName(myXfsComponent);
							break;
				case  POSITION_X:	xfsFormField.setPositionX(((Integer)value).intValue()); 
							break;
				case  POSITION_Y:	xfsFormField.setPositionY(((Integer)value).intValue()); 
							break;
				case  FOLLOWS:		xfsFormField.setFollows((String)value); 
							break;
				case  HEADER:		xfsFormField.setHeader((String)value); 
							break;
				case  FOOTER:		xfsFormField.setFooter((String)value); 
							break;
				// Enumerated rows get the selected item from the combo editor and pass it to the
				// field setter as a string.
				case  SIDE:		xfsFormField.setSide((String)value); 
							break;
				case  SIZE_WIDTH:	xfsFormField.setSizeWidth(((Integer)value).intValue()); 
							break;
				case  SIZE_HEIGHT:	xfsFormField.setSizeHeight(((Integer)value).intValue()); 
							break;
				case  INDEX_REPEATCOUNT:	xfsFormField.setIndexRepeatCount(((Integer)value).intValue()); 
							break;
				case  INDEX_XOFFSET:	xfsFormField.setIndexXOffset(((Integer)value).intValue()); 
							break;
				case  INDEX_YOFFSET:	xfsFormField.setIndexYOffset(((Integer)value).intValue()); 
							break;
				case  TYPE:		xfsFormField.setType((String)value); 
							break;
				case  SCALING:		xfsFormField.setScaling((String)value); 
							break;
				case  BARCODE:		xfsFormField.setBarcode((String)value); 
							break;
				case  PRINTERCLASS:	xfsFormField.setClass((String)value); 
							break;
				case  ACCESS:		xfsFormField.setAccess((String)value); 
							break;
				case  OVERFLOW:		xfsFormField.setOverflow((String)value); 
							break;
				// The style editor delivers a JCheckBox; its text names the style and the negation
				// of its selected state is passed on. The row afterwards holds the JCheckBox
				// itself.
				case  STYLE:		{JCheckBox checkBox = (JCheckBox) value;
							xfsFormField.setStyle(checkBox.getText(),!checkBox.isSelected());} 
							break;
				case  CASE:		xfsFormField.setCase((String)value); 
							break;
				case  HORIZONTAL:	xfsFormField.setHorizontal((String)value); 
							break;
				case  VERTICAL:		xfsFormField.setVertical((String)value); 
							break;
				case  COLOR:		xfsFormField.setColor((String)value); 
							break;
				case  RGBCOLOR_R:	xfsFormField.setRgbColorR(((Integer)value).intValue()); 
							break;
				case  RGBCOLOR_G:	xfsFormField.setRgbColorG(((Integer)value).intValue()); 
							break;
				case  RGBCOLOR_B:	xfsFormField.setRgbColorB(((Integer)value).intValue()); 
							break;
				case  LANGUAGE:		xfsFormField.setLanguage(((Integer)value).intValue()); 
							break;
				case  FONT:		xfsFormField.setFont((String)value); 
							break;
				case  POINTSIZE:	xfsFormField.setPointSize(((Integer)value).intValue()); 
							break;
				case  CPI:		xfsFormField.setCPI(((Integer)value).intValue()); 
							break;
				case  LPI:		xfsFormField.setLPI(((Integer)value).intValue()); 
							break;
				case  FORMAT:		xfsFormField.setFormat((String)value); 
							break;
				// With match size on, the order depends on direction: replacing "abcd" by "ab"
				// sets the value first, then width 2; replacing it by "abcdef" sets width 6 first,
				// then the value. If the width matched the old length, every step keeps the width
				// at least the stored value's length.
				case  INITIALVALUE: {String s = (String)value;
							if (myDoMatchSize) {
							 	// A null stored initial value throws NullPointerException, caught
							 	// below as a general exception.
							 	if (s.length() < xfsFormField.getInitialValue().length()) {
									xfsFormField.setInitialValue(s);	
									xfsFormField.setSizeWidth(s.length());
								} else {
									xfsFormField.setSizeWidth(s.length());
									xfsFormField.setInitialValue(s);	
								}
								// The width was changed on the field directly, not through
								// setValueAt, so its row is refreshed and announced here.
								setRow(new Integer(s.length()), SIZE_WIDTH);
								fireTableCellUpdated(SIZE_WIDTH, col);
                                                        } else {
					 			xfsFormField.setInitialValue(s);	
						 	}
						 	break;
						 }
				// Every row from 0 to 32 has a case, so only out-of-range rows reach this, and
				// they change nothing.
				default: return;
			}
			// -1 comes from an emptied number editor and is shown as an empty cell
			if (value instanceof Integer && ((Integer)value).intValue() == -1) {
				setRow("", row);
				fireTableCellUpdated(row,col);
			} else {
				// Other values are stored as given, so Integer rows show numbers and String rows
				// show text.
				setRow(value, row);
				fireTableCellUpdated(row,col);
			}
        	} catch (XfsFormException e) {
			// With doErrorMessage false the failure is silent; setRow is skipped either way, so
			// the row keeps its previous value.
			if (doErrorMessage) {
				ErrorDialog.showErrorDialog(e);
			}
		} catch (Exception ep) {
			// Any other exception, including a cast failure from a mismatched value type, is only
			// printed to standard output.
			System.out.println(ep);
		}
	}

	/**
	 * Columns other than EDITABLE_COL get null. Numeric rows get a new integer editor on each
	 * call, enumerated rows get a new DefaultCellEditor around their shared combo box, and the
	 * text rows (name, follows, header, footer, font, format, initial value) fall to the default
	 * and get null.
	 */
	public TableCellEditor getCellEditor(int row, int col) { 
		if (col != EDITABLE_COL) {
			return null;
		} else {
			switch(row) {
				case POSITION_X:	
				case POSITION_Y: 	
				case SIZE_WIDTH:
				case SIZE_HEIGHT: 		
				case INDEX_REPEATCOUNT: 		
				case INDEX_XOFFSET: 
				case INDEX_YOFFSET: 	
				case RGBCOLOR_R: 
				case RGBCOLOR_G: 			
				case RGBCOLOR_B: 
				case LANGUAGE: 			
				case POINTSIZE: 		
				case CPI: 
				case LPI: 			
								    return createIntegerEditor();
				// Since the combo box is shared, its selection persists between edits and starts
				// from what setValues selected.
				case SIDE:			return new DefaultCellEditor(mySide);
				case TYPE:  			return new DefaultCellEditor(myType);
				case SCALING:  			return new DefaultCellEditor(myScaling);
				case BARCODE:			return new DefaultCellEditor(myBarcode);
				case PRINTERCLASS: 		return new DefaultCellEditor(myClass);
				case ACCESS: 			return new DefaultCellEditor(myAccess);
				case OVERFLOW: 			return new DefaultCellEditor(myOverflow);
				case STYLE:			return new DefaultCellEditor(myStyle);
				case CASE:			return new DefaultCellEditor(myCase);
				case HORIZONTAL:		return new DefaultCellEditor(myHorizontal);
				case VERTICAL: 			return new DefaultCellEditor(myVertical);
				case COLOR:			return new DefaultCellEditor(myColor);
				default: return null;
			}
		}
	}

	/**
	 * Routes through the four-argument setValueAt on the editable column, so the field setter, the
	 * row update and the match-size logic all apply, with the dialog controlled by the caller.
	 */
	void setInitialValue(String aValue, boolean doErrorMessage) {
		setValueAt(aValue,INITIALVALUE,EDITABLE_COL,doErrorMessage);
	}

	/**
	 * Boxes the coordinate and uses the same path as a table edit of Position X.
	 */
	void setPositionX(int x, boolean doErrorMessage) {
		setValueAt(new Integer(x),POSITION_X,EDITABLE_COL,doErrorMessage);
	}

	void setPositionY(int y, boolean doErrorMessage) {
		setValueAt(new Integer(y),POSITION_Y,EDITABLE_COL,doErrorMessage);
	}

	/**
	 * Goes through the SIZE_WIDTH case, which sets the width alone; the match-size link is applied
	 * only when the initial value changes.
	 */
	void setSizeWidth(int aWidth, boolean doErrorMessage) {
		setValueAt(new Integer(aWidth),SIZE_WIDTH,EDITABLE_COL,doErrorMessage);
	}

	void setSizeHeight(int aHeight, boolean doErrorMessage) {
		setValueAt(new Integer(aHeight),SIZE_HEIGHT,EDITABLE_COL,doErrorMessage);
	}
	
}
