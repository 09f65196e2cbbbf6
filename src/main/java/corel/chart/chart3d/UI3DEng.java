/*
 * Turns a UI request, made of an attribute code and an integer cookie, into a change on the 3D
 * chart held in the inherited m_ChartLook and m_DataLook. UISetAttr mostly follows one pattern. It
 * reads the current value of a numbered attribute through C3DAttr.GraphGetAttr3D or
 * CroAttr.GraphGetAttrCommon. It then changes that value by flipping a flag, storing the cookie or
 * adjusting a count, and writes it back with the matching setter. If a read does not return 1, the
 * change stops and that status is returned. A result of -1 means nothing was written, because the
 * value already matched or the cookie was not recognised. Codes this class does not handle are
 * passed to UIEng.UISetAttr.
 */
package corel.chart.chart3d;

import java.awt.Point;

public class UI3DEng extends UIEng
{
	private final int STEPSIZE	= 10;

	public UI3DEng() 
	{
		super();
	}


	/**
	 * Adds no setup of its own; all preparation is left to UIEng.
	 */
	public void Init( ChartLook chartLook, DataLook dataLook )
	{
		super.Init( chartLook, dataLook );
	}


/*
 *	Inherited from UIEng
 */
	public int UISetAttr( int nUIAttr, int nCookie )
	{
		// Starts at 1, the success value the attribute getters return; each case overwrites it,
		// and its final value is the method's result.
		int nStatus = 1;

		switch( nUIAttr )
		{
			case UIAttributes3D.U3D_AUTOSHADE_CUBE:
			{
				MyBoolean  bValue = new MyBoolean( true );

				// Read, invert, write: the flag read from attribute 260 is inverted and written
				// back, so two calls restore the original state; the same shape repeats for every
				// boolean toggle case below.
				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 260, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );
	
					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 260, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_AUTOSHADE_RISERS:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 261, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );
	
					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 261, bValue );
				}
			}
			break;

			// U3D_BASEFLOOR and U3D_BASEZERO run identical code on attribute 295 and differ only
			// in the cookie the caller passes; a cookie equal to the stored value returns -1
			// without writing.
			case UIAttributes3D.U3D_BASEFLOOR:
			{
				MyInteger nChartType = new MyInteger( 0 );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 295, nChartType );
				if( nStatus == 1 )
				{
					if( nChartType.getValue() == nCookie ) return -1;

					nChartType.setValue( nCookie );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 295, nChartType );
				}
			}
			break;

			case UIAttributes3D.U3D_BASEZERO:
			{
				MyInteger nChartType = new MyInteger( 0 );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 295, nChartType );
				if( nStatus == 1 )
				{
					if( nChartType.getValue() == nCookie ) return -1;

					nChartType.setValue( nCookie );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 295, nChartType );
				}
			}
			break;

			// All five colour-map labels share one branch that stores the cookie in common
			// attribute 449 through CroAttr rather than C3DAttr; e.g. a stored 2 with cookie 2
			// returns -1, while cookie 3 writes 3.
			case UIAttributes3D.U3D_COLORMAP_ANGLE:
			case UIAttributes3D.U3D_COLORMAP_COLS:
			case UIAttributes3D.U3D_COLORMAP_HEIGHT:
			case UIAttributes3D.U3D_COLORMAP_NONE:
			case UIAttributes3D.U3D_COLORMAP_ROWS:
			{
				MyInteger  nValue = new MyInteger( 0 );
			
				nStatus = CroAttr.GraphGetAttrCommon( m_ChartLook, m_DataLook, 449, nValue );
				if( nStatus == 1 )
				{
					if( nValue.getValue() == nCookie )
						return -1;
		
					nValue.setValue( nCookie );
						
					nStatus = CroAttr.GraphSetAttrCommon( m_ChartLook, m_DataLook, 449, nValue );
				}
			}
			break;

/*
 *	Divisions: cookies 0..2 change the major hash count, 3..8 toggle grid lines
 */
			case UIAttributes3D.U3D_GRIDLINES:
			{
				// Cookie 0 switches major hashing back from manual, 1 turns manual on and adds one
				// to nMajorHash, and 2 turns manual on and subtracts one; e.g. a count of 4 with
				// cookie 2 writes 3. Nothing here bounds the count.
				if( nCookie >= 0 && nCookie <= 2 )
				{
					TDG_AxisDivs axisDivs = new TDG_AxisDivs();

					nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 263, axisDivs );
					if( nStatus == 1 )
					{
						// Cookie 0 while manual is already off has nothing to undo, so -1 is
						// returned before any write.
						if( !axisDivs.bManualMajorHash && nCookie == 0 ) return -1;

						axisDivs.bManualMajorHash = nCookie > 0;
						if( axisDivs.bManualMajorHash )
						{
							if( nCookie == 1 )
								axisDivs.nMajorHash++;
							else if( nCookie == 2 )
								axisDivs.nMajorHash--;
						}

						nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 263, axisDivs );
					}
					// This break leaves the outer switch, so the grid-line code below runs only
					// for cookies outside 0..2.
					break;
				}

				TDG_GridLines3D gridLines = new TDG_GridLines3D();

				// Cookies 3 to 5 each toggle two attributes, 277 and 278, 277 and 280, or 278 and
				// 280, with Axis set to 2, 0 and 1. Cookies 6 to 8 toggle attribute 279 alone with
				// the same Axis values. Any other cookie returns -1.
				switch( nCookie )
				{
					case 3:
						gridLines.Axis = 2;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 277, gridLines );
						if( nStatus == 1 )
						{
							// Toggle rule: HashStyle 0 becomes -1 and any other value becomes 0,
							// so a value such as 3 goes to 0 and then to -1, and never comes back.
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							// The status of this first write is not kept, so only the second read
							// and write set nStatus; the second read fills the same gridLines
							// object.
							C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 277, gridLines );

							nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 278, gridLines );
							if( nStatus == 1 )
							{
								gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
								nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 278, gridLines );
							}
						}
					break;

					case 4:
						gridLines.Axis = 0;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 277, gridLines );
						if( nStatus == 1 )
						{
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 277, gridLines );

							nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 280, gridLines );
							if( nStatus == 1 )
							{
								gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
								nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 280, gridLines );
							}
						}
					break;

					case 5:
						gridLines.Axis = 1;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 278, gridLines );
						if( nStatus == 1 )
						{
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 278, gridLines );

							nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 280, gridLines );
							if( nStatus == 1 )
							{
								gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
								nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 280, gridLines );
							}
						}
					break;

					case 6:
						gridLines.Axis = 2;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						if( nStatus == 1 )
						{
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						}
					break;

					case 7:
						gridLines.Axis = 0;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						if( nStatus == 1 )
						{
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						}
					break;

					case 8:
						gridLines.Axis = 1;
						nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						if( nStatus == 1 )
						{
							gridLines.HashStyle = gridLines.HashStyle == 0 ? -1 : 0;
							nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 279, gridLines );
						}
					break;

					default:
						nStatus = -1;
					break;
				}
			}
			break;

			case UIAttributes3D.U3D_LINEARSCALE_Y:
			{
				MyBoolean  bBoolean = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 306, bBoolean );
				if( nStatus == 1 )
				{
					// A flag already false at 306 returns -1; otherwise the flag is cleared.
					// U3D_LOGSCALE_Y below sets the same flag to true, so the two cases are
					// opposites.
					if (!bBoolean.getValue() ) return -1;
					bBoolean.setValue( false );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 306, bBoolean );
				}
			}
			break;

			case UIAttributes3D.U3D_LOGSCALE_Y:
			{
				// The Y1 axis range is captured so the switch to log scale can be checked against
				// it before anything is written.
				double fMin = m_ChartLook.Y1Axis.fMin;
				double fMax = m_ChartLook.Y1Axis.fMax;

				MyBoolean  bBoolean = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 306, bBoolean );
				if( nStatus == 1 )
				{
					if (bBoolean.getValue() ) return -1;

					// A nonzero result from ComRnge.CheckRange on that range refuses the switch
					// with -1 and leaves attribute 306 as it was.
					if( ComRnge.CheckRange(fMin, fMax, true, false) != 0 )
						return -1;

					bBoolean.setValue( true );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 306, bBoolean );
				}
			}
			break;

			case UIAttributes3D.U3D_RISERTHICK:
			{
				TDG_RiserThick riser3D = new TDG_RiserThick();
				Point RiserThick = new Point(0,0);

				// The cookie selects a thickness pair. The current value is not read first, and
				// this case has no early return, so it always writes.
				C3DThick.GetRiserThick3D( RiserThick,nCookie);

				riser3D.xThick = RiserThick.x;
				// The middle thickness is the integer mean of the other two; e.g. x 10 and y 21
				// give xThick 10, yThick 15 and zThick 21.
				riser3D.yThick = (RiserThick.x + RiserThick.y) / 2;
				riser3D.zThick = RiserThick.y;

				nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 294, riser3D );
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_COLHEADERS:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 318, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 318, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_COLTITLE:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 319, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 319, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_LEFTNUMBERS:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 321, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 321, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_LEFTTITLE:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 322, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 322, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_RIGHTNUMBERS:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 323, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 323, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_RIGHTTITLE:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 324, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 324, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_ROWHEADERS:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 325, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 325, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOWTEXT_ROWTITLE:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 326, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 326, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOW_FLOOR:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 327, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 327, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOW_LWALL:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 329, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 329, bValue );
				}
			}
			break;

			case UIAttributes3D.U3D_SHOW_RWALL:
			{
				MyBoolean  bValue = new MyBoolean( true );

				nStatus = C3DAttr.GraphGetAttr3D( m_ChartLook, m_DataLook, 330, bValue );
				if( nStatus == 1 )
				{
					bValue.setValue( !bValue.getValue() );

					nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 330, bValue );
				}
			}
			break;

/*
 *	View angles are indexed from 0, the cookie from 1
 */
			case UIAttributes3D.U3D_VIEWANGLES:
			{
				// As with riser thickness, the value is built from the cookie and written without
				// reading the stored one; cookie 1 requests index 0, so a cookie of 0 passes -1.
				TDG_ViewStruct	dlgView = new TDG_ViewStruct();

				C3DXVU.GetViewAngle3D( dlgView, nCookie - 1 );

				nStatus = C3DAttr.GraphSetAttr3D( m_ChartLook, m_DataLook, 337, dlgView );
			}
			break;

			default:
				// Any code not matched above goes to UIEng, and its status is returned unchanged.
				nStatus = super.UISetAttr( nUIAttr, nCookie );
			break;
		}

		return nStatus;
	}
}
