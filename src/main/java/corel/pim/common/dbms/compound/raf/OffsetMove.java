package corel.pim.common.dbms.compound.raf;

//OffsetMove describes how a catalog record has moved.
public class OffsetMove
{
	//this is the old location of the catalog chunk.
	public long oldOffset;

	//this is the new location of the catalog chunk.
	public long newOffset;

	/**
	 * Pairs a catalog chunk's old file offset with its new one.
	 */
	OffsetMove(long oldoffset,long newoffset)
	{
		this.oldOffset=oldoffset;
		this.newOffset=newoffset;
	}


}//end class
