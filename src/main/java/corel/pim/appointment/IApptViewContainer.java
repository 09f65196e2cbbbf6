/*
 * Contract an ApptView uses to reach its container: drag permission and drag hooks, line count and
 * scroll position, and create, delete or scroll requests, plus the IDropTarget drop callbacks.
 */
package corel.pim.appointment;

import corel.pim.common.dragndrop.IDropTarget;

interface IApptViewContainer extends IDropTarget
{
    public boolean isDraggable(ApptView av);
    public boolean startDragMove(ApptView av);
    public boolean startDragResize(ApptView av);
    public void endDrag(ApptView v);
    public int howManyLines(long start, long end);
    public int getTop();
    public int getHeight();
    public void createAppointment(ApptView av);
    public void deleteAppointment(ApptView av);
    public void scrollToTime(long time);

}
