/*
 * Thread that waits until loading is done and at least 2 seconds have passed, then fills the
 * progress bar and opens the piano activity.
 */
package com.weldevo.churchorgan;

import android.content.Intent;

class LoadingThread extends Thread
{
	final Starter starter;
	
	LoadingThread(Starter starter)
	{
		super();
		this.starter = starter;
	}
	
	@Override
	public void run()
	{		
		 try 
		 {
			 int timeout = 0;
			 
			 // Wait until loaded and at least 2 seconds have passed
			 while(!Starter.loaded || timeout < 2000) 
			 {
				 // timeout counts sleeps, so it only approximates elapsed time in 100 ms steps.
				 sleep(100);
				 timeout += 100;
			 }
		 } 
		 catch (InterruptedException e) 
		 {
			 
		 } 
		 finally 
		 {
			 // Move to activity
			 Starter.progressBar.setProgress(Starter.progressBar.getMax());
			 
			 // This runs inside finally, so an interrupt also leads on to the piano screen.
			 starter.startActivity(new Intent(starter, Piano.class));
			 starter.finish();
		 }		
	}
}
