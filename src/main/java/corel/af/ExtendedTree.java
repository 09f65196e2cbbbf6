/*
 * Mirrors an AWT component hierarchy as items of a Tree. The constructor makes a root item for the
 * given component, and buildTree then adds one item per descendant, depth first. Each item keeps
 * its component as user data. The label and icons come from the component when it implements
 * IdentificationI; otherwise the item uses the class name and two GIF images, loaded relative to
 * the applet's document base or through the default Toolkit. rebuild discards everything under the
 * root and walks the stored component again.
 */
package corel.af;

import corel.af.joi.IdentificationI;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;

import java.applet.Applet;
import java.awt.Toolkit;

public class ExtendedTree extends Tree
{
		private Applet myApplet;		
		public ExtendedTree(java.awt.Component c,java.awt.Frame f)
		{
				super(21);
				
				// myApplet stays null unless the frame sits directly inside an Applet; then
				// IdentificationI icon getters receive null and the fallback images are loaded
				// through the Toolkit.
				java.awt.Container parent=f.getParent();
				if (parent instanceof Applet)
				myApplet=(Applet)parent;				
				Item rootItem;
				if (c instanceof IdentificationI)
				 rootItem=new Item(((IdentificationI)c).getLabelName(),2246144,16,((IdentificationI)c).getClosedIcon(myApplet),((IdentificationI)c).getOpenedIcon(myApplet),c);
				else
				 if (myApplet!=null)
						rootItem=new Item(c.getClass().getName(),2246144,16,myApplet.getImage(myApplet.getDocumentBase(),"images/javaclos.gif"),myApplet.getImage(myApplet.getDocumentBase(),"images/javaopen.gif"),c);
				 else
					   rootItem=new Item(c.getClass().getName(),2246144,16,Toolkit.getDefaultToolkit().getImage("images/javaclos.gif"),Toolkit.getDefaultToolkit().getImage("images/javaopen.gif"),c);
				// The root is added with a null parent, and c goes in as its user data, which is
				// how rebuild later finds the component to walk again.
				addItem(rootItem,null,2);
				

				// A non-container, or a container with no children, leaves the tree with just the
				// root item.
				if (!(c instanceof java.awt.Container))
					   return;
				
				java.awt.Component [] myComps=((java.awt.Container)c).getComponents();
				int n=((java.awt.Container)c).countComponents();
				if (n==0)
					   return;
				
				for (int i=0;i<n;i++)
				{
					buildTree(myComps[i],rootItem);
				}
				
		}
		
		/**
		 * Adds an item for c under parent, then recurses into each child, so the whole subtree is
		 * in place before returning; e.g. a Panel holding two Buttons yields one Panel item with
		 * two Button items beneath it.
		 */
		public void buildTree(java.awt.Component c,Item parent)
		{
				Item treeItem;
				if (c instanceof IdentificationI)
				{
					    // The icons come from the component itself, like its label.
						treeItem=new Item(((IdentificationI)c).getLabelName(),2246144,0,((IdentificationI)c).getClosedIcon(myApplet),((IdentificationI)c).getOpenedIcon(myApplet),c);
				}
				else
						if (myApplet!=null)
						treeItem=new Item(c.getClass().getName(),2246144,0,myApplet.getImage(myApplet.getDocumentBase(),"images/javaclos.gif"),myApplet.getImage(myApplet.getDocumentBase(),"images/javaopen.gif"),c);
						else
					   treeItem=new Item(c.getClass().getName(),2246144,0,Toolkit.getDefaultToolkit().getImage("images/javaclos.gif"),Toolkit.getDefaultToolkit().getImage("images/javaopen.gif"),c);
				addItem(treeItem,parent,2);
				
				if (!(c instanceof java.awt.Container))
					   return;

				java.awt.Component [] myComps=((java.awt.Container)c).getComponents();
				int n=((java.awt.Container)c).countComponents();
				if (n==0)
					   return;
				for (int i=0;i<n;i++)
				{
					buildTree(myComps[i],treeItem);
				}
		}
		
		public void rebuild()
		{
			   
				Item rootItem=getItem(null,1);
				// Only the children are cleared, so the root item keeps its label and icons, while
				// children added to or removed from the root container since construction are
				// reflected after the walk below.
				removeAllChildItems(rootItem);

			 if (!(rootItem.getUserData() instanceof java.awt.Container))
				 return;
			 
			 java.awt.Component [] myComps=((java.awt.Container)rootItem.getUserData()).getComponents();
			 int n=((java.awt.Container)rootItem.getUserData()).countComponents();
			 if (n==0)
				return;
			 for (int i=0;i<n;i++)
			 {
				buildTree(myComps[i],rootItem);
			 }
			 
		}
}
