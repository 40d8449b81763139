/*
 * Saves the chosen key count and rebuilds the options screen.
 */
package com.weldevo.churchorgan.options;

import android.content.DialogInterface;

class KeysCountListener  implements DialogInterface.OnClickListener {

	final Options activity;

	KeysCountListener(Options activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rows list 8 to 21 in order, so row 3 gives 8+3=11.
		Options.keysCount=8+which;
		Options.settingsChanged=true;
		activity.restartActivity();
	}
	
}
