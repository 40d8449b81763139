/*
 * Holds one options-list row: a setting title and its current value text.
 */
package com.weldevo.churchorgan.options;

public class OptionItem {

	public OptionItem() {}
	
	public OptionItem(String title, String value) {
		this.title = title;
		this.value = value;	
	}
	
	public String title;
	public String value;
}
