/*
 * Listener attached to a list-preference dialog's ListView that may disable each row as it is
 * added. It matches every new child to the entry value at a running index.
 */
package com.ralratro.voicechanger;

import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;

class EntryHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

	PreferenceClickListener parent;
	ListPreference preference;
	int index;

	EntryHierarchyListener(PreferenceClickListener parent, ListPreference mListPreference) {
		this.parent = parent;
		this.preference = mListPreference;
		index = 0;
	}

	// disables the list entry whose value is "1"
	public void onChildViewAdded(View parent, View child) {
		if (preference.getEntryValues()[index].toString().equals("1")) {
			child.setEnabled(false);
			child.setClickable(false);
			child.setOnClickListener(null);
		}
		// The index advances for every added child, so rows must arrive in entry order: child i is
		// tested against getEntryValues()[i].
		index++;
	}

	public void onChildViewRemoved(View parent, View child) {
	}
}
