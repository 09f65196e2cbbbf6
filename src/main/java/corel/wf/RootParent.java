package corel.wf;

import corel.af.advgraphics.AdvGraphics;

public class RootParent extends Scene {

	public RootParent() {
	}

	public RootParent(OwnerI ownerI) {
		super(ownerI);
	}

	protected int getChildLimitHeight(Scene scene) {
		return getLimitHeight();
	}
	
	protected int getChildLimitWidth(Scene scene) {
		return getLimitWidth();
	}

	/**
	 * Finish
	 *
	 * Brings the child scene list up to date with the content and marks
	 * the root finished (super is not called).
	 */
	public void finish(AdvMetrics adm) {
		// Walks the content subtree in order alongside the child scenes, which are kept in the
		// same order. Scenes for content that has been passed are emptied, and new presentations
		// are inserted where no scene exists yet.
		Scene sceneC = getFirstChild();
		Content content = getPresentation().getContent();
		Content contentNonChild = content.nextNonChildInOrder();
		Content contentT = content.nextInOrder();
		while (contentT != contentNonChild) {
			boolean fDone = false;
			// Empties scenes whose content comes before contentT.
			while (sceneC != null && contentT.compareOrder(sceneC.getPresentation().getContent(), -1) > 0) {
				Scene sceneS = sceneC.getNextSibling();
				sceneC.removeAll(); // No need to link until later.
				sceneC = sceneS;
			}
			if (sceneC != null && sceneC.getPresentation().getContent() == contentT) {
				// Several consecutive scenes can share one content, and all of them are skipped.
				do { // Skip any that match.
					sceneC = sceneC.getNextSibling();
				} while (sceneC != null && contentT == sceneC.getPresentation().getContent());
				fDone = true;
			} else {
				// No matching scene: try to create a presentation for the content,
				// otherwise let the content link itself below.
				Presentation presentationD = contentT.getAttrSet().createPresentation(getPresentation(), contentT);
				if (presentationD != null) {
					presentationD.setContent(contentT);
					// The presentation is now connected to the content and has a scene,
					// this scene has not been linked into the scene tree.
					if (sceneC == null) {
						insertLastChild(presentationD.getFirstScene());
					} else {
						sceneC.insertBefore(presentationD.getFirstScene());
					}
					fDone = true;
				}
			}
			// Content that got a scene is skipped with its descendants; otherwise linkPresentation
			// handles it and the walk goes down into its children.
			if (fDone) {
				contentT = contentT.nextNonChildInOrder();
			} else {
				contentT.linkPresentation(getPresentation(), contentT);
				contentT = contentT.nextInOrder();
			}
		}
		//  Mark finished.
		markFinished();
	}

	/**
	 * The root paints nothing.
	 */
	public void paint(AdvGraphics gfx, AdvMetrics adm) {
	}
	
	public boolean insertChildScene(Scene scene) {
		Scene sceneC = getFirstChild();
		Scene sceneTarget = null;
		Content contentChild = scene.getPresentation().getContent();
		Content content;
		// Finds the first child whose content is not before the new scene's content, skipping
		// every scene that shares one content together.
		while (sceneC != null && (content = sceneC.getPresentation().getContent()).compareOrder(contentChild, -1) < 0) {
			do { // Skip any that match.
				sceneC = sceneC.getNextSibling();
			} while (sceneC != null && content == sceneC.getPresentation().getContent());
		}
		while (sceneC != null && (content = sceneC.getPresentation().getContent()) == contentChild) {
			// The scene is already in place among scenes of the same content, so nothing moves.
			if (sceneC == scene) {
				return true;
			}
			sceneC = sceneC.getNextSibling();
		}
		// Detaches the scene from any current parent before inserting it, so it is never linked
		// twice.
		if (scene.getParent() != null) {
			scene.remove();
		}
		if (sceneC != null) {
			sceneC.insertBefore(scene);  // must be inserting before another created scene
		} else {
			insertLastChild(scene);
		}
		return true;
	}

	/**
	 * Notify the presentation layer that our child has changed size.
	 *
	 * @param child the scene that has changed size.
	 * @param iWidth the new scene width.
	 * @param iHeight the new scene height.
	 */
	protected void reportChildReshape(Scene child, int iWidth, int iHeight) {
		RootPresentation presentationR = (RootPresentation) getPresentation();
		presentationR.reportSceneReshaped(child, iWidth, iHeight);
	}

	/**
	 * Attribute definition for the placeholder presentation of the root.
	 */
	private static String[] RootTokens = {
		Doc.bindToken("Class")
	};
	private static Object[] RootClasses = {
		Doc.StringClass
	};

	public static void registerAttrDefs(Doc doc) {
		AttrDef attrDef = new AttrDef(Doc.bindToken(
										 "_PlaceHolderPresentation"), RootTokens,
									  RootClasses, doc);
		doc.registerAttrDef(attrDef);
	}
}
