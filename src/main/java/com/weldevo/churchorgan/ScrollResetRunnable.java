/*
 * Returns the keyboard to 23 key widths from the left, e.g. 2300 px for 100 px keys, then reports
 * the scroll.
 */
package com.weldevo.churchorgan;

class ScrollResetRunnable implements Runnable
{
	final Piano piano;
	
	ScrollResetRunnable(Piano piano)
	{
		this.piano = piano;
	}

	@Override
	public void run()
	{
		 piano.pianoScroll.scrollBy(-piano.pianoScroll.getScrollX(), 0);		
		 piano.pianoScroll.scrollBy(piano.keyWidth*23, 0);
		 piano.onKeysScrolled();
	} 
}
