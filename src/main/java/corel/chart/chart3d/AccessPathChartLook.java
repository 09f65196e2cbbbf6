package corel.chart.chart3d;

/**
 * The data path of the 3D chart: binds a chart look to the DataManager holding its numbers and
 * reads them through a cursor. Series are the data rows and groups the data columns;
 * CurSeriesNode.r and CurGroupsNode.c hold the 1-based row and column of the cursor.
 * <p>
 * Each data point has quantitative items: item 0 is the value of the cell, item 1 its group
 * number and item 2 its series number (a scatter chart, graph type 14, plots items 1, 2 and 0 on
 * x, y and z), item 3 the text of the value. Methods answering an int give 0 on success.
 */
public class AccessPathChartLook
{
	public static class Node
	{
		public int r = 1;
		public int c = 1;
	}

	static final int SCATTER = 14;

	public DataManager DataStorage;
	public ChartLook Look;
	public DataLook Data;
	public int nGraphType;
	public Node CurSeriesNode = new Node();
	public Node CurGroupsNode = new Node();

	public int AccBindPath(int nGraphType, ChartLook look, DataLook data, DataManager dataManager)
	{
		// 16 means no data manager; the earlier binding is then left untouched.
		if (dataManager == null)
			return 16;
		this.nGraphType = nGraphType;
		Look = look;
		Data = data;
		DataStorage = dataManager;
		// Binding moves the cursor back to the first row and column.
		CurSeriesNode.r = 1;
		CurGroupsNode.c = 1;
		return 0;
	}

	public void AccUnBindPath()
	{
		DataStorage = null;
		Look = null;
		Data = null;
	}

	/**
	 * Graph information bits; none of the types drawn here needs two borders per riser.
	 */
	public int AccGraphInfoBits(int nGraphType, MyInteger bits)
	{
		bits.setValue(0);
		return 0;
	}

	public int AccSeriesCount()
	{
		if (DataStorage == null)
			return 0;
		MyInteger rows = new MyInteger(0), cols = new MyInteger(0);
		DataStorage.GetDataExtents(rows, cols);
		return rows.getValue();
	}

	public int AccGroupsCount()
	{
		if (DataStorage == null)
			return 0;
		MyInteger rows = new MyInteger(0), cols = new MyInteger(0);
		DataStorage.GetDataExtents(rows, cols);
		return cols.getValue();
	}

	public void AccSetCurSeries(int nSeries)
	{
		// Callers pass 0-based numbers; the node keeps them 1-based.
		CurSeriesNode.r = nSeries + 1;
	}

	public void AccSetCurGroups(int nGroup)
	{
		CurGroupsNode.c = nGroup + 1;
	}

	public void AccSetCurNode(int nSeries, int nGroup)
	{
		AccSetCurSeries(nSeries);
		AccSetCurGroups(nGroup);
	}

	public boolean AccQDItemAsAvailable(int nOrd)
	{
		// Item 3, the text, is never reported available, though AccQDItemAsString answers it.
		return nGraphType == SCATTER ? nOrd <= 2 : nOrd == 0;
	}

	/**
	 * The axis an item is plotted on: 1 x, 2 y, 3 z, 0 none.
	 */
	public int AccQDItemAsNumAxis(int nOrd)
	{
		if (nGraphType == SCATTER)
			return nOrd == 1 ? 1 : nOrd == 2 ? 2 : nOrd == 0 ? 3 : 0;
		return nOrd == 0 ? 2 : 0;
	}

	public int AccQDItemAsReal(MyDouble value, int nOrd)
	{
		if (DataStorage == null)
			return 1;
		switch (nOrd) {
		case 0:
			// A cursor past the data extents fails before the data manager is asked. GetDataValue
			// takes 0-based indices.
			if (CurSeriesNode.r > AccSeriesCount() || CurGroupsNode.c > AccGroupsCount())
				return 1;
			return DataStorage.GetDataValue(CurSeriesNode.r - 1, CurGroupsNode.c - 1, value) ? 0 : 1;
		case 1:
			// The group and series numbers come back 1-based.
			value.setValue(CurGroupsNode.c);
			return 0;
		case 2:
			value.setValue(CurSeriesNode.r);
			return 0;
		}
		return 1;
	}

	/**
	 * Truncates to the buffer, fills the rest with '\0' and always answers 0.
	 */
	private static int copy(String s, char[] buffer)
	{
		int n = Math.min(s.length(), buffer.length);
		s.getChars(0, n, buffer, 0);
		for (int i = n; i < buffer.length; i++)
			buffer[i] = '\0';
		return 0;
	}

	public int AccQDItemAsString(char[] buffer, int nOrd)
	{
		MyDouble value = new MyDouble(0);
		if (nOrd != 3 || AccQDItemAsReal(value, 0) != 0)
			return 1;
		double d = value.getValue();
		// Whole values lose the ".0": 3.0 gives "3" while 2.5 stays "2.5".
		return copy(d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d), buffer);
	}

	/**
	 * Item 0 of a series is its header, item 1 says it goes on the second Y axis (never here).
	 */
	public long AccSeriesItemAsInt(int nItem)
	{
		return 0;
	}

	public int AccSeriesItemAsString(char[] buffer, int nItem)
	{
		if (DataStorage == null)
			return 1;
		char[] title = new char[buffer.length];
		// Headers are looked up with the 1-based row and column. trim also drops the '\0' fill,
		// since it removes every character up to space.
		if (!DataStorage.GetSeriesHeader(CurSeriesNode.r, title))
			return 1;
		return copy(new String(title).trim(), buffer);
	}

	public int AccGroupsItemAsString(char[] buffer, int nItem)
	{
		if (DataStorage == null)
			return 1;
		char[] title = new char[buffer.length];
		if (!DataStorage.GetGroupsHeader(CurGroupsNode.c, title))
			return 1;
		return copy(new String(title).trim(), buffer);
	}
}
