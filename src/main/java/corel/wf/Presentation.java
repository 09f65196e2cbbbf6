/*
 * Ties a Content to its scenes or to another Presentation, with Presentations that share one
 * Content chained through m_parallel. The Content holds the head of that chain; setContent pushes
 * onto it and fixPresentationChain splices out of it. Change notices go to the first Scene when
 * one exists, then travel down the parallel chain. Linked objects may be held deflated and are
 * replaced by their inflated form on access.
 */
package corel.wf;

public class Presentation extends Persist implements PersistI, ContentPeerI
{
	/**
	 * Next presentation in the same content's chain.
	 */
	private	PersistI m_parallel;
	/**
	 * Holds either a linked Presentation or the first Scene; the accessors tell them apart with
	 * instanceof.
	 */
	private	PersistI m_link;
	private	Content m_content;
	private	PersistI m_track;

	/* Presentation methods */

	public Presentation()
	{
	}

	public Presentation(OwnerI owner)
	{
		super(owner);
	}

	/* PersistI interface */

	public void getData(GetData getData) throws PersistException
	{
		super.getData(getData);
		m_content = (Content)getData.getObject("content");
		m_parallel = getData.getDeflated("next");
		m_link = getData.getDeflated("link");
		m_track = getData.getDeflated("track");
	}

	public void setData(SetData setData) throws PersistException
	{
		super.setData(setData);
        setData.set("next", m_parallel);
        setData.set("content", m_content);
        setData.set("link", m_link);
        setData.set("track", m_track);
	}

	/* Content associations */

    private PersistI fixPresentationChain(Presentation remove, Presentation replace)
	{
		Presentation p;
		PersistI	n;
		PersistI	result;

		if (remove == this)
		{
			if (replace != null)
			{
				replace.m_parallel = m_parallel;
				result = replace;
			}
			else
				result = m_parallel;
			// Detaches the removed node from the rest of the chain.
			m_parallel = null;
			return result;
		}

		// Crisp run-time error here if null

		p = (Presentation)m_parallel.inflate();
		n = p.fixPresentationChain(remove, replace);
		m_parallel = n;
		return this;
	}

	/**
	 * Adding different content unlinks this from the old content's chain and pushes it onto the
	 * new content's chain; clearing it unlinks this from the old content's chain.
	 */
	public void setContent(Content newContent)
	{
		Content	oldContent = m_content;

		if (oldContent != null && oldContent != newContent)
			oldContent.setPresentationChain(((Presentation)oldContent.getPresentationChain()).fixPresentationChain(this, null));
		if (newContent != null && oldContent != newContent)
		{
			// Pushes this onto the front of the new content's chain.
			m_parallel = newContent.getPresentationChain();
			newContent.setPresentationChain(this);
		}
		m_content = newContent;
	}

	public final Content getContent()
	{
		return m_content;
	}

	public final PersistI getLinkObject()
	{
		// The content counts as the link object only when m_link is a Presentation, not a Scene.
		if (getLink() != null)
			return m_content;
		return null;
	}

	private Presentation getLink()
	{
		if (m_link != null)
		{
			// Stores the inflated form so later calls reuse it.
			m_link = m_link.inflate();
			if (m_link instanceof Presentation)
				return (Presentation)m_link;
		}
		return null;
	}

	/**
	 * Walks the chain to the first presentation whose link is free or already this presentation,
	 * and appends a new Presentation on the same content when none is found. The track is kept
	 * only when it is this content itself.
	 */
	public final void linkPresentation(Presentation presentation, PersistI track)
	{
		Presentation p;

		if (m_link != null)
			m_link = m_link.inflate();
		if (m_link == null || m_link == presentation)
		{
		    m_link = presentation;
			if (track == m_content)
			{
				m_track = track;
			}
		}
		else if (m_parallel != null)
		{
			m_parallel = m_parallel.inflate();
			((Presentation)m_parallel).linkPresentation(presentation, track);
		}
		else
		{
			p = new Presentation(getOwner()); 
			m_parallel = p;
			// link directly to the content in the parallel presentation
			p.m_content = m_content;
			p.m_link = presentation;
			if (track == m_content)
			{
				p.m_track = track;
			}
		}
	}

	public final Scene getFirstScene()
	{
		if (m_link != null)
		{
			m_link = m_link.inflate();
			if (m_link instanceof Scene)
				return (Scene)m_link;
		}
		return null;
	}

	public final Scene getLastScene()
	{
		if (m_link != null)
		{
			m_link = m_link.inflate();
			if (m_link instanceof Scene)
				return ((Scene)m_link).getLastOfPresentation();
		}
		return null;
	}

	public void insertFirstScene(Scene first)
	{
		Scene sceneNext;

		sceneNext = getFirstScene();
		if (sceneNext != null)
		{
			sceneNext.continuePresentationBefore(first);
		}
		else
		{
			// With no first scene, the scene is attached only when no link is set and it belongs
			// to no presentation; otherwise the call does nothing.
			if (m_link == null && first.getPresentation() == null)
			{
				m_link = first;
				first.friendPresentationSet(this);
			}
		}
	}

	public void insertLastScene(Scene last)
	{
		Scene sceneNext;

		sceneNext = getFirstScene();
		if (sceneNext != null)
			sceneNext.getLastOfPresentation().continuePresentationAfter(last);
		else
		{
			if (m_link == null && last.getPresentation() == null)
			{
				m_link = last;
				last.friendPresentationSet(this);
			}
		}
	}

	void friendSceneSetFirst(Scene scene)
	{
		m_link = scene;
	}

	public void contentChanged(Content content, int start, Content deleted, int insert, int length, Object trackData)
	{
		Scene first;
		Presentation list;
		Content contNext;

		first = getFirstScene();
		// Captured first because setContent(null) below unlinks this from the chain, clearing both
		// m_parallel and m_content.
		list = getParallelPresentation();
		contNext = m_content;
		if (first != null)
		{
			first.contentChanged(content, start, deleted, insert, length, trackData);
		}
		else
		{
			if (m_track != null)
				m_track = m_track.inflate();
			if (m_content == content && m_track == content)
			{
				Presentation prev = getLink();
				setContent(null);
				prev.contentChanged(content, start, deleted, insert, length, trackData);
			}
		}

		// Only presentations that held the changed content pass the notice down the chain.
		if (content == contNext && list != null)
		{
			list.contentChanged(content, start, deleted, insert, length, trackData);
		}
	}

	public void attrSetChanged(Content content, AttrSet[] sets)
	{
		Scene first;
		Presentation list;
		Content conNext;

		first = getFirstScene();
		list = getParallelPresentation();
		conNext = m_content;
		if (first != null)
		{
			first.attrSetChanged(content, sets);
		}
		else
		{
			if (m_content == content)
			{
				Presentation prev = getLink();
    			setContent(null);
				if (prev != null)
					prev.attrSetChanged(content, sets);
			}
		}

		if (content == conNext && list != null)
		{
			list.attrSetChanged(content, sets);
		}
	}

	/**
	 * Checks this presentation's scenes, then each parallel presentation in turn, returning null
	 * at the end of the chain.
	 */
	public Presentation getPresentation(long poi)
	{
		Scene line = getFirstScene();
		if (line != null && line.isInPresentation(poi))
			return this;

		if (m_parallel != null)
		{
			return getParallelPresentation().getPresentation(poi);
		}
		return null;
	}

	public Presentation getPresentation(String name)
	{
		// Delegates down the parallel chain; the last presentation returns null.
		if (m_parallel != null)
		{
			return getParallelPresentation().getPresentation(name);
		}
		return null;
	}

	public final Presentation getParallelPresentation()
	{
		if (m_parallel != null)
		{
    		m_parallel = m_parallel.inflate();
			return (Presentation)m_parallel;
		}
		return null;
	}

	/* Partially assembled presentations */

	public boolean insertChildPresentation(Presentation other)
	{
		Scene	first = getFirstScene();
		Scene	otherFirst = other.getFirstScene();

		// Needs this presentation to have a first scene; otherwise it throws NullPointerException.
		return first.insertChildScene(otherFirst);
	}

	/* AttrSet properties */

    public AttrSet getAttrSet(String name)
    {
    	if (m_content instanceof Content)
    		return getAttrSet(name, m_content);
    	return null;
    }

    public AttrSet getAttrSet(String name, Content content)
    {
        // Only unlinked presentations look up attribute sets; linked ones return null.
        if (getLink() == null)
        {
		    AttrSet presentation = content.getAttrSet().getContentDef().getPresentation(name);
			if (presentation != null)
			{
				AttrCache pc = content.getAttrCache(presentation, true);
				// When the content has a cache for the definition, a content other than this one's
				// is linked with the cached set; without a cache, the content is linked with the
				// definition itself.
				if (pc != null)
				{
					AttrSet as = pc.getAttrSet();
					if (content != m_content)
					{
						content.linkPresentation(this, as);
					}
				    return pc.getAttrSet();
				}
				else
				    content.linkPresentation(this, presentation);
			}
		}
		return null;
    }
}
