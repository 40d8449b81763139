/*
 * Blinks the recorder indicator while the piano is in mode 1, toggling its visibility every 250 ms
 * by posting piano.recorderBlinkRunnable again.
 */
package com.weldevo.churchorgan;

import android.os.Handler;
import android.view.View;

import com.weldevo.pianochoir.R;

class RecorderBlinkRunnable implements Runnable
{
	final Piano piano;
	
	RecorderBlinkRunnable(Piano piano)
	{
		this.piano = piano;
	}

	@Override
	public void run()
	{
		 View rec = piano.rootView.findViewById(R.id.piano_recorder);
		 if (rec != null)
		 {
			 // Outside mode 1 nothing more is posted, so the cycle ends and the view keeps its
			 // last visibility.
			 if (piano.mode == 1)
			 {
				 if (piano.recorderBlinkState == 1)
				 {
					 piano.recorderBlinkState = 0;
					 rec.setVisibility(View.INVISIBLE);
				 }
				 else
				 {
					 piano.recorderBlinkState = 1;
					 rec.setVisibility(View.VISIBLE);
				 }
					
				 Handler mHandler = new Handler();	   			 
	
				 mHandler.postDelayed(piano.recorderBlinkRunnable, 250);
			 }   			 
		 }
	}
}
