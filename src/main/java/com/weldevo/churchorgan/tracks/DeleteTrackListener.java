/*
 * Runs when the delete dialog is confirmed. It removes the track's file from storage and restarts
 * the track list, so the list is read again.
 */
package com.weldevo.churchorgan.tracks;

import android.content.DialogInterface;

import java.io.File;

class DeleteTrackListener implements DialogInterface.OnClickListener {

	final TrackAdapter adapter;
	final TrackInfo track;

	DeleteTrackListener(TrackAdapter adapter, TrackInfo track) {
		this.adapter = adapter;
		this.track = track;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new File(track.path).delete();
		adapter.restartActivity();
	}

}
