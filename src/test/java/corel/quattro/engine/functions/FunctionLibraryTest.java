package corel.quattro.engine.functions;

import static org.junit.Assert.*;

import corel.quattro.appui.FunctionConstant;
import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import java.util.Vector;
import org.junit.Test;

public class FunctionLibraryTest
{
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
        assertEquals(3.5, ((Double)f.Calc(args(new Double(-3.5)))).doubleValue(), 0);
        assertTrue(f.Calc(args("x")) instanceof CalcError);
    }

    private static String eval(String formula)
    {
        Page p = new Book().getPage("A");
        p.setCellData(formula, 1, 1);
        return p.findCell(1, 1).getFormulaObject().toString();
    }

    @Test
    public void financeFunctionsThroughFormulas()
    {
        assertEquals(94.63436162, Double.parseDouble(
            eval("=PRICE(DATE(2008,2,15),DATE(2017,11,15),0.0575,0.065,100,2,0)")), 1e-6);
        // the coupon before settlement and the days of its period
        assertEquals(eval("=DATE(2006,11,15)"), eval("=COUPPCD(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
        assertEquals("181", eval("=COUPDAYS(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
        assertEquals("4", eval("=COUPNUM(DATE(2007,1,25),DATE(2008,11,15),2,1)"));
    }

    @Test
    public void mathStatisticsTextAndLogicThroughFormulas()
    {
        assertEquals("120", eval("=@FACT(5)"));
        assertEquals("1260", eval("=MULTINOM(2,3,4)"));
        assertEquals(0.0842243375, Double.parseDouble(eval("=POISSON(2,5,FALSE)")), 1e-9);
        assertEquals("3.14", eval("=ROUND(PI(),2)"));
        assertEquals("2", eval("=AVG(1,2,3)"));
        assertEquals("AB", eval("=UPPER(\"ab\")"));
        assertEquals("255", eval("=HEXTODEC(\"FF\")"));
        assertEquals("TRUE", eval("=NOT(1>2)"));
        assertTrue(new FACT().Calc(args(new Double(-1))) instanceof CalcError);
    }

    @Test
    public void everyFunctionOfEveryCategoryLoads()
    {
        for (int g = 0; g < FunctionConstant.allGroups.length; g++)
            for (int i = 0; i < FunctionConstant.allGroups[g].length; i++)
            {
                String name = FunctionConstant.allGroups[g][i];
                Object f = LoadFunction.Function("corel.quattro.engine.functions." + name.toUpperCase());
                assertTrue(name, f instanceof Function);
            }
        assertEquals(FunctionConstant.FUNCTIONCATEGORY.length, FunctionConstant.allGroups.length);
    }
}
