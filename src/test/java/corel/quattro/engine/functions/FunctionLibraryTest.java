/*
 * Checks the spreadsheet function library in two ways. Some tests call a Function's Calc directly
 * with a Vector of arguments. Most type a formula into cell (1, 1) of a fresh book's page and read
 * back the string of the computed formula object. Range functions first get their data written
 * into columns, with the formula placed in a cell beside it. Exact strings are compared where the
 * result is whole or short, and parsed doubles within a tolerance otherwise; errors appear as
 * #NUM! or #VALUE! strings or as CalcError objects.
 */
package corel.quattro.engine.functions;

import static org.junit.Assert.*;

import corel.quattro.appui.FunctionConstant;
import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import java.util.Vector;
import org.junit.Test;

public class FunctionLibraryTest
{
    /**
     * Wraps the arguments in a Vector in the order given, the form Calc takes.
     */
    private static Vector args(Object... values)
    {
        Vector v = new Vector();
        for (Object o : values)
            v.addElement(o);
        return v;
    }

    @Test
    public void absOfNumberAndErrorOfText()
    {
        Function f = new ABS();
        // |-3.5| = 3.5 exactly, so the delta is 0.
        assertEquals(3.5, ((Double)f.Calc(args(new Double(-3.5)))).doubleValue(), 0);
        // Text yields a CalcError object instead of an exception.
        assertTrue(f.Calc(args("x")) instanceof CalcError);
    }

    private static String eval(String formula)
    {
        // Each call builds a new Book, so no formula sees a cell from another call.
        Page p = new Book().getPage("A");
        p.setCellData(formula, 1, 1);
        // Returns the computed result's text, not the formula the cell displays.
        return p.findCell(1, 1).getFormulaObject().toString();
    }

    @Test
    public void financeFunctionsThroughFormulas()
    {
        assertEquals(94.63436162, Double.parseDouble(
            eval("=PRICE(DATE(2008,2,15),DATE(2017,11,15),0.0575,0.065,100,2,0)")), 1e-6);
        // the coupon before settlement and the days of its period
        assertEquals(eval("=DATE(2006,11,15)"), eval("=COUPPCD(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
        // Basis 1 counts actual days: 15 November 2006 to 15 May 2007 is 30 + 31 + 31 + 28 + 31 +
        // 30 = 181.
        assertEquals("181", eval("=COUPDAYS(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
        // Coupons remain on 15 May and 15 November of 2007 and 2008, four in all.
        assertEquals("4", eval("=COUPNUM(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
    }

    @Test
    public void durationCountsTheCouponsLeftAndTheirTimesInPeriods()
    {
        assertEquals(5.993775, Double.parseDouble(
            eval("=DURATION(DATE(2008,1,1),DATE(2016,1,1),0.08,0.09,2,1)")), 1e-6);
        // a single coupon half a year away, and two coupons, the first a quarter of a year away
        assertEquals("0.5", eval("=DURATION(DATE(2008,1,1),DATE(2008,7,1),0.08,0.09,2,0)"));
        assertEquals(0.7306803, Double.parseDouble(
            eval("=DURATION(DATE(2008,2,15),DATE(2008,11,15),0.08,0.09,2,0)")), 1e-6);
    }

    @Test
    public void mathStatisticsTextAndLogicThroughFormulas()
    {
        // 5! = 120; the @-prefixed name is accepted as well.
        assertEquals("120", eval("=@FACT(5)"));
        // 9! / (2! 3! 4!) = 362880 / 288 = 1260.
        assertEquals("1260", eval("=MULTINOM(2,3,4)"));
        // e^-5 × 5² / 2! = 0.006737947 × 12.5, the chance of exactly 2 when the mean is 5.
        assertEquals(0.0842243375, Double.parseDouble(eval("=POISSON(2,5,FALSE)")), 1e-9);
        assertEquals("3.14", eval("=ROUND(PI(),2)"));
        assertEquals("2", eval("=AVG(1,2,3)"));
        assertEquals("AB", eval("=UPPER(\"ab\")"));
        // FF is 15 × 16 + 15 = 255.
        assertEquals("255", eval("=HEXTODEC(\"FF\")"));
        assertEquals("TRUE", eval("=NOT(1>2)"));
        // The factorial of a negative number is an error.
        assertTrue(new FACT().Calc(args(new Double(-1))) instanceof CalcError);
    }

    // IRR .. YIELD

    @Test
    public void irrWithoutGuessSumproductOfANumberAndValueOfEmptyText()
    {
        Page p = new Book().getPage("A");
        String[] flows = {"-70000", "12000", "15000", "18000", "21000", "26000"};
        for (int i = 0; i < flows.length; i++)
            p.setCellData(flows[i], i + 1, 1);
        p.setCellData("=IRR(A1..A6)", 1, 2);
        assertEquals(0.0866309383, Double.parseDouble(p.findCell(1, 2).getFormulaObject().toString()), 1e-9);
        p.setCellData("=SUMPRODUCT(A1..A2,5)", 2, 2);
        // A range paired with a single number gives #NUM!.
        assertEquals("#NUM!", p.findCell(2, 2).getFormulaObject().toString());
        // Empty text is not a number, so VALUE gives #VALUE!.
        assertEquals("#VALUE!", eval("=VALUE(\"\")"));
    }

    @Test
    public void financeFunctionsOfCashFlowsLoansBillsAndBonds()
    {
        Page p = new Book().getPage("A");
        String[] flows = {"-120000", "39000", "30000", "21000", "37000", "46000"};
        for (int i = 0; i < flows.length; i++)
            p.setCellData(flows[i], i + 1, 1);
        p.setCellData("=MIRR(A1..A6,0.1,0.12)", 1, 2);
        assertEquals(0.1260941304, Double.parseDouble(p.findCell(1, 2).getFormulaObject().toString()), 1e-9);
        assertEquals(59.6738656743, Double.parseDouble(eval("=NPER(0.01,-100,-1000,10000,1)")), 1e-9);
        // At zero rate, 1000 repaid at 100 a period takes 10 periods.
        assertEquals("10", eval("=NPER(0,-100,1000)"));
        // Ten payments of 100 total only 1000, less than the 2000 borrowed, and the test expects
        // #NUM!.
        assertEquals("#NUM!", eval("=RATE(10,-100,2000)"));
        assertEquals(0.0941514936, Double.parseDouble(eval("=TBILLEQ(DATE(2008,3,31),DATE(2008,6,1),0.0914)")), 1e-9);
        // the sixth period of a ten-year asset, not the first
        assertEquals("157.29", eval("=VDB(2400,300,10,5,6)"));
        // annual coupons: the yield that PRICE was given comes back
        assertEquals(0.065, Double.parseDouble(eval("=YIELD(DATE(2008,2,15),DATE(2016,11,15),0.0575,"
            + "PRICE(DATE(2008,2,15),DATE(2016,11,15),0.0575,0.065,100,1,0),100,1)")), 1e-7);
    }

    @Test
    public void remaindersMultiplesRoundingAndTruncation()
    {
        // The result takes the divisor's sign: -4 = 5 × (-1) + 1, and 7 = (-3) × (-3) - 2.
        assertEquals("1", eval("=MOD(-4,5)"));
        assertEquals("-2", eval("=MOD(7,-3)"));
        // 100000 and 99999 share no factor, so the LCM is their product, 9999900000, which is
        // beyond int range.
        assertEquals("9999900000", eval("=LCM(100000,99999)"));
        // Rounding to 10 places must leave a number this large almost unchanged.
        assertEquals(1234567890.123456, Double.parseDouble(eval("=ROUND(1234567890.123456,10)")), 1e-5);
        // Expects 4.35 back, not a value one hundredth lower.
        assertEquals("4.35", eval("=TRUNC(4.35,2)"));
        // The only integer from 2 to 2.5 is 2.
        assertEquals("2", eval("=RANDBETWEEN(2,2.5)"));
        // No integer lies between 2.5 and 2.7, so #NUM!.
        assertEquals("#NUM!", eval("=RANDBETWEEN(2.5,2.7)"));
    }

    @Test
    public void statisticsOfRangesWithLabelsInDifferentRows()
    {
        Page p = new Book().getPage("A");
        String[] x = {"2", "3", "x", "9", "1", "8", "7", "5"}, y = {"6", "5", "11", "7", "y", "5", "4", "4"};
        // C1..C10 holds 1 to 10 shuffled; trimming 20% drops one value at each end, leaving 2..9
        // with a mean of 5.5.
        String[] z = {"5", "1", "9", "3", "7", "2", "8", "4", "6", "10"};
        for (int i = 0; i < z.length; i++)
        {
            if (i < x.length)
            {
                p.setCellData(x[i], i + 1, 1);
                p.setCellData(y[i], i + 1, 2);
            }
            p.setCellData(z[i], i + 1, 3);
        }
        // rows 3 and 5 hold a label in one of the ranges, so six pairs are left
        String[] formulas = {"=PEARSON(A1..A8,B1..B8)", "=CORREL(A1..A8,B1..B8)", "=RSQ(A1..A8,B1..B8)",
            "=SLOPE(A1..A8,B1..B8)", "=INTERCEPT(A1..A8,B1..B8)", "=STEYX(A1..A8,B1..B8)",
            "=TTEST(A1..A8,B1..B8,2,1)", "=TRIMMEAN(C1..C10,0.2)"};
        double[] expected = {0.1423246439, 0.1423246439, 0.0202563043, 0.3414634146, 3.9024390244,
            3.1038921279, 0.6884275698, 5.5};
        for (int i = 0; i < formulas.length; i++)
        {
            // Each formula goes in row 1, from column 4 on, to the right of the data.
            p.setCellData(formulas[i], 1, 4 + i);
            assertEquals(formulas[i], expected[i],
                Double.parseDouble(p.findCell(1, 4 + i).getFormulaObject().toString()), 1e-9);
        }
        // KURT of only three values and SKEW of three equal values both give #NUM!, which IF
        // passes on.
        assertEquals("#NUM!", eval("=IF(KURT(1,2,3)>0,1,2)"));
        assertEquals("#NUM!", eval("=IF(SKEW(2,2,2)>0,1,2)"));
    }

    @Test
    public void everyFunctionOfEveryCategoryLoads()
    {
        for (int g = 0; g < FunctionConstant.allGroups.length; g++)
            for (int i = 0; i < FunctionConstant.allGroups[g].length; i++)
            {
                String name = FunctionConstant.allGroups[g][i];
                // Each name is upper-cased and loaded as a class of the functions package; a name
                // that doesn't come back as a Function fails the test with that name as the
                // message.
                Object f = LoadFunction.Function("corel.quattro.engine.functions." + name.toUpperCase());
                assertTrue(name, f instanceof Function);
            }
        // Each category has exactly one group of names.
        assertEquals(FunctionConstant.FUNCTIONCATEGORY.length, FunctionConstant.allGroups.length);
    }

    @Test
    public void bdaysAndConcatenateWithOptionalOrEmptyArguments()
    {
        // Saturday 6 to Friday 12 January 2024, holidays and weekday flags left out
        assertEquals("5", eval("=BDAYS(DATE(2024,1,6),DATE(2024,1,12))"));
        // The third argument is a holiday, Wednesday 10 January 2024.
        assertEquals("4", eval("=BDAYS(DATE(2024,1,8),DATE(2024,1,15),DATE(2024,1,10))"));
        // An empty first argument adds nothing to the joined text.
        assertEquals("a", eval("=CONCATENATE(\"\",\"a\")"));
    }

    /**
     * The timeout fails the test if the double factorial of 1E20 runs on instead of giving #NUM!.
     */
    @Test(timeout = 20000)
    public void factdoubleOfAHugeNumberEnds()
    {
        assertEquals("#NUM!", eval("=FACTDOUBLE(1E20)"));
    }

    @Test
    public void dayCountsOfBondFunctions()
    {
        // The US method counts 28 February to 31 March 2008 as 33 days.
        assertEquals("33", eval("=D360(DATE(2008,2,28),DATE(2008,3,31),FALSE)"));
        // The European method counts each 31st as a 30th, so 31 December to 31 December is one
        // 360-day year.
        assertEquals("360", eval("=D360(DATE(2007,12,31),DATE(2008,12,31),TRUE)"));
        // basis 4 counts 75 days from 15 January to 31 March, the US method 76
        assertEquals(20.8333333, Double.parseDouble(
            eval("=ACCRINTM(DATE(2007,1,15),DATE(2007,3,31),0.1,1000,4)")), 1e-6);
        assertEquals(20.8333333, Double.parseDouble(
            eval("=ACCRINT(DATE(2007,1,15),DATE(2007,7,15),DATE(2007,3,31),0.1,1000,2,4)")), 1e-6);
        // frequency left out: two coupons a year, as PRICE and MDURATION take it
        assertEquals(eval("=ACCRINT(DATE(2007,1,15),DATE(2007,7,15),DATE(2007,3,31),0.1,1000,2)"),
            eval("=ACCRINT(DATE(2007,1,15),DATE(2007,7,15),DATE(2007,3,31),0.1,1000)"));
        // Basis 2 gives a period 360 / 2 = 180 days long, against 181 with actual days above.
        assertEquals("180", eval("=COUPDAYS(DATE(2007,1,25),DATE(2008,11,15),2,2)"));
    }

    @Test
    public void loanFunctionsOfSinglePeriodsAndZeroRate()
    {
        // The first month's interest on 125000 at 0.75% a month is 937.5, shown negative as money
        // paid out.
        assertEquals(-937.5, Double.parseDouble(eval("=CUMIPMT(0.09/12,360,125000,1,1,0)")), 1e-6);
        // Over all 360 periods, the whole principal is repaid.
        assertEquals(-125000, Double.parseDouble(eval("=CUMPRINC(0.09/12,360,125000,1,360,0)")), 1e-6);
        assertEquals(-68.7903582, Double.parseDouble(eval("=CUMPRINC(0.09/12,360,125000,2,2,0)")), 1e-6);
        // At zero rate no period has interest.
        assertEquals("0", eval("=IPMT(0,2,12,1200)"));
        // The fraction .5 is read as 5/10, so 1.5 comes back unchanged.
        assertEquals("1.5", eval("=DOLLARDE(1.5,10)"));
    }

    @Test
    public void besselFunctionsOfOrderZeroAndOfOddOrderAtNegativeArguments()
    {
        // J0(0) = 1.
        assertEquals("1", eval("=BESSELJ(0,0)"));
        assertEquals(0.7651976866, Double.parseDouble(eval("=BESSELJ(1,0)")), 1e-7);
        // For odd order the functions are odd: J3(-2) = -J3(2), and the same holds for I3 below.
        assertEquals(-0.1289432495, Double.parseDouble(eval("=BESSELJ(-2,3)")), 1e-7);
        assertEquals(-0.2127399592, Double.parseDouble(eval("=BESSELI(-2,3)")), 1e-7);
        assertEquals(0.4210244382, Double.parseDouble(eval("=BESSELK(1,0)")), 1e-7);
        assertEquals(0.0882569642, Double.parseDouble(eval("=BESSELY(1,0)")), 1e-7);
    }

    @Test
    public void medianOfNumbersNotInOrder()
    {
        // Three values give the middle one after sorting; four give the mean of the two middle
        // ones, (2 + 4) / 2 = 3.
        assertEquals("2", eval("=MEDIAN(3,1,2)"));
        assertEquals("3", eval("=MEDIAN(5,1,4,2)"));
    }

    @Test
    public void statisticsOfRangesWithTextCells()
    {
        Page p = new Book().getPage("A");
        // The text cells sit in different rows, A3 and B2, so CORREL keeps only rows 1, 4 and 5.
        String[] a = {"2", "4", "x", "6", "9"}, b = {"1", "x", "3", "8", "7"};
        for (int i = 0; i < 5; i++)
        {
            p.setCellData(a[i], i + 1, 1);
            p.setCellData(b[i], i + 1, 2);
        }
        String[] formulas = {"=DEVSQ(A1..A5)", "=CORREL(A1..A5,B1..B5)", "=FTEST(A1..A5,B1..B5)"};
        // DEVSQ over 2, 4, 6 and 9, with mean 5.25: 10.5625 + 1.5625 + 0.5625 + 14.0625 = 26.75.
        double[] expected = {26.75, 0.8398654527, 0.8718240309};
        for (int i = 0; i < formulas.length; i++)
        {
            p.setCellData(formulas[i], 1, 3 + i);
            assertEquals(formulas[i], expected[i],
                Double.parseDouble(p.findCell(1, 3 + i).getFormulaObject().toString()), 1e-6);
        }
        // The product of three 1E200 values overflows a double, yet the mean must come back as
        // 1E200.
        assertEquals(1e200, Double.parseDouble(eval("=GEOMEAN(1E200,1E200,1E200)")), 1e198);
    }
}
