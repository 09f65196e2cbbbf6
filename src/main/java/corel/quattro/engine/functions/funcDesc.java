/*
 * Holds the help text for spreadsheet functions as public constant strings and nothing else: there
 * are no methods and no mutable state. Most functions get a summary field named after the
 * function, plus fields suffixed _PARAM1, _PARAM2 and so on, numbered from 1, each describing one
 * argument by position. Upper-case words inside a summary name arguments, while the _PARAMn fields
 * give their rules. Every field is a compile-time constant, so Java copies its text into any class
 * that reads it at compile time, and an edit here only shows up once those classes are recompiled.
 */
package corel.quattro.engine.functions;

/**
 * this class is a container of all the description of the functions.
 *
 *
 */

public class funcDesc {

    /**
     * Starts the date and time group. The upper-case TEXT in the summary is the argument that
     * DATEVALUE_PARAM1 describes, and summaries throughout use capitals this way to name
     * arguments.
     */
    public static final String DATEVALUE = "Returns the serial value of date TEXT";

    /**
     * The quotation marks are described in words rather than included as characters, so the Java
     * literal needs no escaping.
     */
    public static final String DATEVALUE_PARAM1 = "is an alphanumeric date enclosed in quotation marks";

    /**
     * The summary lists YEAR, MONTH, DAY in that order, and DATE_PARAM1 to DATE_PARAM3 follow the
     * same order, so PARAM1 is the year.
     */
    public static final String DATE = "Returns the serial value of the date specified by YEAR, MONTH, DAY.";

    /**
     * The YEAR range of 1900 to 2078 inclusive covers 179 values (2078 - 1900 + 1). The bound
     * exists only as text; nothing in this class checks it.
     */
    public static final String DATE_PARAM1 = "is an integer from 1900 to 2078 inclusive.";

    /**
     * MONTH accepts twelve values, 1 through 12. PARAM2 lines up with the second name in the DATE
     * summary.
     */
    public static final String DATE_PARAM2 = "is an integer from 1 to 12 inclusive.";

    /**
     * DAY is given a single range of 1 to 31 for every month, and the text says nothing about
     * months with fewer days.
     */
    public static final String DATE_PARAM3 = "is an integer from 1 to 31 inclusive.";

    /**
     * Parallels DATEVALUE: a single text argument, described by TIMEVALUE_PARAM1.
     */
    public static final String TIMEVALUE = "Returns a serial value specified by time TEXT.";

    /**
     * The wording here says double quotation marks, while DATEVALUE_PARAM1 just says quotation
     * marks, although both describe a quoted text argument.
     */
    public static final String TIMEVALUE_PARAM1 = "is a textual time format enclosed in double quotation marks.";

    /**
     * HOUR, MINUTE and SECOND map to TIME_PARAM1, TIME_PARAM2 and TIME_PARAM3 in order. The
     * "(decimal)" marks the result as fractional, unlike the whole serial number DATE describes.
     */
    public static final String TIME = "Returns the (decimal) serial value specified by HOUR, MINUTE, and SECOND.";

    /**
     * TIME_PARAM1 through TIME_PARAM3 hold the same text, so the help gives no range for hour,
     * minute or second, unlike the ranges listed for DATE.
     */
    public static final String TIME_PARAM1 = "is an integer.";

    public static final String TIME_PARAM2 = "is an integer.";

    public static final String TIME_PARAM3 = "is an integer.";

    /**
     * DATE1 and DATE2 in the summary correspond to DAYS360_PARAM1 (start) and DAYS360_PARAM2
     * (end).
     */
    public static final String DAYS360 = "Returns the number of days between DATE1 and DATE2, using METHOD.";

    public static final String DAYS360_PARAM1 = "is a serial date number representing the start date.";

    public static final String DAYS360_PARAM2 = "is a serial date number representing the end date.";

    /**
     * DAY through SECOND form a group of six one-argument extractors. Each summary names NUMBER
     * and each has exactly one _PARAM1. DAY_PARAM1 says "serial date number" while the other five
     * say "serial value".
     */
    public static final String DAY = "Returns the day of the month for serial date number NUMBER.";

    public static final String DAY_PARAM1 = "is a serial date number.";

    public static final String MONTH = "Returns the month specified by serial value NUMBER.";

    public static final String MONTH_PARAM1 = "is a serial value.";

    public static final String YEAR = "Returns the year specified by serial value NUMBER.";

    public static final String YEAR_PARAM1 = "is a serial value.";

    public static final String HOUR = "Returns the hour specified by serial value NUMBER.";

    public static final String HOUR_PARAM1 = "is a serial value.";

    public static final String MINUTE = "Returns the minute specified by serial value NUMBER.";

    public static final String MINUTE_PARAM1 = "is a serial value.";

    public static final String SECOND = "Returns the number of seconds specified by serial value NUMBER.";

    public static final String SECOND_PARAM1 = "is a serial value.";

    /**
     * The summary names only NUMBER, yet two parameter fields follow. The second argument is
     * described only by WEEKDAY_PARAM2.
     */
    public static final String WEEKDAY = "Returns the day of the week for serial value NUMBER";

    public static final String WEEKDAY_PARAM1 = "is a serial value.";

    /**
     * A range of 1 to 3 allows three values, each choosing a different kind of return. The text
     * does not say which value gives which result.
     */
    public static final String WEEKDAY_PARAM2 = "is an integer from 1 to 3, which determines the type of return.";

    /**
     * The first literal ends in "END, " with a trailing space, so the joined constant reads "END,
     * less". Without that space the words would run together. Both pieces are constants, so the
     * compiler folds them into one string.
     */
    public static final String NETWORKDAYS = "Returns the number of work days between serial dates START and END, " +
            "less the days specified by the list of serial date list HOLIDAYS.";

    /**
     * PARAM1 and PARAM2 match START and END in the summary. PARAM3 matches HOLIDAYS, the only
     * argument of NETWORKDAYS that is a list.
     */
    public static final String NETWORKDAYS_PARAM1 = "is a serial data value.";

    public static final String NETWORKDAYS_PARAM2 = "is a serial data value.";

    public static final String NETWORKDAYS_PARAM3 = "list of serial data values of holidays.";

    /**
     * Joined at "whole " + "days"; the trailing space keeps the words apart. The summary names
     * START and END, which are PARAM1 and PARAM2.
     */
    public static final String YEARFRAC = "Returns the year fraction representing number of whole " +
            "days between a given START and END date.";

    public static final String YEARFRAC_PARAM1 = "is the serial value of a starting date.";

    public static final String YEARFRAC_PARAM2 = "is the serial value of a ending date.";

    /**
     * The day-count argument also appears below for ACCRINT, ACCRINTM, the COUP functions,
     * DURATION, INTRATE, MDURATION, PRICEDISC, PRICEMAT, PRICE, RECEIVED, YIELDDISC, YIELDMAT and
     * YIELD. In each of them it is the highest-numbered parameter.
     */
    public static final String YEARFRAC_PARAM3 = "is an integer indicating the day count to use.";

    /**
     * TODAY has only a summary field, with no _PARAMn fields. PI, RAND and NOW are defined the
     * same way.
     */
    public static final String TODAY = "Returns the serial value referring to the current day's date.";

    /**
     * Differs from TODAY in covering the time as well as the date: "current date and time" versus
     * "current day's date".
     */
    public static final String NOW = "Returns the serial value specifying the current date and time.";

    /**
     * BESSELI, BESSELJ, BESSELK and BESSELY share identical parameter texts: PARAM1 is a real
     * number and PARAM2 an integer. BESSELI and BESSELK also have the same summary word for word,
     * so only the field name tells them apart.
     */
    public static final String BESSELI = "Returns the modified Bessel function.";

    public static final String BESSELI_PARAM1 = "is a real number.";

    public static final String BESSELI_PARAM2 = "is an integer.";

    public static final String BESSELJ = "Returns the Bessel function.";

    public static final String BESSELJ_PARAM1 = "is a real number.";

    public static final String BESSELJ_PARAM2 = "is an integer.";

    public static final String BESSELK = "Returns the modified Bessel function.";

    public static final String BESSELK_PARAM1 = "is a real number.";

    public static final String BESSELK_PARAM2 = "is an integer.";

    /**
     * This summary opens with "Calculates" instead of "Returns". Summaries in this class use both
     * verbs, so neither is a fixed rule for new entries.
     */
    public static final String BESSELY = "Calculates the Bessel function.";

    public static final String BESSELY_PARAM1 = "is a real number.";

    public static final String BESSELY_PARAM2 = "is an integer.";

    /**
     * The summary names no arguments, and DELTA_PARAM1 and DELTA_PARAM2 have the same text, so the
     * help does not tell the two operands apart.
     */
    public static final String DELTA = "Tests whether two numbers are equal.";

    public static final String DELTA_PARAM1 = "is any real number.";

    public static final String DELTA_PARAM2 = "is any real number.";

    /**
     * Lower-case x here names the lower limit of integration, not a capitalised argument name. The
     * single operand is ERFC_PARAM1.
     */
    public static final String ERFC = "Returns the value of the complementary error function integrated from x to infinity.";

    public static final String ERFC_PARAM1 = "is a real number.";

    /**
     * ERF defines PARAM1 and PARAM2, both real numbers, while ERFC just above defines only PARAM1.
     */
    public static final String ERF = "Returns the error function";

    public static final String ERF_PARAM1 = "is a real number.";

    public static final String ERF_PARAM2 = "is a real number.";

    /**
     * GAMMALN_PARAM1 and GAMMA_PARAM1 both require a positive real number. By that wording, zero
     * and negative values fall outside the documented range.
     */
    public static final String GAMMALN = "Returns a value for the natural logarithm of the gamma function.";

    public static final String GAMMALN_PARAM1 = "is a positive real number.";

    public static final String GAMMA = "Returns the value of the Gamma function.";

    public static final String GAMMA_PARAM1 = "is a positive real number.";

    public static final String GESTEP = "Compares two values; returns 1 if number is   step and 0 if not.";

    public static final String GESTEP_PARAM1 = "is a real number.";

    public static final String GESTEP_PARAM2 = "is a real number.";

    /**
     * Three parameters: PARAM1 is the real part, PARAM2 the imaginary coefficient and PARAM3 the
     * suffix. The summary shows both suffix letters, i and j.
     */
    public static final String IMCOMPLEX = "Converts real and imaginary coefficients into a complex number (x+yi or x+yj).";

    public static final String IMCOMPLEX_PARAM1 = "is a real number.";

    public static final String IMCOMPLEX_PARAM2 = "is the imaginary coefficient of the complex number.";

    public static final String IMCOMPLEX_PARAM3 = "is the suffix for the coefficient of the complex number.";

    /**
     * Opens the complex-number group. Most summaries here state the form "x+yi or x+yj", and each
     * single-operand function has one _PARAM1 described as a complex number.
     */
    public static final String IMABS = "Returns the absolute value of a complex number in the form x+yi or x+yj.";

    public static final String IMABS_PARAM1 = "is a complex number.";

    public static final String IMAGINARY = "Returns the imaginary coefficient of a complex number in the form x+yi or x+yj.";

    public static final String IMAGINARY_PARAM1 = "is a complex number.";

    public static final String IMREAL = "Returns the imaginary coefficient of a complex number in the form x+yi or x+yj.";

    public static final String IMREAL_PARAM1 = "is a complex number.";

    /**
     * The capital A names the returned angle, not an argument. It is a case where a capitalised
     * word in a summary is the result, and the only operand is IMARGUMENT_PARAM1.
     */
    public static final String IMARGUMENT = "Returns the angle, A, in radians, of a complex number";

    public static final String IMARGUMENT_PARAM1 = "is a complex number.";

    public static final String IMCONJUGATE = "Returns the complex conjugate of a complex number in the form x+yi or x+yj.";

    public static final String IMCONJUGATE_PARAM1 = "is a complex number.";

    /**
     * IMCOS and IMSQRT leave out the "x+yi or x+yj" wording that most other complex summaries
     * carry.
     */
    public static final String IMCOS = "Returns a cosine of a complex number.";

    public static final String IMCOS_PARAM1 = "is a complex number.";

    public static final String IMEXP = "Returns the exponential of a complex number in the form x+yi or x+yj.";

    public static final String IMEXP_PARAM1 = "is a complex number.";

    public static final String IMLN = "Returns the natural logarithm of a complex number in the form x+yi or x+yj.";

    public static final String IMLN_PARAM1 = "is a complex number.";

    public static final String IMLOG10 = "Returns the base 10 (common) logarithm of a complex number in the form x+yi or x+yj.";

    public static final String IMLOG10_PARAM1 = "is a complex number.";

    public static final String IMLOG2 = "Returns the base 2 logarithm of a complex number in the form x+yi or x+yj.";

    public static final String IMLOG2_PARAM1 = "is a complex number.";

    public static final String IMSIN = "Returns the sine of a complex number in the form x+yi or x+yj.";

    public static final String IMSIN_PARAM1 = "is a complex number.";

    public static final String IMSQRT = "Returns a square root of a complex number.";

    public static final String IMSQRT_PARAM1 = "is a list of complex numbers.";

    /**
     * PARAM1 is the complex base. The exponent, PARAM2, is a plain real number, not a complex one.
     */
    public static final String IMPOWER = "Returns the result of a complex number in the form x+yi or x+yj raised to a power.";

    public static final String IMPOWER_PARAM1 = "is a complex number.";

    public static final String IMPOWER_PARAM2 = "is a real number.";

    /**
     * Takes "two or more" operands yet defines only PARAM1, which describes the whole list. A
     * variable-length argument list is described by a single _PARAM field, as with IMSUM, AND, OR
     * and SUM.
     */
    public static final String IMPRODUCT = "Returns the product of two or more complex numbers in the form x+yi or x+yj.";

    public static final String IMPRODUCT_PARAM1 = "is a list of complex numbers.";

    /**
     * A fixed pair of operands, so two parameter fields are defined. Compare IMSUM below, which
     * describes its operand list with one field.
     */
    public static final String IMSUB = "Returns the difference of two complex numbers in the form x+yi or x+yj.";

    public static final String IMSUB_PARAM1 = "is a complex number.";

    public static final String IMSUB_PARAM2 = "is a complex number.";

    public static final String IMSUM = "Returns the sum of two or more complex numbers in the form x+yi or x+yj.";

    public static final String IMSUM_PARAM1 = "is a list of complex numbers.";

    /**
     * BASE in the summary is PARAM2, a real number. PARAM1 is the complex value whose logarithm is
     * taken.
     */
    public static final String IMLOG = "Returns the BASE-logarithm of a complex number.";

    public static final String IMLOG_PARAM1 = "is a complex number.";

    public static final String IMLOG_PARAM2 = "is a real number.";

    /**
     * The two literals join at "SETTLEMENT, " with its trailing space. The summary mentions PAR
     * first, but the parameter fields are numbered issue, first interest, settlement, coupon rate,
     * par, frequency, basis, so follow the _PARAMn numbering, not the order of names in the
     * summary.
     */
    public static final String ACCRINT = "Returns the accrued interest on PAR between dates ISSUE and SETTLEMENT, " +
            "using rate COUPON paid on frequency FREQUENCY starting FIRSTINTEREST, with BASIS specifying the day count.";

    public static final String ACCRINT_PARAM1 = "is a serial date value indicating the issue date.";

    public static final String ACCRINT_PARAM2 = "is a serial date value indicating the first interest payment.";

    public static final String ACCRINT_PARAM3 = "is a serial date indicating the date of settlement.";

    /**
     * The coupon rate is described as a percentage, which the summary calls COUPON.
     */
    public static final String ACCRINT_PARAM4 = "is a percentage indicating the annual coupon rate.";

    /**
     * PAR from the summary is the fifth argument, not the first.
     */
    public static final String ACCRINT_PARAM5 = "is a number indicating the par value.";

    /**
     * Corresponds to FREQUENCY in the summary: the number of coupon payments per year.
     */
    public static final String ACCRINT_PARAM6 = "is an integer indicating the number of annual coupon payments.";

    public static final String ACCRINT_PARAM7 = "is an integer indicating the day count to use.";

    /**
     * The summary names PAR, ISSUE, MATURATION, COUPON and BASIS. The fields are numbered issue,
     * maturation, coupon rate, par, day count, so PAR is PARAM4 even though it is mentioned first.
     */
    public static final String ACCRINTM = "Returns the interest accrued on a security based on PAR between ISSUE and MATURATION, " +
            "using rate COUPON and day count BASIS.";

    public static final String ACCRINTM_PARAM1 = "is a serial date value indicating the issue date.";

    public static final String ACCRINTM_PARAM2 = "is a serial date value indicating the maturation date.";

    public static final String ACCRINTM_PARAM3 = "is a percentage indicating the annual coupon rate.";

    public static final String ACCRINTM_PARAM4 = "is the par value.";

    public static final String ACCRINTM_PARAM5 = "is an integer indicating the day count to use.";

    /**
     * Joined at "period " + "to"; the space sits at the end of the first piece. The four
     * parameters (settlement, maturation, payments per year, day count) set a shape that
     * COUPDAYSNC, COUPDAYS, COUPNCD, COUPNUM and COUPPCD repeat in their first three positions.
     */
    public static final String COUPDAYBS = "Returns the number of days from the beginning of the coupon period " +
            "to the date of settlement.";

    public static final String COUPDAYBS_PARAM1 = "is a serial date value indicating the date of settlement.";

    public static final String COUPDAYBS_PARAM2 = "is a serial date value indicating the date of maturation";

    public static final String COUPDAYBS_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPDAYBS_PARAM4 = "is an integer indicating the type of day count to use.";

    /**
     * Names SETTLEMENT and MATURATION, the two dates that take the first two parameter positions
     * of this four-parameter group.
     */
    public static final String COUPDAYSNC = "Returns the number of days between the SETTLEMENT and MATURATION.";

    public static final String COUPDAYSNC_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String COUPDAYSNC_PARAM2 = "is a serial date value specifying the date of settlement.";

    public static final String COUPDAYSNC_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPDAYSNC_PARAM4 = "is an integer indicating the type of day count to use.";

    /**
     * Same four-slot layout as COUPDAYBS: two dates, then payments per year, then day count.
     */
    public static final String COUPDAYS = "Returns the duration of the coupon period (in days) from SETTLEMENT to MATURATION.";

    public static final String COUPDAYS_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String COUPDAYS_PARAM2 = "is a serial date value specifying the date of settlement.";

    public static final String COUPDAYS_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPDAYS_PARAM4 = "is an integer indicating the type of day count to use.";

    /**
     * PARAM1 to PARAM3 follow the shared COUP layout: settlement date, maturation date, payments
     * per year.
     */
    public static final String COUPNCD = "Calculates the next coupon date following SETTLEMENT.";

    public static final String COUPNCD_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String COUPNCD_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String COUPNCD_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPNCD_PARAM4 = "Calculates the next coupon date following SETTLEMENT.";

    /**
     * PARAM1 to PARAM3 use the same three texts as COUPNCD.
     */
    public static final String COUPNUM = "Returns the number of coupons payable between SETTLEMENT and MATURATION.";

    public static final String COUPNUM_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String COUPNUM_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String COUPNUM_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPNUM_PARAM4 = "Returns the number of coupons payable between SETTLEMENT and MATURATION.";

    /**
     * Again the settlement, maturation and payments-per-year layout in PARAM1 to PARAM3.
     */
    public static final String COUPPCD = "Calculates the coupon date prior to SETTLEMENT.";

    public static final String COUPPCD_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String COUPPCD_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String COUPPCD_PARAM3 = "is an integer indicating the number of annual coupon payments.";

    public static final String COUPPCD_PARAM4 = "Calculates the coupon date prior to SETTLEMENT.";

    /**
     * Six parameters: rate, total periods, present value, start period, end period and timing.
     * START and END in the summary are PARAM4 and PARAM5, not the first two.
     */
    public static final String CUMIPMT = "Returns the cumulative interest paid (between two periods) from START to END.";

    public static final String CUMIPMT_PARAM1 = "is a real number representing the interest rate.";

    public static final String CUMIPMT_PARAM2 = "is an integer representing the total number of payment periods.";

    public static final String CUMIPMT_PARAM3 = "is a number representing the present value.";

    public static final String CUMIPMT_PARAM4 = "is an integer representing the the start period in the calculation.";

    public static final String CUMIPMT_PARAM5 = "is an integer representing the the end period in the calculation.";

    /**
     * "Either 0 or 1" allows exactly two values. The same text marks the timing argument of
     * CUMPRINC, FV, NPER, PMT, PPMT, PV, RATE and IPMT.
     */
    public static final String CUMIPMT_PARAM6 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Uses the same six-slot layout as CUMIPMT: rate, total periods, present value, two period
     * bounds, timing.
     */
    public static final String CUMPRINC = "Returns the cumulative principal paid on a loan from START to END.";

    public static final String CUMPRINC_PARAM1 = "is a real number representing the interest rate.";

    public static final String CUMPRINC_PARAM2 = "is an integer representing the total number of payment periods.";

    public static final String CUMPRINC_PARAM3 = "is a number representing the present value.";

    public static final String CUMPRINC_PARAM4 = "is an integer representing the the start period in the calculation.";

    public static final String CUMPRINC_PARAM5 = "is an integer representing the the start period in the calculation.";

    public static final String CUMPRINC_PARAM6 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Five parameters: cost, salvage, life, period and months in the first year.
     */
    public static final String DB = "Uses the fixed-declining balance method to return the depreciation of assets over a given period.";

    public static final String DB_PARAM1 = "is a number indicating the original cost.";

    public static final String DB_PARAM2 = "is a real number indicating the asset's salvage value.";

    public static final String DB_PARAM3 = "is a real number specifying the useful life of the asset.";

    /**
     * The period must share units with the lifetime in PARAM3. For example, a life of 5 years with
     * a period of 2 refers to the second year.
     */
    public static final String DB_PARAM4 = "is a real number specifying the number of periods, in the same units as lifetime.";

    /**
     * The month count describes only the first year; 12 would cover a whole first year.
     */
    public static final String DB_PARAM5 = "is a number indicating the number of months in the first year.";

    /**
     * DDB_PARAM1 to DDB_PARAM5 repeat the DB parameter texts word for word.
     */
    public static final String DDB = "Uses the double-declining balance method to return the depreciation of assets over a given period.";

    public static final String DDB_PARAM1 = "is a number indicating the original cost.";

    public static final String DDB_PARAM2 = "is a real number indicating the asset's salvage value.";

    public static final String DDB_PARAM3 = "is a real number specifying the useful life of the asset.";

    public static final String DDB_PARAM4 = "is a real number specifying the number of periods, in the same units as lifetime.";

    public static final String DDB_PARAM5 = "is a number indicating the number of months in the first year.";

    /**
     * PARAM1 and PARAM2 are the settlement and maturation dates. PARAM3 (price) and PARAM4
     * (redemption) are both stated per $100 face value, so they share one scale.
     */
    public static final String DISC = "Returns a securities discount rate.";

    public static final String DISC_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String DISC_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String DISC_PARAM3 = "is the price for each $100 face value of the security.";

    public static final String DISC_PARAM4 = "is the redemption value for each $100 face value of the security.";

    public static final String DISC_PARAM5 = "Returns a securities discount rate.";

    /**
     * DOLLARDE and DOLLARFR convert in opposite directions according to their summaries. Both take
     * the fraction's denominator as PARAM2.
     */
    public static final String DOLLARDE = "Returns dollar prices in decimals.";

    public static final String DOLLARDE_PARAM1 = "is a fractional number.";

    public static final String DOLLARDE_PARAM2 = "is the fraction's denominator.";

    public static final String DOLLARFR = "Returns dollar prices in fractions.";

    public static final String DOLLARFR_PARAM1 = "is a real number.";

    public static final String DOLLARFR_PARAM2 = "is the fraction's denominator.";

    /**
     * Six parameters: settlement, maturation, coupon rate, yield, payments per year, day count.
     * MDURATION below uses the same six texts.
     */
    public static final String DURATION = "Returns the annual duration for a security with periodic interest payments.";

    public static final String DURATION_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String DURATION_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String DURATION_PARAM3 = "is the annual coupon rate for the security.";

    public static final String DURATION_PARAM4 = "is the annual yield for the security.";

    public static final String DURATION_PARAM5 = "is an integer indicating the number of annual coupon payments.";

    public static final String DURATION_PARAM6 = "is the type of day count being used.";

    /**
     * Joined at "nominal " + "annual"; the trailing space keeps the words apart. Two parameters:
     * nominal rate and periods per year.
     */
    public static final String EFFECT = "Returns the effective annual interest rate, given the nominal " +
            "annual interest rate and the number of compounding periods per year.";

    public static final String EFFECT_PARAM1 = "is the nominal interest rate.";

    public static final String EFFECT_PARAM2 = "is an integer representing the total number of payment periods per year.";

    /**
     * Joined at "the " + "future". PARAM1 is the starting sum and PARAM2 the series of rates
     * applied to it.
     */
    public static final String FVSCHEDULE = "Returns a series of compound interest rates and calculates the " +
            "future value of the initial principal.";

    public static final String FVSCHEDULE_PARAM1 = "is a number representing the initial sum.";

    public static final String FVSCHEDULE_PARAM2 = "is the series of interest rates charged.";

    /**
     * Joined at "and " + "periodic". The five parameters are rate, periods, payment, present value
     * and timing.
     */
    public static final String FV = "Returns the future value of an investment where the interest rate and " +
            "periodic payments are constant.";

    public static final String FV_PARAM1 = "is a real number representing the interest rate.";

    public static final String FV_PARAM2 = "is an integer representing the total number of payment periods.";

    public static final String FV_PARAM3 = "is a number representing the payment you make per period.";

    public static final String FV_PARAM4 = "is a number representing the present value.";

    public static final String FV_PARAM5 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Five parameters: two dates, the sum invested, the redemption per $100 face value, and the
     * day count.
     */
    public static final String INTRATE = "Returns the interest rate for an invested security.";

    public static final String INTRATE_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String INTRATE_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String INTRATE_PARAM3 = "is a number representing the sum invested in the security.";

    public static final String INTRATE_PARAM4 = "is the redemption value for each $100 face value of the security.";

    public static final String INTRATE_PARAM5 = "is the type of day count being used.";

    /**
     * Joined at "period " + "based". Six parameters: rate, period, total periods, present value,
     * future value, timing.
     */
    public static final String IPMT = "Returns the interest payment for an investment for a set period " +
            "based on a constant interest rate and constant payments.";

    public static final String IPMT_PARAM1 = "is a real number representing the interest rate.";

    public static final String IPMT_PARAM2 = "is a real number specifying the number of periods, in the same units as lifetime.";

    public static final String IPMT_PARAM3 = "is an integer representing the total number of payment periods.";

    public static final String IPMT_PARAM4 = "is a number representing the present value.";

    public static final String IPMT_PARAM5 = "is a number representing the future value.";

    public static final String IPMT_PARAM6 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * PARAM1 takes an array or cell range, and PARAM2 is an estimate. The estimate text recurs as
     * RATE_PARAM6 and XIRR_PARAM3, and in all three it is the last parameter.
     */
    public static final String IRR = "Returns the internal rate of return for a series of cash flows.";

    public static final String IRR_PARAM1 = "is an array or a reference to a range of cells.";

    public static final String IRR_PARAM2 = "is your estimate of the outcome.";

    /**
     * The six parameter texts match DURATION_PARAM1 to DURATION_PARAM6 one for one.
     */
    public static final String MDURATION = "Returns the modified Macauley duration for a security with a par value of $100.";

    public static final String MDURATION_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String MDURATION_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String MDURATION_PARAM3 = "is the annual coupon rate for the security.";

    public static final String MDURATION_PARAM4 = "is the annual yield for the security.";

    public static final String MDURATION_PARAM5 = "is an integer indicating the number of annual coupon payments.";

    public static final String MDURATION_PARAM6 = "is the type of day count being used.";

    /**
     * Three literals joined, each of the first two ending in a space, so the text reads "periodic
     * cash flows" and "the interest". Removing either space would fuse two words.
     */
    public static final String MIRR = "Returns the modified internal rate of return for a series of periodic " +
            "cash flows, taking into account both the cost of the initial investment and the " +
            "interest received on reinvestment of income.";

    public static final String MIRR_PARAM1 = "is an array or a reference to a range of cells.";

    public static final String MIRR_PARAM2 = "is the interest rate paid on funds borrowed for investment.";

    public static final String MIRR_PARAM3 = "is the interest rate received on reinvested funds.";

    /**
     * Joined at "effective " + "rate". Its summary describes the reverse of EFFECT, and it has the
     * same two-parameter shape: rate, then periods per year.
     */
    public static final String NOMINAL = "Returns the annual nominal interest rate given the effective " +
            "rate of interest and the number of compounding periods per year.";

    public static final String NOMINAL_PARAM1 = "is a real number representing the interest rate.";

    public static final String NOMINAL_PARAM2 = "is an integer representing the total number of payment periods per year.";

    /**
     * Joined at "based " + "on". Five parameters: rate, payment, present value, future value,
     * timing. There is no period-count parameter, since that count is the result.
     */
    public static final String NPER = "Returns the number of periods or payments needed to repay a loan based " +
            "on the given payment, interest rate for each period, and amount of principal.";

    public static final String NPER_PARAM1 = "is a real number representing the interest rate.";

    public static final String NPER_PARAM2 = "is a number representing the payment you make per period.";

    public static final String NPER_PARAM3 = "is a number representing the present value.";

    public static final String NPER_PARAM4 = "is a number representing the futur value.";

    public static final String NPER_PARAM5 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Joined at "of " + "periodic". PARAM1 is the discount rate and PARAM2 the cash flows as a
     * single array.
     */
    public static final String NPV = "Calculates the net present value of an investment based on a series of " +
            "periodic cash flows and a discount rate.";

    public static final String NPV_PARAM1 = "is a real number representing the interest rate.";

    public static final String NPV_PARAM2 = "is a list of payments and income expressed as an array.";

    /**
     * Joined at "constant " + "payments". The five parameters are rate, periods, present value,
     * future value and timing. There is no payment argument, since the payment is the result.
     */
    public static final String PMT = "Returns the periodic payment for an annuity based on constant " +
            "payments and a constant interest rate.";

    public static final String PMT_PARAM1 = "is a real number representing the interest rate.";

    public static final String PMT_PARAM2 = "is an integer representing the total number of payment periods.";

    public static final String PMT_PARAM3 = "is a number representing the present value.";

    public static final String PMT_PARAM4 = "is a number representing the future value.";

    public static final String PMT_PARAM5 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Joined at "given " + "period". The six parameter texts follow the IPMT layout: rate, period,
     * total periods, present value, future value, timing.
     */
    public static final String PPMT = "Returns the payment on the principal for an investment for a given " +
            "period based on periodic, constant payments and a constant interest rate.";

    public static final String PPMT_PARAM1 = "is a real number representing the interest rate.";

    public static final String PPMT_PARAM2 = "is a real number specifying the number of periods, in the same units as lifetime.";

    public static final String PPMT_PARAM3 = "is an integer representing the total number of payment periods.";

    public static final String PPMT_PARAM4 = "is a number representing the present value.";

    public static final String PPMT_PARAM5 = "is a number representing the future value.";

    public static final String PPMT_PARAM6 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Five parameters: settlement, maturation, discount rate, redemption per $100, day count.
     */
    public static final String PRICEDISC = "Returns the price for each $100 face value of a discounted security.";

    public static final String PRICEDISC_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String PRICEDISC_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String PRICEDISC_PARAM3 = "is a real number specifying the security's discount rate.";

    public static final String PRICEDISC_PARAM4 = "is the redemption value for each $100 face value of the security.";

    public static final String PRICEDISC_PARAM5 = "is the type of day count being used.";

    /**
     * Joined at "pays " + "interest". Six parameters, with a third date (PARAM3) between
     * maturation and the rate. YIELDMAT_PARAM3 uses the same wording.
     */
    public static final String PRICEMAT = "Returns the price for each $100 face value of a security that pays " +
            "interest upon maturation.";

    public static final String PRICEMAT_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String PRICEMAT_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String PRICEMAT_PARAM3 = "is a serial date value.";

    public static final String PRICEMAT_PARAM4 = "is a real number representing the interest rate.";

    public static final String PRICEMAT_PARAM5 = "is the annual yield for the security.";

    public static final String PRICEMAT_PARAM6 = "is the type of day count being used.";

    /**
     * Seven parameters: two dates, rate, yield, redemption, payments per year, day count. YIELD
     * below uses the same layout with price in PARAM4 in place of yield.
     */
    public static final String PRICE = "Returns the price for each $100 face value of a security that returns periodic interest.";

    public static final String PRICE_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String PRICE_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String PRICE_PARAM3 = "is a real number representing the interest rate.";

    public static final String PRICE_PARAM4 = "is the annual yield for the security.";

    public static final String PRICE_PARAM5 = "is the redemption value for each $100 face value of the security.";

    public static final String PRICE_PARAM6 = "is an integer indicating the number of annual coupon payments.";

    public static final String PRICE_PARAM7 = "is the type of day count being used.";

    /**
     * Five parameters: rate, periods, payment, future value, timing. There is no present-value
     * argument, since that value is the result.
     */
    public static final String PV = "Returns an investment's present value (the total present worth of a series of future payments.)";

    public static final String PV_PARAM1 = "is a real number representing the interest rate.";

    public static final String PV_PARAM2 = "is an integer representing the total number of payment periods.";

    public static final String PV_PARAM3 = "is a number representing the payment you make per period.";

    public static final String PV_PARAM4 = "is a number representing the futurevalue.";

    public static final String PV_PARAM5 = "is an integer (either 0 or 1) indicating the time payments are due.";

    /**
     * Six parameters, with no rate argument because the rate is the result. The estimate comes
     * last, in PARAM6.
     */
    public static final String RATE = "Returns the interest rate per period of an annuity.";

    public static final String RATE_PARAM1 = "is an integer representing the total number of payment periods.";

    public static final String RATE_PARAM2 = "is a number representing the payment you make per period.";

    public static final String RATE_PARAM3 = "is a number representing the present value.";

    public static final String RATE_PARAM4 = "is a number representing the future value.";

    public static final String RATE_PARAM5 = "is an integer (either 0 or 1) indicating the time payments are due.";

    public static final String RATE_PARAM6 = "is your estimate of the outcome.";

    /**
     * Five parameters: two dates, the sum invested, the discount rate, the day count.
     */
    public static final String RECEIVED = "Returns the amount received at maturity for a fully invested security.";

    public static final String RECEIVED_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String RECEIVED_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String RECEIVED_PARAM3 = "is a number representing the sum invested in the security.";

    public static final String RECEIVED_PARAM4 = "is a real number specifying the security's discount rate.";

    public static final String RECEIVED_PARAM5 = "is the type of day count being used.";

    /**
     * Three parameters: cost, salvage, life. There is no period argument, unlike SYD, which adds
     * one as PARAM4.
     */
    public static final String SLN = "Calculates the straight-line depreciation of an asset for a single period.";

    public static final String SLN_PARAM1 = "is a real number representing the initial cost.";

    public static final String SLN_PARAM2 = "is a real number indicating the asset's salvage value.";

    public static final String SLN_PARAM3 = "is a real number specifying the useful life of the asset.";

    /**
     * Four parameters: cost, salvage, life, and a period in the same units as the life.
     */
    public static final String SYD = "Returns sum-of-years' digits depreciation of an asset for a given period.";

    public static final String SYD_PARAM1 = "is a number indicating the original cost.";

    public static final String SYD_PARAM2 = "is a real number indicating the asset's salvage value.";

    public static final String SYD_PARAM3 = "is a real number specifying the useful life of the asset.";

    public static final String SYD_PARAM4 = "is a real number specifying the number of periods, in the same units as lifetime.";

    /**
     * Three parameters: two dates and a discount rate. TBILLPRICE has the same three texts, and
     * TBILLYIELD replaces the rate with a price per $100.
     */
    public static final String TBILLEQ = "Returns the bond-equivalent yield for a Treasury bill";

    public static final String TBILLEQ_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String TBILLEQ_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String TBILLEQ_PARAM3 = "is a real number specifying the security's discount rate.";

    public static final String TBILLPRICE = "Returns the price per $100 face value for a Treasury bill.";

    public static final String TBILLPRICE_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String TBILLPRICE_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String TBILLPRICE_PARAM3 = "is a real number specifying the security's discount rate.";

    public static final String TBILLYIELD = "Returns the yield for a Treasury bill.";

    public static final String TBILLYIELD_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String TBILLYIELD_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String TBILLYIELD_PARAM3 = "is the price for each $100 face value of the security.";

    /**
     * Joined at "using " + "the". Seven parameters: cost, salvage, life, start and end period,
     * decline rate, and a logical value in PARAM7.
     */
    public static final String VDB = "Returns the depreciation of an asset for a specified period using " +
            "the double declining balance or any other specified method.";

    public static final String VDB_PARAM1 = "is a number indicating the original cost.";

    public static final String VDB_PARAM2 = "is a real number indicating the asset's salvage value.";

    public static final String VDB_PARAM3 = "is a real number specifying the useful life of the asset.";

    public static final String VDB_PARAM4 = "is an integer representing the the start period in the calculation.";

    public static final String VDB_PARAM5 = "is an integer representing the the end period in the calculation.";

    public static final String VDB_PARAM6 = "is the rate at which the balance declines.";

    public static final String VDB_PARAM7 = "is a logical value.";

    /**
     * Three parameters: cash flows, matching payment dates, and an estimate. PARAM2 pairs each
     * date with a cash flow in PARAM1.
     */
    public static final String XIRR = "Calculates the internal rate of return for regular or irregular cash flow schedules.";

    public static final String XIRR_PARAM1 = "is an array or a reference to a range of cells.";

    public static final String XIRR_PARAM2 = "is an array of payment dates matched with cash flow payments.";

    public static final String XIRR_PARAM3 = "is your estimate of the outcome.";

    /**
     * Three parameters: rate, cash flows, and dates. The dates are PARAM3 here but PARAM2 in XIRR.
     */
    public static final String XNPV = "Returns the net present value for regular or irregular cash flow schedules.";

    public static final String XNPV_PARAM1 = "is a real number representing the interest rate.";

    public static final String XNPV_PARAM2 = "is an array or a reference to a range of cells.";

    public static final String XNPV_PARAM3 = "is an array of payment dates matched with cash flow payments.";

    /**
     * Five parameters: two dates, price per $100, redemption per $100, day count.
     */
    public static final String YIELDDISC = "Returns the annual yield for a discounted security.";

    public static final String YIELDDISC_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String YIELDDISC_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String YIELDDISC_PARAM3 = "is the price for each $100 face value of the security.";

    public static final String YIELDDISC_PARAM4 = "is the redemption value for each $100 face value of the security.";

    public static final String YIELDDISC_PARAM5 = "is the type of day count being used.";

    /**
     * Six parameters mirroring PRICEMAT, with price per $100 in PARAM5 where PRICEMAT has the
     * yield.
     */
    public static final String YIELDMAT = "Returns the annual yield of a security that pays interest at maturity.";

    public static final String YIELDMAT_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String YIELDMAT_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String YIELDMAT_PARAM3 = "is a serial date value.";

    public static final String YIELDMAT_PARAM4 = "is a real number representing the interest rate.";

    public static final String YIELDMAT_PARAM5 = "is the price for each $100 face value of the security.";

    public static final String YIELDMAT_PARAM6 = "is the type of day count being used.";

    /**
     * Seven parameters: dates, rate, price, redemption, payments per year, day count. Compare
     * PRICE, which takes the yield where this takes the price.
     */
    public static final String YIELD = "Returns the yield on a security that returns periodic interest.";

    public static final String YIELD_PARAM1 = "is a serial date value specifying the date of settlement.";

    public static final String YIELD_PARAM2 = "is a serial date value specifying the date of maturation.";

    public static final String YIELD_PARAM3 = "is a real number representing the interest rate.";

    public static final String YIELD_PARAM4 = "is the price for each $100 face value of the security.";

    public static final String YIELD_PARAM5 = "is the redemption value for each $100 face value of the security.";

    public static final String YIELD_PARAM6 = "is an integer indicating the number of annual coupon payments.";

    public static final String YIELD_PARAM7 = "is the type of day count being used.";

    /**
     * _TRUE and _FALSE take no arguments, so they have no parameter fields. TRUE and FALSE further
     * down are separate fields with their own values.
     */
    public static final String _TRUE = "Returns the logical value TRUE.";

    public static final String _FALSE = "Returns the logical value of FALSE";

    /**
     * The conditions form one list, described by AND_PARAM1. For inputs TRUE and FALSE, the
     * summary's rule gives FALSE, since not all are true.
     */
    public static final String AND = "Returns TRUE if COND1, COND2, et al are all true, and FALSE otherwise.";

    public static final String AND_PARAM1 = "is a list of conditions.";

    /**
     * TEST, TRUEVALUE and FALSEVALUE in the summary map to PARAM1, PARAM2 and PARAM3 in that
     * order.
     */
    public static final String IF = "Returns TRUEVALUE if TEST is true, and FALSEVALUE otherwise.";

    public static final String IF_PARAM1 = "is a condition to be evaluated.";

    public static final String IF_PARAM2 = "is the result if TEST is true.";

    public static final String IF_PARAM3 = "is the result if TEST is false.";

    /**
     * One logical operand. By the summary, TRUE gives FALSE and FALSE gives TRUE.
     */
    public static final String NOT = "Returns the logical reverse of EXPRESSION.";

    public static final String NOT_PARAM1 = "is a logical value.";

    /**
     * For inputs TRUE and FALSE, the rule here gives TRUE, because at least one input is true.
     */
    public static final String OR = "Returns TRUE if any of LOGIC1, LOGIC2, et al., is true, and otherwise FALSE.";

    public static final String OR_PARAM1 = "is a list of logical expressions.";

    /**
     * For inputs TRUE and FALSE, the rule gives TRUE, since one is false. For TRUE and TRUE it
     * gives FALSE.
     */
    public static final String NAND = "Returns TRUE if at least one of LOGIC1, LOGIC2, et al., is false, and otherwise FALSE.";

    public static final String NAND_PARAM1 = "is a list of logical expressions";

    /**
     * For inputs FALSE and FALSE, the rule gives TRUE. Any single TRUE input makes the result
     * FALSE.
     */
    public static final String NOR = "Returns TRUE if none of LOGIC1, LOGIC2, et al., is true, and otherwise FALSE.";

    public static final String NOR_PARAM1 = "is a list of logical expressions.";

    /**
     * The summary speaks of LOGIC1, LOGIC2 and more, yet two separate parameter fields are
     * defined, not one list field. By the rule, inputs TRUE, TRUE, FALSE give FALSE, because more
     * than one is true.
     */
    public static final String XOR = "Returns TRUE if one and only one of LOGIC1, LOGIC2, et al., is true, and otherwise FALSE.";

    public static final String XOR_PARAM1 = "is a logical expression.";

    public static final String XOR_PARAM2 = "is a logical expression.";

    /**
     * NUMBER in the summary is the character code, described by CHAR_PARAM1.
     */
    public static final String CHAR = "Returns the character specified by code NUMBER.";

    public static final String CHAR_PARAM1 = "is an integer referring to a serial value.";

    /**
     * The text arguments form one list, described by CONCATENATE_OUT_PARAM1. CONCAT and
     * CONCATENATE further down are separate fields.
     */
    public static final String CONCATENATE_OUT = "Returns the concatenation of TEXT1, TEXT2, et al.";

    public static final String CONCATENATE_OUT_PARAM1 = "is a list of text strings.";

    /**
     * One operand. By the summary, -3 gives 3 and 3 stays 3.
     */
    public static final String ABS = "Returns the absolute value of NUMBER";

    public static final String ABS_PARAM1 = "is a real number of which you want the absolute value.";

    public static final String ACOSH = "Returns the inverse hyperbolic cosine of NUMBER.";

    public static final String ACOSH_PARAM1 = "is a number between -1 and 1 which is the cosine of the angle you want.";

    public static final String ACOS = "Returns the arc cosine of NUMBER.";

    /**
     * The range -1 to 1 matches the values a cosine can take. ASIN_PARAM1 states the same bounds
     * and says inclusive.
     */
    public static final String ACOS_PARAM1 = "is a number between -1 and 1 which is the cosine of the angle you want.";

    public static final String ASINH = "Returns the inverse hyperbolic sine of NUMBER.";

    public static final String ASINH_PARAM1 = "is a real number which specifies the hyperbolic sine of an angle.";

    public static final String ASIN = "Returns the arcsine of NUMBER.";

    public static final String ASIN_PARAM1 = "is a real number from -1 to 1 inclusive, which specifies the sine of the angle.";

    public static final String ATANH = "Returns the inverse hyperbolic tangent of NUMBER.";

    /**
     * The range is given as between -1 and 1 without saying whether the ends are included, unlike
     * ASIN_PARAM1.
     */
    public static final String ATANH_PARAM1 = "is a real number between -1 and 1, which specifies the hyperbolic tangent of an angle.";

    public static final String ATAN = "Returns the arctangent of NUMBER.";

    public static final String ATAN_PARAM1 = "is a real number which specifies the tangent of an angle.";

    /**
     * NUMBER and SIGNIFICANCE in the summary are PARAM1 and PARAM2.
     */
    public static final String CEILING = "Returns the nearest integer to NUMBER, toward zero, or the nearest multiple of number SIGNIFICANCE";

    public static final String CEILING_PARAM1 = "is a real number.";

    public static final String CEILING_PARAM2 = "is the multiple of significance.";

    /**
     * With 4 objects and subgroups of 2, the count of unordered combinations is 4*3/2 = 6. Compare
     * PERMUT, which counts ordered subgroups.
     */
    public static final String COMBIN = "Returns the number of unordered SUBGROUP combinations for NUMBER objects";

    public static final String COMBIN_PARAM1 = "is a positive integer";

    public static final String COMBIN_PARAM2 = "is a positive integer";

    public static final String COSH = "Returns the hyperbolic cosine of ANGLE.";

    public static final String COSH_PARAM1 = "is a real number.";

    public static final String COS = "Returns the cosine of ANGLE.";

    public static final String COS_PARAM1 = "is a real number specifying the angle in radians.";

    /**
     * Rounds away from zero to an even integer: 1.5 gives 2, -1.5 gives -2, 2.5 gives 4.
     */
    public static final String EVEN = "Returns the nearest even integer to NUMBER, away from zero.";

    public static final String EVEN_PARAM1 = "is a real number.";

    public static final String EXP = "Returns e raised to NUMBER.";

    public static final String EXP_PARAM1 = "is a real number.";

    /**
     * The double factorial multiplies every second integer down from NUMBER: 7 gives 7*5*3*1 =
     * 105.
     */
    public static final String FACTDOUBLE = "Returns the double factorial of NUMBER.";

    public static final String FACTDOUBLE_PARAM1 = "is a real number.";

    /**
     * 5 gives 5*4*3*2*1 = 120. The single parameter is described as a real number.
     */
    public static final String FACT = "Returns the factorial of NUMBER";

    public static final String FACT_PARAM1 = "is a real number.";

    /**
     * The summary names only NUMBER, but two parameter fields are defined, the second an integer.
     */
    public static final String FLOOR = "Returns the nearest integer to NUMBER, toward zero.";

    public static final String FLOOR_PARAM1 = "is a real number.";

    public static final String FLOOR_PARAM2 = "is an integer.";

    /**
     * Lower-case x and y here stand for PARAM1 and PARAM2. For example, 12 and 18 give 6.
     */
    public static final String GCD = "calculates the greatest common divisor of x and y.";

    public static final String GCD_PARAM1 = "is an integer.";

    public static final String GCD_PARAM2 = "is an integer.";

    /**
     * Rounding toward zero means 2.7 gives 2 and -2.7 gives -2.
     */
    public static final String INT = "Returns the nearest integer to NUMBER, toward zero.";

    public static final String INT_PARAM1 = "is a real number.";

    /**
     * Multiplicative inverse, so 4 gives 0.25. Zero has no inverse.
     */
    public static final String INVERSE = "Returns the multiplicative inverse of NUMBER.";

    public static final String INVERSE_PARAM1 = "is a real number.";

    /**
     * For 4 and 6 the lowest common multiple is 12.
     */
    public static final String LCM = "Returns the lowest common multiple between NUMBER1 and NUMBER2.";

    public static final String LCM_PARAM1 = "is an integer.";

    public static final String LCM_PARAM2 = "is an integer.";

    /**
     * LN, LOG2 and LOG10 each take one positive real number. Zero and negatives fall outside that
     * wording.
     */
    public static final String LN = "Returns the natural logarithm of NUMBER.";

    public static final String LN_PARAM1 = "is a positive real number.";

    public static final String LOG2 = "Returns the logarithm of NUMBER to base 2.";

    public static final String LOG2_PARAM1 = "is a positive real number.";

    public static final String LOG10 = "Returns the logarithm of NUMBER to base 10.";

    public static final String LOG10_PARAM1 = "is a positive real number.";

    /**
     * NUMBER is PARAM1 and BASE is PARAM2, both positive. For example, 8 to base 2 gives 3.
     */
    public static final String LOG = "Returns the logarithm of NUMBER to BASE.";

    public static final String LOG_PARAM1 = "is a positive real number.";

    public static final String LOG_PARAM2 = "is a positive real number.";

    /**
     * NUMBER and DIVISOR are PARAM1 and PARAM2. Dividing 7 by 3 leaves a remainder of 1.
     */
    public static final String MOD = "Returns the division remainder of NUMBER by DIVISOR.";

    public static final String MOD_PARAM1 = "is a real number specifying the number to divide.";

    public static final String MOD_PARAM2 = "is a real number specifying the divisor.";

    /**
     * Rounds NUMBER to the nearest multiple of MULTIPLE. With multiple 5, 7 gives 5 and 8 gives
     * 10.
     */
    public static final String MROUND = "Returns the NUMBER rounded to the nearest multiple of MULTIPLE.";

    public static final String MROUND_PARAM1 = "is a real number.";

    public static final String MROUND_PARAM2 = "is a real number specifying the multiple to which you want to round NUMBER.";

    /**
     * Joined at "et al. " + "to". For inputs 2 and 3 the ratio is 5!/(2!*3!) = 120/12 = 10.
     */
    public static final String MULTINOM = "Returns a ratio of the factorial of the sum of NUMBER1, NUMBER2, et al. " +
            "to the product of factorials.";

    public static final String MULTINOM_PARAM1 = "is a list of positive real numbers.";

    public static final String ODD = "Returns the odd integer nearest NUMBER away from zero.";

    public static final String ODD_PARAM1 = "is a real number.";

    /**
     * Divides NUMBER by 100, so 25 gives 0.25.
     */
    public static final String PCT = "Returns a decimal version of the percentage resulting from NUMBER being divided by 100.";

    public static final String PCT_PARAM1 = "is a real number.";

    /**
     * The digits of pi are part of the text. Nothing in this class computes with them.
     */
    public static final String PI = "Returns the value of mathematical constant Pi (3.141592654).";

    public static final String PRODUCT = "Returns the product of NUMBER1, NUMBER2, et al.";

    /**
     * This is the only _PARAM text among the list arguments that states a minimum count, here at
     * least one number.
     */
    public static final String PRODUCT_PARAM1 = "is a list of real numbers. At least one number is required.";

    /**
     * NUMBER1 and NUMBER2 in the summary are PARAM1 and PARAM2.
     */
    public static final String QUOTIENT = "Returns the quotient of a division of NUMBER1 and NUMBER2.";

    public static final String QUOTIENT_PARAM1 = "is a real number.";

    public static final String QUOTIENT_PARAM2 = "is a real number.";

    /**
     * PARAM1 is the lower boundary and PARAM2 the upper. RANDBETWEEN further down is a separate
     * field.
     */
    public static final String RANDBETW = "Returns a random number between NUMBER1 and NUMBER2.";

    public static final String RANDBETW_PARAM1 = "is a real number indicating the lower boundary.";

    public static final String RANDBETW_PARAM2 = "is a real number indicating the upper boundary.";

    /**
     * No parameter fields, since the range is fixed at 0 to 1.
     */
    public static final String RAND = "Returns a random number between 0 and 1";

    /**
     * NUMBER is PARAM1 and DECIMAL is PARAM2. For example, 3.14159 rounded to 2 places gives 3.14.
     */
    public static final String ROUND = "Returns NUMBER rounded to DECIMAL number of decimal places.";

    public static final String ROUND_PARAM1 = "is a real number specifying the value to round.";

    public static final String ROUND_PARAM2 = "is a real number specifying the number of decimal places to round NUMBER to.";

    /**
     * X, N, M and COEFFICIENT are PARAM1 to PARAM4. With x = 2, n = 1, m = 1 and coefficients 1,
     * 1, the sum is 1*2^1 + 1*2^2 = 6.
     */
    public static final String SERIESSUM = "Calculates the sum of the power series defined by X, N, M, and COEFFICIENT.";

    public static final String SERIESSUM_PARAM1 = "is a real number specifying the input value to the power series.";

    public static final String SERIESSUM_PARAM2 = "is a real number specifying the initial degree to raise x.";

    /**
     * Joined at "or " + "decrease"; the trailing space in the first literal separates the two
     * words.
     */
    public static final String SERIESSUM_PARAM3 = "is a real number specifying the amount to increase or " +
            "decrease n for each term in the series";

    /**
     * Joined at "the " + "coefficients"; the trailing space is needed for the same reason.
     */
    public static final String SERIESSUM_PARAM4 = "is a real number or array of real numbers specifying the " +
            "coefficients by which successive powers of x are multiplied";

    /**
     * Joined at "negative, " + "1"; the trailing space keeps "negative," and "1" apart. For
     * example, -5 gives -1 and 0 gives 0.
     */
    public static final String SGN = "Returns the sign of NUMBER, indicated by -1 if NUMBER is negative, " +
            "1 if NUMBER is positive, and 0 if NUMBER is 0.";

    public static final String SGN_PARAM1 = "is a real number.";

    public static final String SINH = "Returns the hyperbolic sine of NUMBER.";

    public static final String SINH_PARAM1 = "is a real number.";

    public static final String SIN = "Returns the sine of ANGLE.";

    public static final String SIN_PARAM1 = "is a real number specifying the angle in radians.";

    /**
     * Multiplies by pi before taking the root, so 4 gives the square root of 4*pi, about 3.545.
     */
    public static final String SQRTPI = "Returns the square root of the product of NUMBER and Pi.";

    public static final String SQRTPI_PARAM1 = "is a non-negative real number.";

    public static final String SQRT = "Returns the square root of NUMBER.";

    public static final String SQRT_PARAM1 = "is a non-negative real number.";

    /**
     * The arrays form one list in PARAM1. For {1,2} and {3,4}, the dot product is 1*3 + 2*4 = 11.
     */
    public static final String SUMPRODUCT = "Returns the dot (scalar) product of the vectors corresponding to a block of cells.";

    public static final String SUMPRODUCT_PARAM1 = "is a list of arrays of real numbers.";

    /**
     * For inputs 3 and 4, the result is 9 + 16 = 25.
     */
    public static final String SUMSQ = "Returns the sum of the squares of the arguments.";

    public static final String SUMSQ_PARAM1 = "is a list of real numbers.";

    /**
     * Pairs PARAM1 and PARAM2 by position. For x = {3} and y = {2}, the result is 9 - 4 = 5.
     */
    public static final String SUMX2MY2 = "Returns the sum of the differences of the squares of the corresponding values.";

    public static final String SUMX2MY2_PARAM1 = "is a range or array of real numbers.";

    public static final String SUMX2MY2_PARAM2 = "is a range or array of real numbers.";

    /**
     * For x = {3} and y = {2}, the result is 9 + 4 = 13.
     */
    public static final String SUMX2PY2 = "Returns the sum of the sum of the squares of corresponding values in two arrays.";

    public static final String SUMX2PY2_PARAM1 = "is a range or array of real numbers.";

    public static final String SUMX2PY2_PARAM2 = "is a range or array of real numbers.";

    /**
     * For x = {3} and y = {2}, the result is (3 - 2)^2 = 1.
     */
    public static final String SUMXMY2 = "Returns the sum of squares of differences of corresponding values in two arrays.";

    public static final String SUMXMY2_PARAM1 = "is a range or array of real numbers.";

    public static final String SUMXMY2_PARAM2 = "is a range or array of real numbers.";

    /**
     * One list parameter covers NUMBER1, NUMBER2 and the rest, and it may hold references as well
     * as numbers.
     */
    public static final String SUM = "Returns the sum of NUMBER1, NUMBER2, et al.";

    public static final String SUM_PARAM1 = "is a list of real numbers or references to real numbers.";

    public static final String TANH = "Returns the hyperbolic tangent of ANGLE.";

    public static final String TANH_PARAM1 = "is a real number.";

    public static final String TAN = "Returns the tangent of ANGLE.";

    public static final String TAN_PARAM1 = "is a real number specifying an angle in radians.";

    /**
     * X is PARAM1 and DIGITS is PARAM2. Truncating toward zero to 1 digit turns 3.789 into 3.7 and
     * -3.789 into -3.7.
     */
    public static final String TRUNC = "Returns X truncated to DIGITS number of digits, rounded toward 0.";

    public static final String TRUNC_PARAM1 = "is a real number specifying the number to truncate.";

    public static final String TRUNC_PARAM2 = "is an integer specifying the precision of truncation.";

    /**
     * 180 degrees gives pi radians. RADTODEG below converts the other way.
     */
    public static final String DEGTORAD = "Returns ANGLE converted from degrees to radians.";

    public static final String DEGTORAD_PARAM1 = "is a real number.";

    public static final String RADTODEG = "Returns ANGLE converted from radians to degrees.";

    public static final String RADTODEG_PARAM1 = "is a real number.";

    /**
     * PARAM1 is the x-coordinate and PARAM2 the y-coordinate, so X comes first.
     */
    public static final String ATAN2 = "Returns the arctangent from coordinates X and Y.";

    public static final String ATAN2_PARAM1 = "is a real number representing the x-coordinate.";

    public static final String ATAN2_PARAM2 = "is a real number representing the y-coordinate.";

    /**
     * COT, SEC and CSC each take one real angle, described by their single _PARAM1 fields.
     */
    public static final String COT = "Returns the cotangent of ANGLE.";

    public static final String COT_PARAM1 = "is a real number.";

    public static final String SEC = "Returns the secant of ANGLE.";

    public static final String SEC_PARAM1 = "is a real number.";

    public static final String CSC = "Returns the cosecant of ANGLE.";

    public static final String CSC_PARAM1 = "is a real number.";

    public static final String POWERMATH = "Returns ";

    public static final String POWERMATH_PARAM1 = "is a real number.";

    public static final String POWERMATH_PARAM2 = "is a real number.";

    /**
     * For 1, 2, 3 the mean is 2, the absolute deviations are 1, 0, 1, and their mean is 2/3, about
     * 0.667.
     */
    public static final String AVEDEV = "Returns the mean of the absolute deviations of a list of arguments from their mean.";

    public static final String AVEDEV_PARAM1 = "is a list of real numbers.";

    /**
     * For 1, 2, 3 the result is 6/3 = 2.
     */
    public static final String AVG = "Returns the average (arithmetic mean) of a list of arguments.";

    public static final String AVG_PARAM1 = "is a list of real numbers.";

    /**
     * Five parameters. PARAM2 and PARAM3 must be positive. PARAM4 and PARAM5 are the limits A and
     * B named in the BETAINV summary, and PARAM1 must lie between them.
     */
    public static final String BETADIST = "Returns the cumulative beta probability density function.";

    public static final String BETADIST_PARAM1 = "is a real number between the upper and lower limits of the range.";

    public static final String BETADIST_PARAM2 = "is a positive real number.";

    public static final String BETADIST_PARAM3 = "is a positive real number.";

    public static final String BETADIST_PARAM4 = "is a real number.";

    public static final String BETADIST_PARAM5 = "is a real number.";

    /**
     * Joined at "function " + "such". The summary states the round trip: BETAINV undoes BETADIST
     * when given the same alpha, beta, A and B.
     */
    public static final String BETAINV = "Calculates the inverse value of the cumulative beta probability density function " +
            "such that if p=BETADIST(x, alpha, beta ,A, B), then x=BETAINV(p, alpha, beta ,A, B).";

    public static final String BETAINV_PARAM1 = "is a non-negative real number.";

    public static final String BETAINV_PARAM2 = "is a positive real number.";

    public static final String BETAINV_PARAM3 = "is a positive real number.";

    public static final String BETAINV_PARAM4 = "is a real number.";

    public static final String BETAINV_PARAM5 = "is a real number.";

    /**
     * Four parameters: two integers, a non-negative real, and a logical value last.
     */
    public static final String BINOMDIST = "Returns the magnitude of the individual term binomial probability distribution.";

    public static final String BINOMDIST_PARAM1 = "is an integer.";

    public static final String BINOMDIST_PARAM2 = "is an integer.";

    public static final String BINOMDIST_PARAM3 = "is a non-negative real number.";

    public static final String BINOMDIST_PARAM4 = "is a logical value.";

    /**
     * Two parameters: a non-negative value and a positive integer.
     */
    public static final String CHIDIST = "Returns the one-tailed probability of the chi-squared (l2) distribution.";

    public static final String CHIDIST_PARAM1 = "is a non-negative real number.";

    public static final String CHIDIST_PARAM2 = "is a positive integer.";

    /**
     * Joined at "CHIDIST(x, df), " + "then". The summary states that CHIINV undoes CHIDIST for the
     * same df.
     */
    public static final String CHIINV = "Returns the inverse of the chi-squared (l2)  distribution, such that if p=CHIDIST(x, df), " +
            "then x=CHIINV(p, df).";

    public static final String CHIINV_PARAM1 = "is a non-negative real number.";

    public static final String CHIINV_PARAM2 = "is a positive integer.";

    /**
     * Two lists of values, PARAM1 and PARAM2.
     */
    public static final String CHITEST = "Returns the result of the test of independence.";

    public static final String CHITEST_PARAM1 = "is a list of values.";

    public static final String CHITEST_PARAM2 = "is a list of values.";

    /**
     * Counts nonblank cells. For a list holding 5, a blank and "a", CNTA gives 2 while CNT gives
     * 1. Its parameter text is just "list", without the usual "is a" phrasing.
     */
    public static final String CNTA = "Returns nonblank cells in a list";

    public static final String CNTA_PARAM1 = "list";

    public static final String CNT = "Returns how many numbers in a list";

    public static final String CNT_PARAM1 = "list";

    /**
     * Three parameters; PARAM3 must be an integer greater than 1, so 2 is the smallest value the
     * text allows.
     */
    public static final String CONFIDENCE = "Returns the confidence interval for a population mean.";

    public static final String CONFIDENCE_PARAM1 = "is a positive real number.";

    public static final String CONFIDENCE_PARAM2 = "is a positive integer.";

    public static final String CONFIDENCE_PARAM3 = "is an integer greater than 1.";

    /**
     * Two arrays of real numbers, PARAM1 and PARAM2.
     */
    public static final String CORREL = "Returns the correlation coefficient between two ranges of data.";

    public static final String CORREL_PARAM1 = "is an array of real numbers.";

    public static final String CORREL_PARAM2 = "is an array of real numbers.";

    /**
     * For x = {1,2} and y = {2,4}, the means are 1.5 and 3, the paired products of deviations are
     * 0.5 and 0.5, and their average is 0.5.
     */
    public static final String COVAR = "Returns covariance, which is the average of the products of paired deviations of two data ranges.";

    public static final String COVAR_PARAM1 = "is an array of real numbers or a range of data values.";

    public static final String COVAR_PARAM2 = "is an array of real numbers or a range of data values.";

    /**
     * Joined at "distribution " + "is". Three integer parameters.
     */
    public static final String CRITBINOM = "Returns the smallest value for which the cumulative binomial distribution " +
            "is greater than or equal to a criterion value.";

    public static final String CRITBINOM_PARAM1 = "is an integer.";

    public static final String CRITBINOM_PARAM2 = "is an integer.";

    public static final String CRITBINOM_PARAM3 = "is an integer.";

    /**
     * For 1, 2, 3 the mean is 2 and the squared deviations are 1, 0, 1, giving 2.
     */
    public static final String DEVSQ = "Returns the sum of the squared deviations of data points from their sample mean.";

    public static final String DEVSQ_PARAM1 = "is a list of real numbers or array references.";

    /**
     * Three parameters: a non-negative value, a positive value, and a logical value last.
     */
    public static final String EXPONDIST = "Returns the exponential distribution.";

    public static final String EXPONDIST_PARAM1 = "is a non-negative real number.";

    public static final String EXPONDIST_PARAM2 = "is a positive real number.";

    public static final String EXPONDIST_PARAM3 = "is a logical value.";

    /**
     * Three non-negative parameters.
     */
    public static final String FDIST = "Returns the F distribution.";

    public static final String FDIST_PARAM1 = "is a non-negative real number.";

    public static final String FDIST_PARAM2 = "is a non-negative real number.";

    public static final String FDIST_PARAM3 = "is a non-negative real number";

    /**
     * The summary states the round trip: FINV undoes FDIST for the same df1 and df2.
     */
    public static final String FINV = "Returns the inverse of the F distribution, such that if p=FDIST(x, df1, df2), then FINV(p, df1, df2)=x.";

    public static final String FINV_PARAM1 = "is a non-negative real number.";

    public static final String FINV_PARAM2 = "is a non-negative real number.";

    public static final String FINV_PARAM3 = "is a non-negative real number";

    /**
     * FISHERINV takes any real number, while FISHER_PARAM1 is limited to -1 to 1 inclusive.
     */
    public static final String FISHERINV = "Returns the inverse of the Fisher transformation.";

    public static final String FISHERINV_PARAM1 = "is a real number.";

    public static final String FISHER = "Returns the Fisher transformation";

    public static final String FISHER_PARAM1 = "is a real number from -1 to 1, inclusive.";

    /**
     * Joined at "independent " + "variable". PARAM1 is the value x, and the two arrays follow as
     * PARAM2 and PARAM3.
     */
    public static final String FORECAST = "Returns a predicted value of the dependent variable for the given independent " +
            "variable x based on a linear regression of the values in array_X and array_Y.";

    public static final String FORECAST_PARAM1 = "is a real number.";

    public static final String FORECAST_PARAM2 = "is an array of data values.";

    public static final String FORECAST_PARAM3 = "is an array of data values";

    /**
     * Joined at "array1 " + "and". Two arrays of real numbers.
     */
    public static final String FTEST = "Returns the result of a one-tailed probability that the variances in array1 " +
            "and array2 are not significantly different.";

    public static final String FTEST_PARAM1 = "is an array of real numbers.";

    public static final String FTEST_PARAM2 = "is an array of real numbers.";

    /**
     * Four parameters, the last a logical value.
     */
    public static final String GAMMADIST = "Calculates the gamma distribution.";

    public static final String GAMMADIST_PARAM1 = "is a non-negative real number.";

    public static final String GAMMADIST_PARAM2 = "is a positive real number.";

    public static final String GAMMADIST_PARAM3 = "is a positive real number.";

    public static final String GAMMADIST_PARAM4 = "is a logical value.";

    /**
     * Joined after "distribution. " with its trailing space. GAMMAINV takes three parameters,
     * while the summary calls GAMMADIST with four, the last one TRUE.
     */
    public static final String GAMMAINV = "Returns the inverse of the gamma cumulative distribution. " +
            "If p=GAMMADIST(x, alpha, beta, TRUE), then GAMMAINV(p, alpha, beta)=x.";

    /**
     * The value must lie between 0 and 1, as the inverse of a cumulative distribution would need.
     */
    public static final String GAMMAINV_PARAM1 = "is a non-negative real number between 0 and 1.";

    public static final String GAMMAINV_PARAM2 = "is a positive real number.";

    public static final String GAMMAINV_PARAM3 = "is a positive real number.";

    /**
     * For 2 and 8 the geometric mean is the square root of 16, which is 4.
     */
    public static final String GEOMEAN = "Calculates the geometric mean of the data range containing only positive values.";

    public static final String GEOMEAN_PARAM1 = "is a list of positive real numbers.";

    /**
     * For 1 and 3 the harmonic mean is 2 / (1 + 1/3) = 1.5.
     */
    public static final String HARMEAN = "Returns the harmonic mean of a data range.";

    public static final String HARMEAN_PARAM1 = "is a list of real numbers.";

    /**
     * Four positive-integer parameters. HYPGEOMDIST further down is a separate field with the same
     * summary text.
     */
    public static final String HIPGDIST = "Returns the hypergeometric distribution.";

    public static final String HIPGDIST_PARAM1 = "is a positive integer.";

    public static final String HIPGDIST_PARAM2 = "is a positive integer.";

    public static final String HIPGDIST_PARAM3 = "is a positive integer.";

    public static final String HIPGDIST_PARAM4 = "is a positive integer.";

    public static final String INTERCEPT = "Returns the intercept of the linear regression line.";

    public static final String INTERCEPT_PARAM1 = "is an array of values.";

    public static final String INTERCEPT_PARAM2 = "is an array of values.";

    /**
     * One list of real numbers.
     */
    public static final String KURT = "Returns the kurtosis coefficient of a data range.";

    public static final String KURT_PARAM1 = "is a list of real numbers.";

    /**
     * PARAM2 is bounded by the element count. For {5, 1, 9}, k = 1 gives 9 and k = 2 gives 5.
     */
    public static final String LARGE = "Returns the k-th largest value in a data range.";

    public static final String LARGE_PARAM1 = "is an array of real numbers.";

    public static final String LARGE_PARAM2 = "is a positive integer, less than or equal to the number of elements in ARRAY.";

    /**
     * Three parameters: a value between 0 and 1, a real number, and a positive real number.
     */
    public static final String LOGINV = "Returns the inverse magnitude of the lognormal distribution.";

    public static final String LOGINV_PARAM1 = "is a real number between 0 and 1.";

    public static final String LOGINV_PARAM2 = "is a real number.";

    public static final String LOGINV_PARAM3 = "is a positive real number.";

    /**
     * Joined at "normally " + "distributed". PARAM1 must be positive.
     */
    public static final String LOGNORDIST = "Returns the cumulative lognormal distribution of x, where ln(x) is normally " +
            "distributed with parameters mean and st_dev.";

    public static final String LOGNORDIST_PARAM1 = "is a positive real number.";

    public static final String LOGNORDIST_PARAM2 = "is a real number.";

    public static final String LOGNORDIST_PARAM3 = "is a positive real number.";

    /**
     * For {5, 1, 9} the result is 9.
     */
    public static final String MAX = "Returns the largest number in the data range.";

    public static final String MAX_PARAM1 = "is a list of real numbers.";

    /**
     * For {5, 1, 9} the median is 5. For the even-sized {1, 2, 3, 4} it is 2.5.
     */
    public static final String MEDIAN = "Returns the median value in the data range.";

    public static final String MEDIAN_PARAM1 = "is a list of real numbers.";

    /**
     * For {5, 1, 9} the result is 1.
     */
    public static final String MIN = "Returns the smallest number in the data range.";

    public static final String MIN_PARAM1 = "is a list of real numbers.";

    /**
     * For {1, 2, 2, 3} the most frequent value is 2.
     */
    public static final String MODE = "Returns the value of the most frequently repeated data points in the data range.";

    public static final String MODE_PARAM1 = "is a list of real numbers.";

    /**
     * PARAM1 and PARAM2 are non-negative integers, and PARAM3 lies between 0 and 1.
     */
    public static final String NEGBINDIST = "Returns the negative binomial distribution.";

    public static final String NEGBINDIST_PARAM1 = "is a non-negative integer.";

    public static final String NEGBINDIST_PARAM2 = "is a non-negative integer.";

    public static final String NEGBINDIST_PARAM3 = "is a real number between 0 and 1.";

    /**
     * Four parameters, the third positive and the last a logical value.
     */
    public static final String NORMDIST = "Returns the normal cumulative distribution.";

    public static final String NORMDIST_PARAM1 = "is a real number.";

    public static final String NORMDIST_PARAM2 = "is a real number.";

    public static final String NORMDIST_PARAM3 = "is a positive real number.";

    public static final String NORMDIST_PARAM4 = "is a logical value.";

    /**
     * Three parameters: a value between 0 and 1, a real number, and a positive real number.
     */
    public static final String NORMINV = "Computes the inverse of the cumulative normal distribution function.";

    public static final String NORMINV_PARAM1 = "is a real number between 0 and 1.";

    public static final String NORMINV_PARAM2 = "is a real number.";

    public static final String NORMINV_PARAM3 = "is a positive real number.";

    /**
     * NORMSDIST and NORMSINV each take one parameter. The inverse's parameter must lie between 0
     * and 1.
     */
    public static final String NORMSDIST = "Returns the standard cumulative normal distribution.";

    public static final String NORMSDIST_PARAM1 = "is a real number.";

    public static final String NORMSINV = "Returns the inverse of the standard normal cumulative distribution.";

    public static final String NORMSINV_PARAM1 = "is a real number between 0 and 1.";

    public static final String PEARSON = "Returns the Pearson product moment correlation coefficient.";

    public static final String PEARSON_PARAM1 = "is an array of values.";

    public static final String PEARSON_PARAM2 = "is an array of values.";

    /**
     * PARAM2 ranges over 0 to 1 inclusive. For example, k = 0.5 asks for the middle of the data.
     */
    public static final String PERCENTILE = "Returns the k-th percentile of the values contained in a data range.";

    public static final String PERCENTILE_PARAM1 = "is an array of real numbers.";

    public static final String PERCENTILE_PARAM2 = "is a real number between 0 and 1, inclusive.";

    /**
     * Joined at "compared " + "with". PARAM2 must be a value present in PARAM1, and PARAM3 is an
     * integer.
     */
    public static final String PERCRANK = "Returns the percentage rank of a value contained in a data range compared " +
            "with the other values.";

    public static final String PERCRANK_PARAM1 = "is an array of real numbers.";

    public static final String PERCRANK_PARAM2 = "is a number from ARRAY";

    public static final String PERCRANK_PARAM3 = "is an integer.";

    /**
     * With 4 items and subgroups of 2, the ordered count is 4*3 = 12, twice COMBIN's 6 for the
     * same inputs.
     */
    public static final String PERMUT = "Calculates the number of ordered subgroups of given size in a group.";

    public static final String PERMUT_PARAM1 = "is a non-negative integer";

    public static final String PERMUT_PARAM2 = "is a non-negative integer.";

    /**
     * Three parameters, the last a logical value.
     */
    public static final String POISSON = "Returns the Poisson probability distribution.";

    public static final String POISSON_PARAM1 = "is a positive real number.";

    public static final String POISSON_PARAM2 = "is a positive real number.";

    public static final String POISSON_PARAM3 = "is a logical value.";

    /**
     * Four parameters: values, their probabilities, then two real limits as PARAM3 and PARAM4.
     */
    public static final String PROB = "Returns the probability that values in a range are between two limits.";

    public static final String PROB_PARAM1 = "is an array of values.";

    public static final String PROB_PARAM2 = "is an array of probabilities.";

    public static final String PROB_PARAM3 = "is a real number.";

    public static final String PROB_PARAM4 = "is a real number.";

    /**
     * PARAM1 is the data and PARAM2 an integer.
     */
    public static final String QUARTILE = "Returns the quartile of a data set.";

    public static final String QUARTILE_PARAM1 = "is an array of real number.";

    public static final String QUARTILE_PARAM2 = "is an integer.";

    /**
     * Three parameters: the number to rank, the array, and an integer as PARAM3.
     */
    public static final String RANK = "Returns the rank of a number in an array of values.";

    public static final String RANK_PARAM1 = "is a real number.";

    public static final String RANK_PARAM2 = "is an array of real numbers.";

    public static final String RANK_PARAM3 = "is an integer.";

    /**
     * Unlike the other joined texts, the first piece has no trailing space and the second starts
     * with one, so the result reads "points in known". The constant also begins with a space.
     */
    public static final String RSQ = " the square of the coefficient of correlation of the linear regression line through data points" +
            " in known xs and known ys.";

    public static final String RSQ_PARAM1 = "is an array of values.";

    public static final String RSQ_PARAM2 = "is an array of values.";

    /**
     * One list of real numbers.
     */
    public static final String SKEW = "Returns the skewness of a distribution.";

    public static final String SKEW_PARAM1 = "is a list of real numbers.";

    /**
     * SLOPE and INTERCEPT each take two arrays of values.
     */
    public static final String SLOPE = "Returns the slope of the linear regression line.";

    public static final String SLOPE_PARAM1 = "is an array of values.";

    public static final String SLOPE_PARAM2 = "is an array of values.";

    /**
     * For {5, 1, 9}, k = 1 gives 1 and k = 2 gives 5.
     */
    public static final String SMALL = "Returns the specified smallest value in a data range.";

    public static final String SMALL_PARAM1 = "is an array of real numbers.";

    public static final String SMALL_PARAM2 = "is a positive integer.";

    /**
     * Joined at "distribution " + "characterized". For x = 12, mean 10 and st_dev 2, the
     * standardized value is (12 - 10) / 2 = 1.
     */
    public static final String STANDDAZE = "Returns the standardized value of the variable x from a distribution " +
            "characterized by the mean value (mean) and standard deviation (st_dev).";

    public static final String STANDDAZE_PARAM1 = "is a real number.";

    public static final String STANDDAZE_PARAM2 = "is a real number.";

    public static final String STANDDAZE_PARAM3 = "is a positive real number.";

    /**
     * For {2, 4} the population standard deviation is 1. STD below, which works from a sample,
     * gives about 1.414.
     */
    public static final String STDP = "Returns the standard deviation based on the entire population.";

    public static final String STDP_PARAM1 = "is a list of real numbers.";

    public static final String STD = "Returns the estimate of standard deviation based on a sample.";

    public static final String STD_PARAM1 = "is a list of real numbers.";

    /**
     * Two arrays of values, PARAM1 and PARAM2.
     */
    public static final String STEYX = "Returns the standard error of the forecast y-value for the x-values of a regression.";

    public static final String STEYX_PARAM1 = "is an array of values.";

    public static final String STEYX_PARAM2 = "is an array of values.";

    /**
     * PARAM3 accepts exactly two values, 1 or 2. PARAM2 must be a non-negative integer.
     */
    public static final String TDIST = "Returns the Student's t-distribution.";

    public static final String TDIST_PARAM1 = "is a real number.";

    public static final String TDIST_PARAM2 = "is a non-negative integer.";

    public static final String TDIST_PARAM3 = "is either 1 or 2.";

    /**
     * PARAM1 lies between 0 and 1, and PARAM2 is a non-negative integer.
     */
    public static final String TINV = "Returns the inverse of the student's T-distribution with df.";

    public static final String TINV_PARAM1 = "is a real number between 0 and 1.";

    public static final String TINV_PARAM2 = "is a non-negative integer.";

    /**
     * PARAM2 is restricted to strictly between 0 and 1, so both 0 and 1 are excluded.
     */
    public static final String TRIMMEAN = "Returns the mean of a range within a data set";

    public static final String TRIMMEAN_PARAM1 = "is an array of real numbers.";

    public static final String TRIMMEAN_PARAM2 = "is a real number from 0 to 1 exclusive.";

    /**
     * PARAM3 accepts two values, 1 or 2, and PARAM4 three values, 1, 2 or 3.
     */
    public static final String TTEST = "Returns the probability associated with a student's T-test.";

    public static final String TTEST_PARAM1 = "is an array of real numbers";

    public static final String TTEST_PARAM2 = "is an array of real numbers";

    public static final String TTEST_PARAM3 = "is either 1 or 2.";

    public static final String TTEST_PARAM4 = "is either 1, 2, or 3.";

    /**
     * For {2, 4} the population variance is 1, while VAR below, working from a sample, gives 2.
     */
    public static final String VARP = "Returns variance based on the entire population.";

    public static final String VARP_PARAM1 = "is an array of values.";

    public static final String VAR = "Returns variance based on a sample of the population.";

    public static final String VAR_PARAM1 = "is a list of values.";

    /**
     * Four parameters, the last a logical value.
     */
    public static final String WEIBULL = "Returns the Weibull distribution.";

    public static final String WEIBULL_PARAM1 = "is a real number";

    public static final String WEIBULL_PARAM2 = "is a positive real number.";

    public static final String WEIBULL_PARAM3 = "is a positive real number.";

    public static final String WEIBULL_PARAM4 = "is a logical value.";

    /**
     * Three parameters: data array, test value, known standard deviation.
     */
    public static final String ZTEST = "Returns the two-tailed probability of a z-test.";

    public static final String ZTEST_PARAM1 = "is an array of real numbers.";

    public static final String ZTEST_PARAM2 = "is a real number.";

    public static final String ZTEST_PARAM3 = "is the known population standard deviation.";

    /**
     * Only a summary; no parameter fields are defined for CONVERT.
     */
    public static final String CONVERT = "Converts a number from a system to another.";

    /**
     * Two complex operands, PARAM1 and PARAM2.
     */
    public static final String IMDIV = "Returns the quotient of two complex numbers.";

    public static final String IMDIV_PARAM1 = "is a complex number.";

    public static final String IMDIV_PARAM2 = "is a complex number.";

    public static final String OCT2BIN = "";

    public static final String OCT2BIN_PARAM1 = "";

    public static final String OCT2HEX = "";

    public static final String OCT2HEX_PARAM1 = "";

    public static final String OCT2DEC = "";

    public static final String OCT2DEC_PARAM1 = "";

    public static final String STDEVP = "";

    public static final String STDEVP_PARAM1 = "";

    public static final String MULT = "";

    public static final String MULT_PARAM1 = "";

    public static final String MULT_PARAM2 = "";

    public static final String SUB = "";

    public static final String SUB_PARAM1 = "";

    public static final String STDEV = "";

    public static final String STDEV_PARAM1 = "";

    public static final String TRIM = "";

    public static final String TRIM_PARAM1 = "";

    public static final String TRUE = "";

    public static final String EQUAL = "";

    public static final String EQUAL_PARAM1 = "";

    public static final String EQUAL_PARAM2 = "";

    public static final String UPPER = "";

    public static final String UPPER_PARAM1 = "";

    public static final String LOWER = "";

    public static final String LOWER_PARAM1 = "";

    public static final String POWER = "";

    public static final String POWER_PARAM1 = "";

    public static final String POWER_PARAM2 = "";

    public static final String RADIANS = "";

    public static final String RADIANS_PARAM1 = "";

    public static final String FACTLN = "";

    public static final String FACTLN_PARAM1 = "";

    public static final String SIGN = "";

    public static final String SIGN_PARAM1 = "";

    /**
     * Same summary text as HIPGDIST, held in a separate field.
     */
    public static final String HYPGEOMDIST = "Returns the hypergeometric distribution.";

    public static final String HYPGEOMDIST_PARAM1 = "";

    public static final String HYPGEOMDIST_PARAM2 = "";

    public static final String HYPGEOMDIST_PARAM3 = "";

    public static final String HYPGEOMDIST_PARAM4 = "";

    public static final String DIV = "";

    public static final String DIV_PARAM1 = "";

    public static final String DIV_PARAM2 = "";

    public static final String CEIL = "";

    public static final String CEIL_PARAM1 = "";

    public static final String BDAYS = "";

    public static final String BDAYS_PARAM1 = "";

    public static final String ADD = "";

    public static final String ADD_PARAM1 = "";

    public static final String ADD_PARAM2 = "";

    public static final String VALUE = "";

    public static final String VALUE_PARAM1 = "";

    public static final String FALSE = "";

    public static final String D360 = "";

    public static final String D360_PARAM1 = "";

    public static final String D360_PARAM2 = "";

    public static final String BIN2HEX = "";

    public static final String BIN2HEX_PARAM1 = "";

    public static final String BIN2DEC = "";

    public static final String BIN2DEC_PARAM1 = "";

    public static final String BIN2OCT = "";

    public static final String BIN2OCT_PARAM1 = "";

    public static final String GREATERTHANEQUAL = "";

    public static final String GREATERTHANEQUAL_PARAM1 = "";

    public static final String GREATERTHANEQUAL_PARAM2 = "";

    public static final String LESSTHANEQUAL = "";

    public static final String LESSTHANEQUAL_PARAM1 = "";

    public static final String LESSTHANEQUAL_PARAM2 = "";

    public static final String RANDBETWEEN = "";

    public static final String RANDBETWEEN_PARAM1 = "";

    public static final String RANDBETWEEN_PARAM2 = "";

    public static final String GREATERTHAN = "";

    public static final String GREATERTHAN_PARAM1 = "";

    public static final String GREATERTHAN_PARAM2 = "";

    public static final String NOREQUAL = "";

    public static final String NOREQUAL_PARAM1 = "";

    public static final String NOREQUAL_PARAM2 = "";

    public static final String CONCAT = "";

    public static final String CONCAT_PARAM1 = "";

    public static final String CONCAT_PARAM2 = "";

    public static final String CONCATENATE = "";

    public static final String CONCATENATE_PARAM1 = "";

    public static final String FREQUENCY = "";

    public static final String FREQUENCY_PARAM1 = "";

    public static final String FREQUENCY_PARAM2 = "";

    public static final String WEEKNUM = "";

    public static final String WEEKNUM_PARAM1 = "";

    public static final String HEX2BIN = "";

    public static final String HEX2BIN_PARAM1 = "";

    public static final String DEC2BIN = "";

    public static final String DEC2BIN_PARAM1 = "";

    public static final String LESSTHAN = "";

    public static final String LESSTHAN_PARAM1 = "";

    public static final String LESSTHAN_PARAM2 = "";

    public static final String HEX2DEC = "";

    public static final String HEX2DEC_PARAM1 = "";

    public static final String DEGREES = "";

    public static final String DEGREES_PARAM1 = "";

    public static final String DEC2HEX = "";

    public static final String DEC2HEX_PARAM1 = "";

    public static final String HEX2OCT = "";

    public static final String HEX2OCT_PARAM1 = "";

    public static final String DEC2OCT = "";

    public static final String DEC2OCT_PARAM1 = "";

    public static final String AVERAGE = "";

    public static final String AVERAGE_PARAM1 = "";

    public static final String SUM2MY2 = "";

    public static final String SUM2MY2_PARAM1 = "";

    /**
     * Only a summary; no parameter fields follow.
     */
    public static final String STDS = "Returns the sample standard deviation of all values in a list.";

    /**
     * ODDLPRICE prototype(settlement, maturity, lastcoup, rate, yield, redemption, freq, basis)
     */
    public static final String ODDLPRICE = "Price of Bond with Odd Last Period";

    /**
     * The eight ODDLPRICE fields follow the prototype order in the comment above. Unlike most
     * texts in this class, they start with a capital letter rather than "is".
     */
    public static final String ODDLPRICE_PARAM1 = "Number representing the settlement date";

    public static final String ODDLPRICE_PARAM2 = "Number representing the maturity date";

    public static final String ODDLPRICE_PARAM3 = "Number representing the last coupon date";

    /**
     * The coupon rate is the fourth position, after the three dates.
     */
    public static final String ODDLPRICE_PARAM4 = "Coupon rate";

    public static final String ODDLPRICE_PARAM5 = "Annual yield";

    /**
     * Quoted per 100 of face value, the same scale used elsewhere in this class for redemption.
     */
    public static final String ODDLPRICE_PARAM6 = "Redemption value per 100 face value";

    /**
     * Counts payments per year, so 2 means two coupons a year.
     */
    public static final String ODDLPRICE_PARAM7 = "Frequency of coupon payments in number of payments per year";

    /**
     * The last position, matching the calendar flag at the end of the prototype.
     */
    public static final String ODDLPRICE_PARAM8 = "Flag specifying which calendar to observe";
}
