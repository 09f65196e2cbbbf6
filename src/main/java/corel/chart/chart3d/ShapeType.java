/*
 * Gives int codes to marker shapes, running without gaps from 0 for NoMarker to 29 for FontMarker.
 */
package corel.chart.chart3d;

public class ShapeType
{
	/**
	 * Zero goes to NoMarker, so a marker field left at the int default of 0 selects it.
	 */
	final static int NoMarker			= 0;
	final static int SRectangle		  	= 1;
	final static int NStar45		  	= 2;
	final static int Plus				= 3;
	final static int Circle				= 4;
	final static int Diamond			= 5;
	final static int SpikedX			= 6;
	final static int PlainX			  	= 7;
	/**
	 * IsTri1 sits at 8, but IsTri2 to IsTri4 take 16 to 18, after Castle; the codes do not follow
	 * the digits in the names.
	 */
	final static int IsTri1     		= 8;
	final static int NStarSkewed	   	= 9;
	final static int FatPlus			= 10;
	final static int NStar90			= 11;
	final static int SoftX				= 12;
	final static int PiratePlus			= 13;
	final static int FatX				= 14;
	final static int Castle				= 15;
	final static int IsTri2				= 16;
	final static int IsTri3				= 17;
	final static int IsTri4				= 18;
	final static int RtTri1				= 19;
	final static int RtTri2				= 20;
	final static int RtTri3				= 21;
	final static int RtTri4				= 22;
	final static int SEllipse			= 23;
	final static int Square				= 24;
	final static int Hexagon			= 25;
	final static int Pentagon			= 26;
	final static int House				= 27;
	final static int Pentagram			= 28;
	/**
	 * FontMarker holds the highest code, 29, so a new shape would take 30.
	 */
	final static int FontMarker			= 29;

} // class ShapeType
