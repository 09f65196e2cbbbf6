/*
 * Document model for a spreadsheet: it owns the Book of pages, a clipboard and a ViewState holding
 * the page states, and it records undo data before edits. The registerTransaction overloads back
 * up state into the inherited transaction manager under numeric commands: 100 for a cell, 101 for
 * a selection range, 106 and 107 for in-cell edit and text field text, 108 for a row or column
 * delete, 109 for borders and background. Several of them start a new transaction first, and every
 * new transaction marks the document dirty. Replacing the book through setBook, by import or by
 * loading, rebuilds the ViewState and activates the first page. Saving lets the active view push
 * its state, then writes the book under the key "BK".
 */
package corel.quattro.docview;

import corel.af.AdvPrintJob;
import corel.af.Container;
import corel.af.UndoableDataI;
import corel.af.convertermanager.ReverseByteDataIStream;
import corel.af.joi.ZoomI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.quattro.docview.interfaces.IQuattroDoc;
import corel.quattro.engine.Book;
import corel.quattro.engine.BordBackRestore;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellRestore;
import corel.quattro.engine.Page;
import corel.quattro.engine.QP7Code;
import corel.quattro.engine.Range;
import corel.quattro.engine.RowColRestore;
import corel.quattro.engine.SSImportConverterI;
import corel.quattro.engine.Table;
import corel.quattro.numfmt.Numfmt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* This class will include as fields:
* @param <code>book</code> the data of this document
* @param <code>cp</code> the Clipboard to be used (copy/paste functionality)
* @param <code>viewState</code> the ViewState to be used
*/

public class QuattroDoc
       extends corel.af.Document
       implements corel.af.persist.Persistable, IQuattroDoc { 

      /**
       * Persistence object id; -2 until setOID assigns one.
       */
      private long m_lOID = -2;

      Book       book;
      Clipboard  cp;
      ViewState  viewState;
      
      boolean    m_bIsModified = false;
      /**
       * Set in init; setDirty and importFile read it, and the owner-related steps are skipped
       * while it is null.
       */
      Container  m_owner;
      Dimension  m_ContentDeviceSize;

      /**
       * Starts as white and is replaced by the book's stored colour on load.
       */
      public  Color sheetBackgroundColor;
      /**
       * Transaction id counter; each startNewTransaction advances it by two.
       */
      private int   nTransCtrl;
      /**
       * When false, every registerTransaction overload returns without backing anything up.
       */
      boolean       bUndoable = true;

      //============================================================
      public QuattroDoc() {
           // The ViewState is built after the Book it reads, and initializingViewState then
           // activates the book's first page.
           book      = new Book();
           cp        = new Clipboard();
           viewState = new ViewState(this);
           initializingViewState();
           sheetBackgroundColor = Color.white;
           Numfmt.format("ss");
      }


      //============================================================
      public void init(Container owner) {
           super.init(owner);
           m_owner = owner;

           // Zoom is synced with an owner that supports zooming: a book whose zoom is 0.0 takes
           // the owner's factor, otherwise the book's stored factor is pushed to the owner.
           if (owner instanceof ZoomI) {
               if (book != null) {
                   if (book.getZoomFactor() == 0.0)
                       book.initZoomFactor(((ZoomI)owner).getZoomFactor());
                   else
                       ((ZoomI)owner).setZoomFactor(book.getZoomFactor());
               } // if (book != null)
           } // if (owner instanceof ZoomI)
      }


      //============================================================
      public Book getBook() {
           return book;
      }


      //============================================================
      public void setBook(Book pBook) {
            // A new ViewState is built for the new book, so the page states of the previous book,
            // with their selections and scroll positions, are no longer used.
            book      = pBook;
            viewState = new ViewState(this);
            initializingViewState();
      }


      //============================================================
      public ViewState getViewState() {
            return viewState;
      }


      //============================================================
      public Clipboard getClipboard() {
            return cp;
      }


      //============================================================
      // this functon must be called right after loading a page
      public void initializingViewState() {
            // Page states must be attached before getState can find the first page's state; that
            // state becomes the active page and, through activate(true), is both active and
            // selected.
            this.viewState.AttachAllPageStates();

            Page FirstPage;
            FirstPage = book.getFirstPage();

            // get the state for current page
            PageState   PgState;
            PgState = this.viewState.getState(FirstPage);
            this.viewState.setActivePage(PgState);

            // select current page
            PgState.activate(true);
      }

      
      //============================================================
      public void setUndoable(boolean bMode) {
            bUndoable = bMode;
      }


      //============================================================
      public void setUndoable() {
            // With no argument, undo recording is switched back on.
            bUndoable = true;
      }


      //============================================================
      public boolean isUndoable() {
            return bUndoable;
      }


      //============================================================
      public void registerTransaction(PageState pPgState) {

          Range ActiveRange;
          
          if (bUndoable == false)
            return;

          // The selection goes in under command 101 with a new Range so PageState.swap can
          // exchange it on undo; backupRange then adds the borders and cells of the range to the
          // same transaction.
          ActiveRange = pPgState.getActiveRange();

          startNewTransaction();

          this.m_TransactionManager.backup(pPgState,
                                           new Integer(101),
                                           new Range(ActiveRange));

           backupRange(ActiveRange);
      }


      //============================================================
      public void registerTransaction(Range prRange) {

          if (bUndoable == false)
            return;

          startNewTransaction();
          backupRange(prRange);
      }


      //============================================================
      private void backupRange(Range prRange) {

          Cell cell      = null;
          Page page      = prRange.getPage();


          // Local bounds are put in order so the loops run top to bottom and left to right; a
          // range given as rows 5 to 2 is scanned as rows 2 to 5.
          int  nTop     = prRange.getTop(),   nBottom = prRange.getBottom(),
               nLeft    = prRange.getLeft(),  nRight  = prRange.getRight(),
               nElement = 0,
               nRow,
               nColumn,
               nExtent;

          // normalize
          if (nTop > nBottom) {
              nExtent = nTop;
              nTop    = nBottom;
              nBottom = nExtent;
          } // if (nTop > nBottom)

          if (nLeft > nRight) {
              nExtent = nLeft;
              nLeft   = nRight;
              nRight  = nExtent;
          } // if (nLeft > nRight)

          // A range that reaches the table's maximum column or row is cut back to the page's right
          // or bottom extent, so the cell loop stops at the page's used area.
          if (nRight >= Table.maximumColumns)
              nRight = page.rightExtent();

          if (nBottom >= Table.maximumRows)
              nBottom = page.bottomExtent();

          // The border and background snapshot uses the range's own normalized bounds, not the
          // clamped ones, and its width and height are differences: columns 2..5 and rows 3..4
          // give Rectangle(2, 3, 3, 1).
          prRange.normalizing();

          registerTransaction(page, new Rectangle(prRange.getLeft(), prRange.getTop(),
                                                  prRange.getRight() - prRange.getLeft(),
                                                  prRange.getBottom() - prRange.getTop()), false);

          // Each cell of the clamped area is backed up inside the transaction already opened by
          // the caller, because the flag is false.
          for (nRow = nTop; nRow <= nBottom; nRow++)
               for (nColumn = nLeft; nColumn <= nRight; nColumn++)
                    registerTransaction(page.findCell(nRow, nColumn, true), false);
          
      }


    //================================================================
      public void registerTransaction(Cell pCell) {

          if (bUndoable == false)
            return;

            // A null cell is ignored before a transaction is started, so no empty transaction is
            // opened and the dirty flag stays as it was.
            if (pCell == null)
               return;

          startNewTransaction();
          this.m_TransactionManager.backup(pCell,
                                      new Integer(100),
                                      new CellRestore(pCell));
      }


    //================================================================
    //pBNewTransaction stands for bCreateNewTransaction
      public void registerTransaction(Cell pCell, boolean pBNewTransaction) {

          if (bUndoable == false)
            return;

          if (pCell == null)
               return;

          // With false the backup joins the transaction already open; backupRange and the delete
          // overload rely on this to group many cells into one undo step.
          if (pBNewTransaction)
                startNewTransaction();

          this.m_TransactionManager.backup(pCell, new Integer(100),
                                           new CellRestore(pCell));
      }


      //============================================================
      public void registerTransaction(InCellEdit pInCellEdit) {

         if (bUndoable == false)
            return;

          // Passes null for the text field, so the second overload saves only the in-cell edit
          // text.
          this.registerTransaction(pInCellEdit,null);
      }


      //============================================================
      public void registerTransaction(InCellEdit pInCellEdit, CellTextField pCellTextField) {

          if (bUndoable == false)
            return;

          // No new transaction is started: the texts join whatever transaction is open, under 106
          // for the in-cell edit and 107 for the text field.
          this.m_TransactionManager.backup(pInCellEdit,
                                     new Integer(106),
                                     new String(pInCellEdit.getText()));

          if (pCellTextField != null)
              this.m_TransactionManager.backup(pCellTextField,
                                     new Integer(107),
                                     new String(pCellTextField.getText()));
      }


    // used for frame and colors undo

    //================================================================
    // pBNewTransaction stands for bCreateNewTransaction
      public void registerTransaction(Page pPage, Rectangle pSelectionRect,
                                      boolean pBNewTransaction) {

          if (bUndoable == false)
            return;

          // With false the border and background snapshot joins the open transaction, as
          // backupRange uses it.
          if (pBNewTransaction)
                startNewTransaction();

          this.m_TransactionManager.backup(pPage,
                                       new Integer(109),
                                       new BordBackRestore(pPage, pSelectionRect));
      }


    // used for delete row undo
    //================================================================
      public void registerTransaction(Page pPage, int pnPos, int pnDeleteCnt,
                                      boolean pbColRow, boolean pBNewTransaction) {

          // Backs up each existing cell in the rows or columns about to be deleted, then records a
          // RowColRestore under 108; the caller's flag reaches RowColRestore inverted, while this
          // method always opens a new transaction itself.
          Cell cell = null;

          if (bUndoable == false)
            return;

          //saving cells and info about deleted rows         
          int nOuterExt = Table.maximumRows, nInnerExt = Table.maximumColumns;
          int nOuter    = 0;
          // Positions pnPos up to pnPos+pnDeleteCnt-1 are saved; pnPos 3 with a count of 2 covers
          // positions 3 and 4.
          int nMax      = pnPos + pnDeleteCnt;
          int nInner;
          // a new transaction is always started here
          startNewTransaction();

          // With pbColRow true the outer index is passed to findCell as the row and columns
          // 1..Table.maximumColumns are scanned; with false the outer index is the column and rows
          // 1..Table.maximumRows are scanned.
          if (pbColRow) {
              nOuterExt = Table.maximumColumns;
              nInnerExt = Table.maximumRows;
          } // if (pbColRow)

          for (nOuter = pnPos; nOuter < nMax; nOuter++)
                for (nInner = 1; nInner <= nOuterExt; nInner++) {
                    if (pbColRow)
                            cell = pPage.findCell(nOuter, nInner);
                    else
                            cell = pPage.findCell(nInner, nOuter);

                    // The two-argument findCell can return null, and such positions are skipped;
                    // each cell found joins the transaction opened above.
                    if (cell != null)
                         this.registerTransaction(cell, false);
                } // for (nInner = 1; nInner <= nOuterExt; nInner++)

        // pBNewTransaction stands for bCreateNewTransaction
        this.m_TransactionManager.backup(pPage,
                                  new Integer(108),
                                  new RowColRestore(pPage, pnPos, pnDeleteCnt, pbColRow,!pBNewTransaction));

      }


      //============================================================
      public void startNewTransaction() {

          // Arguments are evaluated left to right and the counter is incremented twice: from 0 the
          // id is 0, the name is "1", and the counter ends at 2. Each new transaction also marks
          // the document modified.
          this.m_TransactionManager.startNewTransaction(nTransCtrl++,
                                                        Integer.toString(nTransCtrl++));
          this.setDirty(true);
      }


      //============================================================
      public void registerTransaction(UndoableDataI pUndoableData,
                                      Object pCommand, Object pData) {

          if (bUndoable == false)
            return;

            // Backs up any UndoableDataI under the given command, joining the open transaction
            // without starting a new one.
            this.m_TransactionManager.backup(pUndoableData, pCommand, pData);
      }


     /**
      * @return true if some data in the model are modifyied.
      */
      //============================================================
      public boolean isThereSomeToBeSave() {
            // True from the first new transaction until setDirty(false) is called.
            return m_bIsModified;
      }


     /**
      * Sets the modified status and updates the title flags of the
      * owner's UI manager.
      * @param bValue status
      */
      //============================================================
      public void setDirty(boolean bValue) {

            // The owner's title flag gets 0 when the document is modified and 1 when it is not;
            // with no owner or no UI manager only the field changes.
            m_bIsModified = bValue;

            if (m_owner  != null) {
                if (m_owner.getUIManager() != null) {
                    m_owner.getUIManager().setTitleFlags(
                                bValue ?
                                0 :
                                1);
                } // if (m_owner.getUIManager() != null)
            } // if (m_owner  != null)
      }

      
      
      //============================================================
      /**
       * Imports a data file.
       */
      public void importFile(DataInputStream stream, boolean bAppend) {

          try {
               // The importer class is loaded by name at runtime; if it cannot be found, created
               // or accessed, the import is skipped without notice and the current book stays.
               ReverseByteDataIStream dataStream = new ReverseByteDataIStream(stream);

               try {
                   SSImportConverterI importer =
                   (SSImportConverterI)Class.forName("corel.quattro.engine.converters.SSImport").newInstance();

                   // create local book
                   Book book = new Book();

                   // The file is read into a new local Book that shadows the field, so the
                   // document's book is only replaced after insert completes.
                   importer.init(book, dataStream);

                   importer.insert();
                   // When the imported book has no zoom, it takes the owner's zoom if the owner
                   // implements ZoomI.
                   if (book.getZoomFactor() == 0.0 && m_owner instanceof ZoomI)
                       book.initZoomFactor(((ZoomI)m_owner).getZoomFactor());
                   // setBook rebuilds the ViewState and activates the first page of the imported
                   // book.
                   this.setBook(book);
               } catch (ClassNotFoundException ex2) {
               } catch (InstantiationException ex3) {
               } catch (IllegalAccessException ex4) {
               } finally {
                   // The wrapped stream is closed on every path, including failed class loading;
                   // an IOException from reading or closing ends the import with nothing reported.
                   dataStream.close();
               }
          } catch (IOException ioexc) {
               return;
          }
      }


      //============================================================
      /**
       * Exports to the file specified in the path.
       * @param stream the stream on which the file output stream
       */
      public void exportFile(DataOutputStream stream) {
          QP7Code Exporter;
          // Writes the current book to the given stream through QP7Code.
          Exporter = new QP7Code(stream, book);

          Exporter.writeExpData();
      }


      //============================================================
      public long getOID() {
              return m_lOID;
      }


      //============================================================
      public void setOID(long lOID) {
              m_lOID = lOID;
      }


      //============================================================
      public void setData(SetData pout) throws PersistException {

            super.setData(pout);

            // The active view pushes its pending state into the model before the book is written;
            // the owner's active view is expected to be a DocView.
            DocView ViewActive = (DocView)this.getOwner().getActiveView();

            if (ViewActive != null)
                ViewActive.setDataInActiveView();

            pout.setObject("BK", book);
      }


      //============================================================
      public void getData(GetData pin) throws PersistException {
            
            super.getData(pin);

            // setBook installs the loaded book before loadBackgroundColour reads it through
            // this.book, and page numbers in formulas are fixed before the book is recalculated.
            Book PostLoadBook = (Book)pin.getObject("BK");

            this.setBook(PostLoadBook);

            this.sheetBackgroundColor = this.book.loadBackgroundColour();

            PostLoadBook.fixPageNumberForFormula();

            PostLoadBook.recalcForLoading();
      }


      //============================================================
      public Color getBackgroundColor() {
            return sheetBackgroundColor;
      }


      //============================================================
      public void setBackgroundColor(Color sheetBColor) {
            sheetBackgroundColor = sheetBColor;
      }

 
      //============================================================
      public void print(AdvPrintJob pJob) {

        // Printing goes through the active view; with no active view nothing is printed and the
        // job is not ended.
        DocView ViewActive = (DocView)this.getOwner().getActiveView();

          if (ViewActive != null) {
               ViewActive.print(pJob);
               pJob.end();
        }
           else
               return;
      }


      //============================================================
      public void setContentDeviceSize(int pnWidth, int pnHeight){

           // The Dimension is created on the first call and updated in place afterwards.
           if (this.m_ContentDeviceSize == null)
               this.m_ContentDeviceSize = new Dimension(pnWidth, pnHeight);
           else{
                this.m_ContentDeviceSize.width = pnWidth;
               this.m_ContentDeviceSize.height = pnHeight;
           }
      }


      //============================================================      
      public Dimension getContentDeviceSize(){

          // Returns a new Dimension, so callers cannot change the stored size; null until
          // setContentDeviceSize has been called.
          if (this.m_ContentDeviceSize != null)
              return new Dimension(this.m_ContentDeviceSize.width,this.m_ContentDeviceSize.height);

          return null;
      }
}
