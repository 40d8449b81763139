/*
 * Restores the remove icon's released image once the 80 millisecond delay posted by
 * RemoveClickListener has passed, ending the brief press flash.
 */
package com.weldevo.churchorgan.tracks;

import android.view.View;
import android.widget.ImageView;

import com.weldevo.pianochoir.R;

class RemoveResetRunnable  implements Runnable {

	final RemoveClickListener listener;
	final View v;

	RemoveResetRunnable(RemoveClickListener listener, View v) {
		this.listener = listener;
		this.v = v;
	}

	@Override
	public void run() {
		((ImageView)v).setImageResource(R.drawable.loadtracks_removeoff);
	}
	
}
