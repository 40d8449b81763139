/*
 * Switches the app language from the options dialog. The chosen row picks a locale, which becomes
 * the JVM default and the resources' configuration, and the options screen is rebuilt to show the
 * new strings.
 */
package com.weldevo.churchorgan.options;

import android.content.DialogInterface;
import android.content.res.Configuration;

import java.util.Locale;

class LanguageListener implements DialogInterface.OnClickListener {

	final Options activity;

	LanguageListener(Options activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Configuration config=new Configuration();
		Locale locale;
		switch(which) {
		case 0: locale = new Locale(""); break;
		case 1: locale = new Locale("pl"); break;
		// Any other index leaves the locale and settings untouched.
		default: return;				
		}
		Locale.setDefault(locale);
		config.locale = locale;
		activity.context.getResources().updateConfiguration(config, null);     
		Options.settingsChanged=true;
		activity.restartActivity();
	}

}
