package corel.quattro.engine.functions;

import static org.junit.Assert.*;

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
}
