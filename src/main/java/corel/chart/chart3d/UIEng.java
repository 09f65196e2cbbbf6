/*
 * Turns user-interface attribute codes for a 3D chart into changes on the ChartLook and DataLook
 * that Init stores, so Init must run before UISetAttr. UISetAttr first rejects codes outside 576
 * to 703. It then handles six toggles by reading a boolean common attribute through CroAttr,
 * inverting it and writing it back. Last, it maps graph-type selectors through the per-family
 * GalleryEntryInfo tables to a new nGraphType on the ChartLook.
 */
package corel.chart.chart3d;

public class UIEng
{
	ChartLook m_ChartLook;
	DataLook m_DataLook;

	/**
	 * Each table lists one chart family's choices, and UISetAttr uses its data argument as the
	 * index. The MAX_ field beside each table is taken from the array length, so the bound follows
	 * any edit to the table.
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
	 * Returns 1 for ignored codes, an out-of-range index or a successful graph-type change.
	 * Returns -1 when the chosen graph type is already current and 0 for in-range codes that
	 * neither switch handles. For toggles it returns the CroAttr result.
	 */
	public int UISetAttr(int wAttr, int data)
	{
		int newGraphType = -1;

		if ((wAttr < 576) || (wAttr > 703))
		{
			return 1;
		}
		switch (wAttr)
		{
		case UIAttributeCommon.U_REV_COLS:
		{

			// Each toggle writes only when the read reports 1; any other read result is returned
			// as is and nothing is written.
			MyBoolean bColReverse = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 458, bColReverse);
			if (result == 1)
			{
				bColReverse.setValue(!bColReverse.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 458, bColReverse);
			}

			return result;
		}
		case UIAttributeCommon.U_REV_ROWS:
		{

			MyBoolean bRowReverse = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 459, bRowReverse);
			if (result == 1)
			{
				bRowReverse.setValue(!bRowReverse.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 459, bRowReverse);
			}
			return result;
		}
		case UIAttributeCommon.U_SHOW_FOOTNOTE:
		{

			MyBoolean bShowFootnote = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 489, bShowFootnote);
			if (result == 1)
			{
				bShowFootnote.setValue(!bShowFootnote.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 489, bShowFootnote);
			}
			return result;
		}
		case UIAttributeCommon.U_SHOW_SUBTITLE:
		{

			MyBoolean bShowSubTitle = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 490, bShowSubTitle);
			if (result == 1)
			{
				bShowSubTitle.setValue(!bShowSubTitle.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 490, bShowSubTitle);
			}
			return result;
		}
		case UIAttributeCommon.U_SHOW_TITLE:
		{

			MyBoolean bShowTitle = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 491, bShowTitle);
			if (result == 1)
			{
				bShowTitle.setValue(!bShowTitle.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 491, bShowTitle);
			}
			return result;
		}
		case UIAttributeCommon.U_SWAP_ROWCOLS:
		{

			MyBoolean bAxisSwap = new MyBoolean(true);
			int result = CroAttr.GraphGetAttrCommon(m_ChartLook, m_DataLook, 460, bAxisSwap);
			if (result == 1)
			{
				bAxisSwap.setValue(!bAxisSwap.getValue());
				result = CroAttr.GraphSetAttrCommon(m_ChartLook, m_DataLook, 460, bAxisSwap);
			}
			return result;
		}
		}

		// Only codes that matched none of the toggle cases reach this switch.
		switch (wAttr)
		{
		case UIAttributeCommon.U_GT_3D_GROUP:
			// A data value at or beyond the table length leaves newGraphType at -1, so the call
			// returns 1 without touching the chart. For example, data 3 on the three-entry group
			// table does this.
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

		// Example: U_GT_3D_SURFACE with data 1 reads DATA_GT_3D_SURFACE[1].nGraphType. If the
		// chart already has that type the result is -1; otherwise the type is stored and 1 is
		// returned.
		if (newGraphType >= 0)
		{
			if (m_ChartLook.nGraphType == newGraphType) {
				return -1;
			}
			m_ChartLook.nGraphType = newGraphType;
			return 1;
		}
		return 1;
	}

}
