/*
 * Preference click handler that attaches an EntryHierarchyListener to the list preference's dialog
 * ListView, so rows can be disabled as they appear.
 */
package com.ralratro.voicechanger;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {

	SoundRecorderPreferenceActivity activity;

	PreferenceClickListener(SoundRecorderPreferenceActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Both casts assume a ListPreference whose dialog is an AlertDialog; any other type throws
		// ClassCastException.
		ListPreference listPref = (ListPreference) preference;
		AlertDialog dialog = (AlertDialog) listPref.getDialog();
		dialog.getListView().setOnHierarchyChangeListener(
				new EntryHierarchyListener(this, listPref));
		// Returning false leaves the preference's normal click handling in place.
		return false;
	}
}
