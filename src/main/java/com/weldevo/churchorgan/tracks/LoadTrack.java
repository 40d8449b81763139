/*
 * Lists saved tracks for the user to pick one. setupList loads them through SavedTrackLoader,
 * copies the Vector into an array for TrackAdapter and binds the list. Tapping a row records the
 * choice in the static trackSelected and selectedFile and finishes the screen, so those fields can
 * be read after it closes.
 */
package com.weldevo.churchorgan.tracks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevo.churchorgan.trackdata.SavedTrackLoader;
import com.weldevo.pianochoir.R;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class LoadTrack extends Activity implements AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * Set when a row is picked; this class never resets them.
	 */
	public static boolean trackSelected=false;
	public static File selectedFile=null;
	
	Context context;
	/**
	 * Kept after setupList so onItemClick can map a position back to its track. It must stay in
	 * the same order as the adapter's array.
	 */
	Vector tracks;
	
	private void setupList() {
		setContentView(R.layout.listview_main);

        SavedTrackLoader tl=new SavedTrackLoader(context);
        
        tracks=tl.loadTrackList();
        
        TrackInfo trackInfos[] = new TrackInfo[tracks.size()];
        
        int i=0;
        Iterator it=tracks.iterator();
        while( it.hasNext() ) {
        	TrackInfo trackInfo=(TrackInfo)it.next();
        	trackInfos[i]=trackInfo;
        	i++;
        }

		TextView tv = findViewById(R.id.listview_header);
		tv.setText(getString(R.string.load_title));
		
		// Setup adapter:
		TrackAdapter adapter = new TrackAdapter(context, R.layout.loadtrack_item, trackInfos);
		listView = findViewById(R.id.listview_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

	}
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setupList();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        trackSelected=true;
        selectedFile=new File(  ((TrackInfo)tracks.elementAt(position)).path );
        ((Activity)context).finish();
	}



}
