/*
 * Holds one saved track's display title, duration text and file path.
 */
package com.weldevo.churchorgan.tracks;

public class TrackInfo {

	public String title;
	public String duration;
	public String path;

}
