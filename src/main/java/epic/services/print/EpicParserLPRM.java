/*
 * Ignores every non-error line, so only the error handling inherited from foundErrors applies.
 */
package epic.services.print;

class EpicParserLPRM extends EpicParserPrinter
{
  protected void processLine(String line)
  {
  }
}
