package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NotImpException;
import corel.pim.common.dbms.StringField;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

/**
 * A field that contains character strings.
 *
 */
public class StringFieldS
    extends FieldS
    implements StringField
{
private static boolean debug = false;

/**
 * Type code 1 marks string fields; compareTo compares type() values and valid() asserts this code.
 */
{ myType = Field.STRING_TYPE; }				/** The
                                         * field's
                                         * type. */
protected String m_fieldContents = "";  /** Contents of the
                                         * field. */

protected StringFieldS(ColumnS column, RecordS position)
throws DBMSException
{
    super(column, position);
    m_fieldContents = "";
}

/**
 * Build an empty functional field.
 */

protected StringFieldS()
{
    m_fieldContents = "";
}

/**
 * Get the field data as a string. This is used by several print methods.
 */

protected String
fieldContents()
throws DBMSException
{
    return m_fieldContents;
}

/**
 * The string version of the data is simply the string contained in
 * the field.
 */

public final String
toString()
{
    try
    {
        return fieldContents();
    }
    catch (DBMSException ex)
    {
        ex.printStackTrace();
        // The text of the field is returned on success; on a lookup failure the trace is printed
        // and null is returned, so callers of toString must allow null.
        return null;
    }
}

/**
 * Set the data.
 */

public final void
setData(String data)
{
    // The old value is captured before the change and passed to postChange afterwards, so the
    // change can be reported with both values.
    FieldChangeDataS oldData = preChange();
    // A null argument is stored as the empty string, so the contents are never null and later
    // length and compare calls do not fail.
    if (data == null)
    {
        m_fieldContents = "";
    }
    else
    {
        m_fieldContents = new String(data);
    }
    setModified();
    postChange(oldData);
}

/**
 * Set the data to the string form of the number.
 */

public final void
setData(int data)
{
    setData((new Integer(data)).toString());
}

/**
 * Set the data to the string form of the number.
 */

public final void
setData(double data)
{
    setData((new Double(data)).toString());
}

/**
 * Set the data to the string form of the number (see setData(String)).
 */

public final void
setData(long data)
{
    setData((new Long(data)).toString());
}

/**
 * Only works with same field type.
 */

protected final void
setData(FieldS source)
throws DBMSException
{
    // The source must be a StringFieldS; any other field type raises a ClassCastException here.
    setData(((StringFieldS)source).m_fieldContents);
}

/**
 * Compare two strings.
 */

public final int
compareTo(Field data)
throws DBMSException
{
    return compareTo(data, false, false);
}

/**
 * Compare two strings with extra flags.
 */

public final int
compareTo(Field arg, boolean usePattern, boolean noCase)
throws DBMSException
{
    if (arg.type() != type())
    {
        // Fields of a different type always compare as greater, whatever their contents.
        return 1;
    }
    else
    {
        if (usePattern)
        {
            // In pattern mode the argument acts as a prefix: when this field is longer, only its
            // first len characters are compared. For example "Smithers" against "Smith" compares
            // "Smith" with "Smith" and returns 0.
            int len = ((StringFieldS)arg).fieldContents().length();
            if (len < fieldContents().length())
            {
                String substr = fieldContents().substring(0, len);
                if (!noCase)
                {
                    return
                        substr.compareTo(((StringFieldS)arg).fieldContents());
                }
                else
                {
                    return
                        substr.toLowerCase().compareTo(
                            ((StringFieldS)arg).fieldContents().toLowerCase());
                }
            }
        }
        // When the argument is as long as or longer than this field, pattern mode falls through to
        // a full comparison.
        if (!noCase)
        {
            return
                fieldContents().compareTo(((StringFieldS)arg).fieldContents());
        }
        else
        {
            return
                fieldContents().toLowerCase().compareTo(
                    ((StringFieldS)arg).fieldContents().toLowerCase());
        }
    }
}

/**
 * Pattern matching is not implemented.
 */

public final boolean
like(String pattern)
throws DBMSException
{
    throw new NotImpException("StringFieldS.like(String) is not implemented");
}

/**
 * Prints the field.
 */
public void
printSchema(PrintStream out, String indent)
{
    try
    {
        out.println(indent + fieldContents());
    }
    catch (DBMSException ex)
    {
        ex.printStackTrace(out);
    }
}

/**
 * Are we valid.
 */
public void
valid()
{
    super.valid();
    Assert.notFalse(myType == Field.STRING_TYPE);
}
}
