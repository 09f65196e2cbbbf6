/*
 * Holds an auto-fit flag and two low/high integer pairs, no logic.
 */
package corel.chart.chart3d;

public class ConTextType {
	
	int bAutoFit;
	int nFracParaLow, nFracParaHigh;
	int nFracOrthLow, nFracOrthHigh;

}
