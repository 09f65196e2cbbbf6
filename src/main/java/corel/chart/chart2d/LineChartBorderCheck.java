/*
 * Keeps a closed polygon of points inside the plot frame along one axis, x in XBorderCheck and y
 * in YBorderCheck. Each method records which nodes among the first m_nPara[0] entries of m_Points
 * lie past each bound. Two neighbouring nodes past one bound are clamped onto it. Otherwise a lone
 * node past a bound is replaced by the two points where its edges cross that border, which raises
 * m_nPara[0] by one. The lower bound is handled first, and the upper case reads the grown count.
 */
package corel.chart.chart2d;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class LineChartBorderCheck
{
 	public static void XBorderCheck( UtilCoordGeneral coord, ObjectLib lines )
	{
		int i;
		int nXMinLimit = coord.m_AreaFrame.xULC;
		int nXMaxLimit = coord.m_AreaFrame.xLRC;
		
		Point[] BufPoint = lines.m_Points;
		// m_Points must hold at least two entries beyond this count, because each lone-node case
		// below writes one point past the current end.
		int nNode = lines.m_nPara[0];

		int nNodeLM1 = nNode-1;
		// Sized for every node lying outside; indices are stored in ascending order, which the
		// adjacency tests rely on.
		int[] masPtLM = new int[nNode];
		int[] masPtRM = new int[nNode];
		int nPtLM=0, nPtRM=0;
			
		// collect the nodes lying left and right of the frame
		for ( i=0; i<nNode; i++ )
		{
			if ( BufPoint[i].x < nXMinLimit )
			{
				masPtLM[nPtLM] = i; nPtLM++;
			}
			else if ( BufPoint[i].x > nXMaxLimit )
			{
				masPtRM[nPtRM] = i; nPtRM++;
			}
		}
			
		// two adjacent nodes outside: move them onto the border
		if ( ( nPtLM == 2 ) && ( (masPtLM[1]-masPtLM[0] == 1) || ((masPtLM[1]-masPtLM[0]) == nNodeLM1) ) )
		{
			// Since masPtLM[0] < masPtLM[1], a gap of nNodeLM1 means node 0 and the last node,
			// which are neighbours in the closed ring.
			BufPoint[masPtLM[0]].x = nXMinLimit;
			BufPoint[masPtLM[1]].x = nXMinLimit;
		}
		else if ( ( nPtRM == 2 ) && ( (masPtRM[1]-masPtRM[0] == 1) || ((masPtRM[1]-masPtRM[0]) == nNodeLM1) ) )
		{
			BufPoint[masPtRM[0]].x = nXMaxLimit;
			BufPoint[masPtRM[1]].x = nXMaxLimit;
		}
		else
		{
			// a single node outside is replaced by the two border intersections
			if ( nPtLM == 1 )
			{
				int indexM1, indexP1, index = masPtLM[0];
				int nX, nY;
				indexM1 = index - 1;
				indexP1 = index + 1;

				indexM1  = (indexM1 < 0 ) ? nNodeLM1 : indexM1;
				indexP1 = (indexP1 > nNodeLM1) ? 0 : indexP1;

				nX = nXMinLimit;
				// Interpolates along the edge to the previous node, with integer division
				// truncating toward zero; the divisor cannot be zero because that neighbour is not
				// left of the border. Example: node (-10,0), previous (10,20) and limit 0 give 0 +
				// 10*20/20 = 10.
				nY = BufPoint[index].y + (((nX-BufPoint[index].x) * (BufPoint[indexM1].y - BufPoint[index].y))/(BufPoint[indexM1].x - BufPoint[index].x));

				int nX1 = nXMinLimit;
				int nY1 = BufPoint[index].y + (((nX1-BufPoint[index].x)*(BufPoint[indexP1].y - BufPoint[index].y))/(BufPoint[indexP1].x - BufPoint[index].x) );
				if ( index > 0 )
				{
					// Shifts the nodes after index one slot right, working from the end backward
					// so none is overwritten, which leaves index and index+1 for the two crossings
					// in ring order.
					for ( i=nNodeLM1; i>index; i-- )
						BufPoint[i+1] = new Point( BufPoint[i].x, BufPoint[i].y );

					BufPoint[index] = new Point( nX, nY );
					BufPoint[index+1] = new Point( nX1, nY1 );
				}
				else if ( index == 0 )
				{
					// Node 0 has nothing before it to shift, so the next-edge crossing takes its
					// slot and the previous-edge crossing is appended after the last node, which
					// in the ring precedes node 0.
					BufPoint[0] = new Point( nX1, nY1 );
					BufPoint[lines.m_nPara[0]] = new Point( nX, nY );
				}

				lines.m_nPara[0] += 1;

				// The shift moved every node after index one place right, so a right-side index
				// beyond it must follow; with index 0 the point went at the end and the index
				// stays valid.
				if ( index > 0 && masPtRM[0] > index )
					masPtRM[0] += 1;
			}

			if ( nPtRM == 1 )
			{
				int indexM1, indexP1, index = masPtRM[0];
				// Uses the count after any left-side insertion, so the wrap-around neighbour is
				// the real last node.
				int nNodeNowLM1 = lines.m_nPara[0] - 1;
				int nX, nY;
				indexM1 = index - 1;
				indexP1 = index + 1;

				indexM1  = (indexM1 < 0 ) ? nNodeNowLM1 : indexM1;
				indexP1 = (indexP1 > nNodeNowLM1) ? 0 : indexP1;

				nX = nXMaxLimit;
				nY = BufPoint[index].y + (((nX-BufPoint[index].x) * (BufPoint[indexM1].y - BufPoint[index].y))/(BufPoint[indexM1].x - BufPoint[index].x));

				int nX1 = nXMaxLimit;
				int nY1 = BufPoint[index].y + (((nX1-BufPoint[index].x)*(BufPoint[indexP1].y - BufPoint[index].y))/(BufPoint[indexP1].x - BufPoint[index].x) );
				if ( index > 0 )
				{
					for ( i=nNodeNowLM1; i>index; i-- )
						BufPoint[i+1] = new Point( BufPoint[i].x, BufPoint[i].y );

					BufPoint[index] = new Point( nX, nY );
					BufPoint[index+1] = new Point( nX1, nY1 );
				}
				else if ( index == 0 )
				{
					BufPoint[0] = new Point( nX1, nY1 );
					BufPoint[lines.m_nPara[0]] = new Point( nX, nY );
				}

				lines.m_nPara[0] += 1;
			}
		}
	}
		
	/**
	 * Same steps as XBorderCheck with x and y swapped, using yULC as the lower and yLRC as the
	 * upper bound.
	 */
	public static void YBorderCheck( UtilCoordGeneral coord, ObjectLib lines )
	{
		int i;
		int nYMinLimit = coord.m_AreaFrame.yULC;
		int nYMaxLimit = coord.m_AreaFrame.yLRC ;
		
		Point[] BufPoint = lines.m_Points;
		int nNode = lines.m_nPara[0];

		int nNodeLM1 = nNode-1;
		int[] masPtLM = new int[nNode];
		int[] masPtRM = new int[nNode];
		int nPtLM=0, nPtRM=0;
			
		// collect the nodes lying above and below the frame
		for ( i=0; i<nNode; i++ )
		{
			if ( BufPoint[i].y < nYMinLimit )
			{
				masPtLM[nPtLM] = i; nPtLM++;
			}
			else if ( BufPoint[i].y > nYMaxLimit )
			{
				masPtRM[nPtRM] = i; nPtRM++;
			}
		}

		// two adjacent nodes outside: move them onto the border
		if ( ( nPtLM == 2 ) && ( (masPtLM[1]-masPtLM[0] == 1) || ((masPtLM[1]-masPtLM[0]) == nNodeLM1) ) )
		{
			BufPoint[masPtLM[0]].y = nYMinLimit;
			BufPoint[masPtLM[1]].y = nYMinLimit;
		}
		else if ( ( nPtRM == 2 ) && ( (masPtRM[1]-masPtRM[0] == 1) || ((masPtRM[1]-masPtRM[0]) == nNodeLM1) ) )
		{
			BufPoint[masPtRM[0]].y = nYMaxLimit;
			BufPoint[masPtRM[1]].y = nYMaxLimit;
		}
		else
		{
			// a single node outside is replaced by the two border intersections
			if ( nPtLM == 1 )
			{
				int indexM1, indexP1, index = masPtLM[0];
				int nX, nY;
				indexM1 = index - 1;
				indexP1 = index + 1;

				indexM1  = (indexM1 < 0 ) ? nNodeLM1 : indexM1;
				indexP1 = (indexP1 > nNodeLM1) ? 0 : indexP1;

				nY = nYMinLimit ;
				nX = BufPoint[index].x + (((nY-BufPoint[index].y) * (BufPoint[indexM1].x - BufPoint[index].x))/(BufPoint[indexM1].y - BufPoint[index].y));

				int nY1 = nYMinLimit ;
				int nX1 = BufPoint[index].x + (((nY1-BufPoint[index].y)*(BufPoint[indexP1].x - BufPoint[index].x))/(BufPoint[indexP1].y - BufPoint[index].y) );
				if ( index > 0 )
				{
					for ( i=nNodeLM1; i>index; i-- )
						BufPoint[i+1] = new Point( BufPoint[i].x, BufPoint[i].y );

					BufPoint[index] = new Point( nX, nY );
					BufPoint[index+1] = new Point( nX1, nY1 );
				}
				else if ( index == 0 )
				{
					BufPoint[0] = new Point( nX1, nY1 );
					BufPoint[lines.m_nPara[0]] = new Point( nX, nY);
				}

				lines.m_nPara[0] += 1;

				if ( index > 0 && masPtRM[0] > index )
					masPtRM[0] += 1;
			}

			if ( nPtRM == 1 )
			{
				int indexM1, indexP1, index = masPtRM[0];
				int nNodeNowLM1 = lines.m_nPara[0] - 1;
				int nX, nY;
				indexM1 = index - 1;
				indexP1 = index + 1;

				indexM1  = (indexM1 < 0 ) ? nNodeNowLM1 : indexM1;
				indexP1 = (indexP1 > nNodeNowLM1) ? 0 : indexP1;

				nY = nYMaxLimit ;
				nX = BufPoint[index].x + (((nY-BufPoint[index].y) * (BufPoint[indexM1].x - BufPoint[index].x))/(BufPoint[indexM1].y - BufPoint[index].y));

				int nY1 = nYMaxLimit ;
				int nX1 = BufPoint[index].x + (((nY1-BufPoint[index].y)*(BufPoint[indexP1].x - BufPoint[index].x))/(BufPoint[indexP1].y - BufPoint[index].y) );
				if ( index > 0 )
				{
					for ( i=nNodeNowLM1; i>index; i-- )
						BufPoint[i+1] = new Point( BufPoint[i].x, BufPoint[i].y );

					BufPoint[index] = new Point( nX, nY );
					BufPoint[index+1] = new Point( nX1, nY1 );
				}
				else if ( index == 0 )
				{
					BufPoint[0] = new Point( nX1, nY1 );
					BufPoint[lines.m_nPara[0]] = new Point( nX, nY );
				}

				lines.m_nPara[0] += 1;
			}
		}
	}
}
