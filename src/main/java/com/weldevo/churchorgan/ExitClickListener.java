/*
 * Dialog button handler that clears Starter.started and finishes the piano activity, so the next
 * launch loads again.
 */
package com.weldevo.churchorgan;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final Piano piano;
	
	ExitClickListener(Piano piano)
	{
		this.piano = piano;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Starter.started = false;
		piano.finish();
	} 
}
