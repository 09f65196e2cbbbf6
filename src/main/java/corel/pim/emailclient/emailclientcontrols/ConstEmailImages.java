/*
 * Holds a fixed set of public string constants under an icons heading, each an opaque run of text
 * that other classes read by name. Nothing here converts, checks or combines the values, and there
 * is no method or shared state, so the class serves only as a namespace. Several constants hold
 * exactly the same text, and many start with the same leading run and differ only after it, so a
 * value alone cannot show which name it came from.
 */
package corel.pim.emailclient.emailclientcontrols;

/**
 * Declared final so it cannot be subclassed, but with no constructor written it still has Java's
 * implicit public no-argument constructor, and an instance would carry nothing because every
 * member is static. Each field is a compile-time constant, so a class that reads one takes in its
 * value when that class is built and must be rebuilt to see a change.
 */
public final class ConstEmailImages
{
	//icons ...
	public static final String m_strIUser = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAAQkcMlJq70YE5Lt3h31ceEElst4dirJqmUbw6GMrrebo6bO/6EIADs";
	
	/**
	 * Holds the same text as m_strIQueued, m_strIDrafts and m_strISentMail, literal for literal.
	 * Equal string constants are interned to one String object, so == cannot tell these four
	 * apart, and a Hashtable keyed by them would hold a single entry.
	 */
	public static final String m_strIServer = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef" +
		"57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs";
		
	/**
	 * Starts with the same first literal as m_strIUser and the other constants above, but the rest
	 * is its own. The + joins form one constant expression, so where the lines break has no effect
	 * on the value.
	 */
	public static final String m_strITrash = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAARMcMlJq50g50szOiCyXQB4aCFgZeGHuGPHmmfcgZomkmL72pha" +
		"DrBbnU6ipGr1OSaLRqSSsyiVfkmO9YAlvhCV2df7XQ2/ZQ4aTW0vIgA7";
		
	/**
	 * Identical to m_strIServer, but each is a separate literal, so editing one of the four copies
	 * leaves the others unchanged.
	 */
	public static final String m_strIQueued = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef" +
		"57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs";
	
	public static final String m_strIDrafts = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef" +
		"57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs";
	
	public static final String m_strISentMail = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef" +
		"57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs";
	
	/**
	 * Opens with the shared first literal, as m_strIClosedFolder does. Its later literals differ
	 * from every other constant and are broken at a different width, and only the joined whole
	 * counts.
	 */
	public static final String m_strIOpenFolder = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAA8ALAAAAAASABIAAARU8MmHwLx4orNq/sjCHR4FDNkmrtVoSUC8jrP4Akt80Hw+4SRAz/Wj" +
		"tXovGK81Sz6ANeHK+awdTsSLlIcdUJ9IxMD7kdFO5M9zi/5izCd3JhZXl18RADs";
		
	public static final String m_strIClosedFolder = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAA8ALAAAAAASABIAAARP8D0EpL34gbNo/gC1HN4EDAMGjBTXjktlbbDI3fEM3+8tazicLSdZ" +
		"BXeUwY929Cl1TdhpGXUud1jO9AJgZrcqIxac6QbJIDH6o9ms2e1fBAA7";
		
	/**
	 * Its opening literal is not the one shared by the constants above, so it belongs to none of
	 * those groups.
	 */
	public static final String m_strIAddressBook =	"R0lGODlhFAAUALMAAP///8DAwAAA/wAAgP//AICAAAD/AACAAP8AAIAAAAAAAAAAAAAAAAAAAAAAAAAAACwAAAAAFAAUAAAEVTDISau9OOvNq/pgGFpKApyAhAKIQpqnGyho" +
		"+67fanvFqqIEGUXRi0lopyDpgEOeDMKJgon6PaNH6skKgJIGKJlTgJ2Bw04A+esLrNYekfzTqdvvlQgAOw";
		
	/**
	 * Exactly the same text as m_strIChecked further down, so both names give one interned String
	 * and code that compares against them cannot tell the two apart.
	 */
	public static final String		m_strICheckbox	=	"R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5B" +
						"oe9hSSgRBQA7";
						
	/**
	 * m_strIDrag and m_strINoDrag share their first literal and the start of their second, then
	 * diverge, so they are two distinct values.
	 */
	public static final String m_strIDrag = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAQABAAAAQ90MhJq704aw066iBAgBKAHMijrozDAOWTpuvjOrAB1Pya7yrE6VT71Q4P" +
		"JFJlVKGetEezVyyFrqGNdruNAAA7";
		
	public static final String		m_strINoDrag	=	"R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
							"/yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqekgi0Gv6xM0dK6Tvi+u54SDPiTDU3C" +
							"DyeHXC4jADs";
							
	/**
	 * The four m_strIMess constants start with the same first literal as m_strIDrag and differ
	 * afterwards, so each read, unread and attachment combination has its own value.
	 */
	public static final String	m_strIMessUnread = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAQABAAAARH0MhJq704T8AR/wDxSQByIE+qMg4DkA+Kqk/rgHSuhpyKmCYaD0A7" +
		"PIzGFODQS52es8eyqRMyQVgsk3Toer/dlyFLFmvOmQgAOw";
		
	public static final String	m_strIMessRead = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAQABAAAARK0MhJq7136M3tWA8oPoMXnmJZfeipTsDQpgCFsCM4IHA8hwNAzQB4" +
		"IHInxGNYNCKVS0kTcahaoUzjY8vdKpnUbveAYArPaDRmHQEAOw";
		
	public static final String	m_strIMessUnreadAttach = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAQABAAAARC0MhJq704awPAlh5ndQBCkgQJIgfyvC/gOEwIPK57PzLj2LCYMAaC" +
		"sQCHw45XhCkPPBjw1VKWpM2glsk5eU+fMCYCADs";
		
	public static final String	m_strIMessReadAttach = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAQABAAAARW0MgpAaCYXrPz+OAAfN7ymCbwDN75qAuwsNiAyu+KjS4sixSE7YRT" +
		"DRATy8AlAhxmlsoDgXKZEC/ptHp9ZDlexGFMxn5VZq96ehav1wfExkKv2zN4SgQAOw";
		
	/**
	 * Its first literal looks like the one in m_strIDrag, but two runs in the middle appear in
	 * swapped order, so the values are not equal. Compare whole strings rather than prefixes.
	 */
	public static final String	m_strIResponded = "R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgICAgMDAwP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAoALAAAAAAQABAAAARHUMlJq704y6Hp4NYnjsphnsPyqEkCAgjwzEP7tMH7mHSLP7odAvgI" +
		"JAKr4AGWKq6AEtlheBg8VYvXdAYciaKAsHgs7pjP5wgAOw";
						
	public static final String		m_strIChecked	=	"R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5B" +
						"oe9hSSgRBQA7";
	/**
	 * A single literal that is shorter than m_strIChecked and not equal to it, so of the three
	 * checkbox-named constants only this one is distinct.
	 */
	public static final String 		m_strIUnchecked = "R0lGODlhDgAOAJEAAP///4ODgwAAAAAAACwAAAAADgAOAAACG4yPCcu95iKAstH6AmYX9/pJYTQ6paVtU8IeBQA7";
	
	/**
	 * The two big arrow constants share a leading run and differ after it, as do the two small
	 * arrow constants below, and no two of the four are equal.
	 */
	public static final String	m_strIBigUpArrow = "R0lGODlhFgAWAJEAAMXFxQAAAAAAAAAAACH5BAkIAAAALAAAAAAWABYAAAImhI+py+0P4wpBJkqtwdhyHn0fJIKS" +
		"qaFepwHqyabxmrVvi+c6XgAAOw";
	
	public static final String	m_strIBigDownArrow = "R0lGODlhFgAWAJEAAMXFxQAAAAAAAAAAACH5BAkIAAAALAAAAAAWABYAAAInhI+py+0Powo0SFTtNXnz6gGd" +
		"N27ldT7ZqjlsyrwtxJJgSIX6zu8FADs";
	
	public static final String	m_strISmallUpArrow = "R0lGODlhDgAOAJEAAP///8XFxaysrP8AACH5BAkIAAMALAAAAAAOAA4AAAIdnI+py+0rwItANhGChVjv1GXf" +
		"EWXiOFSq+rRuUwAAOw";
	
	public static final String	m_strISmallDownArrow = "R0lGODlhDgAOAJEAAP///8XFxaysrP8AACH5BAkIAAMALAAAAAAOAA4AAAIcnI+py+0ooowqhhsAWAJnZmUb" +
		"eI2goD3ow7ZsAQA7";
		
	/**
	 * From here through m_strIMainFilters each constant is unique in the class, though several
	 * share an opening run.
	 */
	public static final String	m_strINewMessage = "R0lGODlhFAAUAJEAAP///8DAwICAgAAAACwAAAAAFAAUAAACQoyPqavDD6GbMdEabt5Y9+1gR9gM5omi" +
		"VgC07gtwIyAMsGuTht2arw/QZX48YNCC6xV7yOCtd0SYBE+cMIVVibaVAgA7";
	
	public static final String	m_strICheckMail = "R0lGODlhFAAUAKIAAP///8DAwICAgAD//wAA/wAAgAAAAAAAACwAAAAAFAAUAAADVBi63P4wrkJIkY5a" +
		"3PTlQaFVIjhuYEim0ycZcCzGsWMIgQDsPDEQBhtAp+MBfoNgw2Bs8pQM5k6AwxmhC+kuAOByd1iFNkcu" +
		"AsIBrfNpo7lprDgnAQA7";
		
	public static final String	m_strIOpenMail = "R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAYALAAAAAAUABQAAARU0MhJq704683v+GCoDctTns8wmuypZmTLvhcwyC5wIUiMlgOeBWDD" +
		"mQbE4QPxYyEeugrgsWw+ocrlYcu9RinTK3W8xEoRBzL5gPhOiPC4vEOv2ysRADs";
		
	public static final String	m_strIReplyMail = "R0lGODlhFAAUAKIAAP///8DAwICAgP8AAIAAAAAAAAAAAAAAACwAAAAAFAAUAAADVhi63P4wBiIhobWR" +
		"cfukmDaM5BCM57OVaGtxHSFcU3QJeI5HxbQ3PUch+GMMhQAcYMlUBo1NnYD5XBSWUyZ2WVVcs9ptN1AQ" +
		"BMLMgGA8bLvfmbh8HkkAADs";
		
	public static final String	m_strIRedirectMail = "R0lGODlhFAAUAJEAAP///8DAwAAA/wAAACwAAAAAFAAUAAACT4yPqasifFyS0FFzm7159W4M4uCMppgM" +
		"wQA4wAurKsICpAC/9XzULa7z8UK6kkinS8FcuZiSxcyxhqtaVEo1GU8oxucBCWzGYfHYUk6rGQUAOw";
		
	public static final String m_strIForwardMail = "R0lGODlhFAAUAKIAAP///8DAwICAgAAA/wAAAAAAAAAAAAAAACwAAAAAFAAUAAADUhi63P4wrkHVkHNW" +
		"fHWXH7Vh5EKcaJo6hAC8cCwQrBvf88kQgH33gBbN9BIEYgEbbajg9YyvpDLApAIB0mOPyjUpflFuVUVG" +
		"dXfGyIxVJpfe8AQAOw";
			
	public static final String	m_strIDeleteMail = "R0lGODlhFAAUAKIAAP///8DAwICAgP8AAIAAAAAAAAAAAAAAACwAAAAAFAAUAAADTRi63P4wyjkGWfVS" +
		"G/LEFfeB2tiF5XZ5kOBmrgALTlEAeK7bNSDoul+h5wvoAj/AsHHzDXGBQnLJuCWRNJywlgVCBdSFbUwu" +
		"m87odCABADs";
	
	public static final String m_strIFilterMail	= "R0lGODlhFAAUAJEAAMDAwICAgAD//wAAACwAAAAAFAAUAAACUISPqTgdENpYTAI5Hr0OSr1MmNhs4wke" +
		"59oZ1suRk3teMabWMk6P9ppjAXs3n6U3igx/H9BOdQs4b8FmteQKCASRVGYbYUgzqcu4LJUu0poCADs";
		
	public static final String m_strISendQedMail = "R0lGODlhFAAUAKIAAP///8DAwICAgAD//wAA/wAAgAAAAAAAACwAAAAAFAAUAAADUhi63P4wrtKoVMVi" +
		"zWjORBGCnEIERKqKaticbcquVfCJOHllXakIQGAhKAQ6DEgDYMkEDAaGY3PqhB6Ty6QyK6VOo40tUzvu" +
		"esthrVp7abvf7gQAOw";
	
	public static final String	m_strIMainFilters = "R0lGODlhFAAUAKIAAP///8DAwICAgAD/AACAAAAAAAAAAAAAACH5BAkIAAEALAAAAAAUABQAAANNGLrc" +
		"/oEMSOOsT+J8N9Pe11FFaUqAEBSrUwhADEhwAbBuKqP1naeB2QBWe9hSKt7N17DBABYis6naDXQ2HMN0" +
		"Gi61FVBIIR6XQ+cxJQEAOw";
	
	/**
	 * Identical to m_strIUser at the top of the class, so the two names give the same interned
	 * String.
	 */
	public static final String m_strIPerson = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAAQkcMlJq70YE5Lt3h31ceEElst4dirJqmUbw6GMrrebo6bO/6EIADs";
	
	/**
	 * Shares the first literal and the start of the second with m_strIPerson, then differs, so it
	 * equals neither m_strIPerson nor m_strIUser.
	 */
	public static final String m_strIPeople = "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD/////" +
		"/yH5BAkIAAsALAAAAAASABIAAAQwcMlJq724EpLt3hOIfdxCZqL5XaSYam3sxe1Mr/D9Sjo+8zVWCdh5" +
		"7WCUY2fJlEQAADs";
}
