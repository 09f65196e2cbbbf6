/*
 * Extends Matrix so that row swaps made through either swapRows override also swap two entries of
 * the Vector passed to the constructor. It also removes row 0 by copying the next row into this
 * object's own fields. After any removal, compact() runs on the matrix.
 */
package symantec.itools.awt;

import java.util.Vector;

public class MatrixFix extends Matrix
{   
    Vector modelVector; 

    public MatrixFix(Vector modelVector)
    {
        this.modelVector=modelVector;
    }

    protected void swapRows(Matrix first,Matrix second)
    {
        // Matrix rows map to vector slots one higher; for example, swapping rows 2 and 5 exchanges
        // slots 3 and 6. The row numbers are read before the superclass swap runs.
        int r1=first.row+1;
        int r2=second.row+1;

        super.swapRows(first,second);
        swapVectorSlots(r1,r2);
    }

    protected void swapRows(Matrix second)
    {
        // The one-argument form pairs vector slot 0 with the slot of second's row plus one.
        int r1=0;
        int r2=second.row+1;

        super.swapRows(second);
        swapVectorSlots(r1,r2);
    }

    protected void swapVectorSlots(int slot1,int slot2)
    {
        // Swap elements in modelVector
                
        Object item1=modelVector.elementAt(slot1);
        Object item2=modelVector.elementAt(slot2);
        modelVector.setElementAt(item2,slot1);
        modelVector.setElementAt(item1,slot2);
    }

    public void removeRow(int r)
    {
        // Row 0 is held in this object's own fields, so it is not unlinked. It is cleared when it
        // is the only row, or overwritten with the following row's links and data, which drops
        // that row from the chain.
        if (r==0)
        {
            if (nextRow==null)
            {
                nextElt=null;
                o=null;
            }
            else    // Copy next row data into header
            {
                Matrix next=nextRow;
                nextRow=next.nextRow;
                nextElt=next.nextElt;
                row=next.row;
                col=next.col; 
                o=next.o;
                // The copied cells now belong to this head, not to the dropped row.
                setRowHead();
            }
        }
        else
        {
            super.removeRow(r);
        }

        compact();
    }
}
