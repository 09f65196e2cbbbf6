/*
 * Wraps a block of spreadsheet cells, held as a TransferData, so it can be offered through the
 * TransferableI data-transfer interface. Each constructor stores the cells first and then builds
 * the flavor list. That list offers the TransferData object itself under a range flavor and its
 * text under the string and plain-text flavors. Flavor lookups compare against that list in order.
 */
package corel.quattro.engine;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;

import java.io.IOException;

public class TransferableCells implements TransferableI {
    TransferData cells;
    DataFlavor[] supportedFlavor;

    public TransferableCells(Range range) {
        cells = new TransferData(range);
        // supportedFlavor is an instance field that is still null here, so this branch runs on
        // every construction.
        if (supportedFlavor == null) {
            initSupportedFlavors();
        }
    }

    public TransferableCells(Range range, boolean fillTarget) {
        cells = new TransferData(range, fillTarget);
        if (supportedFlavor == null) {
            initSupportedFlavors();
        }
    }

    public TransferableCells(TransferData cells) {
        this.cells = cells;
        if (supportedFlavor == null) {
            initSupportedFlavors();
        }
    }

    private void initSupportedFlavors() {
        supportedFlavor = new DataFlavor[3];
        // Built from the runtime class of cells, so cells must already be set when this runs.
        supportedFlavor[0] = new DataFlavor(cells.getClass(), "SpreadSheetRange");
        supportedFlavor[1] = DataFlavor.stringFlavor;
        supportedFlavor[2] = DataFlavor.plainTextFlavor;
    }

    /**
     * Returns the cells themselves for the range flavor, their text for the string flavors, and null otherwise.
     */
    public Object getTransferData(DataFlavor flavor) throws NoFlavorException, IOException {
        if (supportedFlavor[0].equals(flavor)) {
            return cells;
        } else if (supportedFlavor[1].equals(flavor)) {
            return cells.getString();
        } else if (supportedFlavor[2].equals(flavor)) {
            return cells.getString();
        }
        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return supportedFlavor;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        int i = 0;
        boolean found = false;
        while (i < supportedFlavor.length && !found) {
            if (supportedFlavor[i].equals(flavor)) {
                found = true;
            }
            i++;
        }
        return found;
    }

    public Object clone() {
        // The new wrapper holds the same TransferData object, not a duplicate of the cells.
        return new TransferableCells(cells);
    }

}
