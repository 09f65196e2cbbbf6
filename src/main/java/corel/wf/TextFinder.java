package corel.wf;

/**
 * TextFinder performs text find/replace in a document and keeps the related
 * user interface state.
 * <p>Tasks that TextFinder takes care of on behalf of the application include;
 * <ul>
 *	<li>providing a history of find strings and replacement strings.</li>
 *	<li>providing a source for the initial value of the find string.</li>
 *	<li>maintaining a list of parameters, like "Match Case" and "Wrap".</li>
 * </ul>
 */
public class TextFinder
{
	// attributes:

	Doc m_doc;

	private String[]	m_saFindHistory;		// Find History, used in updateFindHistory().
	private	String[]	m_saReplaceHistory;	// Replace History, used in updateReplaceHistory().

	private static final int MaxHistory= 5;

	private boolean	m_bMatchCase;			// "Match Case" option.(both find and replace)
	private boolean	m_bWholeWordsOnly;	// "Whole words only" option (not used by find yet).
	private boolean	m_bFindPrev;			// "Find previous" option.
	private boolean	m_bWrap;					// "wrap" option.
	private boolean	m_bPrompt;				// "Prompt" option (not used by find yet).
	private boolean	m_bGlobal;				// "Global" replace option (replace only).

	private String		m_sWordSeparatorChars;// "Word separator chars".

	private boolean	m_bFindInProgress;	// A find has just been done (and not yet reset).
	private Text		m_activeText;
	private int			m_iActiveOffset;		// valid only if m_activeText is non null;
	private int			m_iAnchorOffset;		// valid only if m_activeText is non null;


	// implementation:

	/**
	 * Creates a default instance of the <i>TextFinder</i> that is not attached to a document.
	 * TextFinder instances should normally be initialized with a pointer to the document
	 * to which they are attached.
	 */
	protected	TextFinder()
	{
		m_doc= null;
		initDefault();
	}

	/**
	 * Creates an instance of the find/replace helper for use with the given document.
	 *
	 * @param doc	pointer to the document that this finder instance will modify.
	 */
	public 		TextFinder(Doc doc)
	{
		m_doc = doc;
		initDefault();
	}

	/**
	* initDefault initializes the options and state of a TextFinder instance.
	*/
	private void initDefault()
	{
		m_saFindHistory= null;
		m_saReplaceHistory= null;
		m_bMatchCase= false;
		m_bWholeWordsOnly= false;
		m_bFindPrev= false;
		m_bWrap= true;
		m_bGlobal= false;
		setWordSeparatorChars(null);
		m_bFindInProgress= false;
		m_activeText= null;
		m_iActiveOffset= 0;
		m_iAnchorOffset= 0;
	}


	/** Returns the find string history.
	 * The TextFinder constructor initializes the history to be empty.
	 * @return	array of String of the find history
	 */
	public String[]	getFindHistory() {return m_saFindHistory;}

	/**
	 * Returns the selected text, or failing that returns the most recent find string.
	 *
	 * @return the selected text, or failing that, the most recent find string.
	 * Returns null if there is neither.
	 */
	public String		getFindString()
	{
		String rsz=null;
		if (m_doc.getTap().isTextSelOn()) {
			rsz=m_doc.getTap().copySimpleTextSelection();
		}
		if (rsz==null && m_saFindHistory!=null) {
			rsz=m_saFindHistory[0];	// most recent find string
		}
		return rsz;
	}

	/**
	 * This method updates the history of 'find' strings. It is also called by find()
	 * so that any find performed is stored in the history of finds.
	 *
	 * @param sz	String to put at the head of the find history list
	 */
	public void updateFindHistory(String sz) {m_saFindHistory= Util.updateHistory(m_saFindHistory, MaxHistory, sz);}

	/** This methods resets the find history to null. After this call, there are no strings
	 * in the history of finds.
	 */
	public void resetFindHistory() {m_saFindHistory= null;}

	/**
	 * Returns the replace string history.
	 * The TextFinder constructor initializes the history to be empty.
	 *
	 * @return		History of replace strings.
	 */
	public String[] getReplaceHistory() {return m_saReplaceHistory;}

	/**
	 * Returns the most recent replace string.
	 *
	 * @return		the most recent replace string, or null if there is none.
	 */
	public String	getReplaceString()
	{
		return (m_saReplaceHistory!=null?m_saReplaceHistory[0]:null);
	}

	/**
	 * This method updates the history of 'replace' strings. It is also called by find()
	 * so that any replace string used is stored in the history of replaces.
	 *
	 * @param sz	String to put on the head of the replace strings history
	 */
	public void updateReplaceHistory(String sz) {m_saReplaceHistory= Util.updateHistory(m_saReplaceHistory, MaxHistory, sz);}

	/** This methods resets the replace history to null. After this call, there are no strings
	 * in the history of replaces.
	 */
	public void resetReplaceHistory() {m_saReplaceHistory= null;}

	/**
	 * Whether find and replace match case.
	 *
	 * @return		true will match case.  Case is not ignored.
	 */
	public boolean	getMatchCase(){return m_bMatchCase;}

	/**
	 * Sets whether find and replace match case.
	 *
	 * @param match		true will match case. Case is not ignored.
	 */
	public void		setMatchCase(boolean match){m_bMatchCase= match;};

	/**
	 * "Whole words only" option: "Hello" should not match words like "Hell",
	 * "Hello4U" or "JellO".
	 *
	 * @return whole words only. Usually 'FALSE'.
	 */
	public boolean	getWholeWordsOnly(){return m_bWholeWordsOnly;}

	/** "Whole words only" option.
	 * @param whole		whole words only. Usually 'FALSE'.
	 */
	public void		setWholeWordsOnly(boolean whole){m_bWholeWordsOnly= whole;}

	/**
	 * Whether find searches backwards through the text.
	 *
	 * @return	TRUE if Find Prev is the direction for find replaces.
	 */
	public boolean	getFindPrev(){return m_bFindPrev;}

	/**
	 * Sets whether find searches forwards or backwards through the text.
	 *
	 * @param prev		TRUE if Find Prev is the direction for find replaces.
	 */
	public void		setFindPrev(boolean prev){m_bFindPrev= prev;}

	/**
	 * When the search gets to the end (or start) of the document, whether it
	 * continues at the other end.
	 *
	 * @return	TRUE if the search wraps around the document.
	 */
	public boolean	getWrap(){return m_bWrap;}

	/**
	 * see getWrap.
	 *
	 * @param wrap	TRUE if the search wraps around the document.
	 */
	public void		setWrap(boolean wrap){m_bWrap= wrap;}

	/**
	 * "Prompt mode" option, asking the user about every replacement.
	 *
	 * Pending.
	 *
	 * @return	TRUE if confirmation is asked for each replacement, FALSE if not.
	 */
	public boolean	getPrompt(){return m_bPrompt;}

	/**
	 * See getPrompt
	 *
	 * Pending.
	 *
	 * @param prompt	true if confirmation is asked for each replacement
	 */
	public void		setPrompt(boolean prompt){m_bPrompt= prompt;}

	/** "Global" means "replace all": when replacing, find() keeps replacing and
	 * searching until the search comes back around to the starting point.
	 *
	 * @return	TRUE if replace changes all matches at one time
	 */
	public boolean	getGlobal(){return m_bGlobal;}

	/**
	 * see getGlobal();
	 *
	 * @param	global TRUE if replace changes all matches at one time
	 */
	public void		setGlobal(boolean global){m_bGlobal= global;}

	/**
	 * @return	Characters used to break words.
	 */
	public String	getWordSeparatorChars() { return m_sWordSeparatorChars; }

	/** Characters used to break words.
	 * @param sc	Characters used to break words, or null for the default set
	 */
	public void		setWordSeparatorChars(String sc)
	{
		if (sc==null) {
			m_sWordSeparatorChars= " \t\r\n\f\u000B.";
		} else {
			m_sWordSeparatorChars= sc;
		}

	}


	/**
	 * Finds the next (or previous) occurrence of the find string and selects it.
	 * When replacing, the current match from the previous find is replaced first.
	 *
	 * @param findString The string to find, or null to use getFindString().
	 * @param replaceString The replacement string, "&lt;Nothing&gt;" for an empty
	 * replacement, or null to use the most recent replace string.
	 * @param doReplace If replace function should be called instead of find function.
	 * @return True if a match was found or a replacement performed
	 */
	public boolean find(String findString, String replaceString, boolean doReplace)
	{
		boolean retval= false;
		int iOrder, iActiveOrderPlus;
		Text textRoot;
		Tap globalSelectionTap= null;
		boolean bMultiReplace= false;
		Content cd;

		Tap docTap= m_doc.getTap();

		if (!docTap.isText())	// Safety Check
			return false;

		if (findString==null)
			findString= getFindString();
		if (findString==null)	// But didn't get one
			return false;

		// if it's a Replace
		if (doReplace) {
			if (!"<Nothing>".equals(replaceString)) {
				if (replaceString != null)
					updateReplaceHistory(replaceString);
				else
				 replaceString= getReplaceString();
			}
			else
				replaceString= "";

			if (m_bGlobal) {
				// establish the search positions based on the original selection
				cd= docTap.getActive();
				Content cdAnchor= docTap.getAnchor();
				Text textStart;

				// Make up a temporary tap
				globalSelectionTap= new Tap(docTap.getOwner());

				if (m_bFindPrev)
					if ( cdAnchor!=null && cd.compareOrder(cdAnchor, -1) >=0 ) {
						iOrder= cdAnchor.getOrder() + cdAnchor.getCount();
						textStart= (Text)(cdAnchor.findTextAncestor());
					} else {
						iOrder= cd.getOrder() + cd.getCount();
						textStart= (Text)(cd.findTextAncestor());
					}
				else
					if ( cdAnchor!=null && cd.compareOrder(cdAnchor, -1) >=0 ) {
						iOrder= cdAnchor.getOrder();
						textStart= (Text)(cdAnchor.findTextAncestor());
					} else {
						iOrder= cd.getOrder();
						textStart= (Text)(cd.findTextAncestor());
					}

				globalSelectionTap.selectAt(textStart, iOrder, false, !m_bFindPrev);
				bMultiReplace= true;
			}
		}

		do
		{
			// if the current selection is still the last match, replace it
			if (doReplace && m_bFindInProgress &&
				(m_saFindHistory!=null) )
			{
				String szt;
				szt= m_saFindHistory[0];
				if (!m_bMatchCase)
					szt= szt.toLowerCase();
				if ( ((m_bMatchCase ? findString : findString.toLowerCase()).equals(szt)) &&
						(m_activeText== docTap.getActive().findTextAncestor()) &&
						(docTap.getActive().getOrder()==m_iActiveOffset) &&
						(docTap.getAnchor().getOrder()==m_iAnchorOffset) )
				{
					// Do replace, if replaceString != null, else do cut
					retval=true;

					if (replaceString != null)
						docTap.insertAt(replaceString.toCharArray(),!m_bFindPrev);		// insert at existing selection
					else
						docTap.cutTextSelection(false);
				}
				m_activeText= null;
				m_iActiveOffset= 0;
				m_iAnchorOffset= 0;
				m_bFindInProgress= false;
			}

			updateFindHistory(findString);

			if (docTap.isTextSelOn()) {
				if (bMultiReplace==false) {
					docTap.setTextSelection(false,m_bFindPrev);
				} else {
					docTap.setTextSelection(false, !m_bFindPrev);
				}
			}

			boolean bFound= false;
			boolean bWrapped= false;
			cd= docTap.getActive();
			textRoot= (Text)cd.findTextAncestor();

			// Start position of the search in the text of the active content
			int iStart;
			if (m_bFindPrev)
				iStart= textRoot.getPreviousOffset(cd.m_iOrder);
			else
				iStart= cd.m_iOrder + cd.m_iCount;

			Text textCurr= textRoot;
			iOrder= iStart;

			int iEnd;
			if (m_bFindPrev)
				iEnd= textCurr.getFirstPos();
			else
				iEnd= textCurr.getLastPos();

			int iEndOfMatch=-1;

			if (m_bMatchCase == false)
				findString= findString.toLowerCase();

			if (!m_bFindPrev)
			{
				int[] kmpNext= TextFinder.findNextKmpComputePrefix(findString);

				while ( (textCurr!= null) && (bFound == false) )
				{
					iOrder= findNextKmpMatcher(textCurr,iOrder,iEnd,findString,kmpNext);
					if (iOrder==-1)
					{	// No strings found in this chunk, so advance to next one
						if (bMultiReplace)
						{
							if  ( (globalSelectionTap !=null) &&
								   (textCurr == globalSelectionTap.getActive().findTextAncestor()) &&
								   bWrapped )
							{	// Terminate search if we've wrapped around to the start of the selection
								textCurr= null;

								// Throw away the temporary tap
								globalSelectionTap.dispose();
								globalSelectionTap= null;
							}
							else
							{
								textCurr= Text.nextTextOfFlow(textCurr);

								// textCurr may be null at end of search
								if ((textCurr==null) && (m_bWrap==true)) {
									textCurr= Text.firstTextOfFlow(textRoot);
									bWrapped= true;
								}

								if (textCurr==null) {
									// Throw away the temporary tap at the end of the search
									globalSelectionTap.dispose();
									globalSelectionTap= null;
								} else {
									iOrder= textCurr.getFirstPos();

									if (  (globalSelectionTap !=null)  &&
										  (textCurr == globalSelectionTap.getActive().findTextAncestor())  )
										iEnd= globalSelectionTap.getActive().getEndOrder();
									else
										iEnd= textCurr.getLastPos();
								}
							}
						}
						else
						{
							if (textCurr==textRoot && bWrapped)
								textCurr= null;	// end of search
							else
							{
								textCurr= Text.nextTextOfFlow(textCurr);

								// textCurr may be null at end of search
								if ((textCurr==null) && (m_bWrap==true)) {
									textCurr= Text.firstTextOfFlow(textRoot);
									bWrapped= true;
								}

								if (textCurr!= null) {
									iOrder= textCurr.getFirstPos();

									if (textCurr==textRoot)
										iEnd= iStart;	// stop where the search started
									else
										iEnd= textCurr.getLastPos();
								}
							}
						}
					}
					else
					{
						bFound= true;
						docTap.selectAt(textCurr, iOrder, false);

						// Re-establish Active based on previous update, go from there
						// to calculate Anchor
						iOrder= docTap.getActive().getOrder();
						iActiveOrderPlus= textCurr.addOffset(iOrder,findString.length());
						docTap.selectAt(textCurr, iActiveOrderPlus, true);
					}
				}
			}
			else
			{
				int[] kmpNext= TextFinder.findPrevKmpComputePrefix(findString);

				while ( (textCurr!= null) && (iEndOfMatch == -1) )
				{
					iOrder= findPrevKmpMatcher(textCurr,iOrder,iEnd,findString,kmpNext);

					if (iOrder==-1)
					{	// No strings found in this chunk, so advance to previous one
						if (bMultiReplace)
						{
							if  ( (globalSelectionTap !=null) &&
								   (textCurr == globalSelectionTap.getActive().findTextAncestor()) &&
								   bWrapped )
							{	// Terminate search if we've wrapped around to the start of the selection
								textCurr= null;

								// Throw away temporary tap when done searching
								globalSelectionTap.dispose();
								globalSelectionTap= null;
							}
							else
							{
								textCurr= Text.previousTextOfFlow(textCurr);

								if ((textCurr==null) && (m_bWrap==true)) {
									textCurr= Text.lastTextOfFlow(textRoot);
									bWrapped= true;
								}

								if (textCurr==null) {
									// Throw away the temporary tap when the search reaches the start
									globalSelectionTap.dispose();
									globalSelectionTap= null;
								}
								else
								{
									iOrder= textCurr.getLastPos();

									if (  (globalSelectionTap !=null)  &&
										  (textCurr == globalSelectionTap.getActive().findTextAncestor())  )
										iEnd= globalSelectionTap.getActive().getOrder();
									else
										iEnd= textCurr.getFirstPos();
								}
							}
						}
						else
						{
							if (textCurr==textRoot && bWrapped)
								textCurr= null;	// end of search
							else
							{
								textCurr= Text.previousTextOfFlow(textCurr);

								if ((textCurr==null) && (m_bWrap==true)) {
									textCurr= Text.lastTextOfFlow(textRoot);
									bWrapped= true;
								}

								if (textCurr!= null)
								{
									iOrder= textCurr.getLastPos();

									if (textCurr==textRoot)
										iEnd= iStart + 1;	// stop where the search started
									else
										iEnd= textCurr.getFirstPos();
								}
							}
						}
					}
					else
					{
						// Re-establish Active based on previous update, go from there
						// to calculate Anchor
						docTap.selectAt(textCurr, iOrder, false);
						iOrder= docTap.getActive().getOrder();
						iEndOfMatch= textCurr.addOffset(iOrder,findString.length());
						docTap.selectAt(textCurr, iEndOfMatch, true);
						bFound= true;
					}
				}
			}

			if (bFound)
			{
				retval= true;
				m_bFindInProgress= true;

				// Save doc state
				m_activeText= (Text)(docTap.getActive().findTextAncestor());
				m_iActiveOffset= docTap.getActive().getOrder();
				m_iAnchorOffset= docTap.getAnchor().getOrder();
			}
			else
			{
				m_bFindInProgress= false;
			}
		} while (m_bGlobal && globalSelectionTap!= null);	// the temporary tap is thrown away when the search is done

		return retval;
	}

	/**
	 * This is the standard KMP-style forward matcher. Characters inside the
	 * text's hole are skipped.
	 *
	 * @param doText	the text scene defining the search region.
	 * @param iOrderStart	the starting position of the search.
	 * @param iOrderEnd	the ending position of the search.
	 * @param findString	the string to find.
	 * @param kmpNext	the prefix table from findNextKmpComputePrefix
	 * @return the order of the start of the match, or -1 if none
	 */
	protected int	findNextKmpMatcher(Text doText, int iOrderStart, int iOrderEnd,
							String findString, int[] kmpNext)
	{
		if ( (findString==null) || (kmpNext==null) )
			return -1;
		if ( (iOrderStart<0) || (iOrderEnd< iOrderStart) )
			return -1;

		int iOrder;
		char[] pcharArrayT= doText.getChars();
		int iHoleOffset= doText.getHoleStart();
		int iHoleCount= doText.getHoleSize();

		char pattern[]= findString.toCharArray();
		char assignC;
		int mMatchLen=pattern.length-1;
		if (mMatchLen<0)	// empty pattern
			return -1;
		int q=-1;

		iOrder=iOrderStart;

		boolean bWasCaseSens= m_bMatchCase;

		while (iOrder<iOrderEnd)
		{
			assignC= pcharArrayT[iOrder];

			if (!bWasCaseSens)
				assignC= Character.toLowerCase(assignC);

			while ((q>-1) && (pattern[q+1] != assignC))
			  q= kmpNext[q];

			if (pattern[q+1]== assignC)
				++q;

			if (q==mMatchLen)
			{
				// Encountered Match
				return iOrder-mMatchLen;
			}

			++iOrder;
			if (iOrder==iHoleOffset) {
				iOrder+=iHoleCount;	// skip the hole
			}
		}
		return -1;	// no match
	}

	/** Populate the kmpNext string matching table for the forward matcher.
	 *  See the KMP algorithm.
	 *
	 * @param findString	search pattern
	 * @return kmpNext
	 */
	static protected int[]	findNextKmpComputePrefix(String findString)
	{
		int m=findString.length();
		int q;
		int k=-1;	// working space

		int[] kmpNext= new int[m];

		if (m>0) {
			kmpNext[0]=-1;	// there's no backing up possible

			for (q=1;q<m;++q) {
				while ((k>-1) && (findString.charAt(k+1) != findString.charAt(q)))
					k=kmpNext[k];
				if ( (findString.charAt(k+1)== findString.charAt(q)))
					++k;
				kmpNext[q]= k;
			}
		}
		return kmpNext;
	}

	/**
	 * This is the standard KMP-style backward matcher. The search goes from
	 * iOrderStart down to iOrderEnd, jumping over the text's hole.
	 *
	 * @param doText	the text scene defining the search region.
	 * @param iOrderStart	the starting position of the search.
	 * @param iOrderEnd	the ending position of the search.
	 * @param findString	the string to find.
	 * @param kmpNext	the prefix table from findPrevKmpComputePrefix
	 * @return the order of the start of the match, or -1 if none
	 */
	protected int	findPrevKmpMatcher(Text doText, int iOrderStart, int iOrderEnd,
							String findString, int[] kmpNext)
	{
		if (findString== null || kmpNext== null || iOrderStart<0)
			return -1;

		int iOrder;
		char[] pcharArrayT= doText.getChars();
		int iHoleOffset= doText.getHoleStart();
		int iHoleCount= doText.getHoleSize();
		int iHoleEnd= iHoleOffset+iHoleCount;

		char[] pattern= findString.toCharArray();
		char assignC;

		iOrder=iOrderStart;

		int mMatchLen=pattern.length-1;
		if (mMatchLen<0)	// empty pattern
			return -1;
		int iMatchStart=mMatchLen+1;

		boolean bWasCaseSens=m_bMatchCase;

		while (iOrder>=iOrderEnd) {
			assignC= pcharArrayT[iOrder];
			if (!bWasCaseSens)
				assignC= Character.toLowerCase(assignC);

			while ((iMatchStart<=mMatchLen) && (pattern[iMatchStart-1]!=assignC))
			  iMatchStart=kmpNext[iMatchStart];
			if (pattern[iMatchStart-1]==assignC)
				--iMatchStart;
			if (iMatchStart==0) {
				// Encountered Match
				return iOrder;
			} else {
				if (iOrder==iHoleEnd) {
					if (iHoleCount!=0)
						iOrder=iHoleOffset-1;	// jump over the hole
					else
						--iOrder;
				} else
					--iOrder;
			}
		}

		// Nothing found
		return -1;
	}

	/**
	 * Populate the kmpNext string matching table for the backward matcher.
	 *  See the KMP algorithm; the table is built from the end of the pattern.
	 *
	 * @param findString	search pattern
	 * @return kmpNext
	 */
	static protected int[]	findPrevKmpComputePrefix(String findString)
	{
		int m=findString.length();
		int q,k;
		int[] kmpNext= new int[m];

		if (m>0) {
			kmpNext[m-1]=m;	// there's no backing up possible

			k=m;
			for (q=m-2;q>=0;--q)
			{
				while ((k<m) && (findString.charAt(k-1) != findString.charAt(q)))
					k=kmpNext[k];
				if ( (findString.charAt(k-1)== findString.charAt(q)))
					--k;
				kmpNext[q]= k;
			}
		}
		return kmpNext;
	}
}
