/*
 * Caches a row's title and value text views, stored as the row's tag.
 */
package com.weldevo.churchorgan.options;

import android.widget.TextView;

class ViewHolder {
	TextView primary;
	TextView secondary;
}
