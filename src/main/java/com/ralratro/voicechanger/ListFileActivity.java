/*
 * Lists recorded audio files and lets the user play, search, rename, delete, share and set them as
 * ringtones. The list draws on the current recorder folder, up to three earlier recorder folders
 * kept in shared preferences, and the recorder service's save location. Playback goes through
 * PlayerHolder.instance, and updateProgress reposts progressUpdater on uiHandler every 100 ms
 * until stopPlayback or pausePlayback removes it. Many actions are handled by listener classes
 * built with this activity, which reach its package-private fields. Rename and delete check
 * RecorderService first and refuse while the same path is being recorded. onResume registers the
 * local refresh receiver and reloads the list; onStop unregisters it and stops playback.
 */
package com.ralratro.voicechanger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mil.kt.pr.R;

import app.audio.FileItem;
import util.FileUtils;
import app.audio.ListBroadcasts;
import app.audio.PlayerHolder;
import app.filelist.FileListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import service.RecorderService;

public class ListFileActivity extends Activity{
	ImageView searchIcon;
	ImageView deleteButton;
	private ImageView playPauseIcon;
	TextView cancelButton;
	TextView okButton;
	EditText searchEdit;
	AlertDialog warningDialog;
	public boolean activityVisible = false;
	/**
	 * Registered for ListBroadcasts.ACTION_REFRESH in onResume and unregistered in onStop, so
	 * refresh broadcasts reach the list only between those two calls.
	 */
	private BroadcastReceiver refreshReceiver = new FileSelectReceiver(this);
	SharedPreferences prefs ;
	private String recorderPath;
	boolean deleteMode;
	public static String extractFileInfoAction = "EXTRACT_FILE_INFO";
	public static String extractFileInfoPostAction = "EXTRACT_FILE_INFO_POST";
	String selectedPath;
	LinearLayout recorderTab;
	LinearLayout scanTab;
	private ImageView recorderTabIcon;
	/**
	 * Index of the item picked for a contact ringtone; -1 means none, and onActivityResult then
	 * ignores the picked contact.
	 */
	int selectedIndex = -1;
	int currentIndex = -1;
	boolean destroyed;
	private TextView elapseTimeText;
	private TextView durationText;
	private SeekBar progressSeekBar;
	boolean autoPlay = true;
	/**
	 * Set false by playFile and true by stopPlayback and onPlaybackCompleted; pausePlayback leaves
	 * it unchanged.
	 */
	boolean paused = false;
	LinearLayout bottomLayout;
	RelativeLayout playFileView;
	/**
	 * Assigned in onCreate, so getInstance returns null until the first instance has been created.
	 */
	private static ListFileActivity instance;
	RecordingDialog recordingDialog;
	/**
	 * Position last passed to selectFile for renaming.
	 */
	int selectedItem = 0;


	TextView fileNameText;
	/**
	 * Empty until onCreate loads it from resources; it is used only for times over an hour and
	 * takes three arguments: hours, minutes and seconds.
	 */
	private String timerFormat = "";
	RelativeLayout searchLayout;
	/**
	 * Replaced with a new MessageHandler on every onCreate; while it is null, sendHandlerMessage
	 * drops the message.
	 */
	public static Handler handler; //the UI message passing stuff

	/**
	 * Builds and shows a standard alert whose OK button only dismisses it; the dialog is returned
	 * so the caller can dismiss it earlier.
	 */
	public static AlertDialog showAlertDialog(final Context context, final String title, final String message) {

		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(context.getString(android.R.string.ok), new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		dialog.show();
		return dialog;
	}


	private Dialog showDeleteDialog(final String title, final String message, final String filePath,
			final boolean usedToRecord, final int position) {
		// Text after the last slash; a path with no slash gives lastIndexOf -1, so the whole path
		// is shown.
		final String fName = filePath.substring(filePath.lastIndexOf("/")+1);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_delete_a_file);
		TextView tvName = (TextView) dialog.findViewById(R.id.name_file);
		tvName.setText(fName);
		TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
		TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		// DeleteFileListener gets the path, list position, in-use flag and dialog, and carries out
		// the delete when OK is pressed.
		btn_ok.setOnClickListener(new DeleteFileListener(this, filePath, position, usedToRecord, dialog));
	btn_cancel.setOnClickListener(new OnClickListener() {
	
		@Override
		public void onClick(View arg0) {
			dialog.dismiss();
		}
	});
	dialog.show();
	return dialog;

	}

	public static ListFileActivity getInstance() {
		return instance;
	}

	/**
	 * Cuts milliseconds down to whole seconds, and shows zero as one second so very short clips
	 * read 00:01. Example: 125000 ms gives 125 s, then minutes 125/60%60 = 2 and seconds 125%60 =
	 * 5, so the result is "02:05". 3725000 ms gives 3725 s, which is over 3600, so timerFormat
	 * receives 1, 2 and 5.
	 */
	private String formatDuration(final long millis) {
		long seconds = millis / 1000;

		if (seconds == 0) seconds = 1;

		String timeStr;

		if (seconds > 3600)
			timeStr = String.format(Locale.US, timerFormat, seconds / 3600, (seconds / 60) % 60, seconds % 60);
		else
			timeStr = String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);

		return timeStr;
	}
	public static void sendHandlerMessage(int what, int arg1){
		if(handler != null){
			// The message is obtained with no target; handler.sendMessage sets the target, and
			// arg1 carries the single int payload.
			Message mes = Message.obtain(null, what);
			mes.arg1 = arg1;
			handler.sendMessage(mes);
		}
	}

	/**
	 * Offers to open the system screen that grants this package permission to modify system
	 * settings. The screen is started with request code 1, which onActivityResult handles when
	 * current is this activity.
	 */
	public static void showWriteSettingDialog(final Activity current){
		final Dialog dialog = new Dialog(current);

		dialog.setContentView(R.layout.dialog_request_write_setting);
		dialog.setTitle(current.getString(R.string.request_write_permission_dialog_title));

		Button buttonAgree = (Button) dialog.findViewById(R.id.agree);
		buttonAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + current.getPackageName()));
				current.startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Removes the media store row for a file by its canonical path. If that deletes nothing and
	 * the absolute path differs (for example, through a symlinked storage root), it retries with
	 * the absolute path.
	 */
	public static void deleteMediaStoreEntry(final ContentResolver contentResolver, final File file) {
		String canonicalPath;
		try {
			// getCanonicalPath can fail on I/O, in which case the absolute path is used for both
			// attempts.
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}

		// The "external" files table covers every media type, so a row is found whether the media
		// store indexed the file as audio or as another type.
		final Uri scanUri = MediaStore.Files.getContentUri("external");
		try {
		if (contentResolver.delete(scanUri, MediaStore.Files.FileColumns.DATA + "=?",
				new String[] { canonicalPath }) == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(scanUri, MediaStore.Files.FileColumns.DATA + "=?",
						new String[] { absolutePath });
			}
		}
		} catch (SecurityException e) {
			// the media store (API 29+) refuses rows it does not hold or the app does not own
		}
	}

	/**
	 * Plays adapter.playingPath at the speed stored in preferences. Nothing happens if the file is
	 * missing or no player exists. Every exception, including RemoteException from the player,
	 * ends in an error toast.
	 */
	void playFile(Context context) {
		
		final File fi = new File(adapter.playingPath);
		if (fi.exists() && PlayerHolder.instance != null) {
			try {
				paused = false;
				PlayerHolder.instance.playFile(adapter.playingPath,SoundRecorderPreferenceActivity.getSpeedPlayMedia(context));
				playPauseIcon.setImageResource(R.drawable.pause);

				String fileName = adapter.playingPath.substring(adapter.playingPath.lastIndexOf("/")+1,adapter.playingPath.length());
				fileNameText.setText(fileName);
				// The seek bar's maximum is the duration in milliseconds, so player positions can
				// be written to it directly.
				progressSeekBar.setMax(PlayerHolder.instance.getDuration());
				durationText.setText(formatDuration(PlayerHolder.instance.getDuration()));
				// Starts the 100 ms polling loop that moves the seek bar and the elapsed-time
				// text.
				updateProgress();

			} catch (NullPointerException e) {
				Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
			} catch (RemoteException e) {
				Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
				
			}catch (Exception e) {
				Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	/**
	 * Keeps the dialog in warningDialog so the OK listener can dismiss it; a second call replaces
	 * the field before the first dialog is closed.
	 */
	void showWarning(String message){
		warningDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_warning))
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("Ok",new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						warningDialog.dismiss();
					}
				}).create();
		warningDialog.show();
	}
	/**
	 * Splits the path into folder, base name and extension, and puts only the base name in the
	 * editor. Example: "/sdcard/Rec/a.b.mp3" gives path "/sdcard/Rec", type ".mp3" and strName
	 * "a.b". A name with no dot makes substring throw, and renameFile's catch absorbs that. Only
	 * the two buttons can close the dialog.
	 */
	private void showRenameDialog(final String filePath, final boolean fromRecord){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(R.layout.dialog_rename_file);

		TextView textOk  = (TextView) dialog.findViewById(R.id.btn_ok);
		TextView textCancel  = (TextView) dialog.findViewById(R.id.btn_cancel);
		
		String ok = getResources().getString(android.R.string.ok);
		String cancel = getResources().getString(android.R.string.cancel);
		
		textOk.setText(ok);
		textCancel.setText(cancel);

		final EditText editText = (EditText) dialog.findViewById(R.id.edt_file_name);

		final String path = filePath.substring(0, filePath.lastIndexOf("/"));
		final String name = filePath.substring(filePath.lastIndexOf("/")+1);
		final String type = name.substring(name.lastIndexOf("."));
		String strName = name.substring(0,name.lastIndexOf("."));
		editText.setText(strName);
		editText.setSelection(strName.length());
		textOk.setOnClickListener(new RenameFileListener(this, name, editText, type, path, filePath, fromRecord, dialog));
		textCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the keyboard before dismissing, since selectFile forced it open for the
				// editor.
				InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	/**
	 * Forces the keyboard open, shows the rename dialog, records the position, then reloads the
	 * list. Because refreshList also clears any active search, the position may no longer match a
	 * filtered view afterwards.
	 */
	private void selectFile(int position){
		InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		renameFile(position);
		selectedItem = position;
		refreshList();
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers in this process that are registered
	 * for ACTION_EXTRACT get the path.
	 */
	void sendFileBroadcast(final String filePath) {
		final Intent intent = new Intent(ListBroadcasts.ACTION_EXTRACT);
		intent.putExtra(ListBroadcasts.EXTRA_PATH, filePath);
		LocalBroadcastManager.getInstance(ListFileActivity.this).sendBroadcast(intent);
	}

	/**
	 * Reads the duration metadata in milliseconds and formats it as mm:ss, or hh:mm:ss beyond an
	 * hour. It returns "" below Jelly Bean or on any failure; missing metadata makes parseLong
	 * throw, and that is caught too. Unlike formatDuration there is no rounding up, so a 400 ms
	 * clip shows "00:00".
	 */
	@SuppressLint("NewApi") String getFileDuration(String filePath){
		String duration = "";
		long timeLong =0;
		try{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					retriever.setDataSource(filePath);
					timeLong = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				} finally {
					// Released in finally, so the native retriever is freed even when
					// setDataSource or parsing throws.
					retriever.release();
				}
			
				long seconds = timeLong/1000;
				if (seconds > 3600)
					duration = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
				else
					duration = String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return duration;
	}
	/**
	 * inUse is reset, then set true when the target is the recorder service's file but nothing is
	 * recording; the flag is handed to the rename dialog as fromRecord. The path comparison
	 * ignores case.
	 */
	void renameFile(int i){
		inUse = false;
		try {
			final String pathToEdit = adapter.getFileItem(i).getFile().getPath();
			final String pathToRecord = RecorderService.getFilePath();
			if(pathToRecord != null && pathToEdit != null && pathToRecord.equalsIgnoreCase(pathToEdit)){
				if(RecorderService.isRecording())
				{
					showWarning(getResources().getString(R.string.rename_warning_recording));
					return;
				}
				inUse = true;
			}
			if(pathToEdit != null && new File(pathToEdit) != null){
			showRenameDialog(pathToEdit, inUse);
			}else{
				showWarning("No file was selected!");
			}
		} catch (Exception ex){
				ex.printStackTrace();
		}
	
	}
	/**
	 * Stops the player if one exists, resets the seek bar and elapsed time, and removes
	 * progressUpdater so the updateProgress loop ends. onStop and onDestroy both call this.
	 */
	final void stopPlayback() {
		if (PlayerHolder.instance != null) { 
			PlayerHolder.instance.stop();
		}
		progressSeekBar.setProgress(0);
		elapseTimeText.setText("00:00");
		
		paused = true;
	
		playPauseIcon.setImageResource(R.drawable.play);
		uiHandler.removeCallbacks(progressUpdater);

	}
	/**
	 * Applies the same recorder check as renameFile before showing the delete dialog. Any
	 * exception, such as a bad index, shows an error alert instead.
	 */
	final void confirmDelete(int i) {
		inUse = false;
		try {
			String title = getResources().getString(R.string.delete_file_title);
			String message = getResources().getString(R.string.delete_file_message);
			final String pathToDelete = adapter.getFileItem(i).getFile().getPath();
			final String pathToRecord = RecorderService.getFilePath();
			if(pathToRecord != null && pathToDelete != null && pathToRecord.equalsIgnoreCase(pathToDelete)){
				if(RecorderService.isRecording())
				{
					showWarning(getResources().getString(R.string.delete_warning_recording));
					return;
				}
				inUse = true;
			}
			if(pathToDelete != null && new File(pathToDelete) != null){
				showDeleteDialog(title, message, pathToDelete, inUse, i);
			}else{
					showWarning(getResources().getString(R.string.delete_file_no_file));
				}
			} catch (Exception ex){
				showAlertDialog(this, getResources().getString(R.string.title_warning), getResources().getString(R.string.error_to_delete_file));

			ex.printStackTrace();
		}
	}

	/**
	 * Calls PlayerHolder.instance without a null check, so a player must exist. Removing
	 * progressUpdater freezes the seek bar where it stands.
	 */
	final void pausePlayback() {
	
		PlayerHolder.instance.pause();
		playPauseIcon.setImageResource(R.drawable.play);
		uiHandler.removeCallbacks(progressUpdater);

	}
	/**
	 * Deletes without a dialog. It refuses only when the recorder is running on this same path.
	 * The media store row is removed before the file, and the scanner is then notified about the
	 * path.
	 */
	final void deleteFile(int i) {
		final String pathToDelete = adapter.getFileItem(i).getFile().getPath();
		final File file = new File(pathToDelete);
		final String pathToRecord = RecorderService.getFilePath();

		if (RecorderService.isRecording() && pathToDelete != null && pathToRecord != null && pathToRecord.equalsIgnoreCase(pathToDelete)) {
			showWarning(getResources().getString(R.string.delete_warning_recording));
		} else {
			deleteMediaStoreEntry(getContentResolver(), file);
			file.delete();
			FileUtils.notifyMediaScanner(ListFileActivity.this, file.getPath());
		}
	}
	/**
	 * Restarts the paused player and the progress loop; like pausePlayback, it needs
	 * PlayerHolder.instance to be non-null.
	 */
	final void resumePlayback() {
		PlayerHolder.instance.start();
		playPauseIcon.setImageResource(R.drawable.pause);
		updateProgress();

	}
	/**
	 * Shared by renameFile and confirmDelete; each resets it before checking the recorder state.
	 */
	boolean inUse = false;






	/**
	 * Maps the four choices to setRingtone types: 1 standard ringtone, 2 contact, 3 notification,
	 * 4 alarm. A failure to show the dialog is ignored.
	 */
	final void showRingtoneDialog(final int i){

		final Dialog dialog = new Dialog(ListFileActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_set_ringtone);
		
		final TextView textStandart = (TextView) dialog.findViewById(R.id.standart_ringtone);
		final TextView textContact = (TextView) dialog.findViewById(R.id.contact_ringtone);
		final TextView textNotifycation = (TextView) dialog.findViewById(R.id.notification_ringtone);
		final TextView textAlarm = (TextView) dialog.findViewById(R.id.alarm_ringtone);
		
		textStandart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRingtone(adapter.getFileItem(i), ListFileActivity.this, 1);
				dialog.dismiss();
			}
		});

		textContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// remembered for the contact picker result
				selectedIndex = i;
				setRingtone(adapter.getFileItem(i), ListFileActivity.this, 2);
				dialog.dismiss();
			}
		});

		textNotifycation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRingtone(adapter.getFileItem(i), ListFileActivity.this, 3);
				dialog.dismiss();
			}
		});

		textAlarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRingtone(adapter.getFileItem(i), ListFileActivity.this, 4);
				dialog.dismiss();
			}
		});
		
		try{
			dialog.show();
		}catch(Exception ex){
			return;
		}
	}

	/**
	 * Resets the play icon and seek bar when a track ends; the elapsed-time text is left as it
	 * was.
	 */
	final void onPlaybackCompleted(){
		paused = true;
		playPauseIcon.setImageResource(R.drawable.play);
		progressSeekBar.setProgress(0);
	}

	/**
	 * The position is in milliseconds, the same units as the seek bar's range.
	 */
	final void seekTo(int position){
		if(PlayerHolder.instance != null){
			PlayerHolder.instance.seekTo(position);
		}
	}	

	/**
	 * Updates the UI only while playing, and leaves the bar unchanged at position 0. It reposts
	 * itself every 100 ms even when not playing, so it runs until removeCallbacks stops it.
	 * Example: 65400 ms gives 65 s, which shows as "01:05".
	 */
	final void updateProgress(){
		if (PlayerHolder.instance != null && PlayerHolder.instance.isPlaying()) {
			
			final int currentPosition = PlayerHolder.instance.getCurrentPosition(); 
			if (currentPosition > 0) {
				progressSeekBar.setProgress(currentPosition);
			}
			long seconds = currentPosition/1000;
			String duration;
			if(seconds > 3600){
				 duration = String.format(Locale.US, timerFormat, seconds / 3600, (seconds / 60) % 60, seconds % 60);
			}else {
				duration = String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60, Locale.US);
			}
			elapseTimeText.setText(duration);
		}
		uiHandler.postDelayed(progressUpdater,100);

	}
	/**
	 * Counts the selected items to show in the title; DeleteSelectedListener performs the deletion
	 * on OK.
	 */
	final void showDeleteMultiDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_delete_multi_file);

		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView tvDialogMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
		TextView tvTotalFile = (TextView) dialog.findViewById(R.id.dialog_multi_title);
		int count = 0; 
		for(int i=0; i<adapter.getItems().size(); i++){
			if(((FileItem) adapter.getItems().get(i)).isSelected() == true){
				count++;
			}
		}
		tvTotalFile.setText(getString(R.string.confirm_delete_multi_file_title)+" "+count);
		tvDialogMsg.setText(getString(R.string.confirm_delete_multi_file));
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				dialog.dismiss(); 
			} 
		}); 
		tvOk.setOnClickListener(new DeleteSelectedListener(this, dialog));
		dialog.show();
	}

	/**
	 * Does nothing unless the search box has focus; setting the text to "" triggers onTextChanged,
	 * which resets the adapter filter.
	 */
	private void clearSearch(){
		if(searchEdit.isFocused()){
			searchEdit.clearFocus();
			searchEdit.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}
	/**
	 * Undoes the disabling and dimming that refreshList applies, once the 500 ms delay has passed.
	 */
	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			listView.setEnabled(true);
			listView.setAlpha(1.0f);
		}
	};
	/**
	 * Builds the adapter from the current recorder folder plus up to four extra folders. Extras
	 * equal to the current location are dropped so that folder is not listed twice; missing ones
	 * are passed as null. Example: current "/a", old1 "/a", saveLocation "/b" gives folder "/a",
	 * folderOld1 null and folderRecord "/b". recorderPath must be non-null, because equals is
	 * called on it.
	 */
	private FileListAdapter initAdapter(){
		prefs = this.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
		recorderPath = SoundRecorderPreferenceActivity.getRecorderLocation(getApplicationContext());
		String oldPath1 = prefs.getString("path_recorder_old_1", null);
		String oldPath2 = prefs.getString("path_recorder_old_2", null);
		String oldPath3 = prefs.getString("path_recorder_old_3", null);
		
		String savingPath =  RecorderService.saveLocation;
		if(recorderPath.equals(oldPath1)){
			oldPath1 = null;
		}
		if(recorderPath.equals(oldPath2)){
			oldPath2 = null;
		}
		if(recorderPath.equals(oldPath3)){
			oldPath3 = null;
		}
		if(recorderPath.equals(savingPath))
		{
			savingPath = null;
		}
		final File folder = new File(recorderPath);
		File folderOld1 = null;
		if(oldPath1 != null){
			folderOld1 = new File(oldPath1);
		}
		File folderOld2 = null;
		if(oldPath2 != null){
			folderOld2 = new File(oldPath2);
		}
		File folderOld3= null;
		if(oldPath3 != null){
			folderOld3 = new File(oldPath3);
		}
		File folderRecord = null;
		if(savingPath != null){
			folderRecord = new File(savingPath);
		}
		adapter = new FileListAdapter(this,folder,folderOld1, folderOld2, folderOld3, folderRecord);
		return adapter;
	}

	/**
	 * Also holds playingPath, which the playback methods read.
	 */
	public FileListAdapter adapter;
	/**
	 * Long-press menu for one item. Rename goes through selectFile, delete goes through
	 * confirmDelete, and the ringtone option closes this menu before opening the ringtone chooser.
	 * The remaining options are delegated to listener classes that get this activity, the dialog
	 * and, for details and share, the position.
	 */
	public void showItemMenu(final int position){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.dialog_list_item_long_click);

		// Stored in a field so the delegated listeners can reach the chosen file's path through
		// this activity.
		selectedPath = ((FileItem) adapter.getItems().get(position)).getFile().getPath();
		if(RecorderService.saveLocation != null && !selectedPath.contains(RecorderService.saveLocation)){
		}
		
		TextView title  = (TextView) dialog.findViewById(R.id.dialog_title);
		LinearLayout rename = (LinearLayout) dialog.findViewById(R.id.dialog_rename);
		LinearLayout delete  = (LinearLayout) dialog.findViewById(R.id.dialog_delete);

		title.setText(((FileItem) adapter.getItems().get(position)).getFile().getName());
		rename.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFile(position);
				dialog.dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDelete(position);
				dialog.dismiss();
			}
		});
		final LinearLayout viewInfo = (LinearLayout) dialog.findViewById(R.id.dialog_view_detail);
		viewInfo.setOnClickListener(new ShowDetailsListener(this, dialog, position));
		final LinearLayout share = (LinearLayout) dialog.findViewById(R.id.dialog_share);
		share.setOnClickListener(new ShareFileListener(this, position, dialog));

		LinearLayout cut = (LinearLayout) dialog.findViewById(R.id.dialog_cut);
		cut.setOnClickListener(new EditFileListener(this, dialog));
		final LinearLayout setRingTone = (LinearLayout) dialog.findViewById(R.id.dialog_view_set_ringtone);
		setRingTone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showRingtoneDialog(position);
			}
		});
		
		final LinearLayout effect = (LinearLayout) dialog.findViewById(R.id.dialog_effect);
		effect.setOnClickListener(new ApplyEffectListener(this, dialog));
		
		try{ 
			dialog.show(); 
		}catch(Exception ex){ 
			return; 
		}
	}

    /**
     * The write-settings dialog appears only when both the permission check and
     * Settings.System.canWrite fail. For types 1, 3 and 4, any existing media store row for the
     * path is deleted, a new row flagged for that use is inserted, and the new URI becomes the
     * system default for the matching RingtoneManager type. Type 2 hands off to the contact picker
     * and returns before the done toast. Any other type skips every branch and still shows the
     * done toast.
     */
    @TargetApi(Build.VERSION_CODES.M)
	public void setRingtone(FileItem fileItem, Activity current, final int type){
		if (ActivityCompat.checkSelfPermission(current, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED && !Settings.System.canWrite(current)) {
			showWriteSettingDialog(current);
		}else{
			final File file = new File(fileItem.getFile().getPath());
			if(file == null || !file.exists()){
				Toast.makeText(current.getApplicationContext(), current.getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();
				return;
			}

			ContentValues valueSelectedRingTone = new ContentValues();
			valueSelectedRingTone.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			valueSelectedRingTone.put(MediaStore.MediaColumns.TITLE, fileItem.getFile().getName());
			valueSelectedRingTone.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.ARTIST, "");
			valueSelectedRingTone.put(MediaStore.MediaColumns.SIZE, file.length());

			if(type == 1){
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);

				// Chooses the internal or external audio table from the file path, so the delete
				// and the insert below target the same table.
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
				try{
					current.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

					Uri newUri = current.getContentResolver().insert(uri, valueSelectedRingTone);
					RingtoneManager.setActualDefaultRingtoneUri(current.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
				}catch(Exception ex){
					Toast.makeText(current.getApplicationContext(), current.getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(type == 2 ){

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					int result = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS);

					if (result != PackageManager.PERMISSION_GRANTED) {
						// Request code 1234 is not handled in onActivityResult, so after granting,
						// the user must pick the contact option again.
						current.requestPermissions(new String[] { Manifest.permission.WRITE_CONTACTS }, 1234);
					}else{
						startActivityForResult(
								new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_SET_RINGTONE);
					}
				}else{
					startActivityForResult(
							new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_SET_RINGTONE);
				}
				return;
			}else if(type == 3){
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
				try{
					current.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

					Uri newUri = current.getContentResolver().insert(uri, valueSelectedRingTone);
					RingtoneManager.setActualDefaultRingtoneUri(current.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
				}catch(Exception ex){
					Toast.makeText(current.getApplicationContext(), current.getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(type == 4){
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
				valueSelectedRingTone.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
				try{
					current.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

					Uri newUri = current.getContentResolver().insert(uri, valueSelectedRingTone);
					RingtoneManager.setActualDefaultRingtoneUri(current.getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
				}catch(Exception ex){
					Toast.makeText(current.getApplicationContext(), current.getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();
					return ;
				}
			}

			Toast.makeText(current.getApplicationContext(), getString(R.string.done), Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * Collects file URIs for every selected item and offers them through ACTION_SEND_MULTIPLE with
	 * type audio/mpeg. With no selection, the chooser is still started with an empty list.
	 */
	public void shareSelected(){
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files recording.");

		sharingIntent.setType("audio/mpeg");
		ArrayList<Uri> files = new ArrayList<Uri>();

		for(int i=0;i<adapter.getItems().size();i++){
			if(((FileItem) adapter.getItems().get(i)).isSelected()){
				final String pathToShare = adapter.getFileItem(i).getFile().getPath();
				final File file = new File(pathToShare);
				files.add(Uri.fromFile(file));
			}
		}
		sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		ListFileActivity.this.startActivity(sharingIntent);

	}
	/**
	 * Reloads the adapter, then disables and dims the list for 500 ms (refreshRunnable restores
	 * it) and clears any active search.
	 */
	public void refreshList(){
		adapter.refresh();
		adapter.notifyDataSetChanged();
		listView.setEnabled(false);
		listView.setAlpha(0.6f);
		listView.postDelayed(refreshRunnable,500);
		clearSearch();
	}

	/**
	 * Request code for the contact picker; code 1 is used for the write-settings screen.
	 */
	public static final int REQUEST_CODE_SET_RINGTONE = 12345678;
	ListView listView;
    @Override     
    protected  void onActivityResult(int requestCode, int resultCode,final Intent data) {
		if (requestCode == REQUEST_CODE_SET_RINGTONE) {
			
            if (resultCode == Activity.RESULT_OK) {
                // a contact was picked: give it the selected file as its ringtone
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    long contactId = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String contactKey = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY));
                    Uri contactUri = ContactsContract.Contacts.getLookupUri(contactId, contactKey);
                    if(contactUri == null){
                        c.close();
                        return;                    
					}
					 
					ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contactId);

					Environment.getExternalStorageDirectory().getPath();

					if(selectedIndex == -1){
						c.close();
						return;
					}
					File file = new File(adapter.getFileItem(selectedIndex).getFile().getPath());

					if(!file.isFile()) {
						c.close();
						return;
					}
					String filePath =  Uri.fromFile(file).toString();

					ContentValues values = new ContentValues();
					values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, filePath);
					try{
						getContentResolver().update(contactUri, values, null, null);
						Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show();
					}catch (Exception ex){
						Toast.makeText(this, getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();
					}	
               }
                c.close();   
            }       
        } else if (requestCode == 1){
        	if (resultCode == Activity.RESULT_OK) {
				Intent done = new Intent(this,ListFileActivity.class);
				finish();
				startActivity(done);
        	}
        }
        
    }
	/**
	 * Marks returningToMain before launching the main screen, so the following onStop leaves any
	 * recording running. super is not called, so back does not finish this activity.
	 */
	@Override
    public void onBackPressed() {
    	returningToMain = true;		
		startActivity(new Intent(ListFileActivity.this,NewMainActivity.class));	
    }
    boolean initialized = false;
	boolean returningToMain = false;	
    /**
     * The window features must be requested before setContentView. After the views and listeners
     * are wired up, it publishes instance, loads timerFormat and initializes FileUtils before
     * building the adapter. The adapter starts with savedPath as its playing path, which is "" in
     * a new instance.
     */
    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_list_file);
		activityVisible = true;
		destroyed = false;
		handler = new MessageHandler(this);
		recordingDialog = new RecordingDialog(this);

		progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
		recorderTab = (LinearLayout) findViewById(R.id.tab_recorder);
		recorderTab.setOnClickListener(tabClick);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
		listView = (ListView) findViewById(R.id.listview_file);
		searchEdit = (EditText)findViewById(R.id.edt_seach);
		searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean isFocused) {
				if(isFocused == false){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				    InputMethodManager.RESULT_UNCHANGED_SHOWN);
				}
			}
		});
		searchIcon = (ImageView) findViewById(R.id.image_search);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom_list);
		playFileView = (RelativeLayout) findViewById(R.id.play_file_view);
		cancelButton  = (TextView) findViewById(R.id.btn_cancel_list);
		okButton  = (TextView) findViewById(R.id.btn_ok_list);

		// icon delete
		deleteButton = (ImageView) findViewById(R.id.btn_delete_list);
		deleteButton.setOnClickListener(deleteClick);

		cancelButton.setOnClickListener(cancelClick);
		okButton.setOnClickListener(okClick);
		scanTab = (LinearLayout) findViewById(R.id.tab_scan);

		fileNameText = (TextView) findViewById(R.id.file_name_tv);
		playPauseIcon = (ImageView) findViewById(R.id.ic_pause_play );
		progressSeekBar.setOnSeekBarChangeListener(seekListener);
		playPauseIcon.setOnClickListener(new PlayClickListener(this));
		elapseTimeText = (TextView) findViewById(R.id.elapse_time);
		durationText = (TextView) findViewById(R.id.duration_time);

		scanTab.setOnClickListener(new ScanTabClickListener(this));
		recorderTabIcon = (ImageView) findViewById(R.id.btn_tab_recorder);
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				((FileListAdapter) listView.getAdapter()).filter(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});

		searchEdit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});
		searchIcon.setOnClickListener(new SearchIconClickListener(this));
		// Hides the keyboard on any list touch, then passes the event to the list's own
		// onTouchEvent so scrolling and clicks still work.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
            public boolean onTouch(View view, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);

                return view.onTouchEvent(event);
            }
        });

		instance = ListFileActivity.this;
		
		timerFormat = getString(R.string.timer_format_remain);

		FileUtils.initialize();

		adapter = initAdapter();
		if(adapter != null){
			listView.setAdapter(adapter);
			adapter.playingPath = savedPath;

			if(adapter.getItems().size()>0){				
				// Tells the media scanner about the first listed file only.
				FileUtils.notifyMediaScanner(ListFileActivity.this, adapter.getFileItem(0).getFile().getPath());
			}
		}
		// Doubling the friction makes flings stop sooner.
		listView.setFriction(ViewConfiguration.getScrollFriction() * 2);
	

	}

	/**
	 * Sets destroyed before stopping playback, which also ends the progress loop.
	 */
	@Override
	public void onDestroy(){
		destroyed = true;
		stopPlayback();

		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Does not restore any state: it finishes this instance and starts a fresh one.
	 */
	@Override
	protected void onRestoreInstanceState (Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Intent done = new Intent(this,ListFileActivity.class);
		finish();
		startActivity(done );
	}

	/**
	 * Copies a non-empty playingPath into savedPath; playingPath must be non-null for equals. It
	 * then reloads the list, clears returningToMain and registers the refresh receiver.
	 * Keep-screen-on is added when the preference is set, but it is not cleared here.
	 */
	@Override
	protected void onResume() {
		FileUtils.initialize();
		if(adapter != null && !adapter.playingPath.equals("")){
			savedPath = adapter.playingPath;
		}

		refreshList();
		returningToMain = false;

		LocalBroadcastManager.getInstance(this).registerReceiver((refreshReceiver),
				new IntentFilter(ListBroadcasts.ACTION_REFRESH)
				);

		if(SoundRecorderPreferenceActivity.isKeepScreenOn(this)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}


		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState,PersistableBundle outPersistentState) {
		super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

	/**
	 * Unless the user is going back to the main screen, asks NewMainActivity.getInstance() to stop
	 * recording, which needs that instance to exist. It also stops active playback, closes the
	 * recording dialog, and unregisters the receiver that onResume registered.
	 */
	@Override
	protected void onStop(){
		
		if(!returningToMain)
		{
			NewMainActivity.getInstance().stopRecordingIfRunning();
		}
		
		if(PlayerHolder.instance != null && PlayerHolder.instance.isPlaying()){
			stopPlayback();
		}
		
		if(recordingDialog != null && recordingDialog.isShowing()){
			recordingDialog.dismiss();
		}
		activityVisible = false;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		
		super.onStop();
	}
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that builds
	 * the activity, and progressUpdater runs there.
	 */
	private Handler uiHandler = new Handler();
	private Runnable progressUpdater = new ProgressUpdateRunnable(this);
	
	/**
	 * These listeners are built during field initialization with this activity, and they read its
	 * fields only when clicked.
	 */
	View.OnClickListener deleteClick = new DeleteModeClickListener(this);

	 
	View.OnClickListener okClick = new SelectionButtonListener(this);

	View.OnClickListener cancelClick = new DeleteModeToggleListener(this);

	/**
	 * Remembers the playing path across onResume calls within this instance; onCreate copies it
	 * into the adapter.
	 */
	String savedPath = "";
	View.OnClickListener tabClick = new OpenMainClickListener (this);

	SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
}
