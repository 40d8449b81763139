/*
 * Dialog button handler that ends the piano screen: it passes the stored object to the ad view,
 * clears the start flag and marks the exit as confirmed.
 */
package com.weldevo.churchorgan;

import android.content.DialogInterface;

import com.google.ads.d_2;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final Piano piano;
	final d_2 ad;
	
	ConfirmClickListener(Piano piano, d_2 ad)
	{
		this.piano = piano;
		this.ad = ad;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {	    					
    	piano.adView.a(ad);
    	// Cleared so a later Starter.onCreate shows the loading screen again.
    	Starter.started = false;
    	Piano.exitConfirmed = true;
		piano.finish();
    }			
		    
}
