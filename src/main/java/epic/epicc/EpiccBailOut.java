/*
 * Unchecked exception carrying a message string, read back through rtnMsg().
 */
package epic.epicc;

class EpiccBailOut extends RuntimeException
{
    private String Msg;
    EpiccBailOut(String aMsg)
    {
        Msg = aMsg;
    }
    public String rtnMsg()
    {
        return Msg;
    }
}
