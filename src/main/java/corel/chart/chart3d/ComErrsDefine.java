package corel.chart.chart3d;

public class ComErrsDefine
{
	// * * * * * * * * * * * * * * *
	// Common definition for 3D chart
	// * * * * * * * * * * * * * *
	// different base values for different groups of error messages
	static final int E00_BASE = 0x0000;
	/**
	 * Each error group has its own base; a code is its group base plus an offset.
	 */
	static final int E2D_BASE = 0x0200;
	static final int E3D_BASE = 0x0300;
}
