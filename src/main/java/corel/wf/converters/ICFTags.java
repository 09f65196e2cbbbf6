/*
 * Defines the tag codes that token names are set from and compared to, each a static char array
 * whose elements spell the field's own name, so BAR holds 'B','A','R'. ICFToken keeps its name in
 * a package-private three-element array, and its setName copies elements 0 to 2 from whatever
 * array it is given, so any constant here can be passed straight to it. That copy puts the chars
 * into the token's own array, so a token's name is never the same object as a constant. Matching a
 * name against one therefore needs a content comparison such as java.util.Arrays.equals, not ==.
 */
package corel.wf.converters;

/**
 * Abstract although it declares no abstract member, which only stops direct instantiation; no
 * instance is needed, since every field is static and is read as ICFTags.AFR or, from a subclass,
 * by its bare name.
 */
public abstract class ICFTags {
    /**
     * Every array in this class has exactly three elements, which ICFToken.setName relies on: it
     * copies indexes 0 through 2, so passing AFR leaves the token's name as 'A','F','R', while an
     * array of only two elements would make System.arraycopy throw ArrayIndexOutOfBoundsException
     * and leave the old name in place.
     */
    public final static char[] AFR = {'A','F','R'};
    /**
     * Final fixes only the reference, and the array's elements can still be assigned. Every reader
     * gets the same array object, so a write such as AHL[0] = 'X' would change the tag for every
     * later reader and for every token named from it afterwards, though not for tokens already
     * named, which hold copies.
     */
    public final static char[] AHL = {'A','H','L'};
    public final static char[] ALP = {'A','L','P'};
    public final static char[] APF = {'A','P','F'};
    public final static char[] APO = {'A','P','O'};
    public final static char[] BAR = {'B','A','R'};
    public final static char[] BBT = {'B','B','T'};
    public final static char[] BCA = {'B','C','A'};
    public final static char[] BCL = {'B','C','L'};
    public final static char[] BCM = {'B','C','M'};
    public final static char[] BCO = {'B','C','O'};
    public final static char[] BCR = {'B','C','R'};
    public final static char[] BCS = {'B','C','S'};
    public final static char[] BCU = {'B','C','U'};
    public final static char[] BDP = {'B','D','P'};
    public final static char[] BDU = {'B','D','U'};
    public final static char[] BFL = {'B','F','L'};
    public final static char[] BGT = {'B','G','T'};
    public final static char[] BHP = {'B','H','P'};
    public final static char[] BHT = {'B','H','T'};
    public final static char[] BKP = {'B','K','P'};
    public final static char[] BLT = {'B','L','T'};
    public final static char[] BMM = {'B','M','M'};
    public final static char[] BMT = {'B','M','T'};
    public final static char[] BPD = {'B','P','D'};
    /**
     * Declaration order is not alphabetical everywhere, as BPD before BOL shows. Nothing in this
     * class depends on the order, because fields are reached by name and no table or index is
     * built from them.
     */
    public final static char[] BOL = {'B','O','L'};
    public final static char[] BRA = {'B','R','A'};
    public final static char[] BRJ = {'B','R','J'};
    public final static char[] BRL = {'B','R','L'};
    public final static char[] BRO = {'B','R','O'};
    public final static char[] BRV = {'B','R','V'};
    public final static char[] BSI = {'B','S','I'};
    public final static char[] BSO = {'B','S','O'};
    public final static char[] BSP = {'B','S','P'};
    public final static char[] BTF = {'B','T','F'};
    public final static char[] BUL = {'B','U','L'};
    public final static char[] BUP = {'B','U','P'};
    public final static char[] CCP = {'C','C','P'};
    public final static char[] CDS = {'C','D','S'};
    public final static char[] CEP = {'C','E','P'};
    public final static char[] CFF = {'C','F','F'};
    public final static char[] CHW = {'C','H','W'};
    public final static char[] CLS = {'C','L','S'};
    public final static char[] CMT = {'C','M','T'};
    public final static char[] CPG = {'C','P','G'};
    public final static char[] CPP = {'C','P','P'};
    public final static char[] CTB = {'C','T','B'};
    public final static char[] CTX = {'C','T','X'};
    public final static char[] DFL = {'D','F','L'};
    public final static char[] DFT = {'D','F','T'};
    public final static char[] DGT = {'D','G','T'};
    public final static char[] DID = {'D','I','D'};
    public final static char[] DIM = {'D','I','M'};
    public final static char[] DMC = {'D','M','C'};
    public final static char[] DMS = {'D','M','S'};
    public final static char[] DRP = {'D','R','P'};
    public final static char[] DSR = {'D','S','R'};
    public final static char[] DST = {'D','S','T'};
    public final static char[] DTB = {'D','T','B'};
    public final static char[] DTF = {'D','T','F'};
    public final static char[] DTL = {'D','T','L'};
    public final static char[] DTX = {'D','T','X'};
    public final static char[] EAR = {'E','A','R'};
    public final static char[] EAT = {'E','A','T'};
    public final static char[] EBS = {'E','B','S'};
    public final static char[] EBT = {'E','B','T'};
    public final static char[] ECG = {'E','C','G'};
    public final static char[] ECL = {'E','C','L'};
    public final static char[] ECM = {'E','C','M'};
    public final static char[] ECR = {'E','C','R'};
    public final static char[] ECS = {'E','C','S'};
    public final static char[] ECT = {'E','C','T'};
    public final static char[] ECU = {'E','C','U'};
    public final static char[] EDU = {'E','D','U'};
    public final static char[] EFL = {'E','F','L'};
    public final static char[] EFN = {'E','F','N'};
    public final static char[] EFT = {'E','F','T'};
    public final static char[] EGR = {'E','G','R'};
    public final static char[] EGT = {'E','G','T'};
    public final static char[] EHP = {'E','H','P'};
    public final static char[] EHT = {'E','H','T'};
    public final static char[] EKR = {'E','K','R'};
    public final static char[] ELP = {'E','L','P'};
    public final static char[] EMM = {'E','M','M'};
    public final static char[] EMT = {'E','M','T'};
    public final static char[] EOD = {'E','O','D'};
    public final static char[] EOL = {'E','O','L'};
    public final static char[] EOP = {'E','O','P'};
    public final static char[] EPN = {'E','P','N'};
    public final static char[] EPP = {'E','P','P'};
    public final static char[] EPS = {'E','P','S'};
    public final static char[] ERJ = {'E','R','J'};
    public final static char[] ERL = {'E','R','L'};
    public final static char[] ERV = {'E','R','V'};
    public final static char[] ESI = {'E','S','I'};
    public final static char[] ESO = {'E','S','O'};
    public final static char[] ESP = {'E','S','P'};
    public final static char[] ETF = {'E','T','F'};
    public final static char[] ETM = {'E','T','M'};
    public final static char[] EUL = {'E','U','L'};
    public final static char[] EUP = {'E','U','P'};
    public final static char[] FBM = {'F','B','M'};
    public final static char[] FDT = {'F','D','T'};
    public final static char[] FIC = {'F','I','C'};
    public final static char[] FLO = {'F','L','O'};
    /**
     * Codes with two letters, here and at FN and HM, are padded with a trailing space so they
     * still have three elements. setName copies the space along with the letters, so a token named
     * from FM holds 'F','M',' ', and a content comparison against a two-element {'F','M'} would
     * not match it.
     */
    public final static char[] FM = {'F','M',' '};
    /**
     * FN and FNA differ only in the third element, a space versus 'A', so telling them apart
     * requires comparing all three positions.
     */
    public final static char[] FN = {'F','N',' '};
    public final static char[] FNA = {'F','N','A'};
    public final static char[] FNI = {'F','N','I'};
    public final static char[] FNT = {'F','N','T'};
    public final static char[] FOR = {'F','O','R'};
    public final static char[] FPG = {'F','P','G'};
    public final static char[] FTN = {'F','T','N'};
    public final static char[] HCB = {'H','C','B'};
    public final static char[] HEX = {'H','E','X'};
    /**
     * Digits appear in the third position of a few codes, as in HF1 and HF2; they are stored as
     * the characters '1' and '2', not the numbers 1 and 2, so comparisons must use char literals.
     */
    public final static char[] HF1 = {'H','F','1'};
    public final static char[] HF2 = {'H','F','2'};
    public final static char[] HFD = {'H','F','D'};
    public final static char[] HFX = {'H','F','X'};
    public final static char[] HHC = {'H','H','C'};
    public final static char[] HHL = {'H','H','L'};
    public final static char[] HHP = {'H','H','P'};
    public final static char[] HLD = {'H','L','D'};
    public final static char[] HLU = {'H','L','U'};
    /**
     * The last of the three space-padded codes; every other constant ends in a letter or digit.
     */
    public final static char[] HM = {'H','M',' '};
    public final static char[] HNL = {'H','N','L'};
    public final static char[] HNP = {'H','N','P'};
    public final static char[] HSP = {'H','S','P'};
    public final static char[] HTM = {'H','T','M'};
    public final static char[] HTP = {'H','T','P'};
    public final static char[] IDV = {'I','D','V'};
    public final static char[] IFS = {'I','F','S'};
    public final static char[] IGR = {'I','G','R'};
    public final static char[] INS = {'I','N','S'};
    public final static char[] INV = {'I','N','V'};
    public final static char[] IPS = {'I','P','S'};
    public final static char[] ISS = {'I','S','S'};
    public final static char[] ITF = {'I','T','F'};
    public final static char[] ITO = {'I','T','O'};
    public final static char[] ITR = {'I','T','R'};
    public final static char[] IXS = {'I','X','S'};
    public final static char[] KEP = {'K','E','P'};
    public final static char[] KER = {'K','E','R'};
    public final static char[] KWN = {'K','W','N'};
    public final static char[] LMR = {'L','M','R'};
    public final static char[] LNH = {'L','N','H'};
    public final static char[] LPI = {'L','P','I'};
    public final static char[] LPP = {'L','P','P'};
    public final static char[] LRC = {'L','R','C'};
    public final static char[] LRT = {'L','R','T'};
    /**
     * LEF sits after LRT rather than in alphabetical place, which affects only a reader scanning
     * the list; access by field name finds it wherever it is declared.
     */
    public final static char[] LEF = {'L','E','F'};
    public final static char[] MBC = {'M','B','C'};
    public final static char[] MCC = {'M','C','C'};
    /**
     * MG0 through MG9 and MGA through MGE form fifteen codes that share the first two elements and
     * differ only at index 2, which runs from '0' to '9' and then from 'A' to 'E'; code telling
     * them apart must read that third char.
     */
    public final static char[] MG0 = {'M','G','0'};
    public final static char[] MG1 = {'M','G','1'};
    public final static char[] MG2 = {'M','G','2'};
    public final static char[] MG3 = {'M','G','3'};
    public final static char[] MG4 = {'M','G','4'};
    public final static char[] MG5 = {'M','G','5'};
    public final static char[] MG6 = {'M','G','6'};
    public final static char[] MG7 = {'M','G','7'};
    public final static char[] MG8 = {'M','G','8'};
    public final static char[] MG9 = {'M','G','9'};
    public final static char[] MGA = {'M','G','A'};
    public final static char[] MGB = {'M','G','B'};
    public final static char[] MGC = {'M','G','C'};
    public final static char[] MGD = {'M','G','D'};
    public final static char[] MGE = {'M','G','E'};
    public final static char[] MJS = {'M','J','S'};
    public final static char[] MPP = {'M','P','P'};
    public final static char[] MTF = {'M','T','F'};
    public final static char[] NBR = {'N','B','R'};
    public final static char[] NLN = {'N','L','N'};
    public final static char[] NMM = {'N','M','M'};
    public final static char[] NOP = {'N','O','P'};
    public final static char[] NPG = {'N','P','G'};
    public final static char[] NPM = {'N','P','M'};
    public final static char[] NTB = {'N','T','B'};
    public final static char[] OLE = {'O','L','E'};
    public final static char[] OLF = {'O','L','F'};
    public final static char[] OLM = {'O','L','M'};
    public final static char[] OLO = {'O','L','O'};
    public final static char[] OPL = {'O','P','L'};
    public final static char[] OPN = {'O','P','N'};
    public final static char[] OVS = {'O','V','S'};
    public final static char[] PBC = {'P','B','C'};
    public final static char[] PCD = {'P','C','D'};
    public final static char[] PCP = {'P','C','P'};
    public final static char[] PCT = {'P','C','T'};
    public final static char[] PDS = {'P','D','S'};
    public final static char[] PDT = {'P','D','T'};
	public final static char[] PDV = {'P','D','V'};
    public final static char[] PGN = {'P','G','N'};
    public final static char[] PGW = {'P','G','W'};
    public final static char[] PHR = {'P','H','R'};
    public final static char[] PHS = {'P','H','S'};
    public final static char[] PIC = {'P','I','C'};
    public final static char[] PLN = {'P','L','N'};
    public final static char[] PMN = {'P','M','N'};
    public final static char[] PMU = {'P','M','U'};
    public final static char[] PND = {'P','N','D'};
    public final static char[] PNP = {'P','N','P'};
    public final static char[] PNT = {'P','N','T'};
    public final static char[] POR = {'P','O','R'};
    public final static char[] PPA = {'P','P','A'};
    public final static char[] PPN = {'P','P','N'};
    public final static char[] PSB = {'P','S','B'};
    public final static char[] RBC = {'R','B','C'};
    public final static char[] RDT = {'R','D','T'};
    public final static char[] RHZ = {'R','H','Z'};
    public final static char[] RMI = {'R','M','I'};
	public final static char[] RPT = {'R','P','T'};
    public final static char[] RSM = {'R','S','M'};
    public final static char[] RSP = {'R','S','P'};
    public final static char[] RIG = {'R','I','G'};
    public final static char[] RUL = {'R','U','L'};
    public final static char[] RVR = {'R','V','R'};
    public final static char[] SAC = {'S','A','C'};
    public final static char[] SAF = {'S','A','F'};
    public final static char[] SBF = {'S','B','F'};
    public final static char[] SBO = {'S','B','O'};
    public final static char[] SBP = {'S','B','P'};
    public final static char[] SBS = {'S','B','S'};
    public final static char[] SCB = {'S','C','B'};
    public final static char[] SEP = {'S','E','P'};
    public final static char[] SFB = {'S','F','B'};
    public final static char[] SFL = {'S','F','L'};
    public final static char[] SFN = {'S','F','N'};
    public final static char[] SFS = {'S','F','S'};
    public final static char[] SFT = {'S','F','T'};
    public final static char[] SHC = {'S','H','C'};
    public final static char[] SHD = {'S','H','D'};
    public final static char[] SHL = {'S','H','L'};
    public final static char[] SHP = {'S','H','P'};
    public final static char[] SLG = {'S','L','G'};
    public final static char[] SLN = {'S','L','N'};
    public final static char[] SLR = {'S','L','R'};
    public final static char[] SMR = {'S','M','R'};
    public final static char[] SNL = {'S','N','L'};
    public final static char[] SNP = {'S','N','P'};
    public final static char[] SOD = {'S','O','D'};
    public final static char[] SOE = {'S','O','E'};
    public final static char[] SPC = {'S','P','C'};
    public final static char[] SPF = {'S','P','F'};
    public final static char[] SPI = {'S','P','I'};
    public final static char[] SPN = {'S','P','N'};
    public final static char[] SPO = {'S','P','O'};
    public final static char[] SPP = {'S','P','P'};
    public final static char[] SPR = {'S','P','R'};
    public final static char[] SPS = {'S','P','S'};
    public final static char[] SSI = {'S','S','I'};
    public final static char[] STE = {'S','T','E'};
    public final static char[] STF = {'S','T','F'};
    public final static char[] STM = {'S','T','M'};
    public final static char[] STP = {'S','T','P'};
    public final static char[] STY = {'S','T','Y'};
    public final static char[] SUM = {'S','U','M'};
    public final static char[] SVR = {'S','V','R'};
    public final static char[] SXT = {'S','X','T'};
    public final static char[] SYP = {'S','Y','P'};
    public final static char[] SYT = {'S','Y','T'};
    public final static char[] TAB = {'T','A','B'};
    /**
     * No TXT constant is declared, though ICFText names itself TXT. That class copies its own
     * three-element array into the inherited name in its constructor and overrides setName to do
     * nothing, so none of these codes can rename a text token.
     */
    public final static char[] TLE = {'T','L','E'};
    public final static char[] TMS = {'T','M','S'};
    public final static char[] TOA = {'T','O','A'};
    public final static char[] TRI = {'T','R','I'};
    public final static char[] TRM = {'T','R','M'};
    public final static char[] UCS = {'U','C','S'};
    public final static char[] VRI = {'V','R','I'};
    public final static char[] VWI = {'V','W','I'};
    public final static char[] WON = {'W','O','N'};
    public final static char[] WOY = {'W','O','Y'};
    public final static char[] XCS = {'X','C','S'};
    public final static char[] XPP = {'X','P','P'};
    public final static char[] XRF = {'X','R','F'};
    /**
     * BFB is declared after XRF, out of alphabetical order; its place has no effect, and its three
     * elements follow the same rule as every other field here.
     */
    public final static char[] BFB = {'B','F','B'};

    /**
     * A second run of codes, set apart by a blank line, starts here and is alphabetical only in
     * parts, beginning FLD, REC, END. The class treats it no differently from the first run. Field
     * names across all runs are distinct, which the compiler enforces, and since each array spells
     * its field name, no two constants hold the same three chars.
     */
    public final static char[] FLD = {'F','L','D'};
    public final static char[] REC = {'R','E','C'};
    public final static char[] END = {'E','N','D'};
    public final static char[] FLN = {'F','L','N'};
    public final static char[] FNM = {'F','N','M'};
    public final static char[] GIF = {'G','I','F'};
    public final static char[] FTP = {'F','T','P'};
    public final static char[] DCA = {'D','C','A'};
    public final static char[] DIF = {'D','I','F'};
    public final static char[] ENH = {'E','N','H'};
    public final static char[] IIS = {'I','I','S'};
    public final static char[] IWV = {'I','W','V'};
	public final static char[] MAS = {'M','A','S'};
    public final static char[] MDI = {'M','D','I'};
    public final static char[] MMD = {'M','M','D'};
    public final static char[] MMH = {'M','M','H'};
    /**
     * MS2, MSD, MW2 and MWD end in either a digit or a letter; '2' and 'D' are different chars, so
     * each of these four matches only its own spelling.
     */
    public final static char[] MS2 = {'M','S','2'};
    public final static char[] MSD = {'M','S','D'};
	public final static char[] MW2 = {'M','W','2'};
	public final static char[] MWD = {'M','W','D'};
    public final static char[] OFH = {'O','F','H'};
	public final static char[] PTD = {'P','T','D'};
	public final static char[] PWV = {'P','W','V'};
	public final static char[] QAH = {'Q','A','H'};
	public final static char[] RFT = {'R','F','T'};
	public final static char[] RTF = {'R','T','F'};
    public final static char[] TWK = {'T','W','K'};
    public final static char[] VWH = {'V','W','H'};
	public final static char[] WPI = {'W','P','I'};
	public final static char[] WPP = {'W','P','P'};
	/**
	 * WS2, WS4 and WS5 are the only codes whose first two chars are W,S and whose third is a
	 * digit. No code with '3' is declared, so a name of W,S,'3' matches none of them.
	 */
	public final static char[] WS2 = {'W','S','2'};
	public final static char[] WS4 = {'W','S','4'};
	public final static char[] WS5 = {'W','S','5'};
    public final static char[] WSI = {'W','S','I'};
    public final static char[] XYW = {'X','Y','W'};

	/**
	 * A final run of two codes, EMK and MRK, follows another blank line. They are plain
	 * three-letter arrays like the rest, and being last gives them no special role, since nothing
	 * in the class iterates over its fields.
	 */
	public final static char[] EMK = {'E','M','K'};
    public final static char[] MRK = {'M','R','K'};
}
