/*
 * Starts Starter's loading on the UI thread after onCreate has returned.
 */
package com.weldevo.churchorgan;

class StarterLaunchRunnable implements Runnable
{
	final Starter starter;
	
	StarterLaunchRunnable(Starter starter)
	{
		this.starter = starter;
	}

	@Override
	public void run()
	{
	 starter.startLoading();
	} 
}
