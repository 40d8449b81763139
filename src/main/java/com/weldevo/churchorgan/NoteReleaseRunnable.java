package com.weldevo.churchorgan;

class NoteReleaseRunnable implements Runnable
{
	final NotePlayerRunnable player;
	final int pointer;
	
	NoteReleaseRunnable(NotePlayerRunnable player)
	{
		this.player = player;
		this.pointer = player.piano.playbackPointer;
	}
	
	@Override
	public void run() 
	{		
		// Releases the pointer that the note was played on, 80 ms after the note.
		Piano.playNote(player.piano, -1, pointer, false);
	}
}
