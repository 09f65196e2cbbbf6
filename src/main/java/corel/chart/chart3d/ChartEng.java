/*
 * Keeps the chart look, data look, data manager and object table passed to Init in package-visible
 * fields; Init does not set m_Graphics.
 */
package corel.chart.chart3d;

import java.awt.Graphics;
import java.util.Hashtable;

public class ChartEng
{
    public void Init(ChartLook ChartLookObj, 
    		         DataLook DataLookObj, 
    		         DataManager DataManagerObj,
    		         Hashtable ObjectList)
    {
		m_ChartLook   = ChartLookObj;
		m_DataLook    = DataLookObj;
		m_DataManager = DataManagerObj;
		m_ObjectList  = ObjectList;
    }

   	Graphics   m_Graphics;
   	ChartLook  m_ChartLook;
   	DataLook   m_DataLook;
   	DataManager m_DataManager;
   	Hashtable  m_ObjectList;
}
