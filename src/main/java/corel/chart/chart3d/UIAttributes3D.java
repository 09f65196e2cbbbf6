/*
 * Defines package-visible integer codes for 3D chart user attributes, numbered without gaps from
 * 272 to 405 and grouped by name prefix: alignment and autofit, base, color map, coloring by
 * distance, custom view, text, fonts, formats, legend, scales, markers, risers, show options, tie
 * lines, text quality, view angles and numeric axes. MAX_USER_ATTR_3D closes the range one past
 * the last code. As compile-time constants, their values are copied into each class that uses
 * them, so renumbering needs those classes recompiled. None falls in the 576 to 703 window that
 * UISetAttr accepts, so passing one there returns 1 with no change.
 */
package corel.chart.chart3d;

public class UIAttributes3D
{
	/**
	 * Each later constant is the previous one plus one, so inserting a code shifts every value
	 * after it.
	 */
	static final int U3D_ALIGNMENT = 272;
	static final int U3D_AUTOFIT = 273;
	static final int U3D_AUTOFIT_DATALABELS = 274;
	static final int U3D_AUTOFIT_LEGEND = 275;
	static final int U3D_AUTOFIT_TEXT = 276;
	static final int U3D_AUTOSHADE_CUBE = 277;
	static final int U3D_AUTOSHADE_RISERS = 278;

	static final int U3D_BASEFLOOR = 279;
	static final int U3D_BASEOFBARS = 280;
	static final int U3D_BASEZERO = 281;

	static final int U3D_COLORMAP_ANGLE = 282;
	static final int U3D_COLORMAP_AUTO = 283;
	static final int U3D_COLORMAP_BAND = 284;
	static final int U3D_COLORMAP_COLS = 285;
	static final int U3D_COLORMAP_HEIGHT = 286;
	static final int U3D_COLORMAP_NONE = 287;
	static final int U3D_COLORMAP_RANGE = 288;
	static final int U3D_COLORMAP_ROWS = 289;

	static final int U3D_COLOR_BY_DIST_FLOOR = 290;
	static final int U3D_COLOR_BY_DIST_LEFT = 291;
	static final int U3D_COLOR_BY_DIST_RIGHT = 292;

	static final int U3D_CUSTOMVIEW = 293;

	/**
	 * Custom-view codes run from 294 to 337. The nine codes from 294 to 302 come first. After
	 * them, each axis-specific code is a PLUS then MINUS pair: in X, Y, Z order for turn, move,
	 * size and wall, six codes each; X and Y only for pan; one pair each for zoom and focus.
	 * RELATIVE, ABSOLUTE and STEPSIZE close the group.
	 */
	static final int U3D_CV_WIRE_ON = 294;
	static final int U3D_CV_WIRE_OFF = 295;
	static final int U3D_CV_TURN = 296;
	static final int U3D_CV_MOVE = 297;
	static final int U3D_CV_SIZE = 298;
	static final int U3D_CV_WALL = 299;
	static final int U3D_CV_PAN = 300;
	static final int U3D_CV_ZOOM = 301;
	static final int U3D_CV_FOCUS = 302;
	/**
	 * The turn, move, size and wall blocks start at 303, 309, 315 and 321, so a code's offset from
	 * its block start is the axis index times two, plus one for MINUS. For example, 318 is 315
	 * plus 3, the Y MINUS slot.
	 */
	static final int U3D_CV_TURN_X_PLUS = 303;
	static final int U3D_CV_TURN_X_MINUS = 304;
	static final int U3D_CV_TURN_Y_PLUS = 305;
	static final int U3D_CV_TURN_Y_MINUS = 306;
	static final int U3D_CV_TURN_Z_PLUS = 307;
	static final int U3D_CV_TURN_Z_MINUS = 308;
	static final int U3D_CV_MOVE_X_PLUS = 309;
	static final int U3D_CV_MOVE_X_MINUS = 310;
	static final int U3D_CV_MOVE_Y_PLUS = 311;
	static final int U3D_CV_MOVE_Y_MINUS = 312;
	static final int U3D_CV_MOVE_Z_PLUS = 313;
	static final int U3D_CV_MOVE_Z_MINUS = 314;
	static final int U3D_CV_SIZE_X_PLUS = 315;
	static final int U3D_CV_SIZE_X_MINUS = 316;
	static final int U3D_CV_SIZE_Y_PLUS = 317;
	static final int U3D_CV_SIZE_Y_MINUS = 318;
	static final int U3D_CV_SIZE_Z_PLUS = 319;
	static final int U3D_CV_SIZE_Z_MINUS = 320;
	static final int U3D_CV_WALL_X_PLUS = 321;
	static final int U3D_CV_WALL_X_MINUS = 322;
	static final int U3D_CV_WALL_Y_PLUS = 323;
	static final int U3D_CV_WALL_Y_MINUS = 324;
	static final int U3D_CV_WALL_Z_PLUS = 325;
	static final int U3D_CV_WALL_Z_MINUS = 326;
	static final int U3D_CV_PAN_X_PLUS = 327;
	static final int U3D_CV_PAN_X_MINUS = 328;
	static final int U3D_CV_PAN_Y_PLUS = 329;
	static final int U3D_CV_PAN_Y_MINUS = 330;
	static final int U3D_CV_ZOOM_PLUS = 331;
	static final int U3D_CV_ZOOM_MINUS = 332;
	static final int U3D_CV_FOCUS_PLUS = 333;
	static final int U3D_CV_FOCUS_MINUS = 334;
	static final int U3D_CV_RELATIVE = 335;
	static final int U3D_CV_ABSOLUTE = 336;
	static final int U3D_CV_STEPSIZE = 337;

	static final int U3D_DISPLAY_TEXT = 338;
	static final int U3D_DISPLAY_TEXT_SCAT = 339;

	static final int U3D_FONTBOX = 340;
	static final int U3D_FONTMARGIN = 341;
	static final int U3D_FONTWIDTH = 342;

	static final int U3D_FORMAT_X = 343;
	static final int U3D_FORMAT_Y = 344;
	static final int U3D_FORMAT_Z = 345;
	static final int U3D_GRIDLINES = 346;

	static final int U3D_LEGENDTYPE_ABOVE = 347;
	static final int U3D_LEGENDTYPE_BELOW = 348;
	static final int U3D_LEGENDTYPE_LEFT = 349;
	static final int U3D_LEGENDTYPE_ON = 350;
	static final int U3D_LEGENDTYPE_RIGHT = 351;
	static final int U3D_LINEARSCALE_X = 352;
	static final int U3D_LINEARSCALE_Y = 353;
	static final int U3D_LINEARSCALE_Z = 354;
	static final int U3D_LOGSCALE_X = 355;
	static final int U3D_LOGSCALE_Y = 356;
	static final int U3D_LOGSCALE_Z = 357;

	static final int U3D_MARKER_COLORS = 358;
	static final int U3D_MARKER_SHAPE = 359;
	static final int U3D_MARKER_SIZE = 360;

	static final int U3D_PICT_QUALITY = 361;
	static final int U3D_RISERTHICK = 362;
	static final int U3D_RISERTYPE_GROUP = 363;
	static final int U3D_RISERTYPE_SERIES = 364;
	static final int U3D_RISER_COLORS = 365;

	/**
	 * Scale-range codes keep the same X, Y, Z order as the linear and log scale codes above.
	 */
	static final int U3D_SCALERANGE_X = 366;
	static final int U3D_SCALERANGE_Y = 367;
	static final int U3D_SCALERANGE_Z = 368;

	static final int U3D_SHOWBOX_DATALABELS = 369;
	static final int U3D_SHOWTEXT_COLHEADERS = 370;
	static final int U3D_SHOWTEXT_COLHEADERS_SERIES = 371;
	static final int U3D_SHOWTEXT_COLHEADERS_SCAT = 372;
	static final int U3D_SHOWTEXT_COLTITLE = 373;
	static final int U3D_SHOWTEXT_COLTITLE_SCAT = 374;
	static final int U3D_SHOWTEXT_DATALABELS = 375;
	static final int U3D_SHOWTEXT_LEFTNUMBERS = 376;
	static final int U3D_SHOWTEXT_LEFTTITLE = 377;
	static final int U3D_SHOWTEXT_RIGHTNUMBERS = 378;
	static final int U3D_SHOWTEXT_RIGHTTITLE = 379;
	static final int U3D_SHOWTEXT_ROWHEADERS = 380;
	static final int U3D_SHOWTEXT_ROWHEADERS_GROUPS = 381;
	static final int U3D_SHOWTEXT_ROWHEADERS_SCAT = 382;
	static final int U3D_SHOWTEXT_ROWTITLE = 383;
	static final int U3D_SHOWTEXT_ROWTITLE_SCAT = 384;

	static final int U3D_SHOW_FLOOR = 385;
	static final int U3D_SHOW_LEGEND = 386;
	static final int U3D_SHOW_LWALL = 387;
	static final int U3D_SHOW_RWALL = 388;

	static final int U3D_TEXT_OPTIONS = 389;
	static final int U3D_TEXT_QUALITY = 390;

	static final int U3D_TIE_LINES = 391;
	static final int U3D_TIE_TO_FLOOR = 392;
	static final int U3D_TIE_TO_LEFT = 393;
	static final int U3D_TIE_TO_NEIGHBOR = 394;
	static final int U3D_TIE_TO_RIGHT = 395;

	/**
	 * The text-quality choices take six consecutive codes, 396 to 401.
	 */
	static final int U3D_TQ_2D = 396;
	static final int U3D_TQ_3D_DRAFT = 397;
	static final int U3D_TQ_3D_PREVIEW = 398;
	static final int U3D_TQ_3D_PRINT = 399;
	static final int U3D_TQ_3D_PROOF = 400;
	static final int U3D_TQ_ATM = 401;

	static final int U3D_VIEWANGLES = 402;

	static final int U3D_X1_NUM_AXIS = 403;
	static final int U3D_Y1_NUM_AXIS = 404;
	static final int U3D_Z1_NUM_AXIS = 405;

	/**
	 * This bound is hard-coded, not computed, so a code added after 405 must also move it. Valid
	 * codes c satisfy 272 <= c < 406, which gives 134 in all.
	 */
	static final int MAX_USER_ATTR_3D = 406;
}
