/*
 * Holds the parameter labels of spreadsheet functions as public static final String arrays, one
 * array per function, each named after its function and listing its labels in the order that
 * function takes its arguments. The class has no methods and no state beyond these constants, so
 * any reader picks an array by field name and reads its labels by index. Arrays come in three
 * shapes: labelled lists, zero-length arrays, and one-element arrays holding an empty string;
 * these give lengths of 0 and 1, so code that walks or indexes them sees different bounds. The
 * final modifier fixes each field's reference, while the elements of the arrays themselves can
 * still be assigned.
 */
package corel.quattro.engine.functions;

/**
 * Every member is static, so labels are read as FuncParm.NAME[i] with no instance; the implicit
 * public constructor still allows one to be created.
 */
public class FuncParm {

	/**
	 * Three labels, so indexes 0 to 2 are valid here; index 2 holds the suffix label.
	 */
	public static final String[] COMPLEX={"real","imag","suffix"};
	/**
	 * The single-argument complex functions each get their own one-element array; the contents
	 * match, but each literal creates a distinct array object, so comparing them with == is false.
	 */
	public static final String[] IMABS={"complex"};
	public static final String[] IMAGINARY={"complex"};
	public static final String[] IMREAL={"complex"};
	public static final String[] IMARGUMENT={"complex"};
	public static final String[] IMCONJUGATE={"complex"};
	public static final String[] IMCOS={"complex"};
	public static final String[] IMEXP={"complex"};
	public static final String[] IMLN={"complex"};
	public static final String[] IMLOG10={"complex"};
	public static final String[] IMLOG2={"complex"};
	/**
	 * Four labels: the text, where the replacement starts, how many characters it covers, and the
	 * new text.
	 */
	public static final String[] REPLACE={"txt","start_pos","num","new"};
	public static final String[] RIGHT={"text","exp"};
	public static final String[] ROMAN={"exp"};
	/**
	 * Indexes 0 and 1 both hold "txt", so the label alone doesn't tell the first two arguments
	 * apart; only the index does.
	 */
	public static final String[] SEARCH={"txt","txt","start_pos"};
	public static final String[] SUBSTITUTE={"txt","old","new"};
	public static final String[] TRIM={"text"};
	public static final String[] UPPER={"text"};
	public static final String[] VALUE={"text"};
	/**
	 * The database functions share the same three labels; case differs between arrays (DMIN ends
	 * in "Criteria", DVAR begins "Database", "Field"), and the strings are stored exactly as
	 * written.
	 */
	public static final String[] DGET={"database","field","criteria"};
	public static final String[] DMAX={"database","field","criteria"};
	public static final String[] DMIN={"database","field","Criteria"};
	public static final String[] DSTDEVP={"database","field","criteria"};
	public static final String[] DSTDEV={"database","field","criteria"};
	public static final String[] DSUM={"database","field","criteria"};
	public static final String[] DVARP={"database","field","criteria"};
	public static final String[] DVAR={"Database","Field","criteria"};
	/**
	 * INDEX has four labels, so its last valid index is 3.
	 */
	public static final String[] INDEX={"Ref","nRow","nCol","nArea"};
	public static final String[] MMULT={"Matrix1","Matrix2"};
	public static final String[] MINVERSE={"Matrix"};
	public static final String[] LOG2={"exp"};
	public static final String[] IMSIN={"complex"};
	public static final String[] IMSQRT={"complex"};
	/**
	 * These are zero-length arrays, so any index into them is out of bounds and a loop over them
	 * runs zero times.
	 */
	public static final String[] STDEVP=new String[0];
	public static final String[] MULT=new String[0];
	public static final String[] SUB=new String[0];
	public static final String[] STDEV=new String[0];
	public static final String[] EQUAL=new String[0];
	/**
	 * Two labels: the complex value and the power it is raised to.
	 */
	public static final String[] IMPOWER={"complex","power"};
	public static final String[] IMDIV={"complex1","complex2"};
	public static final String[] IMPRODUCT={"complex1","complex2"};
	public static final String[] IMSUB={"complex1","complex2"};
	/**
	 * One label stands for the whole list of complex values, so the array length is 1 however many
	 * values are passed.
	 */
	public static final String[] IMSUM={"Complist"};
	/**
	 * Like most of the physics arrays below, Force and AVELOCITY end in "flag", after the quantity
	 * labels.
	 */
	public static final String[] Force={"F","Mass","a","flag"};
	public static final String[] AVELOCITY={"v","d","t","flag"};
	/**
	 * EFFUSLAW and IGASLWA end in a quantity label, not "flag", unlike their neighbours.
	 */
	public static final String[] EFFUSLAW={"MassA","MassB","DiffB"};
	public static final String[] IGASLWA={"Vol","nMol","R","Temp"};
	
	/**
	 * Three labels, with the holidays label last.
	 */
	public static final String[] NETWORKDAYS={"start","end","holidays"};
	/**
	 * The law-of-sines and law-of-cosines arrays each hold three labels mixing sides and angles,
	 * in the order shown.
	 */
	public static final String[] SINLAWANGLE={"sideB","anglB","sideA"};
	public static final String[] SINLAWSIDE={"anglB","sideB","anglA"};
	public static final String[] COSLAWANGLE={"sideC","sideB","anglA"};
	public static final String[] COSLAWSIDE={"sideC","sideB","sideA"};
	/**
	 * Both arrays end in "flag": PYTHAGOREAN after two sides, RTOFQUADEQU after the three
	 * coefficients.
	 */
	public static final String[] PYTHAGOREAN={"A","B","flag"};
	public static final String[] RTOFQUADEQU={"a","b","c","flag"};
	/**
	 * g and c each hold one empty string, so their length is 1, not 0 as with the zero-length
	 * arrays.
	 */
	public static final String[] g={""};
	public static final String[] c={""};
	/**
	 * Every unit array from METERS through KELVIN holds the same two labels, the value first and
	 * the unit second, so index 0 is always "exp" and index 1 always "unit".
	 */
	public static final String[] METERS= {"exp","unit"};
	public static final String[] SMILES= {"exp","unit"};
	public static final String[] NMILES= {"exp","unit"};
	public static final String[] INCHES= {"exp","unit"};
	public static final String[] FEET= {"exp","unit"};
	public static final String[] YARDS= {"exp","unit"};
	public static final String[] ANGSTROMS= {"exp","unit"};
	public static final String[] GRAMS= {"exp","unit"};
	public static final String[] SLUGS= {"exp","unit"};
	public static final String[] POODS= {"exp","unit"};
	public static final String[] ATOMMAS= {"exp","unit"};
	public static final String[] OUNCES= {"exp","unit"};
	public static final String[] CARATS= {"exp","unit"};
	public static final String[] TONS= {"exp","unit"};
	public static final String[] POUNDS= {"exp","unit"};
	public static final String[] NEWTONS= {"exp","unit"};
	public static final String[] DYNES= {"exp","unit"};
	public static final String[] DAYS= {"exp","unit"};
	public static final String[] YEARS= {"exp","unit"};
	public static final String[] HOURS= {"exp","unit"};
	public static final String[] MINUTES= {"exp","unit"};
	public static final String[] SECONDS= {"exp","unit"};
	public static final String[] DEGREES= {"exp","unit"};
	public static final String[] RADIANS= {"exp","unit"};
	public static final String[] TEASPS= {"exp","unit"};
	public static final String[] TABLESPS= {"exp","unit"};
	public static final String[] CUPS= {"exp","unit"};
	public static final String[] PINTS= {"exp","unit"};
	public static final String[] QUARTS= {"exp","unit"};
	public static final String[] LITERS= {"exp","unit"};
	public static final String[] ATMOSHERES= {"exp","unit"};
	public static final String[] HORSEPOWS= {"exp","unit"};
	public static final String[] WATTS= {"exp","unit"};
	public static final String[] CELSIUS= {"exp","unit"};
	public static final String[] FAHRENH= {"exp","unit"};
	public static final String[] KELVIN= {"exp","unit"};
	/**
	 * DATEVALUE takes one text label; DATE takes three, year, month and day, in that order.
	 */
	public static final String[] DATEVALUE={"text"};
	public static final String[] DATE={"year","month","day"};
	/**
	 * Three labels; the third, "method", follows the two dates.
	 */
	public static final String[] DAYS360={"date1","date2","method"};
	/**
	 * DAY and HOUR each take one label, "number".
	 */
	public static final String[] DAY={"number"};
	public static final String[] HOUR={"number"};
	/**
	 * Three labels; the basis label here is the short "b".
	 */
	public static final String[] YEARFRAC={"start","end","b"};
	/**
	 * The to-decimal conversions take one label, while the others below add a second label for
	 * places after "number".
	 */
	public static final String[] BIN2DEC={"number"};
	public static final String[] HEX2DEC={"number"};
	public static final String[] OCT2DEC={"number"};
	public static final String[] BIN2HEX={"number","places"};
	public static final String[] BIN2OCT={"number","places"};
	public static final String[] DEC2BIN={"number","places"};
	public static final String[] DEC2HEX={"number","places"};
	public static final String[] DEC2OCT={"number","places"};
	public static final String[] HEX2BIN={"number","places"};
	public static final String[] HEX2OCT={"number","places"};
	public static final String[] OCT2BIN={"number","place"};
	public static final String[] OCT2HEX={"number","places"};
	/**
	 * These database arrays use capitalized labels, unlike DSUM and DMAX above; the strings stay
	 * as written.
	 */
	public static final String[] DAVERAGE={"Database","Field","Criteria"};
	public static final String[] DCOUNT={"Database","Field","Criteria"};
	public static final String[] DCOUNTA={"Database","Field","Criteria"};
	public static final String[] MINUTE={"number"};
	public static final String[] MONTH={"number"};
	/**
	 * NOW holds one empty-string label, so its length is 1; TODAY below has the same shape.
	 */
	public static final String[] NOW={""};
	public static final String[] SECOND={"number"};
	public static final String[] TIME={"hour","minute","second"};
	public static final String[] TIMEVALUE={"text"};
	public static final String[] TODAY={""};
	/**
	 * Two labels; "type" follows the date number.
	 */
	public static final String[] WEEKDAY={"number","type"};
	public static final String[] YEAR={"number"};
	/**
	 * The four Bessel arrays share the labels "x" then "n".
	 */
	public static final String[] BESSELI={"x","n"};
	public static final String[] BESSELJ={"x","n"};
	public static final String[] BESSELK={"x","n"};
	public static final String[] BESSELY={"x","n"};
	public static final String[] DELTA={"number1","number2"};
	public static final String[] ERFC={"x"};
	/**
	 * ERF takes two labels, lower and upper, while ERFC above takes only "x".
	 */
	public static final String[] ERF={"lower","upper"};
	public static final String[] GAMMALN={"x"};
	public static final String[] GAMMA={"x"};
	public static final String[] GESTEP={"number","step"};
	/**
	 * Seven labels ending in frequency and basis; ACCRINTM below drops first_int and frequency and
	 * keeps five.
	 */
	public static final String[] ACCRINT={"issue","first_int","settlement","coupon","par","frequency","basis"};
	public static final String[] ACCRINTM={"issue","maturation","coupon","par","basis"};
	/**
	 * The six COUP arrays share four labels: settlement, maturation, frequency, basis.
	 */
	public static final String[] COUPDAYBS={"settlement","maturation","frequency","basis"};
	public static final String[] COUPDAYSNC={"settlement","maturation","frequency","basis"};
	public static final String[] COUPDAYS={"settlement","maturation","frequency","basis"};
	public static final String[] COUPNCD={"settlement","maturation","frequency","basis"};
	public static final String[] COUPNUM={"settlement","maturation","frequency","basis"};
	public static final String[] COUPPCD={"settlement","maturation","frequency","basis"};
	/**
	 * CUMIPMT and CUMPRINC share six labels, with start and end ahead of the final "time".
	 */
	public static final String[] CUMIPMT={"rate","nper","pv","start","end","time"};
	public static final String[] CUMPRINC={"rate","nper","pv","start","end","time"};
	/**
	 * DB takes five labels, cost first and months last; DDB below also has five.
	 */
	public static final String[] DB={"cost","salvage","life_time","periods","months"};
	public static final String[] DDB={"cast","salvage","life_time","periods","months"};
	public static final String[] DISC={"settlement","maturation","price","redemption","basis"};
	public static final String[] DOLLARDE={"fractional","denominator"};
	public static final String[] DOLLARFR={"number","denominator"};
	public static final String[] DURATION={"settlement","maturation","coupon","yield","frequency","basis"};
	public static final String[] EFFECT={"nominal","npery"};
	/**
	 * FVAL takes three labels, while FV two lines down takes five with rate first.
	 */
	public static final String[] FVAL={"pmt","int","nper"};
	public static final String[] FVSCHEDULE={"principal","schedule"};
	public static final String[] FV={"rate","nper","payment","pv","time"};
	public static final String[] INTRATE={"settlement","maturation","investment","redemption","basis"};
	/**
	 * IPMT and PPMT take six labels; "periods" sits between rate and nper.
	 */
	public static final String[] IPMT={"rate","periods","nper","pv","fv","time"};
	public static final String[] IRR={"values","estimate"};
	public static final String[] MDURATION={"settlement","maturation","coupon","yield","frequency","basis"};
	public static final String[] MIRR={"values","finance","reinvest"};
	public static final String[] NOMINAL={"rate","npery"};
	public static final String[] NPER={"rate","payment","pv","fv","time"};
	/**
	 * "list" fills indexes 1 and 2; XIRR and XNPV below also repeat "values", so only the index
	 * separates those entries.
	 */
	public static final String[] NPV={"rate","list","list"};
	/**
	 * The odd-period bond arrays use short labels; the two first-period arrays hold nine, the most
	 * of any array here, and the last-period ones hold eight.
	 */
	public static final String[] ODDFPRICE={"set","mat","iss","coup","rate","yld","red","fr","b"};
	public static final String[] ODDFYIELD={"set","mat","iss","coup","rate","pr","red","fr","b"};
	public static final String[] ODDLPRICE={"set","mat","coup","rate","yld","red","fr","b"};
	public static final String[] ODDLYIELD={"set","mat","coup","rate","pr","red","fr","b"};
	/**
	 * PAYMT ends in "t" where PMT on the next line ends in "time"; both hold five labels.
	 */
	public static final String[] PAYMT={"rate","nper","pv","fv","t"};
	public static final String[] PMT={"rate","nper","pv","fv","time"};
	public static final String[] PPMT={"rate","periods","nper","pv","fv","time"};
	public static final String[] PRICEDISC={"settlement","maturation","disc","redemption","basis"};
	public static final String[] PRICEMAT={"settlement","maturation","issue","rate","yield","basis"};
	public static final String[] PRICE={"settlement","maturation","rate","yield","redemption","frequency","basis"};
	public static final String[] PV={"rate","nper","payment","fv","time"};
	/**
	 * RATE starts with nper instead of rate and adds "estimate" as a sixth label.
	 */
	public static final String[] RATE={"nper","payment","pv","fv","time","estimate"};
	public static final String[] RECEIVED={"settlement","maturation","investment","disc","basis"};
	public static final String[] SLN={"cost","salvage","life_time"};
	public static final String[] SYD={"cost","salvage","life_time","periods"};
	public static final String[] TBILLEQ={"settlement","maturation","disc"};
	public static final String[] TBILLPRICE={"settlement","maturation","disc"};
	public static final String[] TBILLYIELD={"settlement","maturation","price"};
	/**
	 * VDB holds seven labels, ending in factor and no_switch.
	 */
	public static final String[] VDB={"cost","salvage","life_time","start","end","factor","no_switch"};
	public static final String[] XIRR={"values","values","estimate"};
	public static final String[] XNPV={"rate","values","values"};
	public static final String[] YIELDDISC= {"settlement","maturation","price","redemption","basis"};
	public static final String[] YIELDMAT={"settlement","maturation","issue","rate","price","basis"};
	public static final String[] YIELD={"settlement","maturation","rate","price","redemption","frequency","basis"};
	/**
	 * The IS arrays hold one label each: "cell" for ISBLANK and ISERROR, "val" for the others and
	 * TYPE.
	 */
	public static final String[] ISBLANK={"cell"};
	public static final String[] ISERROR={"cell"};
	public static final String[] ISEVEN={"val"};
	public static final String[] ISNONTEXT={"val"};
	public static final String[] ISNUMBER={"val"};
	public static final String[] ISODD={"val"};
	public static final String[] ISTEXT={"val"};
	public static final String[] TYPE={"val"};
	/**
	 * AND, NOT and OR each hold a single label, so the array length stays 1 whatever number of
	 * conditions is passed.
	 */
	public static final String[] AND={"cond"};
	public static final String[] IF={"test","truevalue","falsevalue"};
	public static final String[] NOT={"logical"};
	public static final String[] OR={"logic"};
	/**
	 * Four labels, with "exp" at indexes 1 and 2 and the literal string "..." at index 3; the
	 * length is fixed at 4 whatever the argument count.
	 */
	public static final String[] CHOOSE={"n","exp","exp","..."};
	public static final String[] COLUMNS={"list_of_ranges"};
	public static final String[] HLOOKUP={"x","range","r_index"};
	/**
	 * COLUMN and ROW hold one empty-string label each, length 1.
	 */
	public static final String[] COLUMN={""};
	public static final String[] ROW={""};
	public static final String[] ROWS = {"list_of_ranges"};
	public static final String[] VLOOKUP = {"x","range","r_index"};
	/**
	 * INTERSECTION and UNION share one label for all their ranges, as COLUMNS and ROWS do.
	 */
	public static final String[] INTERSECTION={"list_of_ranges"};
	public static final String[] UNION ={"list_of_ranges"};
	/**
	 * One-argument math functions use "number", or "angle" for the trigonometric and hyperbolic
	 * ones further down.
	 */
	public static final String[] ABS={"number"};	
	public static final String[] ACOSH= {"number"};
	public static final String[] ACOS={"number"};
	public static final String[] ASINH={"number"};
	public static final String[] ASIN={"number"};
	public static final String[] ATANH={"number"}; 
	public static final String[] ATAN={"number"};
	public static final String[] CEILING={"number","significance"}; 
	public static final String[] COMBIN={"subgroup","group"};
	public static final String[] COSH={"angle"};
	public static final String[] COS={"angle"};
	public static final String[] EVEN={"number"};
	public static final String[] EXP={"number"}; 
	public static final String[] FACTDOUBLE={"number"};
	public static final String[] FACT ={"number"}; 
	public static final String[] FLOOR={"number","sign"}; 
	public static final String[] GCD={"number1","number2"};
	public static final String[] INT={"number"};
	public static final String[] INVERSE= {"number"};	
	/**
	 * LCM repeats "number" at indexes 0 and 1, while GCD above numbers its labels.
	 */
	public static final String[] LCM={"number","number"};
	public static final String[] LN={"number"};
	public static final String[] LOG10= {"number"};
	public static final String[] LOG={"number","base"};
	public static final String[] MDETERM={"array"}; 
	public static final String[] MOD={"number","divisor"};
	public static final String[] MROUND={"number","multiple"}; 
	public static final String[] MULTINOM={"list"};
	public static final String[] ODD={"number"};
	public static final String[] PCT={"number"}; 
	/**
	 * PI holds one empty-string label, so its length is 1, as with RAND below.
	 */
	public static final String[] PI={"" };
	public static final String[] PRODUCT = {"list"};
	public static final String[] QUOTIENT={"number1","number2"};
	public static final String[] RANDBETWEEN={"number1","number2"};
	public static final String[] RAND={""};
	public static final String[] ROUND={"number","decimal"}; 
	public static final String[] SERIESSUM={"x","n","m","coefficient"}; 
	public static final String[] SIGN ={"number"};
	public static final String[] SINH={"number"};
	public static final String[] SIN={"angle"};
	public static final String[] SQRTPI={"number"}; 
	public static final String[] SQRT ={"number"};
	/**
	 * SUMPRODUCT labels its two arrays "array1" and "array"; the SUMX arrays below use "array1"
	 * and "array2".
	 */
	public static final String[] SUMPRODUCT={"array1","array"};
	public static final String[] SUMSQ={"list"};
	public static final String[] SUMX2MY2={"array1","array2"};
	public static final String[] SUMX2PY2={"array1","array2"};
	public static final String[] SUMXMY2={"array1","array2"};
	public static final String[] SUM = {"list"};
	public static final String[] TANH={"angle"};
	public static final String[] TAN={"angle"};
	public static final String[] TRUNC={"x","digits"};
	public static final String[] DEGTORAD={"angle"};
	public static final String[] RADTODEG= {"angle"};
	/**
	 * Two labels, "x" at index 0 and "y" at index 1.
	 */
	public static final String[] ATAN2={"x","y"};
	public static final String[] AVEDEV={"list"};
	public static final String[] AVG={"list"};
	/**
	 * BETADIST and BETAINV share the last four labels and differ only at index 0.
	 */
	public static final String[] BETADIST={ "x","alpha","beta","a","b"};
	public static final String[] BETAINV={"p","alpha","beta","a","b"};
	/**
	 * Four labels; "cumulative" comes last, as in the other distribution arrays that take it.
	 */
	public static final String[] BINOMDIST={"num_s","num_t","prob","cumulative"};
	public static final String[] CHIDIST ={"x","df"};
	public static final String[] CHIINV={"prob","df"};
	public static final String[] CHITEST={"actual","expected"};
	public static final String[] COUNTA={"list"};
	public static final String[] COUNT ={"list"};
	public static final String[] CONFIDENCE ={"alpha","st_dev","size"};
	public static final String[] CORREL ={"array1","array2"};
	public static final String[] COVAR={"array1","array2"};
	public static final String[] CRITBINOM={"trials","prob","alpha"};
	public static final String[] DEVSQ={"list"};
	public static final String[] EXPONDIST={"x","lambda","cumulative"};
	public static final String[] FDIST={"x","df1","df2"};
	public static final String[] FINV={"prob","df1","df2"};
	public static final String[] FISHERINV={"y"};
	public static final String[] FISHER={"x"};
	public static final String[] FORECAST={"x","array_x","array_y"};
	public static final String[] FREQUENCY={"array1","array2"};
	public static final String[] FTEST={"array1","array2"};
	public static final String[] GAMMADIST={"x","alpha","beta","cumulative"}; 
	public static final String[] GAMMAINV={"prob","alpha","beta"}; 
	public static final String[] GEOMEAN={"list"};
	public static final String[] HARMEAN={"list"};
	/**
	 * Four labels, sample pair first and population pair second.
	 */
	public static final String[] HYPGEOMDIST={"sample_s","sample_size","pop_s","pop_size"};
	public static final String[] INTERCEPT={"array_x","array_y"};
	public static final String[] KURT={"list"};
	public static final String[] LARGE={"array","k"};
	public static final String[] LOGINV={"prob","mean","st_dev"};
	public static final String[] LOGNORMDIST={"x","mean","st_dev"};
	public static final String[] MAX ={"list"};
	public static final String[] MEDIAN={"list"};
	public static final String[] MIN ={"list"};
	public static final String[] MODE ={"list"};
	public static final String[] NEGBINOMDIST={"failures","successes","prob"};
	public static final String[] NORMDIST={"x","mean","st_dev","cumulative"};
	public static final String[] NORMINV={"prob","mean","st_dev"};
	public static final String[] NORMSDIST={"x"};
	public static final String[] NORMSINV={"prob"};
	public static final String[] PEARSON={"array1","array2"};
	public static final String[] PERCENTILE={"array","K"}; 
	public static final String[] PERCENTRANK={"array","x","s"};
	public static final String[] PERMUT={"no_objects","no_chosen"}; 
	public static final String[] POISSON={"x","mean","cumulative"};
	/**
	 * Four labels: two ranges, then two limits.
	 */
	public static final String[] PROB={"xrange","probrange","limit1","limit2"}; 
	public static final String[] QUARTILE={"array","q"}; 
	public static final String[] RANK={"num","ref","ord"};
	/**
	 * RSQ, SLOPE and STEYX list the y array before the x array, while INTERCEPT and FORECAST list
	 * x first.
	 */
	public static final String[] RSQ={"array_y","array_x"};
	public static final String[] SKEW={"list"};
	public static final String[] SLOPE={"array_y","array_x"};
	public static final String[] SMALL={"array","k"}; 
	public static final String[] STANDARDIZE={"x","mean","st_dev"};  
	public static final String[] STDP={"list"};
	public static final String[] STD={"list"};
	public static final String[] STEYX={"array_y","array_x"};
	public static final String[] TDIST={"x","df","tails"};
	public static final String[] TINV={"prob","df"};
	public static final String[] TRIMMEAN={"array","percent"};
	/**
	 * Four labels; tails and type follow the two arrays.
	 */
	public static final String[] TTEST={"array1","array2","tails","type"};
	public static final String[] VARP={"list"}; 
	public static final String[] VAR={"list"};
	public static final String[] WEIBULL={"x","alpha","beta","cumulative"}; 
	public static final String[] ZTEST={"array","x","sigma"};
	/**
	 * The text functions mostly take "text", with "txt" in FIND, and FIND's start_pos is its third
	 * label.
	 */
	public static final String[] CHAR={"number"};
	public static final String[] CLEAN={"text"};
	public static final String[] CODE={"text"};
	public static final String[] DOLLAR={"exp","dec"};
	public static final String[] FIND={"txt","intxt","start_pos"};
	public static final String[] FIXED={"exp","dec"};
	public static final String[] LEFT={"text","exp"};
	public static final String[] LEN={"text"};
	public static final String[] LOWER={"text"};
	public static final String[] MID={"text","start_pos","num"};
	public static final String[] PROPER={"text"};

	/**
	 * Ten arrays here end in "flag"; ParabolicDist and NormalForce end in "g" instead.
	 */
	public static final String[] Relativit={"Energy","Mass","flag"};
	public static final String[] CentrAccel={"a", "v","r","flag"};
	public static final String[] CentrVelocity={"v", "t","p","flag"};
	public static final String[] FrictionForce={"F", "u","N","flag"};
	public static final String[] Work={"W", "f","d","flag"};
	public static final String[] KineticEnergy={"E", "m","v","flag"};
	public static final String[] Power={"P", "W","t","flag"};
	public static final String[] ForceSpring={"F", "k","x","flag"};
	public static final String[] WorkSpring={"W", "k","x","flag"};
	public static final String[] Monentum={"p", "m","v","flag"};
	public static final String[] ParabolicDist={"R", "initV","angA","g"};
	public static final String[] NormalForce={"m", "angA","g"};
	/**
	 * The AVACCEL arrays differ in length: 5, 6, 6, 5 and 5 labels, each ending in "flag".
	 */
	public static final String[] AVACCEL1={"a", "V","initV","t","flag"};
	public static final String[] AVACCEL2={"X", "initV","t","a","intX","flag"};
	public static final String[] AVACCEL3={"V", "initV","t","a","initX","flag"};
	public static final String[] AVACCEL4={"initV", "V","t","initX","flag"};
	public static final String[] AVACCEL5={"V", "t","a","initX","flag"};
	/**
	 * Six labels, the most in the physics group, with "flag" last.
	 */
	public static final String[] DRAGFORCE={"D", "C","p","A","v","flag"};
	/**
	 * Both gas-constant arrays hold one empty-string label, length 1.
	 */
	public static final String[] IDEALGASCONS1={""};
	public static final String[] IDEALGASSCONS2={""};
	/**
	 * IDEALGASLAW and EFFUSIONLAW each take five labels ending in "flag".
	 */
	public static final String[] IDEALGASLAW={"P", "V","R","T","flag"};
	public static final String[] EFFUSIONLAW={"difA", "difB","massA","massB","flag"};
	/**
	 * NAND and NOR take one label, while XOR takes two numbered ones.
	 */
	public static final String[] NAND={"logic"};
	public static final String[] NOR={"logic"};
	public static final String[] XOR={"logic1","logic2"};
	/**
	 * Two labels: the complex value and the base.
	 */
	public static final String[] IMLOG={"complex","base"};
	/**
	 * COT, SEC and CSC each take one "angle" label.
	 */
	public static final String[] COT={"angle"};
	public static final String[] SEC={"angle"};
	public static final String[] CSC={"angle"};
	/**
	 * From here on the arrays are written as empty literals; these have length 0, the same shape
	 * as new String[0] above.
	 */
	public static final String[] POWER={};
	public static final String[] FACTLN={};
	public static final String[] WKDAY={};
	
	public static final String[] DIV={};
	public static final String[] CEIL={};
	public static final String[] BDAYS={};
	public static final String[] ADD={};
	public static final String[] D360={};
	public static final String[] GREATERTHANEQUAL={};
	public static final String[] LESSTHANEQUAL={};
	public static final String[] GREATERTHAN={};
	public static final String[] NOTEQUAL={};
	/**
	 * CONCAT and CONCATENATE are both zero-length, so they list no labels.
	 */
	public static final String[] CONCAT={};
	public static final String[] CONCATENATE={};
	public static final String[] WEEKNUM={};
	public static final String[] LESSTHAN={};
}
