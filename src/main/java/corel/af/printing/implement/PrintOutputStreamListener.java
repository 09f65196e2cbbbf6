/*
 * Declares six callbacks, each named for one PrintOutputStream operation's completion and each
 * given a PrintOutputStreamEvent. An implementer must supply all six.
 */
package corel.af.printing.implement;

import epic.services.EventListener;

public interface PrintOutputStreamListener extends EventListener {
	
    void createBarDocCompleted(PrintOutputStreamEvent printOutputStreamEvent);
    void networkWriteCompleted(PrintOutputStreamEvent printOutputStreamEvent);
    void flushCompleted(PrintOutputStreamEvent printOutputStreamEvent);
    void closeCompleted(PrintOutputStreamEvent printOutputStreamEvent);
    void generatePSFileCompleted(PrintOutputStreamEvent printOutputStreamEvent);
    void printPSFileCompleted(PrintOutputStreamEvent printOutputStreamEvent);

}
