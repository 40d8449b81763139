/*
 * Handles the subtitles dialog choice. Row 0 sets the static flag and row 1 clears it; then the
 * screen is marked changed and rebuilt.
 */
package com.weldevo.churchorgan.options;

import android.content.DialogInterface;

class SubtitlesListener implements DialogInterface.OnClickListener {
	
	final Options activity;

	SubtitlesListener(Options activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index returns before settingsChanged is touched.
		switch(which) {
		case 0: Options.subtitlesEnabled=true; break;
		case 1: Options.subtitlesEnabled=false; break;
		default: return;			
		}
		Options.settingsChanged=true;
		activity.restartActivity();
	}
}
