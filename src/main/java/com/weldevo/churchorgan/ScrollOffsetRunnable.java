/*
 * Scrolls the keyboard to the absolute position scrollOffset by first scrolling back to 0, then
 * reports the move to the piano.
 */
package com.weldevo.churchorgan;

class ScrollOffsetRunnable implements Runnable
{
	final Piano piano;
	
	ScrollOffsetRunnable(Piano piano)
	{
		this.piano = piano;
	}

	@Override
	public void run()
	{
		 piano.pianoScroll.scrollBy(-piano.pianoScroll.getScrollX(), 0);
		 piano.pianoScroll.scrollBy(piano.scrollOffset, 0);
		 piano.onKeysScrolled();										    		
	} 
}
