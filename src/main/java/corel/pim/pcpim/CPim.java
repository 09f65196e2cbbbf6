/*
 * Lets a mail or office host open the manager; every CPim shares one static AppFrame and one
 * reference count. newPim, sendMessage and show on a hidden frame each add one; shutDown subtracts
 * one and, at zero or below, saves, closes and drops the frame and tells the COfficeMain host.
 * officeClosingDown forces the count to zero before closing.
 */
package corel.pim.pcpim;

import corel.af.persist.implement.IMailApp;

import java.applet.Applet;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;

import unnamed.COfficeMain;
import unnamed.IOfficeEmbeddable;

public class CPim implements IMailApp, IOfficeEmbeddable {
    static AppFrame frame = null;
    static int m_nRefCount;

    static COfficeMain officemain = null;

    /**
     * A new instance resets the shared count only when no shared frame is open.
     */
    public CPim() {
        if (frame == null) {
            m_nRefCount = 0;
        }
    }

    //IMailApp interface
    public void newPim() {
        // The count rises even when the frame already exists; a new frame is built in embedded
        // mode and is not shown until setOfficeMain or show starts it.
        changeRef(1);

        if (frame == null) {
            frame = new AppFrame(true);
        }
    }

    public int getInstanceCount() {
        return m_nRefCount;
    }

    /**
     * Static and synchronized, so concurrent changes to the shared count are not lost.
     */
    public synchronized static void changeRef(int Count) {
        m_nRefCount += Count;
    }

    /**
     * make sure that the shutDown is to an applet, not a process
     */
    public static void shutDown() {
        // Two newPim calls give a count of 2; the first shutDown leaves 1 and closes nothing, the
        // second reaches 0 and closes the frame.
        changeRef(-1);

        if (m_nRefCount <= 0) {
            if (frame != null) {
                frame.databaseShutDown();
                frame.hide();
                frame.dispose();
                frame = null;

                if (officemain != null) {
                    officemain.pimClosing();
                }
            }
        }
    }

    public void closeDown() {
        shutDown();
    }

    /**
     * ask AppFrame to sendMessage it self
     */
    public boolean sendMessage(ByteArrayOutputStream pBODoc, String attachName, Frame OWWinParent) {
        // The first call builds the frame with the mail constructor, which sends at once, and
        // reports true; later calls reuse the frame and return its result.
        changeRef(1);

        if (frame != null) {
            return frame.sendMessage(pBODoc, attachName, OWWinParent, this);
        } else {
            frame = new AppFrame(pBODoc, attachName, OWWinParent, this);
        }
        return true;
    }

    public void setApplet(Applet appletP) {
        // A non-null applet needs a frame already made by newPim or sendMessage.
        if (appletP != null)
            frame.setApplet(appletP);
    }

    //IOfficeEmbeddable interface
    public void setOfficeMain(COfficeMain officep) {
        // Kept statically so shutDown can tell the host when the frame closes; an existing frame
        // gets the pointer and is started.
        officemain = officep;
        if (frame != null) {
            frame.setOfficeMain(officemain);
            frame.startFrame();
        }
    }

    public void officeClosingDown() {
        // With the count at zero, the frame's own shutDown calls CPim.shutDown, which takes the
        // count to -1 and closes the shared frame.
        m_nRefCount = 0;
        if (frame != null) {
            frame.shutDown();
        }
        frame = null;
    }

    public void show() {
        if (frame != null) {
            // A reopen is counted only when the frame is not showing, so repeated show calls on a
            // visible frame leave the count unchanged.
            if (!frame.showingFrame()) {
                changeRef(1);
                frame.startFrame();
            }
            frame.toFront();
        }
    }
}
