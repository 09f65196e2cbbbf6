/*
 * Integer codes 0 to 33 for the kinds of line that can be set up; the class holds constants only.
 */
package corel.chart.chart3d;

public class LineInitTypes
{

	/**
	 * Codes 0 to 6 are general line kinds, from the default line through the wireframe lines.
	 */
	static final int	DefaultLine                   	 = 0 ;
	static final int	ProtoLine                     	 = 1 ;
	static final int	NullLine                      	 = 2 ;
	static final int	InvisableLine                 	 = 3 ;
	static final int	WireFrame                     	 = 4 ;
	static final int	ScatterPointLine              	 = 5 ;
	static final int	WireFrameLine                 	 = 6 ;
	/**
	 * Codes 7 to 19 are bullet lines, in order: undefined, title, subtitle, footnote, columns 1 to
	 * 4, floaters 1 to 4, and annotation.
	 */
	static final int	TCE_UndefinedBulletLine       	 = 7 ;
	static final int	TCE_TitleBulletLine           	 = 8 ;
	static final int	TCE_SubtitleBulletLine        	 = 9 ;
	static final int	TCE_FootnoteBulletLine        	 = 10 ;
	static final int	TCE_Column1BulletLine         	 = 11 ;
	static final int	TCE_Column2BulletLine         	 = 12 ;
	static final int	TCE_Column3BulletLine         	 = 13 ;
	static final int	TCE_Column4BulletLine         	 = 14 ;
	static final int	TCE_Floater1BulletLine        	 = 15 ;
	static final int	TCE_Floater2BulletLine        	 = 16 ;
	static final int	TCE_Floater3BulletLine        	 = 17 ;
	static final int	TCE_Floater4BulletLine        	 = 18 ;
	static final int	TCA_AnnotationBulletLine      	 = 19 ;
	/**
	 * Codes 20 to 32 are box lines in the same order as the bullet lines, so a box code is its
	 * bullet code plus 13; for example, TCE_TitleBulletLine 8 plus 13 gives TCE_TitleBoxLine 21.
	 */
	static final int	TCE_UndefinedBoxLine          	 = 20 ;
	static final int	TCE_TitleBoxLine              	 = 21 ;
	static final int	TCE_SubtitleBoxLine           	 = 22 ;
	static final int	TCE_FootnoteBoxLine           	 = 23 ;
	static final int	TCE_Column1BoxLine            	 = 24 ;
	static final int	TCE_Column2BoxLine            	 = 25 ;
	static final int	TCE_Column3BoxLine            	 = 26 ;
	static final int	TCE_Column4BoxLine            	 = 27 ;
	static final int	TCE_Floater1BoxLine           	 = 28 ;
	static final int	TCE_Floater2BoxLine           	 = 29 ;
	static final int	TCE_Floater3BoxLine           	 = 30 ;
	static final int	TCE_Floater4BoxLine           	 = 31 ;
	static final int	TCA_AnnotationBoxLine         	 = 32 ;
	/**
	 * Code 33 follows every bullet and box code and is the highest value here.
	 */
	static final int	gEraseLine                    	 = 33 ;	
}
