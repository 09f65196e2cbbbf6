/*
 * A thin subclass of the shell field collection whose three constructors only forward their
 * arguments, so all behaviour comes from the parent.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.shell.FieldCollectionS;

class FieldCollectionMinMem extends FieldCollectionS
{

        protected FieldCollectionMinMem (int columnCount)
        {
                super(columnCount);
        }

        protected FieldCollectionMinMem (int columnCount, int key)
        {
                super(columnCount, key);
        }

        protected FieldCollectionMinMem ()
        {
                super();
        }
}
