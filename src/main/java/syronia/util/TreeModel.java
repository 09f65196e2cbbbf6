package syronia.util;

import java.awt.Color;
import java.awt.Image;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Stack;
import java.util.Vector;

/**
 * The parent class for models that can be used in Trees.  Subclasses
 * are needed to manage details like ordering and filtering.
 *
 * @see syronia.util.TreeNode
 */

public abstract class TreeModel extends Observable implements StringSortable
{
  protected Object domainData;
  protected TreeModel parent;
  protected Vector components;
  /**
   * Kept alongside components by addComponent, removeComponent and releaseComponents. Subclasses
   * that fill components directly must update it too.
   */
  protected int numComponents;


  // protected constructor.
  protected TreeModel(Object domainData) {
    this.domainData = domainData;
  }

  public TreeModel(Object domainData, TreeModel parent) {
    this.domainData = domainData;
    this.parent = parent;
  }

  public void notifyObservers() {
    setChanged();
    // Observable drops notifications unless setChanged is called first. This forces one on every
    // call.
    super.notifyObservers(domainData);
  }


  public void notifyObservers(Object arg) {
    setChanged();
    super.notifyObservers(arg);
  }

  /**
   * This hook allows observers to react to changes in
   * our domainData.
   */
  public void update(TreeNode node, Observable obj, Object arg) {}


  public final TreeModel getParent() {
    return parent;
  }

  public final Object getDomainData() {
    return domainData;
  }


  /**
   * If components are instantiated, how many elements are actually in it?
   * This method is made public so that user-interface methods can make
   * size hints for widget creation.
   *
   * @return an int describing the number of elements
   */
  public final int getNumComponents() {
    return numComponents;
  }

  /**
   * Tests to see if there exists a mechanism for reading this
   * Object.
   */
  public abstract boolean isExpandable();


  /**
   * Tests to see if widgets representing our components are
   * to be shown.
   */
  public boolean isVisible() {
    return true;
  }


  /**
   * This method provides a service for lazy instantiation
   * of children.  Implementors must make use of lazyAlloc
   * correctly.
   *
   * @param lazyAlloc if true, create if not present.
   * @return our components.
   */
  public abstract Vector getComponents(boolean lazyAlloc);


  /**
   * Release any components that we hold and/or cache.  This can
   * be overridden if certain elements, such as separators, should
   * be kept.
   */
  public void releaseComponents() {
    components = null;
    numComponents = 0;
  }

  /*
   * The node (component) widget calls these first two methods to update
   * its represntation.
   */
  public String getItemString() {
    // domainData must not be null here. Otherwise getItemString, getSortKey and sorted insertion
    // throw.
    return domainData.toString();
  }

  public String getItemFullString() {
    return getItemString();
  }

  public Color getColor() { return null; }

  public Image getImage() { return null; }

  public void addComponent(TreeModel comp) {
    // The subclass may return null even with lazyAlloc set. A fresh vector is then installed as
    // components.
    Vector comps = getComponents(true);
    if (comps == null) {
      comps = new Vector(2);
      components = comps;
    }
    comps.addElement(comp);
    numComponents++;
    // The parent link is set here, which overrides any parent given at construction.
    comp.parent = this;
  }

  public void removeComponent(TreeModel comp) {
    Vector comps = components;
    // Removing a child that is not present throws, which keeps numComponents from going negative.
    if ((comps == null) || (!comps.contains(comp))) {
      throw new NoSuchElementException();
    }
    comps.removeElement(comp);
    numComponents--;
    comp.parent = null;
  }

  /**
   * Make a path from this node to the root (as the complete
   * sequence it traverses)*/
  public Stack makePath() {
    // The stack holds this node at the bottom and the root on top, so pop() yields root-first
    // order.
    Stack result = new Stack();
    for (TreeModel tm = this; tm != null; tm = tm.getParent())
      result.push(tm);
    return result;
  }


  /**
   * Separator models, stubs that are to be
   * ignored by node placement algorithms, are
   * tested for via this method.
   */
  public boolean isSeparatorModel() {
    return false;
  }

  /**
   * Implements the StringSortable interface
   */
  public String getSortKey() {
    return getItemString();
  }

}
