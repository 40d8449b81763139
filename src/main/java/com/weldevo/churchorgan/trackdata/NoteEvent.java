/*
 * One recorded note: its key number, or -1, and its time in milliseconds.
 */
package com.weldevo.churchorgan.trackdata;

public class NoteEvent 
{
	public int note = -1;
	public long time = 0;
	
	public NoteEvent(int note, long time)
	{
		this.note = note;
		this.time = time;
	}
}
