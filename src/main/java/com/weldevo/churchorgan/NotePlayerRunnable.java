/*
 * Plays recorded notes one at a time while the piano is in mode 2. Each run plays the note just
 * reached, posts piano.playNextRunnable after the gap to the next event, posts a scroll toward the
 * next note, and posts that note's release 80 ms later. After the last event it stops the track.
 */
package com.weldevo.churchorgan;

import android.os.Handler;

import com.weldevo.churchorgan.trackdata.NoteEvent;

class NotePlayerRunnable implements Runnable
{
	final Piano piano;
	
	NotePlayerRunnable(Piano piano)
	{
		this.piano = piano;
	}

	@Override
	public void run()
	{
		if (piano.mode == 2)
		{
			// The delay to the next event is this event's time subtracted from the next one's.
			piano.lastNoteTime = ((NoteEvent) piano.trackNotes.elementAt(piano.noteIndex)).time;		
			
			piano.noteIndex++;
			boolean notesRemain = false;
			
			if (piano.noteIndex < piano.trackNotes.size())
			{
				Handler mHandler = new Handler();
				long time_interval = ((NoteEvent) piano.trackNotes.elementAt(piano.noteIndex)).time - piano.lastNoteTime;
				mHandler.postDelayed(piano.playNextRunnable, time_interval);
				int step_time = 100;
				// Shorter gaps scroll sooner so the keys move before the next note: a 500 ms gap
				// waits 40 ms, 60 ms waits 20, 30 ms waits 1, and over 1000 ms waits 100.
				if (time_interval <= 1000)
				{
					if (time_interval > 100)
					{
						step_time = 40;
					}
					else if (time_interval > 40)
					{
						step_time = 20;
					}
					else
					{
						step_time = 1;
					}									
				}
				
				piano.scrollNote = ((NoteEvent) piano.trackNotes.elementAt(piano.noteIndex)).note;
				
				mHandler.postDelayed(piano.scrollToNoteRunnable, step_time);					
				
				notesRemain = true;
			}				
			
			// noteIndex was already advanced, so the event just reached sits at noteIndex-1.
			int note = ((NoteEvent) piano.trackNotes.elementAt(piano.noteIndex-1)).note;
			
			// Events outside 0..87, such as -1, are not played but still space the timing.
			if (note > -1 && note < 88)		
			{
				piano.playbackPointer++;
				// Playback pointers run 5 to 9: after 9 the next note wraps to 5, once
				// resetPlaybackPointers has run.
				if (piano.playbackPointer == 10)
				{
					piano.playbackPointer = 5;
					piano.resetPlaybackPointers();
				}
				
				Piano.playNote(piano, note, piano.playbackPointer, true);									
				
				Handler mHandler = new Handler();						
				 
				// The release runnable captures the pointer now, so it frees the right one after
				// later notes move playbackPointer.
				mHandler.postDelayed(new NoteReleaseRunnable(this), 80);					
			}
			
			if (!notesRemain)
			{
				piano.stopTrack();
			}		
		}
	} 
}
