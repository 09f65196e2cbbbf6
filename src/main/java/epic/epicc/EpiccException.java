package epic.epicc;

/**
 * This is checked, so callers must handle or declare it, unlike EpiccBailOut.
 */
class EpiccException extends java.lang.Exception
{
    /*------------------------------------------------------------------------------------
    ** EpiccException is the top level EPICC specific exception
    ** All constructors do is make themselves look like lisave exceptions
    **-----------------------------------------------------------------------------------*/
    public EpiccException(String s)
    {
        super(s);
    }
}
