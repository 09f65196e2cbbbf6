/*
 * A field collection for in-memory records that adds nothing of its own; its constructors forward
 * their arguments up the chain.
 */
package corel.pim.common.dbms.minmem;

/****************************************************************
        * A field collection held in memory
        */
        class FieldCollectionMemory extends FieldCollectionMinMem
{

        /**
         * The key is passed on unchanged with the column count.
         */
        public FieldCollectionMemory (int columnCount, int key)
        {
                super(columnCount, key);
        }

        protected FieldCollectionMemory(int columnCount)
        {
                super(columnCount);
        }


}
