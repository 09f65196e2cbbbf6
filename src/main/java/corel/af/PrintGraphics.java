/*
 * Interface whose one method hands back the AdvPrintJob an implementer is tied to.
 */
package corel.af;

public interface PrintGraphics {

    AdvPrintJob getPrintJob();

}
