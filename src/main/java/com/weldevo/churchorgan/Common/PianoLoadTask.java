/*
 * Builds the shared sound manager on a background thread, then sets Starter.loaded, which
 * LoadingThread polls before leaving the loading screen.
 */
package com.weldevo.churchorgan.Common;

import android.content.Context;
import android.os.AsyncTask;

import com.weldevo.churchorgan.Piano;
import com.weldevo.churchorgan.Starter;

public class PianoLoadTask extends AsyncTask<String, Void, Boolean> 
{
    @Override
    protected Boolean doInBackground(String... args) 
    {
       	initPianoData(Starter.appContext);
    	
    	// Set only after the sound manager exists, so the waiting thread can't move on early.
    	Starter.loaded = true;	    	
    	
        return true;
    }
    
    private void initPianoData(Context context)
    {
       	Piano.soundManager = new SoundManager(context);
    }	    
   
    @Override
    protected void onPreExecute() 
    {
    	// Cleared on the UI thread before the background work starts, so a value left from an
    	// earlier run can't end the wait.
    	Starter.loaded = false;
    }	       
    
    @Override
    public void onPostExecute(Boolean result)
    {
    	onResult(result);
    }
    
    /**
     * Empty hook that a subclass can override to act on the UI thread.
     */
    public void onResult(Boolean result)
    {	    	
    }
}
