/*
 * Turns the OptionItem array into list rows. Each row layout is inflated once per new view, and
 * its two text views are cached in a ViewHolder tag so later binds skip the lookups.
 */
package com.weldevo.churchorgan.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldevo.pianochoir.R;

public class OptionsAdapter extends ArrayAdapter<OptionItem> {

	Context context; 
	int layoutResId;
	OptionItem data[] = null;

	public OptionsAdapter(Context context, int layoutResId, OptionItem[] data) {
		super(context, layoutResId, data);
		this.layoutResId = layoutResId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder viewHolder = null;

		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached. Otherwise the tag set at that earlier inflate is reused.
		if (row == null)
		{	
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
			viewHolder = new ViewHolder(); 
			viewHolder.primary = row.findViewById(R.id.options_item_primary);
			viewHolder.secondary = row.findViewById(R.id.options_item_secondary);
			row.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)row.getTag();
		}

		// object item based on the position
		OptionItem optionItem = data[position];

		viewHolder.primary.setText(optionItem.title);
		viewHolder.secondary.setText(optionItem.value);

		return row;
	}

}
