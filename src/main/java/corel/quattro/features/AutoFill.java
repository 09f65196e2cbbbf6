/*
 * Runs an auto fill over a Range by passing an AutoFillData through fill-series classes that are
 * loaded by reflection from class names. exec builds and initializes the data and calls fill. fill
 * then runs callOrderedFills once for each block reported by getFirst and getNext.
 * callOrderedFills picks fills by mode and type codes, tries the default series before the mixed
 * and copy fallbacks, and may then apply the property fill. Every fill instance is held in static
 * fields shared by all AutoFill objects, and each constructor rebuilds the default list.
 */
package corel.quattro.features;

import corel.quattro.engine.Range;

import java.util.Vector;

/**
 * Executes various Auto Fill operations.
 */
public class AutoFill {

	/**
	 * Holds the formula fill's position in m_DefaultFillSeries, or -1 when it was not loaded. It
	 * is used by the copy-only path.
	 */
	private static int m_FormulaFillIndex = -1;
	/**
	 * Shared by every AutoFill. Each constructor call reloads the default fills, replacing the
	 * previous entries.
	 */
	private static Vector	m_DefaultFillSeries = new Vector(0);	//Instances of the default fill series, in the order they are tried
	/**
	 * These fills are loaded on first use and then reused by every AutoFill instance.
	 */
	private static FillSeries m_pMixedFill = null;
	private static FillSeries m_pCopyFill = null;
	private static FillSeries m_pPropFill = null;
	private static FillSeries m_pClearFill = null;
	
	
	/**
	 * Each name goes to Class.forName. A class that cannot be found or instantiated makes loadFill
	 * return null.
	 */
	private String FILLDATA = "corel.quattro.features.AutoFillData";
	private String CLEARFILL = "corel.quattro.features.ClearFill";
	private String COPYFILL = "corel.quattro.features.CopyFill";
	private String EXPOTRENDFILL = "corel.quattro.features.ExponentialTrendFill";
	private String EXPOFILL = "corel.quattro.features.ExponentialFill";
	private String DATEFILL = "corel.quattro.features.DateFill";
	private String FORMULAFILL = "corel.quattro.features.FormulaFill";
	private String LINEARTRENDFILL = "corel.quattro.features.LinearTrendFill";
	private String LINEARFILL = "corel.quattro.features.LinearFill";
	private String MIXEDFILL = "corel.quattro.features.MixedFill";
	private String PROPFILL = "corel.quattro.features.PropFill";

	
	/**
	 * Create a Auto Fill.
	 */
	public AutoFill() {

		addDefaultFillSeries();

	}
	
	/**
	 * Executes Auto Fill.
	 */
	public boolean exec( Range range, int iFillType, int iRoot, int cInc, boolean bIncExpisSet, 
							double dInc, boolean bIncFactorisSet, double dTrend,
							boolean bCopyOnly )	{
	
		AutoFillData afdata = (AutoFillData) loadFill(FILLDATA);
		afdata.init( range, iFillType, iRoot, cInc,
						16, dInc, dTrend,
						bIncExpisSet, bIncFactorisSet, bCopyOnly );
		if( afdata != null ) fill( afdata );
		// Returns true whatever the fill reports.
		return true;

	}
		
	
	// range, dates options data etc. in m_FillData
	public boolean fill( AutoFillData afdata )	{
		// Returns false for null data or when getFirst reports no block. Otherwise it returns true
		// if any block's call reported done, and a later false never clears an earlier true.
		boolean bDone = false;
		if( afdata == null || ! afdata.getFirst()) return bDone;
		
		bDone = callOrderedFills( afdata );
		
		while ( afdata.getNext())	{	//Call the ordered fills once for each block
			if(	callOrderedFills( afdata ) )
				bDone = true;
		}
		return bDone;
	}

	private boolean callOrderedFills( AutoFillData afdata )	{
		
		FillSeries refFills = null;
		boolean bFillDone = false;
		// Only modes 16 and 18 run fills. For any other mode, result stays -1 and false is
		// returned.
		int type = afdata.m_FillMode;
		int typedata = afdata.m_FillType;
		int result = -1;
		boolean bCopyOnly = afdata.isCopyOnly();
				
		//Call specific fill first based on the fill mode
		if (type == 16 || type == 18)	{

			//Clear fill
			if ( typedata == 15 )	{
				if( m_pClearFill == null )
					m_pClearFill = (ClearFill) loadFill( CLEARFILL );
				if ( m_pClearFill != null )
					m_pClearFill.fill( afdata );
				return afdata.isDone();
			}

			// With copy-only set, only the formula fill and then the copy fill are tried.
			// Otherwise the default series come first, then the mixed fill, then the copy fill.
			if ( typedata == 10 )	{
				//Default case
				if ( bCopyOnly )	{
			
					if ( m_FormulaFillIndex >= 0 )	{
						refFills = (FillSeries) m_DefaultFillSeries.elementAt( m_FormulaFillIndex );
						result = refFills.fill( afdata );
						bFillDone = afdata.isDone();
					}
						
					//Item is not filled, so do a copy.
					if ( !bFillDone )	{
						if( m_pCopyFill == null )
							m_pCopyFill = (CopyFill) loadFill( COPYFILL );
						if ( m_pCopyFill != null	 )
						result = m_pCopyFill.fill(afdata);
						bFillDone = afdata.isDone();
					}
				}	else	{
					int i, cnt = m_DefaultFillSeries.size();
					// Stops at the first series whose fill marks afdata done, in load order: date,
					// formula, then linear trend.
					for ( i = 0, bFillDone = false; bFillDone == false && i < cnt; i++)	{
						refFills = (FillSeries) m_DefaultFillSeries.elementAt(i);
						result = refFills.fill( afdata );
						bFillDone = afdata.isDone();
					}
					
					if ( bFillDone == false )	{
						if( m_pMixedFill == null )
							m_pMixedFill = (MixedFill) loadFill( MIXEDFILL );
						if ( m_pMixedFill != null  )
						result = m_pMixedFill.fill(afdata);
						bFillDone = afdata.isDone();
							
						if ( bFillDone == false )	{	//If the mix did not fill anything, fill with copy
								if( m_pCopyFill == null )
							m_pCopyFill = (CopyFill) loadFill( COPYFILL );
						if ( m_pCopyFill != null  )
								result = m_pCopyFill.fill(afdata);

								bFillDone = afdata.isDone();
						}
					}
				}
			}	else	{
				//Specific fill type
				switch ( typedata )	{
					// Types 1 to 5 all use DateFill. Each specific case loads a fresh instance
					// instead of reusing a cached one.
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:	{
						DateFill Fill = ( DateFill ) loadFill( DATEFILL );
						if( Fill != null )
							result = Fill.fill( afdata );
						break;
					}
					case 6:	{
						LinearTrendFill Fill = (LinearTrendFill) loadFill( LINEARTRENDFILL );
						if( Fill != null )
							result = Fill.fill( afdata );
						break;
					}
					case 7:	{
						LinearFill Fill = (LinearFill) loadFill( LINEARFILL );
						if( Fill != null )
							result = Fill.fill( afdata );
						break;
					}
					case 8:	{
						ExponentialTrendFill Fill = (ExponentialTrendFill) loadFill( EXPOTRENDFILL );
						if( Fill != null )
							result = Fill.fill( afdata );
						break;
					}
					case 9:	{
						ExponentialFill Fill = (ExponentialFill) loadFill( EXPOFILL );
						if( Fill != null )
							result = Fill.fill( afdata );
						break;
					}
					// An unknown type runs no fill, and bFillDone then reflects only
					// afdata.isDone().
					default:
						break;
				}
				bFillDone = afdata.isDone();
			}
		}


		//Apply the property fill when a fill reported a positive result
		if ( result>0 && (type == 16 || type == 17))	{
			
			if( m_pPropFill == null )
				m_pPropFill = (PropFill) loadFill( PROPFILL );
			m_pPropFill.fill(afdata);

		}

		return bFillDone;
		
	}
			
		

	/**
	 * Loads the default fill series (date, formula, linear trend) in the order they are tried.
	 * @return true if the formula and linear trend fills were loaded
	 */
	private boolean addDefaultFillSeries()	{
		
		// Clearing the shared list and index first keeps repeated constructor calls from adding
		// duplicate entries.
		m_DefaultFillSeries.removeAllElements();
		m_FormulaFillIndex = -1;
		DateFill dateFill = (DateFill) loadFill( DATEFILL );
		if ( dateFill != null )	{
			m_DefaultFillSeries.addElement( dateFill );
			// DateFill's flag is set directly, while the other fills use setIsDefault.
			dateFill.m_bDefault = true;
		}
					
		FormulaFill formulaFill = (FormulaFill) loadFill( FORMULAFILL );
		if( formulaFill != null )	{
			m_DefaultFillSeries.addElement( formulaFill );
			// For example, the index is 1 when the date fill loaded before it and 0 when it did
			// not.
			m_FormulaFillIndex = m_DefaultFillSeries.size() - 1;
			formulaFill.setIsDefault( true );
		}
			
		
		LinearTrendFill linearTrendFill = (LinearTrendFill) loadFill( LINEARTRENDFILL );
		if( linearTrendFill != null )	{
			m_DefaultFillSeries.addElement(linearTrendFill);
			linearTrendFill.setIsDefault( true );
		}
		

		// The constructor ignores this result, and the date fill is not required for true.
		if( formulaFill != null && linearTrendFill != null ) return true;
		return false;
		
		
	}

	/**
	 * Returns null when the class is missing or cannot be instantiated. Callers cast the result,
	 * so a loaded class of another type fails at that cast.
	 */
	private Object loadFill( String classname )	{

		Class cls = null;

		try {
			cls = Class.forName( classname );
		} catch ( ClassNotFoundException cnfe )	{
			return null;
		}
		
		
		Object obj = null;
		try {
			obj = cls.newInstance();
		} catch (InstantiationException ie)	{
			return null;
		} catch (IllegalAccessException iae)	{
			return null;
		}

		return obj;

	}
	
}
