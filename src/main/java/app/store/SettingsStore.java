package app.store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps the score table, unlocked level and sound flag in record 1 of one record store.
 */
public final class SettingsStore {

    private RecordStore m_RecordStore;
    private String m_recordStoreName;
	/**
	 * save() and load() write and read exactly names.length entries, so this length fixes the
	 * record layout.
	 */
	public String names[] = {"WE", "ARE", "CCC", "DDD", "EEE"};
	public int scores[] = {0, 0, 0, 0, 0};
	public int unlockedLevel;
	public boolean soundEnabled;
	/**
    * Constructor of the class. This method takes one parameter i.e the name of the record store
    * which will be used to save the data.
    **/
    public SettingsStore(String p_recordStoreName)
    {
	    m_recordStoreName = p_recordStoreName;	    
	}
	
    /**
    * Inserts a name and value at the given place. The entries from that place on
    * are shifted down by one, dropping the last entry, and the table is saved.
    **/
    public final void insertEntry(int place, int value , String name)
    {
        
		int l_iArrayLength = scores.length;
		// Copies from the bottom up so each entry is moved before it is overwritten. place must be
		// 0..length-1; with place 1, entries 1..3 move to 2..4 and the old entry 4 is lost.
		for(int i = l_iArrayLength-1; i > place; i--)
		{
			scores[i] = scores[i-1];
			names[i] = names[i-1];
		}
		scores[place] = value;
		names[place] = name;
	   
		save();
    }
	
	
	/**
    * This method saves data to the named record store
    */
    public final void save()
    {
          ByteArrayOutputStream bstream =  null; 
		  DataOutputStream dstream =  null; 
		  try
		  {  
			   m_RecordStore = RecordStore.openRecordStore(m_recordStoreName , true);
		       
			   bstream = new ByteArrayOutputStream();
		       dstream = new DataOutputStream(bstream);
		       
			   // Record layout: int level, boolean sound, then a UTF name and an int score per
			   // entry. load() reads the same order.
			   dstream.writeInt(unlockedLevel);
			   dstream.writeBoolean(soundEnabled);
			   
			   int l_iLength = names.length;
			   for(int i = 0 ; i < l_iLength; i++ )
			   {
					dstream.writeUTF(names[i]);
					dstream.writeInt(scores[i]);
			   }
		       
			   byte aData[] = bstream.toByteArray();
		       // The first record added to a new store gets id 1, so the data always lives in
		       // record 1.
		       if(m_RecordStore.getNumRecords() > 0)
			   {   
		           m_RecordStore.setRecord( 1 , aData , 0, aData.length); 
			   }
		       else
			   {   
				   m_RecordStore.addRecord(aData , 0 , aData.length);
			   }
	   	  }
	      catch(Exception e)
		  {
				System.out.println("Error in writing data " + e);
	      }
		  finally 
		  {
		     try
			 {
			 
				if(m_RecordStore.getNumRecords()!=0)
				{
					bstream.close();
					dstream.close() ;
				}
				m_RecordStore.closeRecordStore();    
		     }
		     catch(Exception e )
			 {
				System.out.println("Exception while closing record after writing " + e);
		     }
       } 
    }
	
   /**
   * This method loads data from the named record store
   */
   public final void load()
   {
        ByteArrayInputStream bstream = null;
        DataInputStream dstream = null ;
      
		try
		{ 
		     // open record
		     m_RecordStore = RecordStore.openRecordStore(m_recordStoreName,true);
			 // check for size of records
			 if(m_RecordStore.getNumRecords()==0)
			 {
			 	// An empty store resets the table only; unlockedLevel and soundEnabled keep their
			 	// current values.
			 	names = new String[] {"WE", "ARE", "CCC", "DDD", "EEE"};
					scores = new int[] {0, 0, 0, 0, 0};
				
				// nothing saved yet: keep the default table
				return;
			 }
							 
		     byte aData[] = m_RecordStore.getRecord(1);
		     bstream = new ByteArrayInputStream(aData);
		     dstream = new DataInputStream(bstream);
			 
		     unlockedLevel = dstream.readInt() ;
			 soundEnabled = dstream.readBoolean();
		   
		     // The entry count comes from the current array and must match the count that was
		     // saved.
		     int l_iLength = names.length;
		     for(int i = 0 ; i < l_iLength; i++)
			 {
		         names[i] = dstream.readUTF() ;
				 scores[i] = dstream.readInt() ;
		     } 	
		}
  		catch (RecordStoreNotFoundException ex)
		{	
  			// no record store: nothing to load
  		}          
		catch (Exception e)
		{
	   		System.out.println("Exception While reading   RMS " + e);
	 
  		}
		finally
		{
		     try 
			 {
				if(m_RecordStore.getNumRecords()!=0)
				{
					bstream.close();
					dstream.close() ;
					System.gc();
				}
		  	 	m_RecordStore.closeRecordStore();
		     }
		     catch(Exception e)
			 {
		           System.out.println("Error in closing Rms while reading   "+e);
		     }
		}
   }
}
