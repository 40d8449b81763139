/*
 * Moves the keys to where the user drags the bar. It copies the progress, in pixels, to
 * piano.scrollOffset and posts ScrollOffsetRunnable to the main thread, which does the scrolling.
 */
package com.weldevo.churchorgan;

import android.os.Handler;
import android.widget.SeekBar;

/**
 * Scrolls the keys to where the user moves the bar.
 */
class ScrollBarListener implements SeekBar.OnSeekBarChangeListener
{
	final Piano piano;
	
	ScrollBarListener(Piano piano)
	{
		this.piano = piano;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// onKeysScrolled sets the progress too, not from the user, and that needs no scroll.
		if (fromUser)
		{
			piano.scrollOffset = progress;
			new Handler().post(new ScrollOffsetRunnable(piano));
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
