/*
 * Error codes for 3D charting, numbered consecutively from 768, so each constant is its
 * predecessor plus one and the set never collides with the 2D codes from 512.
 */
package corel.chart.chart3d;

public class E3D_ErrorCodes
{
    static final int E3D_CODE_NUMTOPOLINES                =768;
    static final int E3D_CODE_ODDTOPOPOINTS               =E3D_CODE_NUMTOPOLINES    +1;
    static final int E3D_CODE_BADCOLORMAP              =E3D_CODE_ODDTOPOPOINTS+1;
    static final int E3D_CODE_BADOBJID                    =E3D_CODE_BADCOLORMAP+1;
    static final int E3D_MAC_GDEVICE                  =E3D_CODE_BADOBJID+1;
    static final int E3D_WIN_COLORTABLE              =E3D_MAC_GDEVICE+1;
    static final int E3D_WIN_PIPPIX                     =E3D_WIN_COLORTABLE+1;
    /**
     * The E3D_MEM_ codes run from 775 to 790.
     */
    static final int E3D_MEM_3DSTRINGALLOC          =E3D_WIN_PIPPIX+1;
    static final int E3D_MEM_AUTOFIT                   =E3D_MEM_3DSTRINGALLOC+1;
    static final int E3D_MEM_FRAME                      =E3D_MEM_AUTOFIT+1;
    static final int E3D_MEM_LABELINFO                =E3D_MEM_FRAME+1;
    static final int E3D_MEM_LINEALLOC                  =E3D_MEM_LABELINFO+1;
    static final int E3D_MEM_MATRIXSORT             =E3D_MEM_LINEALLOC+1;
    static final int E3D_MEM_NEWPOLY                    =E3D_MEM_MATRIXSORT+1;
    static final int E3D_MEM_OBJECT                        =E3D_MEM_NEWPOLY+1;
    static final int E3D_MEM_PIXELBATCH                =E3D_MEM_OBJECT+1;
    static final int E3D_MEM_RAYSTRUCT               =E3D_MEM_PIXELBATCH+1;
    static final int E3D_MEM_SCATTERCLOUDS     =E3D_MEM_RAYSTRUCT+1;
    static final int E3D_MEM_SCATTERSORT           =E3D_MEM_SCATTERCLOUDS+1;
    static final int E3D_MEM_SINTABLE                 =E3D_MEM_SCATTERSORT+1;
    static final int E3D_MEM_STROKESTRINGALLOC =E3D_MEM_SINTABLE+1;
    static final int E3D_MEM_TOPOENDPOINTS            =E3D_MEM_STROKESTRINGALLOC+1;
    static final int E3D_MEM_TOPOLINELIST           =E3D_MEM_TOPOENDPOINTS+1;
    /**
     * The range and data codes follow, at 791 to 794.
     */
    static final int E3D_RANGE_ATTR                      =E3D_MEM_TOPOLINELIST+1;
    static final int E3D_RANGE_GRAPHTYPE_1          =E3D_RANGE_ATTR+1;
    static final int E3D_RANGE_GRAPHTYPE_2          =E3D_RANGE_GRAPHTYPE_1+1;
    static final int E3D_DATA_SCATTERPOINT          =E3D_RANGE_GRAPHTYPE_2+1;

    /**
     * The general error is 795, and E3D_MAX_ERRORS, 796, is one past it; inserting a constant
     * shifts every later value.
     */
    static final int E3D_GEN_ERROR                         =E3D_DATA_SCATTERPOINT+1;
    static final int E3D_MAX_ERRORS                      =E3D_GEN_ERROR+1;
}
