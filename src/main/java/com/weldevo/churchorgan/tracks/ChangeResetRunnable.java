/*
 * Restores the edit icon's released image once the 80 millisecond delay posted by
 * ChangeClickListener has passed, ending the brief press flash.
 */
package com.weldevo.churchorgan.tracks;

import android.view.View;
import android.widget.ImageView;

import com.weldevo.pianochoir.R;

class ChangeResetRunnable implements Runnable {

	final ChangeClickListener listener;
	final View v;

	ChangeResetRunnable(ChangeClickListener listener, View v) {
		this.listener = listener;
		this.v = v;
	}

	@Override
	public void run() {
		((ImageView)v).setImageResource(R.drawable.loadtracks_changeoff);
	}

}
