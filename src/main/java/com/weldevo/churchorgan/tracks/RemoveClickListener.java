/*
 * Handles a tap on a track's remove icon. It swaps in the pressed image, schedules
 * RemoveResetRunnable to restore it after 80 milliseconds, and opens the delete confirmation for
 * its track.
 */
package com.weldevo.churchorgan.tracks;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.weldevo.pianochoir.R;

class RemoveClickListener implements View.OnClickListener {

	final TrackAdapter adapter;

	public RemoveClickListener(TrackAdapter adapter, TrackInfo trackInfo) {
		this.adapter = adapter;
		this.track = trackInfo;
	}

	private TrackInfo track;

	@Override
	public void onClick(View v) {		
		((ImageView)v).setImageResource(R.drawable.loadtracks_removeon);
		new Handler().postDelayed(
				new RemoveResetRunnable(this,v),
				80);
		adapter.showDeleteDialog(track);			
	}

}
