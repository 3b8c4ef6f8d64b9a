/*
 * Comparator that orders FileItem objects by file name with case-sensitive String.compareTo. When
 * ascending is false, the operands are swapped, which reverses the order.
 */
package com.ralratro.voicechanger;

import java.util.Comparator;

import app.audio.FileItem;

class FileNameComparator implements Comparator {
	ScanFileActivity activity;
	boolean ascending;

	FileNameComparator(ScanFileActivity a, boolean ascending) {
		activity = a;
		this.ascending = ascending;
	}

	public int compareByName(FileItem k1, FileItem k2) {
		return (this.ascending ? k1.getFile().getName().compareTo(k2.getFile().getName())
				: k2.getFile().getName().compareTo(k1.getFile().getName()));
	}

	/**
	 * This is a raw Comparator, so any argument that is not a FileItem throws ClassCastException.
	 */
	public int compare(Object arg0, Object arg1) {
		return compareByName((FileItem) arg0, (FileItem) arg1);
	}
}
