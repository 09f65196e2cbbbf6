package corel.chart.chart3d;

public class CroAttr {
	
	
	
	/**
	 * Returns 1 and fills pVal if nAttr is known, or 0 otherwise. pVal must be a MyBoolean, or a
	 * MyInteger for 449, or the cast throws.
	 */
	public static int GraphGetAttrCommon ( ChartLook pChartL,DataLook pDataL,int nAttr,Object pVal)

	{
		int bRetVal = 1;	
		switch (nAttr)
		{

		case 491:                  // title    display attribute
								 ((MyBoolean)pVal).setValue( pChartL.bShowTitle );
								 break;

		case 490:              // sub title display attribute
								 ((MyBoolean)pVal).setValue( pChartL.bShowSubTitle );
								 break;

		case 489:               // footnote display attribute
								 ((MyBoolean)pVal).setValue( pChartL.bShowFootnote );
								 break;

		case 449:                 // chart   color	 mode attribute
								 ((MyInteger)pVal).setValue( pChartL.ColorModel.nColorModel );
								 break;

		case 458:                   // rev col  chart attribute
								 ((MyBoolean)pVal).setValue( pDataL.bColReverse );
								 break;

		case 459:                   // rev row  chart attribute
								 ((MyBoolean)pVal).setValue( pDataL.bRowReverse );
								 break;

		case 460:                   // swap scatter chart axes
								 ((MyBoolean)pVal).setValue( pDataL.bAxisSwap );
								 break;


		default:
				 bRetVal = 0;	// no attribute recognized
				 break;
		};	// switch
		return( bRetVal );
	}	// GraphGetAttrCommon

	/**
	 * Mirror of GraphGetAttrCommon; the attribute codes and value types must be kept in step with
	 * it.
	 */
	public static int GraphSetAttrCommon ( ChartLook pChartL,
							DataLook pDataL,
							int nAttr,
							Object var )

	{
	int bRetVal = 1;	// attribute recognized

	switch (nAttr)
		{

		case 491:                  // title    display attribute
				pChartL.bShowTitle = ((MyBoolean)var).getValue();
				break;

		case 490:              // sub title display attribute
				pChartL.bShowSubTitle = ((MyBoolean)var).getValue();
				break;

		case 489:               // footnote display attribute
				pChartL.bShowFootnote = ((MyBoolean)var).getValue();
				break;

		case 449:  // chart   color	 mode attribute

				MyInteger colorModel = ( MyInteger )var;
				pChartL.ColorModel.nColorModel = colorModel.getValue();
				break;

		case 458:   // rev col  chart attribute
				pDataL.bColReverse = ((MyBoolean)var).getValue();
				break;

		case 459:   // rev row  chart attribute
				pDataL.bRowReverse = ((MyBoolean)var).getValue();
				break;

		case 460:   // swap scatter chart axes
				pDataL.bAxisSwap = ((MyBoolean)var).getValue();
				break;


		default:
				bRetVal = 0;	// no attribute recognized
				break;
		};	/* switch */
		return( bRetVal );
	}	/* GraphSetAttrCommon */

}
