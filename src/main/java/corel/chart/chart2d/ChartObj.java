/*
 * Holds one chart's data, legend and chart-type object, and rebuilds and draws them on request.
 * Init must run first: it hands the same object table to the ChartData and the ChartLegend.
 * NewChartType then maps a major/minor ID pair to a chart-type class, which is loaded by name, and
 * has that object set up coordinates and create draw objects. NewChart, NewChartLegend and
 * UpdateChart rebuild parts of this state, and Draw paints it. m_nLayOutType, set during type
 * selection, decides whether the legend is created and drawn.
 */
package corel.chart.chart2d;

import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ChartInfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * This class is used as ChartObject carrying all the chart information including data and view properties
 */
public class ChartObj implements ChartClassLoader {
    /**
     * Created with the object so Init can configure it right away. Its series and group counts are
     * what GetDataArraySeries and GetDataArrayGroups return, and it is the argument given to the
     * chart-type object's Init.
     */
    public ChartData m_ChartData = new ChartData();
    /**
     * Built over m_ChartData in Init, so it must not be used before Init has run.
     */
    public ChartLegend m_Legend = new ChartLegend();
    /**
     * Stays null until SetChartType instantiates a class. NewChart, NewChartLegend and OpenADlg
     * use it without a null check, so a successful NewChartType must come before them. UpdateChart
     * is the only caller that checks it.
     */
    private ChartTypeObj m_ChartTypeObj;

    /**
     * The same table reference is given to both m_ChartData and m_Legend. Clearing it here empties
     * what both of them see.
     */
    Hashtable m_ObjectList;

    /**
     * Layout code chosen by SetChartType. Every legend path (create, redraw, rebuild) runs only
     * when this value is below 11. For example, major 17 sets 11 and the bipolar majors set 12 to
     * 15, so those charts never get a legend.
     */
    public int m_nLayOutType;

    /**
     * Leaves m_ObjectList null, so Init has to be called before any method that touches the object
     * list.
     */
    public ChartObj() {}

    /**
     * Initialize this ChartObj object
     *
     * @param DM The datamanager for this chart.
     * @param CL The ChartLook carries the chart view properties.
     *
     * @param L The ObjectList carries all the graphic objects used in this view.
    */


    public void Init(DataManager DM, ChartLook CL, Hashtable L) {
        m_ObjectList = L;
        m_ChartData.Init(DM, CL);
        // Must follow m_ChartData.Init, because the legend is initialised from the ChartData that
        // was just configured.
        m_Legend.Init(m_ChartData);
        // Both parts receive the identical table, so draw objects and legend objects live in one
        // shared collection.
        m_ChartData.SetObjectList(m_ObjectList);
        m_Legend.SetObjectList(m_ObjectList);
    }

    /**
     * Set up new chart type and view properties to this ChartObj object should be called within this method
     *
     * @param nMajor The major ID of the new chart type.
     * @param nMinor The minor ID of the new chart type.
     * @param bClearChart set true to clear cart objects and legend objects in this ChartObj, otherwise don't clear.
    */


    public boolean NewChartType(int nMajor, int nMinor, boolean bClearChart) {
        // SetChartType replaces m_ChartTypeObj and m_nLayOutType. On a false result nothing below
        // runs, and false is returned.
        boolean bChartTypeOk = SetChartType(nMajor, nMinor);

        if (bChartTypeOk) {
            if (bClearChart) {
                // Clears only when asked. With bClearChart false, the object list, draw objects
                // and legend are left as they are before the new type creates its objects.
                m_ObjectList.clear();
                m_ChartData.ClearDrawObj();
                m_Legend.ClearLegend();
            }

            // Data is prepared and the selection dropped before the type object's Init, so that
            // Init sees prepared data.
            m_ChartData.PrepareData();
            m_ChartData.ClearSelectedObj();

            // This result replaces the one from SetChartType. If Init reports false, coordinates,
            // draw objects and legend are all skipped, and false is returned even though the type
            // object was created.
            bChartTypeOk = m_ChartTypeObj.Init(m_ChartData);

            if (bChartTypeOk) {
                // Coordinates are set up before draw objects are created. NewChart and UpdateChart
                // keep the same order.
                m_ChartTypeObj.SetUpCoordinate();
                m_ChartTypeObj.CreateDrawObj();

                // The legend is created here without the m_bAvaliableData check that
                // NewChartLegend and UpdateChart apply.
                if (m_nLayOutType < 11) {
                    m_Legend.CreateLegend();
                }
            }
        }

        return bChartTypeOk;
    }

    /**
     * Prepare for a new chart with the same chart types as current ChartObj object.
    */


    public void NewChart() {
        // Keeps the current chart-type object and the shared object list. Only draw objects and
        // the selection are reset, and the legend is left untouched. m_ChartTypeObj must already
        // be set.
        m_ChartData.ClearDrawObj();
        m_ChartData.ClearSelectedObj();

        // PrepareData runs before SetUpCoordinate, so the coordinates are derived from the freshly
        // prepared data.
        m_ChartData.PrepareData();
        m_ChartTypeObj.SetUpCoordinate();
        m_ChartTypeObj.CreateDrawObj();
    }

    /**
     * Prepare for a new chart legend with a new LegendText property set to the legend.
    */


    public void NewChartLegend() {
        // The legend is always cleared. It is rebuilt only for layout codes below 11 when the
        // chart-type object reports available data. Otherwise the chart is left with no legend.
        m_Legend.ClearLegend();

        if ((m_nLayOutType < 11) && m_ChartTypeObj.m_bAvaliableData) {
            m_Legend.CreateLegend();
        }
    }

    /**
     * update this chart in the current ChartObj object with current chart data and chart look.
    */


    public void UpdateChart() {
        // Clears the object list, draw objects and legend unconditionally. If no chart type has
        // been set yet, the method ends here with everything empty.
        m_ObjectList.clear();
        m_ChartData.ClearDrawObj();
        m_Legend.ClearLegend();

        if (m_ChartTypeObj != null) {
            m_ChartTypeObj.SetUpCoordinate();
            m_ChartTypeObj.CreateDrawObj();

            if ((m_nLayOutType < 11) && m_ChartTypeObj.m_bAvaliableData) {
                // Data is prepared again only when the legend holds fewer than one series. In that
                // case PrepareData runs after CreateDrawObj, the reverse of the order used in
                // NewChartType and NewChart.
                if (m_Legend.m_nSeries < 1) {
                    m_ChartData.PrepareData();
                }

                m_Legend.CreateLegend();
            }
        }
    }

    /**
     * Draw this ChartObj to specified Graphics.
     *
     * @param g The Graphics object to be drawn on.
     */

    public void Draw(Graphics g) {
        // Paint order sets the stacking: chart data first, then the legend over it, then selected
        // objects last so selection marks stay on top.
        m_ChartData.Draw(g);

        if (m_nLayOutType < 11) {
            m_Legend.Draw(g);
        }

        m_ChartData.DrawSelectedObj(g);
    }

    /**
     * Works in two phases. A nested switch picks a class name, a layout code and any extra Init
     * arguments. The class is then loaded and instantiated by name. A minor ID not listed falls
     * into its group's default branch. For example, major 1 minor 3 gives ChartType_VB_DSTD with
     * layout 1, and major 1 minor 9 gives ChartType_VB_SBS with layout 0.
     */
    private boolean SetChartType(int nChartTypeMajorID, int nChartTypeMinorID) {
        // At most one of bHasBipolar, bHasStock and bHasPie is set for any major. It decides which
        // three-argument Init call is made after instantiation.
        boolean bHasBipolar = false;
        boolean bBipolar = false;
        boolean bHasStock = false;
        boolean bHasPie = false;
        boolean bPieFlag = false;
        boolean bIsChartTypeOk = true;
        int nStockType = 0;
        int nBipolar = 1;
        int nPie = 0;
        // Every recognised major assigns a real class name, so this placeholder only survives on
        // the unknown-major path, which skips loading.
        String strClassName = " ";
        String strBipolar = " ";
        String strPie = " ";

        switch (nChartTypeMajorID) {
            case 1:
                // In the bar, line and area groups (majors 1–3 and 18), layout 1 is the group
                // value. Minor 1 and the default branch lower it to 0.
                m_nLayOutType = 1;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_VB_STD";
                        m_nLayOutType = 0;

                        break;

                    case 2:
                        strClassName = "ChartType_VB_DSBS";

                        break;

                    case 3:
                        strClassName = "ChartType_VB_DSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_VB_BSBS";

                        break;

                    case 5:
                        strClassName = "ChartType_VB_BSTD";

                        break;

                    default:
                        strClassName = "ChartType_VB_SBS";
                        m_nLayOutType = 0;
                }

                break;

            case 2:
                m_nLayOutType = 1;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_VL_STD";
                        m_nLayOutType = 0;

                        break;

                    case 2:
                        strClassName = "ChartType_VL_BABS";

                        break;

                    case 3:
                        strClassName = "ChartType_VL_BSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_VL_DABS";

                        break;

                    case 5:
                        strClassName = "ChartType_VL_DSTD";

                        break;

                    default:
                        strClassName = "ChartType_VL_ABS";
                        m_nLayOutType = 0;
                }

                break;

            case 3:
                m_nLayOutType = 1;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_VA_STD";
                        m_nLayOutType = 0;

                        break;

                    case 2:
                        strClassName = "ChartType_VA_BABS";

                        break;

                    case 3:
                        strClassName = "ChartType_VA_BSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_VA_DABS";

                        break;

                    case 5:
                        strClassName = "ChartType_VA_DSTD";

                        break;

                    default:
                        strClassName = "ChartType_VA_ABS";
                        m_nLayOutType = 0;
                }

                break;

            case 4:
                // Bipolar groups use one class for every minor, and the minor only picks the Init
                // arguments. Minors 1 and default set layout 12 and count 1 and keep strBipolar as
                // " ", differing only in bBipolar. Minors 2–5 keep layout 13 and count 2.
                m_nLayOutType = 13;
                bHasBipolar = true;
                strClassName = "ChartType_VU";

                switch (nChartTypeMinorID) {
                    case 1:
                        m_nLayOutType = 12;
                        bBipolar = true;
                        nBipolar = 1;

                        break;

                    case 2:
                        // The style literals are passed to the type object's Init exactly as
                        // written here.
                        strBipolar = new String("Bypolar");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 3:
                        strBipolar = new String("Bypolar");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    case 4:
                        strBipolar = new String("Daul");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 5:
                        strBipolar = new String("Daul");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    default:
                        m_nLayOutType = 12;
                        bBipolar = false;
                        nBipolar = 1;
                }

                break;

            case 5:
                m_nLayOutType = 3;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_HB_STD";
                        m_nLayOutType = 2;

                        break;

                    case 2:
                        strClassName = "ChartType_HB_DSBS";

                        break;

                    case 3:
                        strClassName = "ChartType_HB_DSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_HB_BSBS";

                        break;

                    case 5:
                        strClassName = "ChartType_HB_BSTD";

                        break;

                    default:
                        strClassName = "ChartType_HB_SBS";
                        m_nLayOutType = 2;
                }

                break;

            case 6:
                m_nLayOutType = 3;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_HL_STD";
                        m_nLayOutType = 2;

                        break;

                    case 2:
                        strClassName = "ChartType_HL_BABS";

                        break;

                    case 3:
                        strClassName = "ChartType_HL_BSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_HL_DABS";

                        break;

                    case 5:
                        strClassName = "ChartType_HL_DSTD";

                        break;

                    default:
                        strClassName = "ChartType_HL_ABS";
                        m_nLayOutType = 2;
                }

                break;

            case 7:
                m_nLayOutType = 3;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_HA_STD";
                        m_nLayOutType = 2;

                        break;

                    case 2:
                        strClassName = "ChartType_HA_BABS";

                        break;

                    case 3:
                        strClassName = "ChartType_HA_BSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_HA_DABS";

                        break;

                    case 5:
                        strClassName = "ChartType_HA_DSTD";

                        break;

                    default:
                        strClassName = "ChartType_HA_ABS";
                        m_nLayOutType = 2;
                }

                break;

            case 8:
                // Same scheme as major 4 with layouts 15 and 14. For example, minor 4 passes
                // "Daul", false, 2 and keeps layout 15.
                m_nLayOutType = 15;
                bHasBipolar = true;
                strClassName = "ChartType_HU";

                switch (nChartTypeMinorID) {
                    case 1:
                        m_nLayOutType = 14;
                        bBipolar = true;
                        nBipolar = 1;

                        break;

                    case 2:
                        strBipolar = new String("Bypolar");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 3:
                        strBipolar = new String("Bypolar");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    case 4:
                        strBipolar = new String("Daul");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 5:
                        strBipolar = new String("Daul");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    default:
                        m_nLayOutType = 14;
                        bBipolar = false;
                        nBipolar = 1;
                }

                break;

            case 9:

                // No group-level layout is set for major 9, so each branch must assign one: 6 for
                // minor 1, and 5 otherwise.
                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_ScatterD";
                        m_nLayOutType = 6;

                        break;

                    default:
                        strClassName = "ChartType_Scatter";
                        m_nLayOutType = 5;
                }

                break;

            case 10:
                // A single class and layout are used; the minor ID is ignored.
                m_nLayOutType = 9;
                strClassName = "ChartType_Polar";

                break;

            case 11:
                // Every radar minor shares layout 4. Minors outside 1–5, including 0, load
                // ChartType_Radar_B_ABS.
                m_nLayOutType = 4;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_Radar_B_STD";

                        break;

                    case 2:
                        strClassName = "ChartType_Radar_L_ABS";

                        break;

                    case 3:
                        strClassName = "ChartType_Radar_L_STD";

                        break;

                    case 4:
                        strClassName = "ChartType_Radar_A_ABS";

                        break;

                    case 5:
                        strClassName = "ChartType_Radar_A_STD";

                        break;

                    default:
                        strClassName = "ChartType_Radar_B_ABS";
                }

                break;

            case 16:

                // Like major 9, the layout is set only inside the branches: 8 for minor 1, and 7
                // for any other minor.
                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_Gantt_H";
                        m_nLayOutType = 8;

                        break;

                    default:
                        strClassName = "ChartType_Gantt_V";
                        m_nLayOutType = 7;
                }

                break;

            case 17:
                // Layout 11 is the first value excluded by the below-11 legend checks, so tables
                // are built and drawn without a legend.
                m_nLayOutType = 11;
                strClassName = "ChartType_Table";

                break;

            case 18:
                m_nLayOutType = 1;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_VB_3D_STD";
                        m_nLayOutType = 0;

                        break;

                    case 2:
                        strClassName = "ChartType_VB_3D_DSBS";

                        break;

                    case 3:
                        strClassName = "ChartType_VB_3D_DSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_VB_3D_BSBS";

                        break;

                    case 5:
                        strClassName = "ChartType_VB_3D_BSTD";

                        break;

                    default:
                        strClassName = "ChartType_VB_3D_SBS";
                        m_nLayOutType = 0;
                }

                break;

            case 19:
                m_nLayOutType = 13;
                bHasBipolar = true;
                strClassName = "ChartType_VU_3D";

                switch (nChartTypeMinorID) {
                    case 1:
                        m_nLayOutType = 12;
                        bBipolar = true;
                        nBipolar = 1;

                        break;

                    case 2:
                        strBipolar = new String("Bypolar");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 3:
                        strBipolar = new String("Bypolar");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    case 4:
                        strBipolar = new String("Daul");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 5:
                        strBipolar = new String("Daul");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    default:
                        m_nLayOutType = 12;
                        bBipolar = false;
                        nBipolar = 1;
                }

                break;

            case 20:
                m_nLayOutType = 3;

                switch (nChartTypeMinorID) {
                    case 1:
                        strClassName = "ChartType_HB_3D_STD";
                        m_nLayOutType = 2;

                        break;

                    case 2:
                        strClassName = "ChartType_HB_3D_DSBS";

                        break;

                    case 3:
                        strClassName = "ChartType_HB_3D_DSTD";

                        break;

                    case 4:
                        strClassName = "ChartType_HB_3D_BSBS";

                        break;

                    case 5:
                        strClassName = "ChartType_HB_3D_BSTD";

                        break;

                    default:
                        strClassName = "ChartType_HB_3D_SBS";
                        m_nLayOutType = 2;
                }

                break;

            case 21:
                m_nLayOutType = 15;
                bHasBipolar = true;
                strClassName = "ChartType_HU_3D";

                switch (nChartTypeMinorID) {
                    case 1:
                        m_nLayOutType = 14;
                        bBipolar = true;
                        nBipolar = 1;

                        break;

                    case 2:
                        strBipolar = new String("Bypolar");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 3:
                        strBipolar = new String("Bypolar");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    case 4:
                        strBipolar = new String("Daul");
                        bBipolar = false;
                        nBipolar = 2;

                        break;

                    case 5:
                        strBipolar = new String("Daul");
                        bBipolar = true;
                        nBipolar = 2;

                        break;

                    default:
                        m_nLayOutType = 14;
                        bBipolar = false;
                        nBipolar = 1;
                }

                break;

            case 22:
                m_nLayOutType = 1;
                strClassName = "ChartType_Stock";
                bHasStock = true;
                // The minor ID is handed through unchecked as the stock style number.
                nStockType = nChartTypeMinorID;

                break;

            case 23:
                // Minor IDs select the style string, flag and count. For example, minor 6 gives
                // PIE, true, 2, and minor 3 gives DOUGHNUT, false, 1. Unlisted minors get PIE,
                // false, 0.
                m_nLayOutType = 10;

                String strPieStyle = new String("PIE");
                String strDoughDutStyle = new String("DOUGHNUT");
                strClassName = "ChartType_Pie";
                bHasPie = true;

                switch (nChartTypeMinorID) {
                    case 1:
                        strPie = strDoughDutStyle;
                        bPieFlag = false;
                        nPie = 0;

                        break;

                    case 2:
                        strPie = strPieStyle;
                        bPieFlag = false;
                        nPie = 1;

                        break;

                    case 3:
                        strPie = strDoughDutStyle;
                        bPieFlag = false;
                        nPie = 1;

                        break;

                    case 4:
                        strPie = strPieStyle;
                        bPieFlag = true;
                        nPie = 0;

                        break;

                    case 5:
                        strPie = strDoughDutStyle;
                        bPieFlag = true;
                        nPie = 0;

                        break;

                    case 6:
                        strPie = strPieStyle;
                        bPieFlag = true;
                        nPie = 2;

                        break;

                    case 7:
                        strPie = strDoughDutStyle;
                        bPieFlag = true;
                        nPie = 2;

                        break;

                    default:
                        strPie = strPieStyle;
                        bPieFlag = false;
                        nPie = 0;
                }

                break;

            default:
                // An unknown major returns false before anything is loaded. m_nLayOutType,
                // m_ChartTypeObj and the stored IDs keep their previous values.
                bIsChartTypeOk = false;
        }

        if (bIsChartTypeOk) {
            // Class names are resolved only inside the corel.chart.chart2d package.
            String strFullClassName = new String(
                "corel.chart.chart2d." + strClassName);

            Class aClass;

            try {
                aClass = Class.forName(strFullClassName);
            } catch (ClassNotFoundException e) {
                // Returning here keeps the previous m_ChartTypeObj, but m_nLayOutType has already
                // been overwritten by the switch above.
                return false;
            }

            // Reset m_ChartTypeObj and create new ChartType object.
            m_ChartTypeObj = null;

            try {
                // newInstance needs an accessible no-argument constructor. The cast is not
                // guarded, so a loaded class that is not a ChartTypeObj throws ClassCastException
                // to the caller.
                m_ChartTypeObj = (ChartTypeObj) aClass.newInstance();
            } catch (InstantiationException e) {
                // The field was nulled just before, so an instantiation failure leaves
                // m_ChartTypeObj null.
                return false;
            } catch (IllegalAccessException e) {
                return false;
            }

            // if this chart type has property bipolar, initialize it.
            if (bHasBipolar) {
                // Gets the style string, flag and count chosen in the bipolar branch of the
                // switch.
                m_ChartTypeObj.Init(strBipolar, bBipolar, nBipolar);
            }

            // if this chart type is a pie, initialize it.
            if (bHasPie) {
                // Gets the PIE or DOUGHNUT style, flag and count chosen from the minor ID.
                m_ChartTypeObj.Init(strPie, bPieFlag, nPie);
            }

            // if this chart type has stock, initialize it.
            if (bHasStock) {
                // For stock charts, the same overload receives the class name, true, and the
                // unchanged minor ID.
                m_ChartTypeObj.Init(strClassName, bHasStock, nStockType);
            }

            // Stored through the Chart_2D class name, so these are static fields shared by every
            // ChartObj. They are updated only when loading and instantiation both succeeded.
            Chart_2D.m_nChartTypeMajorID = nChartTypeMajorID;
            Chart_2D.m_nChartTypeMinorID = nChartTypeMinorID;
        }

        return bIsChartTypeOk;
    }

    /**
     * Load specified UtilCoordinate object.
     *
     * @param nCoodType The type of specified coordinate class:
     *                  0 for general, 1 for polar, 2 for pie.
     */

    public static UtilCoordinate LoadCoordinate(int nCoodType) {
        // Stays null and is returned when loading or instantiation fails, so callers must handle a
        // null coordinate object.
        UtilCoordinate pCoord = null;

        // Any type other than 1 or 2 loads the general class. The creation block below handles
        // only 0, 1 and 2, so a value such as 5 loads the class but still returns null.
        String strClassName = new String(
                "corel.chart.chart2d.UtilCoordGeneral");

        if (nCoodType == 1) {
            strClassName = new String(
                    "corel.chart.chart2d.UtilCoordPolar");
        } else if (nCoodType == 2) {
            strClassName = new String("corel.chart.chart2d.UtilCoordPie");
        }

        Class aClass;

        try {
            aClass = Class.forName(strClassName);
        } catch (ClassNotFoundException e) {
            return pCoord;
        }

        try {
            if (nCoodType == 0) {
                // Each branch casts to the concrete class matching the requested type, and the
                // result is widened to UtilCoordinate on assignment.
                pCoord = (UtilCoordGeneral) aClass.newInstance();
            } else if (nCoodType == 1) {
                pCoord = (UtilCoordPolar) aClass.newInstance();
            } else if (nCoodType == 2) {
                pCoord = (UtilCoordPie) aClass.newInstance();
            }

            return pCoord;
        } catch (InstantiationException e) {
            return pCoord;
        } catch (IllegalAccessException e) {
            return pCoord;
        }
    }

    /**
     * Get data series
     *
     * return number of series specifed to the data array of associated ChartData object
     *
     */

    public int GetDataArraySeries() {
        // Reads the series count straight from the ChartData; nothing is recomputed here.
        return m_ChartData.m_nSeries;
    }

    /**
     * Get groups
     *
     * return number  of groups specifed to the data array of assiciated ChartData object
     *
     */

    public int GetDataArrayGroups() {
        // Reads the group count straight from the ChartData, like GetDataArraySeries.
        return m_ChartData.m_nGroups;
    }

    /**
     * set row and column titles to the data array of assiciated ChartData object
     *
     * @param rowTitles set row titles to the 2_D data array;
     * @param colTitles set colum titles to the 2_D data array.
     */

    public void SetRowColTitles(String[] rowTitles, String[] colTitles) {
        // The titles are forwarded to the ChartData, where they are stored.
        m_ChartData.SetRowColTitles(rowTitles, colTitles);
    }

    /**
     * Open the named dialog, routing legend dialogs to the legend and all others to the chart type object.
     */

    public void OpenADlg(Frame parent, Canvas canvas, ChartDlgs dlg,
                         MouseActions2D mouse, String strDlg, int nIgroup, int nSeries) {
        // These three dialog names, compared ignoring case, go to the legend. Every other name
        // goes to the chart-type object, which must already exist. The group and series indexes
        // are passed through unchanged.
        if (strDlg.equalsIgnoreCase("Legend Frame") ||
                strDlg.equalsIgnoreCase("Legend Polygon") ||
                strDlg.equalsIgnoreCase("Legend Label")) {
            m_Legend.OpenADlg(parent, canvas, this, dlg, mouse, strDlg, nIgroup,
                nSeries);
        } else {
            m_ChartTypeObj.OpenADlg(parent, canvas, this, dlg, mouse, strDlg,
                nIgroup, nSeries);
        }
    }

    /**
     *
     * change Text object property to specified legends or chart title.
     *
     * @param mouse a MouseActions2D object.
     * @param nJustification The value indicating the text justification.
     * @param strTextFont The font name of the text object.
     * @param textColor The color of the text object.
     * @param size The size in points of the text object.
     * @param nFontStyle The style of the font of the text object.
     */


    public void ChangeTextProperty(MouseActions2D mouse, int nJustification,
                                   String strTextFont, Color textColor, int size, int nFontStyle) {
        // Routing uses the dialog name stored on the mouse object. Only "Legend Label" goes to the
        // legend, so the other legend dialog names fall through to ChartData.
        if (mouse.m_strDlg.equalsIgnoreCase("Legend Label")) {
            m_Legend.ChangeTextProperty(mouse, nJustification, strTextFont,
                textColor, size, nFontStyle);
        } else {
            m_ChartData.ChangeTextProperty(mouse, nJustification, strTextFont,
                textColor, size, nFontStyle);
        }
    }

    // serialize the chart data of this ChartObj into the given ChartInfo
    public synchronized void Serialize(ChartInfo ChartInfo) {
        // Only the chart data is written. The legend, the layout code and the chart-type object
        // are not. The lock is on this ChartObj, and no other method here is synchronized.
        m_ChartData.Serialize(ChartInfo);
    }
}


//////////////////////////
// End of file ChartObj.java
//////////////////////////
