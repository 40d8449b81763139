/*
 * Shows the settings screen as a four-row list built from static fields and opens a picker dialog
 * for the tapped row. Each dialog's listener writes its static field, sets settingsChanged and
 * calls restartActivity. That starts a fresh Options and finishes this one, so setupList runs
 * again and the rows show the new values. The static fields outlive the activity and are public.
 */
package com.weldevo.churchorgan.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevo.pianochoir.R;

import java.util.Locale;

public class Options extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Set by every dialog listener after a choice; nothing in this class clears it.
	 */
	public static boolean settingsChanged=false;
	public static boolean subtitlesEnabled=false;
	public static boolean fullKeyEnabled=false;
	/**
	 * Default key count; the picker offers 8 through 21.
	 */
	public static int keysCount=11;

	/**
	 * Builds the row texts from the current statics and the default locale, then binds them to the
	 * list. The array order must match the positions handled in onItemClick.
	 */
	private void setupList() {
		setContentView(R.layout.listview_main);

		Resources res = getResources();

		String polish = "pl";
		String chosenLang = Locale.getDefault().toString();
		// Any default locale string containing "pl", such as "pl_PL", is shown as Polish; every
		// other locale is shown as English.
		if(chosenLang.contains(polish)) {
			chosenLang=res.getString(R.string.options_lang_polish);
		} else {
			chosenLang=res.getString(R.string.options_lang_english);
		}

		String keysCountText=res.getString(R.string.options_keyscount_text) + " " + keysCount;

		String subtitlesText;
		if(subtitlesEnabled) {
			subtitlesText=res.getString(R.string.enabled);
		} else {
			subtitlesText=res.getString(R.string.disabled);
		}

		String fullKeyText;
		if(fullKeyEnabled) {
			fullKeyText=res.getString(R.string.enabled);
		} else {
			fullKeyText=res.getString(R.string.disabled);
		}

		OptionItem[] data = new OptionItem[] {
				new OptionItem(res.getString(R.string.options_lang), chosenLang),
				new OptionItem(res.getString(R.string.options_keyscount), keysCountText),
				new OptionItem(res.getString(R.string.options_subtitles), subtitlesText),
				new OptionItem(res.getString(R.string.options_fullkey),fullKeyText)
		};

		TextView tv = findViewById(R.id.listview_header);
		tv.setText(getString(R.string.menu_settings));

		// Setup adapter:
		OptionsAdapter adapter = new OptionsAdapter(this, R.layout.options_item, data);
		listView = findViewById(R.id.listview_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

	}
	 

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Positions 0 to 3 follow the row order in setupList; a click without a row view does
		// nothing.
		if (v!=null) {
			switch(position) {
			case 0: showLanguageDialog(); break;
			case 1: showKeysCountDialog(); break;
			case 2: showSubtitlesDialog(); break;
			case 3: showFullKeyDialog(); break;
			}     
		}
	}
 

	// ---if language toggle option selected---
	private void showLanguageDialog()    {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.options_lang));
		dialog.setItems(
				new String[] {
						getString(R.string.options_lang_english), 
						getString(R.string.options_lang_polish)
				},
				new LanguageListener(this)
				);
		dialog.create().show();
	}

	// ---if keysCount option selected---
	private void showKeysCountDialog()    {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.options_alertkeys_title));
		// Labels must stay in order from 8 up, since KeysCountListener turns the tapped index into
		// 8+index.
		dialog.setItems(
				new String[] {
						"8","9","10","11","12",
						"13","14","15","16","17",
						"18","19","20","21"
				},
				new KeysCountListener(this)
				);
		dialog.create().show();
	}


	// ---if subtitles option selected---
	private void showSubtitlesDialog()    {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.options_subtitles));
		dialog.setItems(
				new String[] {
						getString(R.string.enabled), 
						getString(R.string.disabled)
				},

				new SubtitlesListener(this)
				);
		dialog.create().show();
	}

	// ---if full key option selected---
	private void showFullKeyDialog()    {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.options_fullkey));
		dialog.setItems(
				new String[] {
						getString(R.string.enabled), 
						getString(R.string.disabled)
				},
				new FullKeyListener(this)
				);
		dialog.create().show();
	}  

	/**
	 * Set to this activity in onCreate; restartActivity casts it back to Activity.
	 */
	Context context; 
	/**
	 * Replaces the screen without animation. It starts a new Options, suppresses the transition
	 * and finishes this instance, so the rebuilt list reads the updated statics.
	 */
	final void restartActivity() {
		Intent intent = new Intent(context, Options.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(0, 0); 
		((Activity)context).finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before any listener calls restartActivity, which uses it for the intent and
		// for finish.
		context = this;

		setupList();
	}

}
