/*
 * Declares the callbacks an index view uses to reach its data owner. These cover record count and
 * cell data by group and subrow, column captions, and sorting. They also cover selection and
 * choice notices, record colours, saved profile strings, and drag-and-drop. For drag-and-drop it
 * acts as a source (startDrag and transfer flavors) and as a target (dropEnter, dropOver,
 * dropScroll, drop and dropExit).
 */
package corel.pim.common.ui;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.util.Vector;

public interface IIndexControl
{
	void itemsSelected(int firstRecord, int lastRecord, int firstColumn, int lastColumn);
	/**
	 * Reports a chosen record with a group count and a column span, apart from plain selection.
	 */
	void itemsChosen(int selectedRecord, int ngroups, int firstColumn, int lastColumn);
	Object getData(int group, int subrow);
	Object getColumnCaption(int column);
	int recordCount();
	Vector sortBy(int column, boolean ascending);
	void setProfileString(String key, String value, String originalKey);
	String getProfileString(String key, String defvalue, String originalKey);
	void deleteProfileString(String key, String originalKey);
	Image getCheckImage();
	Color getRecordColours(int record);
	void startDrag(IDragSource dragSrc, Event evt);
	DragDropAction[] dragType();
	void dragOver(Graphics g, int x, int y, DragDropAction action);
	void dragEnd(DragDropAction action);
	public Dimension getDragOverImageSize(DragDropAction action);
	/**
	 * Throws NoFlavorException for a flavor it cannot supply, or IOException while producing the
	 * data.
	 */
	public Object getTransferData(DataFlavor flavor) throws NoFlavorException, IOException;
	public DataFlavor[] getTransferDataFlavors();
	public boolean isDataFlavorSupported(DataFlavor flavor);
	public DragDropAction drop(int x, int y, DragDropAction action, IDragController ctrl);
	public DragDropAction dropOver(int x, int y, DragDropAction action, IDragController ctrl);
	public DragDropAction dropEnter(int x, int y, DragDropAction action, IDragController ctrl);
	public void dropExit(int x, int y, DragDropAction action, IDragController ctrl);
	public DragDropAction dropScroll(int x, int y, DragDropAction action, IDragController ctrl);
}
