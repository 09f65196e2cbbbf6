/*
 * Holds one axis's scaling and display settings as package-visible fields that other classes read
 * and write directly. The three preset methods each overwrite the same fourteen settings with
 * different values, and Copy transfers those fourteen settings from another instance. Call one
 * preset, or Copy, before anything reads these fields; until then they hold Java defaults.
 */
package corel.chart.chart3d;

public class DataAxisClass
{
    boolean bManualScale;
    double  fManualScaleMin;
    double  fManualScaleMax;
    boolean bManualMajorHash;
    int     nMajorHashCount;
    boolean bManualMinorHash;
    int     nMinorHashCount;
    boolean bIsLog;
    double fRawMin;
    double fRawMax;

    double         nDummy1;
    double         nDummy2;
    double         nDummy3;
    double         nDummy4;

    int nStdFormat;
    int nStdFormatDTXT;
    boolean bShowOffScale;
    boolean bAutoExcludeZero;

    /**
     * Preset that DataLook.Init applies to both Y1 and Y2: automatic scaling with manual bounds
     * stored as 15 and 50, six major hashes, and both bShowOffScale and bAutoExcludeZero on.
     */
    public void InitY1Data()
    {
        bManualScale     = false;
        fManualScaleMin  = 15;
        fManualScaleMax  = 50;
        bManualMajorHash = false;
        nMajorHashCount  = 6;
        bManualMinorHash = false;
        nMinorHashCount  = 0;
        bIsLog           = false;
        fRawMin          = 0;
        fRawMax          = 0;
        nStdFormat       = 54;
        nStdFormatDTXT   = 54;
        bShowOffScale    = true;
        bAutoExcludeZero = true;
    }

    /**
     * Differs from the Y1 preset in that bManualMajorHash is on with a count of 4, the manual
     * bounds are 0 and 50, nStdFormat is 1, and both trailing flags are off.
     */
    public void InitX1Data()
    {
        bManualScale     = false;
        fManualScaleMin  = 0;
        fManualScaleMax  = 50;
        bManualMajorHash = true;
        nMajorHashCount  = 4;
        bManualMinorHash = false;
        nMinorHashCount  = 0;
        bIsLog           = false;
        fRawMin          = 0;
        fRawMax          = 0;
        nStdFormat       = 1;
        nStdFormatDTXT   = 54;
        bShowOffScale    = false;
        bAutoExcludeZero = false;
    }

    /**
     * Uses manual bounds 0 and 40 and an automatic major count of 7; both format codes differ from
     * the other presets (1 and 0).
     */
    public void InitZ1Data()
    {
        bManualScale     = false;
        fManualScaleMin  = 0;
        fManualScaleMax  = 40;
        bManualMajorHash = false;
        nMajorHashCount  = 7;
        bManualMinorHash = false;
        nMinorHashCount  = 0;
        bIsLog           = false;
        fRawMin          = 0;
        fRawMax          = 0;
        nStdFormat       = 1;
        nStdFormatDTXT   = 0;
        bShowOffScale    = false;
        bAutoExcludeZero = false;
    }

    /**
     * Copies the fourteen settings field by field from dac, which must not be null; all are
     * primitives, so the two instances share nothing afterwards.
     */
    public void Copy(DataAxisClass dac)
    {
        this.bManualScale     = dac.bManualScale;
        this.fManualScaleMin  = dac.fManualScaleMin;
        this.fManualScaleMax  = dac.fManualScaleMax;
        this.bManualMajorHash = dac.bManualMajorHash;
        this.nMajorHashCount  = dac.nMajorHashCount;
        this.bManualMinorHash = dac.bManualMinorHash;
        this.nMinorHashCount  = dac.nMinorHashCount;
        this.bIsLog           = dac.bIsLog;
        this.fRawMin          = dac.fRawMin;
        this.fRawMax          = dac.fRawMax;
        this.nStdFormat       = dac.nStdFormat;
        this.nStdFormatDTXT   = dac.nStdFormatDTXT;
        this.bShowOffScale    = dac.bShowOffScale;
        this.bAutoExcludeZero = dac.bAutoExcludeZero;
    }
}
