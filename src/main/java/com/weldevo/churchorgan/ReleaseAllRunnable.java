/*
 * Releases each pointer whose stored note isn't -1, by calling playNote with note -1 on that
 * pointer.
 */
package com.weldevo.churchorgan;

class ReleaseAllRunnable implements Runnable
{
	final Piano piano;
	
	ReleaseAllRunnable(Piano piano)
	{
		this.piano = piano;
	}
	
	@Override
	public void run()
	{
    	for (int k=0;k<piano.pointerNotes.length;k++)
    	{
    		if (piano.pointerNotes[k] != -1)
    		{
    			Piano.playNote(piano, -1, k, false);
    		}       		 
    	}
	} 
}
