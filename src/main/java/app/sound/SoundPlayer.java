package app.sound;

import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * One Player per sound, all created and prefetched up front.
 */
public final class SoundPlayer 
{
	/**
	 * stores the reference of the Player
	 */
	private Player[]m_sound;
	
	/** Volume of the media: 0 - 100 */
	public int volume = 100;
	
	public boolean enabled = true;	
	
	/**
	* This is constructor of class and sets the value of instance variables from the given parameter Values.
   	* @param p_sound   Array of String contains name of the files of sound Effect to be loaded and for which Player were re_alized.
   	* @param p_soundType Contains the value of type of file etc. mp3,mid etc.
	*/
    public SoundPlayer(final String p_sound[], final String p_soundType[])
   	{	    	
    	loadPlayers(p_sound, p_soundType);	    	
   	}
    	    	
	/**
	* This method takes two Strings as a parameter one of which contains filenames with their extension and another have the type of each file. 
	*/   
    private final void loadPlayers(final String p_sound[], final String p_soundType[]) 
    {
		this.m_sound = new Player[p_sound.length];    
		
	    for(int l_index = 0;l_index<p_sound.length;l_index++) 
	    {
	    	try
	    	{
	    		// Relative names resolve against java.lang's package here, so sound paths should
	    		// start with "/".
	    		InputStream l_inputPath = new Object().getClass().getResourceAsStream(p_sound[l_index]);
		   		m_sound[l_index] = Manager.createPlayer(l_inputPath,p_soundType[l_index]);
		   		m_sound[l_index].realize();
				
		   		// Realized and prefetched at load, so start() later needs no loading.
		   		m_sound[l_index].prefetch();
	      	}
	    	catch (Exception e) 
	    	{
				// A failed sound leaves a null slot; the other sounds still load.
				System.out.println("Exception:SoundPlayer:SoundPlayer(String[],String[]) : 'index' : " + l_index + " : " + e);
	      	} 
	    }
	    
	    // Later changes to volume take effect only after another applyVolume() call.
	    applyVolume();
    }
    
    /**
	* Stops all sounds and plays the sound with the given index, unless it is already playing or sound is disabled.
   	* @param p_index index of the sound
	*/
    public final void playSound(final int p_index)
    {
    	try
    	{
    		if(p_index < 0 || p_index >= this.m_sound.length)
    		{
				System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : " + p_index + " : " + "Sound Not Found");
				return;
    		}   		
    		// A sound that is already playing is not restarted. A null slot throws here and is
    		// caught below.
    		if(m_sound[p_index].getState()==Player.STARTED) return;
    		if(!enabled) return;    		
    		// Only one sound plays at a time.
    		stopSounds();
    		m_sound[p_index].start();
    	}
      	catch (Exception e)
      	{
			System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : " + p_index + " : " + e);
      	}
    }
    
    /**
	* Applies the current volume to every loaded player.
	*/
    public final void applyVolume()
    {
    	
    	try
    	{
    		for(int l_index = 0;l_index<this.m_sound.length;l_index++)
    		{
    			if(this.m_sound[l_index]==null) continue;
    			
    			VolumeControl l_vol = (VolumeControl)((Controllable) this.m_sound[l_index]).getControl("VolumeControl");
    			// setLevel takes 0 to 100.
    			l_vol.setLevel(volume);
    		}
    		
    	}catch(Exception e)
    	{
			System.out.println("Exception:SoundPlayer:setAllVolumes(int) : " + e);
    		
    	}
    } 
    
    public final void stopSounds()
   	{
    	try
    	{
	    	for(int l_index = 0;l_index<this.m_sound.length;l_index++)
    		if(m_sound[l_index]!=null) 
    			m_sound[l_index].stop();
    	}
    	catch (Exception e)
    	{
			System.out.println("Exception:SoundPlayer:stopSounds() : " + e);
    	}
   	}
}
