package com.weldevo.churchorgan;

class NoteReleaseRunnable implements Runnable
{
	final NotePlayerRunnable player;
	
	NoteReleaseRunnable(NotePlayerRunnable player)
	{
		this.player = player;
	}
	
	@Override
	public void run() 
	{		
		// Releases whichever pointer is current when this fires, 80 ms after the note.
		Piano.playNote(player.piano, -1, player.piano.playbackPointer, false);
	}
}
