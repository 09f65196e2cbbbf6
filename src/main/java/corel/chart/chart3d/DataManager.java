/*
 * Supplies a chart's data grid and its title strings. Values come from Data once it is set, and
 * otherwise from the built-in 5x5 DataSheet sample. The constructor and both SetData methods keep
 * m_nRows and m_nColumns one larger than the grid, and GetDataExtents subtracts that one back out.
 * Serialize writes or reads the grid, which is skipped when m_bIsFromContainer is set, followed by
 * seven titles in a fixed order that both directions must share.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.ChartInfo;

public class DataManager
{
    // data manager specific values
    private int m_nRows    = 6;
    private int m_nColumns = 6;

    private double[][] Data;

    private double[][] DataSheet =
    {
        {30, 35, 40, 50, 60},
        {25, 30, 35, 45, 60},
        {20, 25, 30, 40, 60},
        {15, 20, 25, 35, 60},
        {10, 10, 10, 10, 10}
    };

    private String[] SeriesHeader;
    private String[] GroupsHeader;

    public String strTitle;
    public String strSubtitle;
    public String strFootnote;
    public String strGroupsTitle;
    public String strSeriesTitle;
    public String strXAxisTitle;
    public String strY1AxisTitle;
    public String strY2AxisTitle;
    public String strZAxisTitle;

    /**
     * Data has no initializer, so at construction the DataSheet branch runs: 5 rows and 5 columns
     * give m_nRows = m_nColumns = 6.
     */
    public DataManager()
    {
        if (Data != null)
        {
            m_nRows    = Data.length + 1;
            m_nColumns = Data[0].length + 1;
        }
        else if (DataSheet != null)
        {
            m_nRows    = DataSheet.length + 1;
            m_nColumns = DataSheet[0].length + 1;
        }
        strTitle = new String("Title");
        strSubtitle = new String("Subtitle");
        strFootnote = new String("Footnote");
        strGroupsTitle = new String("Groups Title");
        strSeriesTitle = new String("Series Title");
        strXAxisTitle = new String("X Title");
        strY1AxisTitle = new String("Y1 Title");
        strY2AxisTitle = new String("Y2 Title");
        strZAxisTitle = new String("Z Title");
    }

    /**
     * Returns false and leaves value unchanged once row or column reaches the stored counts;
     * otherwise it writes the cell through the MyDouble holder, preferring Data over DataSheet,
     * and returns true.
     */
    public boolean GetDataValue(int row, int column, MyDouble value)
    {
        if (row >= m_nRows || column >= m_nColumns)
        {
            return false;
        }
        if (Data != null)
            value.setValue(Data[row][column]);
        else if (DataSheet != null)
            value.setValue(DataSheet[row][column]);
        return true;
    }

    /**
     * Reports the grid size through the holders, which is 5 and 5 for the sample sheet; the method
     * always returns true.
     */
    public boolean GetDataExtents(MyInteger rows, MyInteger columns)
    {
        rows.setValue(m_nRows - 1);
        columns.setValue(m_nColumns - 1);
        return true;
    }

    /**
     * Copies "Row " plus index into the caller's array from position 0, for example "Row 3" fills
     * 5 chars. The array must be at least that long, and later positions are left untouched with
     * no terminator written.
     */
    public boolean GetSeriesHeader(int index, char[] strTitle)
    {
        String str = null;
        str = new String("Row " + index);
        char tempStr[] = str.toCharArray();
        for (int i = 0; i < str.length(); i ++)
        {
            strTitle[i] = tempStr[i];
        }
        return true;
    }

    /**
     * Same as GetSeriesHeader with the prefix "Column ", so index 12 fills 9 chars.
     */
    public boolean GetGroupsHeader(int index, char[] strTitle)
    {
        String str = null;
        str = new String("Column " + index);
        char tempStr[] = str.toCharArray();
        for (int i = 0; i < str.length(); i ++)
        {
            strTitle[i] = tempStr[i];
        }
        return true;
    }

    /**
     * Widens each int into a new double grid, so later edits to the caller's array do not show
     * here. data must have at least one row, since data[0] sets the column count for every row.
     */
    public void SetData(int[][] data)
    {
        m_nRows    = data.length + 1;
        m_nColumns = data[0].length + 1;

        Data = new double[m_nRows - 1][m_nColumns - 1];
        for (int i = 0; i < m_nRows - 1; i ++)
        {
            for (int j = 0; j < m_nColumns - 1; j ++)
            {
                Data[i][j] = data[i][j];
            }
        }
    }

    /**
     * Keeps a reference to the caller's array, so the caller's later edits are visible through
     * GetDataValue and Serialize.
     */
    public void SetData(double[][] data)
    {
        Data       = data;
        m_nRows    = Data.length + 1;
        m_nColumns = Data[0].length + 1;
    }

    /**
     * Each title getter returns a newly allocated char array, so callers may modify it freely.
     */
    public char[] GetTitle()
    {
        return strTitle.toCharArray();
    }

    public char[] GetSubtitle()
    {
        return strSubtitle.toCharArray();
    }

    public char[] GetFootnote()
    {
        return strFootnote.toCharArray();
    }

    public char[] GetGroupsTitle()
    {
        return strGroupsTitle.toCharArray();
    }

    public char[] GetSeriesTitle()
    {
        return strSeriesTitle.toCharArray();
    }

    public char[] GetXAxisTitle()
    {
        return strXAxisTitle.toCharArray();
    }

    public char[] GetY1AxisTitle()
    {
        return strY1AxisTitle.toCharArray();
    }

    public char[] GetY2AxisTitle()
    {
        return strY2AxisTitle.toCharArray();
    }

    public char[] GetZAxisTitle()
    {
        return strZAxisTitle.toCharArray();
    }

    /**
     * strTitles needs at least 7 slots. Slots 3 and 4 hold series then groups, the reverse of the
     * GetTitle/SetTitle numbering, and the X and Z titles are not included.
     */
    public void GetChartTitles(String[] strTitles)
    {
        strTitles[0] = new String(strTitle);
        strTitles[1] = new String(strSubtitle);
        strTitles[2] = new String(strFootnote);
        strTitles[3] = new String(strSeriesTitle);
        strTitles[4] = new String(strGroupsTitle);
        strTitles[5] = new String(strY1AxisTitle);
        strTitles[6] = new String(strY2AxisTitle);
    }

    /**
     * Reads the same slot layout as GetChartTitles; a null element throws, because new String
     * requires a non-null argument.
     */
    public void SetChartTitles(String[] strTitles)
    {
        strTitle       = new String(strTitles[0]);
        strSubtitle    = new String(strTitles[1]);
        strFootnote    = new String(strTitles[2]);
        strSeriesTitle = new String(strTitles[3]);
        strGroupsTitle = new String(strTitles[4]);
        strY1AxisTitle = new String(strTitles[5]);
        strY2AxisTitle = new String(strTitles[6]);
    }

    /**
     * Indices 1 to 6 select a title; any other value, including 0 and negatives, returns the main
     * title. The X and Z titles cannot be reached this way.
     */
    public String GetTitle(int whichTitle)
    {
        switch (whichTitle)
        {
            case 1:
                return strSubtitle;
            case 2:
                return strFootnote;
            case 3:
                return strGroupsTitle;
            case 4:
                return strSeriesTitle;
            case 5:
                return strY1AxisTitle;
            case 6:
                return strY2AxisTitle;
            default:
                return strTitle;
        }
    }

    public void SetTitle(String str,
                         int    whichTitle)
    {
        switch (whichTitle)
        {
            case 1:
                strSubtitle = new String(str);
                break;
            case 2:
                strFootnote = new String(str);
                break;
            case 3:
                strGroupsTitle = new String(str);
                break;
            case 4:
                strSeriesTitle = new String(str);
                break;
            case 5:
                strY1AxisTitle = new String(str);
                break;
            case 6:
                strY2AxisTitle = new String(str);
                break;
            default:
                strTitle = new String(str);
                break;
        }
    }

    /**
     * When m_bIn is set, this branch writes the source grid's row count and column count and then
     * its values row by row. For the sample sheet that is 5, 5 and 25 doubles. The titles follow
     * in the order title, subtitle, footnote, groups, series, Y1, Y2.
     */
    public synchronized void Serialize(ChartInfo chartIn)
    {
        if (chartIn.m_bIn)
        {
            if (!chartIn.m_bIsFromContainer) // save data only if not from a container
            {
                double[][] src = (Data != null) ? Data : DataSheet;
                chartIn.write(src.length);
                chartIn.write(src[0].length);

                for (int i = 0; i < src.length; i++)
                {
                    for (int j = 0; j < src[0].length; j++)
                    {
                        chartIn.write(src[i][j]);
                    }
                }
            }
            chartIn.write(strTitle);
            chartIn.write(strSubtitle);
            chartIn.write(strFootnote);
            chartIn.write(strGroupsTitle);
            chartIn.write(strSeriesTitle);
            chartIn.write(strY1AxisTitle);
            chartIn.write(strY2AxisTitle);
        }
        else
        {
            // Reads the two counts and then that many doubles row by row into a fresh Data array,
            // replacing any earlier grid; the titles are then read in the order they were written.
            if (!chartIn.m_bIsFromContainer) // read data only if not from a container
            {
                m_nRows    = chartIn.readInt();
                m_nColumns = chartIn.readInt();

                Data = new double[m_nRows][m_nColumns];

                for (int i = 0; i < m_nRows; i++)
                {
                    for (int j = 0; j < m_nColumns; j++)
                    {
                        Data[i][j] = chartIn.readDouble();
                    }
                }
            }
            strTitle       = new String(chartIn.readString());
            strSubtitle    = new String(chartIn.readString());
            strFootnote    = new String(chartIn.readString());
            strGroupsTitle = new String(chartIn.readString());
            strSeriesTitle = new String(chartIn.readString());
            strY1AxisTitle = new String(chartIn.readString());
            strY2AxisTitle = new String(chartIn.readString());
        }
    }
}
