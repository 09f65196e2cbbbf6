/*
 * Static table that describes the drawing toolbar. PresDrawToolbarFactory passes it to
 * ToolbarFactory.createToolBar, which interprets it. Each row is either a single marker string
 * ("(", ")" or "-") or a pair of widget type and name. The widget types are Button, DropDown and
 * FlyButton. The rows after the DropDown and after each FlyButton are enclosed in "(" and ")"
 * rows.
 */
package corel.presents;

/**
 * The names here must match the strings PresDrawToolHandler compares, such as "Pick Tool", "Shape
 * Tool", "Bezier Tool", "Rectangle Tool", "Ellipse Tool" and "Polygon Tool". Renaming a row
 * without changing the handler stops its special handling.
 */
public class PresDrawToolbarLayout
{

  /**
   * Define all peerless widgets here.
   */  
   public static final String[][] LAYOUT = {
                                           {"("},
                                           {"Button", "Pick Tool"},
                                           {"Button", "Shape Tool"},
                                           {"-"},
                                           {"Button", "Bezier Tool"},
                                           {"DropDown", "Create Shape Tools"},

                                                 {"("},

                                                       {"Button", "Rectangle Tool"},
                                                       {"Button", "Ellipse Tool"},
                                                       {"Button", "Polygon Tool"},

                                                 {")"},

                                           {"-"},

                                           {"FlyButton", "Outline Tool"},

                                           {"("},
                                                 {"Button", "Outline Color"},
                                                 {"Button", "Outline Rollup"},
                                                 {"Button", "No Outline"},
                                                 {"Button", "Hairline Outline"},
                                                 {"Button", "1Pt Outline"},
                                                 {"Button", "2Pt Outline"},
                                                 {"Button", "3Pt Outline"},
                                                 {"Button", "4Pt Outline"},
                                           {")"},

                                           {"FlyButton", "Fill Tool"},

                                           {"("},
                                                 {"Button", "Fill Color Picker"},
                                                 {"Button", "Fountain Fill"},
                                                 {"Button", "No Fill"},
                                                 {"Button", "Black Fill"},

                                                 {"Button", "Gray/Black Fill"},
                                                 {"Button", "Medium Gray Fill"},
                                                 {"Button", "Light Gray Fill"},
                                                 {"Button", "OffWhite Fill"},
                                                 {"Button", "White Fill"},

                                           {")"},
                                           {")"},
                                           {")"}
                                        };

}
