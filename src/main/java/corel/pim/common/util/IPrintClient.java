package corel.pim.common.util;

import corel.af.AdvPrintJob;

/**
 * What PrintOutStream.printDialog prints: the client writes its pages to the stream.
 */
public interface IPrintClient
{
    /**
     * The stream opens a page on the first print and whenever a page overflows.
     */
    public void print(PrintOutStream os, AdvPrintJob job);
}
