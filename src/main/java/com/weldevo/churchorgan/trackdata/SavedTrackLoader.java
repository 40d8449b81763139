/*
 * Reads and writes the track files in the app's tracks folder. It lists titles and durations,
 * renames a track by rewriting its file, saves a new recording under a unique title, and loads the
 * file chosen in LoadTrack into title, description and notes. Every writer lays out the same
 * format and every reader parses it with readTime, so writeTime and readTime have to change
 * together. v1.07 files carry a duration line that v1.0 files lack.
 */
package com.weldevo.churchorgan.trackdata;

import android.content.Context;

import com.weldevo.churchorgan.tracks.LoadTrack;
import com.weldevo.churchorgan.tracks.TrackInfo;
import com.weldevo.pianochoir.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Track file: version line, title line, a duration line for v1.07 only, then one char with the
 * note count, note/time pairs, and a final char written from -1. A time is one char, or from 0xD800
 * ms on two surrogate pairs (see writeTime).
 */
public class SavedTrackLoader 
{
	public String title = null;
	public String description = null;
	
	/**
	 * NoteEvent items filled by loadSelectedTrack; they stay null until then, or when the file's
	 * version doesn't match.
	 */
	public Vector notes = null;
	
	Context context = null;
	
	public SavedTrackLoader(Context context)
	{
		this.context = context;
	}
	
	public Vector loadTrackList()
	{				
		Vector result = null;
				
    	// Inside the app's private files folder; mkdirs lets a first listing return an empty
    	// vector.
    	File dir = new File(context.getFilesDir(), "/tracks");
    	dir.mkdirs();
    	
    	if (dir.isDirectory())
    	{
    		String[] filenames = dir.list();
    		if (filenames != null)
    		{
    			result = new Vector();
    			
    			for (String filename: filenames)
    			{
    				try 
    				{
    					File file = new File(dir, filename);
    			        BufferedReader reader = new BufferedReader(new FileReader(file));
    			        String version = reader.readLine();
    			        // The v1.0 test also matches v1.07 headers, so either version passes.
    			        if (version != null && (version.contains("weldevoPianoTrack_v1.07") || version.contains("weldevoPianoTrack_v1.0")))
    			        {
    			        	TrackInfo info = new TrackInfo();
			        		info.title = reader.readLine();
			        		if (version.contains("weldevoPianoTrack_v1.07"))
			        		{
			        			// Only v1.07 has this line; v1.0 entries get a null duration.
			        			info.duration = reader.readLine();
			        		}
			        		else
			        		{
			        			info.duration = null;
			        		}
			        		info.path = file.getAbsolutePath();
			        		result.add(info);
	    			    }
    			        reader.close();
    				}
    				catch (IOException e) 
    				{
    					e.printStackTrace();
    				}    		
    			}
   	
    		}
    	}		    		
		
		// Null when the path isn't a directory or can't be listed; files with another version line
		// are skipped.
		return result;
	}
	
	/**
	 * Rewrites the file at t.path with t.title as its new title, keeping the version, duration and
	 * notes as read.
	 */
	public void saveTrack(TrackInfo t)
	{
		String version = null;
		String duration = null;
		Vector notes = new Vector();
		String info = "";
		
		try 
		{
	        BufferedReader reader = new BufferedReader(new FileReader(t.path));
	        
			version = reader.readLine();
			
			if (version.contains("weldevoPianoTrack_v1.07") || version.contains("weldevoPianoTrack_v1.0"))
			{
				// The old title is read and dropped; t.title replaces it below.
				reader.readLine();
				if (version.contains("weldevoPianoTrack_v1.07"))
				{
					duration = reader.readLine();
				}
    			// Counts and notes are single chars, so each round-trips only within 0..65535.
    			int size = reader.read();
    		
    			for (int k=0;k<size;k++)
    			{
    				notes.add(new NoteEvent(reader.read(), readTime(reader)));
    			}
    		} 
			
			reader.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			// Writing now would replace the track with what little was read.
			return;
		}
		
		info += version + "\n";
		info += t.title + "\n";
		
		if (version.contains("weldevoPianoTrack_v1.07"))
		{
			info += duration + "\n";
		}
				
		try 
		{
			BufferedWriter writer = new BufferedWriter(new FileWriter(t.path));
	        writer.write(info);
			// Written as one char: 300 notes become char 300, which the readers read back as size.
			writer.write(notes.size());
			
			for (int k=0;k<notes.size();k++)       	  
			{    
				writer.write(((NoteEvent) notes.elementAt(k)).note);
				writeTime(writer, ((NoteEvent) notes.elementAt(k)).time);
			}
			// Writes char 0xFFFF, the low 16 bits of -1; the readers stop after the counted notes
			// and never read it.
			writer.write(-1);
			writer.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}				
	}
	
	/**
	 * Writes a v1.07 file with duration as its third line. Returns false if the folder is missing
	 * or any existing file can't be read, and true once the file is written.
	 */
	public boolean saveNewTrack(String title, String duration, Vector notes)
	{
		boolean result = true;
		
		long time = System.currentTimeMillis();    
		
   	  try 
   	  {
   		  File dir = new File(context.getFilesDir(), "/tracks");
	      dir.mkdirs();
	      
	      if (!dir.isDirectory())
	      {
	    	  throw new IOException(context.getString(R.string.msg_directoryerror));
	      }
	      File[] files = dir.listFiles();	
	      
	      // Slots stay null for files with other versions, and a null never equals the new title.
	      String[] old_titles = new String[files.length];
	      
	      int current_index = 0;
	      
	      for (File file: files)
	      {
	    	  try 
			  {
	    		  BufferedReader reader = new BufferedReader(new FileReader(file));
	    		  
	    		  String version = reader.readLine();
	    		  if (version != null && (version.contains("weldevoPianoTrack_v1.07") || version.contains("weldevoPianoTrack_v1.0")))
	    		  {
	    		  	  old_titles[current_index] = reader.readLine();
	    		  }
	    		  current_index++;
	    		  reader.close();
			  } catch (IOException e) 
			  {
				  e.printStackTrace();
				  // One unreadable file aborts the save before anything is written.
				  return false;
			  }
	      }
	      String new_title = title;
	      
	      int appended_index = 1;
	      
	      // Append " (n)" until the title is unique
	      boolean found_match = true;
   		  
	      // Each match moves to the next number and forces another pass. If "Song" is listed
	      // before "Song (1)", one pass turns "Song" into "Song (2)" and a second pass finds no
	      // match.
	      while (found_match)
	      {
	   		found_match = false;
	     	  
	   		for (String old_title: old_titles)
	   		{
	   			if (new_title.equals(old_title))
	   			{
	   				new_title = title + " (" + appended_index + ")";
	   				appended_index++;
	   				found_match = true;
	   			}
	   		}
	      }
   	 	   
   	 	   String info = "weldevoPianoTrack_v1.07\n";
   	 	   
   	 	   info+=new_title + "\n";
   	 	   
   	 	   info+=duration + "\n";
   	 	   
   	 	   // Named by the time taken at the start of the method rather than by title, so renaming
   	 	   // only changes the title line.
   	 	   File f = new File(context.getFilesDir() + "/tracks", time + ".snd");
   	 	   BufferedWriter out = new BufferedWriter(new FileWriter(f));
   	 	    	   	   
   	 	   out.write(info);
   	 	   
   	 	   out.write(notes.size());
   	 	   
       	  for (int k=0;k<notes.size();k++)       	  
       	  {    
       		  out.write(((NoteEvent) notes.elementAt(k)).note);
       		  writeTime(out, ((NoteEvent) notes.elementAt(k)).time);
       	  }
       	  out.write(-1);
       	  out.close();
   	  } 
   	  catch (IOException e) 
   	  {
   		  e.printStackTrace();
   		  result = false;
   	  }
      
      return result;
	}
	
	/**
	 * Parses LoadTrack.selectedFile into the public fields. Returns true whenever the file opens
	 * and reads without an IOException, even if its version doesn't match.
	 */
	public boolean loadSelectedTrack()
	{				
		boolean result = false;
				
		try 
		{
	        BufferedReader reader = new BufferedReader(new FileReader(LoadTrack.selectedFile));
	        String version = reader.readLine();
			if (version.contains("weldevoPianoTrack_v1.07") || version.contains("weldevoPianoTrack_v1.0"))
    	    {
    			this.title = reader.readLine();
    			if (version.contains("weldevoPianoTrack_v1.07"))
    			{
    				// The v1.07 duration line is kept as description; a v1.0 file leaves
    				// description as it was.
    				this.description = reader.readLine();
    			}
    			// At end of file read returns -1, so the loop doesn't run and notes stays empty.
    			int size = reader.read();
    		
    			this.notes = new Vector();    		
    			for (int k=0;k<size;k++)
    			{
    				this.notes.add(new NoteEvent(reader.read(), readTime(reader)));
    			}
    		} 
			reader.close();
			result = true;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * A single char can't hold a time from 0xD800 ms on (a lone surrogate doesn't survive the
	 * file's encoding), so such a time is written as two surrogate pairs of 20 bits each. Earlier
	 * times stay one char, as in files written before.
	 */
	static void writeTime(BufferedWriter writer, long time) throws IOException
	{
		if (time < 0xD800)
		{
			writer.write((int) time);
		}
		else
		{
			// For 100000 ms the offset is 100000-55296 = 44704: the high part 0 gives code point
			// 0x10000, and the low part 0xAEA0 gives 0x1AEA0.
			writer.write(Character.toChars(0x10000 + (int) ((time - 0xD800) >> 20)));
			writer.write(Character.toChars(0x10000 + (int) ((time - 0xD800) & 0xFFFFF)));
		}
	}
	
	static long readTime(BufferedReader reader) throws IOException
	{
		long time = reader.read();
		// Times below 0xD800 are never surrogates, so a high surrogate marks the two-pair form; -1
		// at end of file becomes 0xFFFF, which is not one, and comes back as -1.
		if (Character.isHighSurrogate((char) time))
		{
			long high = Character.toCodePoint((char) time, (char) reader.read()) - 0x10000;
			long low = Character.toCodePoint((char) reader.read(), (char) reader.read()) - 0x10000;
			// From the example above: high 0 and low 0xAEA0 give (0<<20 | 44704) + 0xD800 =
			// 100000.
			time = (high << 20 | low) + 0xD800;
		}
		return time;
	}
}
