/*
 * Wraps a non-empty selection so it can be put on a clipboard and pasted later. The constructor
 * builds the single data flavor and then writes the selection into a new in-memory store under the
 * fixed OID -1. The flavor queries compare against that one flavor, and a matching getTransferData
 * returns this object rather than the selection. A paste target then calls loadSelection on it to
 * read the selection back from the store.
 */
package corel.af;

import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.ClipboardOwnerI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.Transferable;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.Persistable;
import corel.af.persist.Storage;
import corel.af.persist.implement.MemStore;

import java.io.IOException;

/**
 * Transferable and ClipboardOwner implemented for copying a selection.
 * <p>
 * This class implements methods to support copying and pasting of data.
 * The selection is written to an in-memory storage when the object is
 * created and can be read back with <tt>loadSelection()</tt>.
 */
public class TransferableSelection implements ClipboardOwnerI, TransferableI
{
   public TransferableSelection(Selection selection) throws Exception
   {
      try
      {
         // The flavor pairs the String class with FORMAT_NAME, and the equality checks below
         // compare against this single flavor.
         m_DataFormat = new DataFlavor(Class.forName("java.lang.String"), FORMAT_NAME);
      }
      catch(ClassNotFoundException cnfe)
      {
         System.out.println(cnfe.getMessage());
      }
      // The selection is rejected before anything is stored, so every constructed instance has
      // attempted a write.
      if(selection == null || selection.getCount() == 0)
         throw new IllegalArgumentException("No components are selected for clipboard transfer");
      
      storeSelection(selection);
}

   /** ClipboardOwner interface:
    *  lostOwnership()
    */
   public void lostOwnership(Clipboard clipboard, Transferable contents)
   {
   }

   /**
    * Returns this object itself instead of a copy.
    */
   public Object clone()
   {
      return (Object)this;      
   }

   /** TransferableI interface:
    *  getTransferableData() 
    */
   public Transferable getTransferableData()
   {
      return (Transferable)this;
   }
   
   /** Transferable interface: getTransferData(DataFlavor dataFormat) */
   public Object getTransferData(DataFlavor dataFormat) throws NoFlavorException, IOException 
   {
      Object data;
      // A matching flavor yields this wrapper itself, not the selection; any other flavor yields
      // null rather than throwing NoFlavorException.
      if (m_DataFormat.equals(dataFormat)) 
         data = (Object)this;
      else 
         data = null;
      return data;
   }

   /** Transferable interface: getTransferDataFlavors() */
   public DataFlavor[] getTransferDataFlavors() 
   {
      DataFlavor[] array = new DataFlavor[1];
      array[0] = m_DataFormat;
      return array;
   }
   /** Transferable interface: isDataFlavorSupported(DataFlavor datatype) */
   public boolean isDataFlavorSupported(DataFlavor dataFormat) 
   {
      return m_DataFormat.equals(dataFormat);
   }

   public Selection loadSelection() throws Exception
   {
      Selection obj = (Selection)null;
      try
      {
         m_storage.beginTransaction();
         // Reads back by the same OID -1 that storeSelection assigns before writing.
         obj = (Selection)m_storage.readObject(-1L);
         m_storage.endTransaction();
      }
      catch(Exception e)
      {
         throw e;
      }
      return obj;
   }

   public void storeSelection(Selection selection) throws Exception
   {
      // A selection that is not Persistable is not written, and the storage field is left
      // unassigned.
      if(selection instanceof Persistable)
      {
         // The fixed OID lets loadSelection find the object without keeping any other key.
         selection.setOID(-1L);
         try
         {
            // A new store is created on each call, so a second storeSelection replaces the earlier
            // contents instead of adding to them.
            m_storage = new MemStore(1L);
            m_storage.beginTransaction();
            m_storage.writeObject((Persistable)selection);
            m_storage.endTransaction();
            m_storage.commit();           
         }      
         catch(Exception e)
         {
            throw e;
         }
      }
   }

 
   public static final String REPRESENTATION_CLASS = "application/x-javaserializedobject;class=java.lang.String";
   public static final String FORMAT_NAME = "TransferableSelectedComponents";
   public static final String CLIPBOARD_STORAGE = "clipbrd.dat";
      
   Storage m_storage;
   DataFlavor m_DataFormat;
}
