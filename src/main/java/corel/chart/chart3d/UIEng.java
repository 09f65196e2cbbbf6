package corel.chart.chart3d;

public class UIEng
{
	ChartLook m_ChartLook;
	DataLook m_DataLook;

	/**
	 * Each table maps a gallery index, passed as data to UISetAttr, to the graph type stored in
	 * nGraphType.
	 */
	private final GalleryEntryInfo[] DATA_GT_3D_RISER =
	{
		new GalleryEntryInfo(0, 0, 1),
		new GalleryEntryInfo(10, 0, 1),
		new GalleryEntryInfo(9, 0, 1),
		new GalleryEntryInfo(5, 0, 1)
	};
	private final int MAX_DATA_GT_3D_RISER = DATA_GT_3D_RISER.length;

	private final GalleryEntryInfo[] DATA_GT_3D_FLOATING =
	{
		new GalleryEntryInfo(4, 0, 1),
		new GalleryEntryInfo(6, 0, 1)
	};
	private final int MAX_DATA_GT_3D_FLOATING = DATA_GT_3D_FLOATING.length;

	private final GalleryEntryInfo[] DATA_GT_3D_GROUP =
	{
		new GalleryEntryInfo(1, 0, 1),
		new GalleryEntryInfo(2, 0, 1),
		new GalleryEntryInfo(3, 0, 1)
	};
	private final int MAX_DATA_GT_3D_GROUP = DATA_GT_3D_GROUP.length;

	private final GalleryEntryInfo[] DATA_GT_3D_SERIES =
	{
		new GalleryEntryInfo(11, 0, 1),
		new GalleryEntryInfo(12, 0, 1),
		new GalleryEntryInfo(13, 0, 1)
	};
	private final int MAX_DATA_GT_3D_SERIES = DATA_GT_3D_SERIES.length;

	private final GalleryEntryInfo[] DATA_GT_3D_SURFACE =
	{
		new GalleryEntryInfo(16, 0, 1),
		new GalleryEntryInfo(8, 0, 1),
		new GalleryEntryInfo(7, 0, 1)
	};
	private final int MAX_DATA_GT_3D_SURFACE = DATA_GT_3D_SURFACE.length;

	/**
	 * Both scatter entries share graph type 14 and differ only in their second field.
	 */
	private final GalleryEntryInfo[] DATA_GT_3D_SCATTER =
	{
		new GalleryEntryInfo(14, 2, 1),
		new GalleryEntryInfo(14, 3, 1)
	};
	private final int MAX_DATA_GT_3D_SCATTER = DATA_GT_3D_SCATTER.length;

	public void Init(ChartLook c,DataLook d)
	{
		m_ChartLook = c;
		m_DataLook = d;
	}

	/**
	 * Returns 1 for an id outside 576 to 703 or a handled change, -1 when the graph type is
	 * already set, and 0 for an in-range id with no handler. Toggle ids return whatever the common
	 * get or set call returns.
	 */
	public int UISetAttr(int wAttr, int data)
	{
		int newGraphType = -1;

		// Ids outside this window are not UI ids for this engine and are reported as handled
		// without any change.
		if ((wAttr < 576) || (wAttr > 703))
		{
			return 1;
		}
		switch (wAttr)
		{
		case UIAttributeCommon.U_REV_COLS:
		{

			// The initial true is only a placeholder; the value is overwritten by the get call
			// before it is toggled.
			MyBoolean SupportVisible1 = new MyBoolean(true);
			int result1 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 458, SupportVisible1);
			// The value is flipped and written back only when the read reports 1, so a failed read
			// leaves the chart unchanged.
			if (result1 == 1)
			{
				SupportVisible1.setValue(!SupportVisible1.getValue());
				result1 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 458, SupportVisible1);
			}

			return result1;
		}
		case UIAttributeCommon.U_REV_ROWS:
		{

			MyBoolean SupportVisible2 = new MyBoolean(true);
			int result2 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 459, SupportVisible2);
			if (result2 == 1)
			{
				SupportVisible2.setValue(!SupportVisible2.getValue());
				result2 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 459, SupportVisible2);
			}
			return result2;
		}
		case UIAttributeCommon.U_SHOW_FOOTNOTE:
		{

			MyBoolean ShowNumbers1 = new MyBoolean(true);
			int result3 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 489, ShowNumbers1);
			if (result3 == 1)
			{
				ShowNumbers1.setValue(!ShowNumbers1.getValue());
				result3 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 489, ShowNumbers1);
			}
			return result3;
		}
		case UIAttributeCommon.U_SHOW_SUBTITLE:
		{

			MyBoolean ShowNumbers2 = new MyBoolean(true);
			int result4 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 490, ShowNumbers2);
			if (result4 == 1)
			{
				ShowNumbers2.setValue(!ShowNumbers2.getValue());
				result4 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 490, ShowNumbers2);
			}
			return result4;
		}
		case UIAttributeCommon.U_SHOW_TITLE:
		{

			MyBoolean ShowTitle1 = new MyBoolean(true);
			int result5 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 491, ShowTitle1);
			if (result5 == 1)
			{
				ShowTitle1.setValue(!ShowTitle1.getValue());
				result5 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 491, ShowTitle1);
			}
			return result5;
		}
		case UIAttributeCommon.U_SWAP_ROWCOLS:
		{

			MyBoolean ShowTitle2 = new MyBoolean(true);
			int result6 = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 460, ShowTitle2);
			if (result6 == 1)
			{
				ShowTitle2.setValue(!ShowTitle2.getValue());
				result6 = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 460, ShowTitle2);
			}
			return result6;
		}
		}

		switch (wAttr)
		{
		case UIAttributeCommon.U_GT_3D_GROUP:
			// Only the upper bound is checked, so a negative data value would index out of the
			// array.
			if (data < MAX_DATA_GT_3D_GROUP)
			{
				newGraphType = ((DATA_GT_3D_GROUP[data]).nGraphType);
			}
			break;
		case UIAttributeCommon.U_GT_3D_SERIES:
			if (data < MAX_DATA_GT_3D_SERIES)
			{
				newGraphType = ((DATA_GT_3D_SERIES[data]).nGraphType);
			}
			break;
		case UIAttributeCommon.U_GT_3D_FLOATING:
			if (data < MAX_DATA_GT_3D_FLOATING)
			{
				newGraphType = ((DATA_GT_3D_FLOATING[data]).nGraphType);
			}
			break;
		case UIAttributeCommon.U_GT_3D_RISER:
			if (data < MAX_DATA_GT_3D_RISER)
			{
				newGraphType = ((DATA_GT_3D_RISER[data]).nGraphType);
			}
			break;
		case UIAttributeCommon.U_GT_3D_SURFACE:
			if (data < MAX_DATA_GT_3D_SURFACE)
			{
				newGraphType = ((DATA_GT_3D_SURFACE[data]).nGraphType);
			}
			break;
		case UIAttributeCommon.U_GT_3D_SCATTER:
			if (data < MAX_DATA_GT_3D_SCATTER)
			{
				newGraphType = ((DATA_GT_3D_SCATTER[data]).nGraphType);
			}
			break;
		default:
			return 0;
		}

		// An index past the end leaves newGraphType at -1, and the call still returns 1 without
		// changing anything.
		if (newGraphType >= 0)
		{
			// Returning -1 tells the caller that the selection matches the current type and
			// nothing changed.
			if (m_ChartLook.nGraphType == newGraphType) {
				return -1;
			}
			m_ChartLook.nGraphType = newGraphType;
			return 1;
		}
		return 1;
	}

}
