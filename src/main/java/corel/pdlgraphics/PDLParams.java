package corel.pdlgraphics;

// String constants for parameters of a PDL Graphics Target.

public class PDLParams {
    /**
     * Parameter name for collated copies.
     */
    public static final String bCollate="Collate";

}
