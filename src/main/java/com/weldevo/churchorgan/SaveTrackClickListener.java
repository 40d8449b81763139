/*
 * Dialog handler that saves the recorded notes under the title typed into the input and shows a
 * success or error toast. It then clears the track name, the notes and the name label, and stops
 * the track.
 */
package com.weldevo.churchorgan;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevo.churchorgan.trackdata.SavedTrackLoader;
import com.weldevo.pianochoir.R;

class SaveTrackClickListener implements DialogInterface.OnClickListener
{
	final EditText input;
	final Piano piano;
	
	SaveTrackClickListener(Piano piano, EditText input)
	{
		this.piano = piano;
		this.input = input;
	}

    @Override
    public void onClick(DialogInterface dialog, int whichButton) 
    {	    					
    	piano.trackName = input.getText().toString();
   	   
       	SavedTrackLoader loader = new SavedTrackLoader(piano.context);
       	// trackDescription becomes the file's duration line, and a title already in use gets "
       	// (n)" added, so the stored title can differ from trackName.
       	boolean success = loader.saveNewTrack(piano.trackName, piano.trackDescription, piano.trackNotes);
       	
       	String msg = success?piano.getString(R.string.msg_successsave):piano.getString(R.string.msg_errorsave);
       	
        Toast.makeText(piano.context, msg, Toast.LENGTH_SHORT).show();
        
        // Both fields are cleared after either outcome, before stopTrack runs.
        piano.trackName = "";
        piano.trackNotes = null;
           
        TextView text = piano.rootView.findViewById(R.id.piano_trackname);
        if (text != null)
        {
     	   text.setText("");
     	   text.invalidate();
        }
        
        piano.stopTrack();
    }			
		    
}
