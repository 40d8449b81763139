/*
 * Turns each touch event on the keyboard into note presses and releases. Every event walks all of
 * its pointers. A lifting pointer is released through Piano.playNote. Any other pointer is pressed
 * when keyAt finds a key different from the one piano.pointerNotes says it holds.
 */
package com.weldevo.churchorgan;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plays the keys under fingers 0..4: a finger that lands on or slides onto a key presses it, and
 * one that lifts releases its key.
 */
class KeyTouchListener implements View.OnTouchListener
{
	final Piano piano;
	
	KeyTouchListener(Piano piano)
	{
		this.piano = piano;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			int pointer = event.getPointerId(i);
			// Entries 5..9 of pointerNotes belong to playback, so fingers past the fifth are
			// ignored.
			if (pointer > 4)
			{
				continue;
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
					|| (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()))
			{
				Piano.playNote(piano, -1, pointer, false);
			}
			else
			{
				int key = keyAt(event.getX(i), event.getY(i));
				// A finger in a gap between keys keeps its note, and a finger that stays on its
				// key isn't restarted on each move.
				if (key != -1 && key != piano.pointerNotes[pointer])
				{
					Piano.playNote(piano, key, pointer, true);
				}
			}
		}
		return true;
	}
	
	private int keyAt(float x, float y)
	{
		Rect bounds = new Rect();
		// Black keys (52..87) lie over the white ones, so they are tried first.
		for (int k = piano.keys.length - 1; k >= 0; k--)
		{
			piano.keys[k].getHitRect(bounds);
			if (bounds.contains((int) x, (int) y))
			{
				return k;
			}
		}
		return -1;
	}
}
