/*
 * Gives the function lists for category display: FUNCTIONCATEGORY holds eight category names, and
 * allGroups holds at the same index the array of function names for that category, so index 5
 * pairs "Mathematical" with MATHEMATICAL. Reading a category's functions means indexing both
 * arrays with the same number.
 */
package corel.quattro.appui;

/**
 * The categories of Insert > Function and the functions of each; allGroups[n] belongs to
 * FUNCTIONCATEGORY[n], and the names are the classes of corel.quattro.engine.functions. The
 * first category lists every group together, so its own group is empty.
 */
public class FunctionConstant {

	/**
	 * Adding, removing or reordering a category needs the same change in allGroups, or names end
	 * up under the wrong category; index 0 pairs with an empty row.
	 */
	public static final String[] FUNCTIONCATEGORY = {"All", "Date and Time", "Engineering",
			"Financial", "Logical", "Mathematical", "Statistical", "String"};

	public static final String[] DATETIME = {"Bdays", "Date", "Day", "D360", "Hour", "Now",
			"WeekNum"};

	public static final String[] ENGINEERING = {"BesselI", "BesselJ", "BesselK", "BesselY",
			"BinToDec", "BinToHex", "BinToOct", "DecToBin", "DecToHex", "DecToOct", "Delta", "Erf",
			"HexToBin", "HexToDec", "HexToOct", "OctToBin", "OctToDec", "OctToHex"};

	public static final String[] FINANCIAL = {"AccrInt", "AccrIntM", "CoupDayBs", "CoupDays",
			"CoupDaysNc", "CoupNcd", "CoupNum", "CoupPcd", "CumIPmt", "CumPrinc", "Db", "Ddb",
			"Disc", "DollarDe", "DollarFr", "Duration", "Effect", "Fv", "FvSchedule", "IntRate",
			"IPmt", "Irr", "MDuration", "Mirr", "Nominal", "NPer", "Npv", "OddLPrice", "Paymt",
			"Pmt", "Price", "Rate", "Received", "Sln", "Syd", "TBillEq", "TBillPrice", "TBillYield",
			"Vdb", "Yield", "YieldDisc", "YieldMat"};

	public static final String[] LOGICAL = {"And", "False", "If", "Not", "Or", "True"};

	public static final String[] MATHEMATICAL = {"Abs", "ACos", "ACosH", "ASin", "ASinH", "ATan",
			"ATan2", "ATanH", "Ceil", "Ceiling", "Comb", "Cos", "CosH", "Cot", "Csc", "Degrees",
			"Even", "Exp", "Fact", "FactDouble", "FactLn", "Floor", "Gcd", "Int", "Inverse", "Lcm",
			"Ln", "Log", "Log10", "Log2", "Mod", "MRound", "Multinom", "Odd", "Pi", "RandBetween",
			"Round", "SeriesSum", "Sign", "Sin", "SinH", "Sqrt", "SqrtPi", "Sum", "SumProduct",
			"SumSq", "SumX2MY2", "SumX2PY2", "SumXMY2", "Tan", "TanH", "Trunc"};

	public static final String[] STATISTICAL = {"AveDev", "Avg", "BetaDist", "BetaInv",
			"BinomDist", "ChiDist", "ChiInv", "ChiTest", "Confidence", "Correl", "CritBinom",
			"DevSq", "ExponDist", "FDist", "FInv", "Fisher", "FisherInv", "Forecast", "Frequency",
			"FTest", "GammaDist", "GammaInv", "GammaLn", "GeoMean", "HarMean", "HypGeomDist",
			"Intercept", "Kurt", "Max", "Median", "Min", "Mode", "NormDist", "NormInv", "NormSDist",
			"NormSInv", "Pearson", "Permut", "Poisson", "Rsq", "Skew", "Slope", "StDev", "StDevP",
			"StEyx", "TDist", "TInv", "TrimMean", "TTest", "Var", "VarP", "Weibull", "ZTest"};

	public static final String[] STRING = {"Char", "Concatenate", "Lower", "Trim", "Upper",
			"Value"};

	/**
	 * Rows are the very arrays declared above, not copies, and arrays stay writable despite final,
	 * so a write through either reference shows in both; row 0 has length zero.
	 */
	public static final String[][] allGroups = {{}, DATETIME, ENGINEERING, FINANCIAL, LOGICAL,
			MATHEMATICAL, STATISTICAL, STRING};
}
