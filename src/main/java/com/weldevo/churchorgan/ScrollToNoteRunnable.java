/*
 * Scrolls the keyboard so scrollNote lies near the middle of the screen when it is outside the
 * visible keys, unless full keyboard mode is on.
 */
package com.weldevo.churchorgan;

import com.weldevo.churchorgan.Common.LockedScrollView;
import com.weldevo.churchorgan.options.Options;
import com.weldevo.pianochoir.R;

class ScrollToNoteRunnable implements Runnable
{
	final Piano piano;
	
	ScrollToNoteRunnable(Piano piano)
	{
		this.piano = piano;
	}

	@Override
	public void run()
	{
        if (piano.scrollNote >= 0 && piano.scrollNote <= 88)
		{
   		 	// Notes above 51 are remapped in place on piano.scrollNote: note 60 becomes
   		 	// (60-52)*1.44 = 11.52, truncated to 11.
   		 	if (piano.scrollNote > 51)
   		 	{
   		 		piano.scrollNote = piano.scrollNote - 52;
   		 		piano.scrollNote = (int)(piano.scrollNote*1.44);
   		 	}
        	
    		LockedScrollView scrollView = piano.rootView.findViewById(R.id.piano_scroll);
    		// Integer division: scrollX 450 with 100 px keys gives key 4.
    		int firstVisibleKey = scrollView.getScrollX()/(piano.keyWidth);
   		 
    		// Scroll only when the note is outside the visible keys
    		if (((piano.scrollNote < firstVisibleKey) || (piano.scrollNote > (firstVisibleKey + piano.visibleKeyCount-1))) && !Options.fullKeyEnabled)
    		{
    			// scrollBy takes a delta, so subtracting scrollX lands at note*keyWidth minus half
    			// the screen width.
    			scrollView.scrollBy(piano.scrollNote*(piano.keyWidth) - piano.screenWidth/2 - scrollView.getScrollX(), 0);
    			piano.onKeysScrolled();
			}    			
         }
	}
}
