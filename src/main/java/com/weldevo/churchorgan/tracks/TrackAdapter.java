/*
 * Binds TrackInfo items to list rows and drives the per-row edit and delete actions. Each bound
 * row gets click listeners for its remove and change icons, which open showDeleteDialog or
 * showEditDialog. Those dialogs' OK listeners change the track and then call restartActivity. That
 * relaunches LoadTrack and finishes the current one, so the list is rebuilt from storage rather
 * than patched in place. context must be an Activity, since restartActivity and getView both cast
 * it.
 */
package com.weldevo.churchorgan.tracks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevo.pianochoir.R;

public class TrackAdapter extends ArrayAdapter<TrackInfo> {

	Context context; 
	int layoutResId;
	TrackInfo items[] = null;

	public TrackAdapter(Context context, int layoutResId, TrackInfo[] items) {
		super(context, layoutResId, items);
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
	}

	/**
	 * Zero transition animations make the relaunch look like an in-place refresh; the new
	 * LoadTrack is started before this one finishes.
	 */
	final void restartActivity() {
		Intent intent = new Intent(context, LoadTrack.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(0, 0); 
		((Activity)context).finish();
	}	
	
	/**
	 * Prefills the input with the current title. Cancel has no listener, so it only closes the
	 * dialog and the title stays as it was.
	 */
	final void showEditDialog(TrackInfo track) {	
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getString(R.string.msg_edittitle));
        alert.setMessage(context.getString(R.string.msg_edit));

        // Set an EditText view to get user input 
        final EditText input = new EditText(context);        
        
        input.setText(track.title);
        alert.setView(input);

        alert.setPositiveButton(context.getString(R.string.ok), new EditTrackListener(this,track,input));
        alert.setNegativeButton(context.getString(R.string.cancel),null);

        alert.create().show();	
	}
	
	
	final void showDeleteDialog(final TrackInfo track) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);	      	
		builder.setTitle(context.getString(R.string.msg_deletetitle));	
		
		builder.setMessage(context.getString(R.string.msg_delete));
		builder.setPositiveButton(context.getString(R.string.ok),new DeleteTrackListener(this,track));
		builder.setNegativeButton(context.getString(R.string.cancel), null);

		builder.create().show();
	}	
    

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		TrackViewHolder viewHolder = null;

		if (row == null) {	
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
			viewHolder = new TrackViewHolder(); 
			viewHolder.primary = row.findViewById(R.id.loadtrack_item_primary);
			viewHolder.secondary = row.findViewById(R.id.loadtrack_item_secondary);
			viewHolder.removeButton = row.findViewById(R.id.loadtrack_item_removebar);
			viewHolder.changeButton = row.findViewById(R.id.loadtrack_item_changebar);
			row.setTag(viewHolder);
		} else {
			viewHolder = (TrackViewHolder)row.getTag();
		}

		// object item based on the position
		TrackInfo trackInfo = items[position];

		viewHolder.primary.setText(trackInfo.title);
		// A track without a duration gets an empty subtitle, which also clears any text left on a
		// recycled row.
		if(trackInfo.duration!=null) {
			viewHolder.secondary.setText(context.getResources().getString(R.string.duration) + " " + trackInfo.duration);
		} else {
			viewHolder.secondary.setText("");
		}
		// Listeners are replaced on every bind, since a recycled row may still hold listeners for
		// the track it showed before.
		viewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, trackInfo));
		viewHolder.changeButton.setOnClickListener(new ChangeClickListener(this, trackInfo));
		
		return row;
	}

}
