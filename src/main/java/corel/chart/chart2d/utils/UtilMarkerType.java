/*
 * Abstract base for marker shapes; subclasses fill an ObjectLib with polygon vertices computed
 * from a bounds array.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

public abstract class UtilMarkerType extends Object
{ 

        public UtilMarkerType()
        {
        }
        
        public  abstract void GetPolyPoints(ObjectLib Para, int[] Bounds);
 }
