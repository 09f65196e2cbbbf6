/*
 * Describes the drawing toolbar as a flat table of string rows read in order. A row with one entry
 * is a structure marker: "(" opens a nested level, ")" closes it, and "-" marks a separator. A row
 * with two entries gives a kind (Button, FlyButton, DropDown, MenuButton or MenuItem) followed by
 * a DrawStr id.
 */
package corel.common.drawtools.ui;

// reference static array for toolbar layouts for convenience
public class DrawToolbarLayout {

	/**
	 * A FlyButton, DropDown or MenuButton row is followed by "(" and its child rows up to the
	 * matching ")". All seven ids that DrawToolHandler reacts to appear here: pick, shape,
	 * freehand and text at the top level, and rectangle, ellipse and polygon inside the
	 * create-tools drop-down.
	 */
	public static final String[][] LAYOUT = {
							{"("},
							{"Button",DrawStr.idPickTool},
							
							{"Button",DrawStr.idShapeTool},

							{"FlyButton",DrawStr.idZoomTool},
							{"("},
							{"Button",DrawStr.idZoomIn},
							{"Button",DrawStr.idZoomOut},
							{"Button",DrawStr.idViewOneToOne},
							{"Button",DrawStr.idViewSelection},
							{"Button",DrawStr.idViewObjects},
							{"Button",DrawStr.idViewPage},
							{")"}, // flyout
							
							{"-"},
		
							{"Button",DrawStr.idFreehandTool},
						
							{"DropDown",DrawStr.idDrawCreateTools},
									{"("},
									{"Button",DrawStr.idRectangleTool},
									{"Button",DrawStr.idEllipseTool},		
									{"Button",DrawStr.idPolygonTool},													
									{")"}, // drop								
									
							{"Button",DrawStr.idArtisticText},
											
							{"-"},
							
							{"FlyButton",DrawStr.idOutlineTool},
								{"("},
								{"Button",DrawStr.idOutlineColorPicker},	
								
								{"Button",DrawStr.idOutlineRollup},
	
								{"Button",DrawStr.idOutlineNone},		
												
								{"Button",DrawStr.idOutlineHairline},				
								{"Button",DrawStr.idOutlineOnePt},				
								{"Button",DrawStr.idOutlineTwoPt},				
								{"Button",DrawStr.idOutlineThreePt},				
								{"Button",DrawStr.idOutlineFourPt},	
												
								{")"}, // flyout								

							{"FlyButton",DrawStr.idFillTool},
							{"("},
								{"Button",DrawStr.idColorPicker},
								
								{"Button",DrawStr.idFountainFill},
								{"Button",DrawStr.idFillNone},
								
								{"Button",DrawStr.idFillBlack},
								{"Button",DrawStr.idFillGray4},
								{"Button",DrawStr.idFillGray3},
								{"Button",DrawStr.idFillGray2},
								{"Button",DrawStr.idFillGray1},
								
								{"Button",DrawStr.idFillWhite},
							{")"}, // flyout
							
							{"MenuButton",DrawStr.idDrawMenu},
							{"("},
								{"MenuItem",DrawStr.idAlignDistribute},
								{"MenuItem", DrawStr.idGroup},
								{"MenuItem", DrawStr.idUngroup},
								
								{"MenuItem",DrawStr.idProperties},
							{")"}, // menu
								
							{")"},
							{")"}
								
						};		
}
