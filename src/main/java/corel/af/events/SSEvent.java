/*
 * Holds an ExData payload; the target argument is accepted but not stored.
 */
package corel.af.events;

public class SSEvent
{
    private ExData Data;

    public SSEvent(Object target,ExData data)
    {
        Data = data;
    }

    public ExData getData()
    {
        return Data;
    }

} //SSEvent Class
