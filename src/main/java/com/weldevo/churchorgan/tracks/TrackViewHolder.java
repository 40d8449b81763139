/*
 * Caches a track row's two text views and its remove and change icons.
 */
package com.weldevo.churchorgan.tracks;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder {
	public TextView primary;
	public TextView secondary;
	public ImageView removeButton;
	public ImageView changeButton;
}
