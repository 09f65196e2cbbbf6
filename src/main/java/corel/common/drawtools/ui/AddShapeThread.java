package corel.common.drawtools.ui;

import corel.af.BaseTool;
import corel.af.ToolView;

// Deactivates the view's active tool and activates the given one on a separate thread.
class AddShapeThread extends Thread {

    ToolView m_view;
    BaseTool m_Tool;

    public AddShapeThread(ToolView vee,BaseTool tee) {
      m_view = vee;
      m_Tool = tee;
    }
    
    /**
     * Assumes the view already has an active tool; it is deactivated before the new one is
     * activated.
     */
    public void run() {
      m_view.getActiveTool().deactivate();
      m_view.activateTool(m_Tool);
    }
}
