/*
 * Finds .wav and .mp3 files on external storage and in the recording folder, turns them into
 * FileItem entries, sorts them and shows a menu for each file. The scanning flag controls how long
 * work runs: onResume sets it true and onStop sets it false, and the loops in scanDirectory and
 * toListItems stop as soon as it is false, so an interrupted scan returns partial results. Click
 * handlers such as StartScanClickListener, EffectClickListener and EditClickListener are built
 * with this activity. The static instance lets other classes reach the most recently created
 * activity.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.filelist.ScanFileAdapter;
import app.audio.FileItem;
import util.FileUtils;

import com.androidrocker.voicechanger.ResultActivity;
import com.mil.kt.pr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import service.RecorderService;

/**
 * {@link Activity} used to scan file
 */
public class ScanFileActivity extends Activity {

    LinearLayout fileTab, recordTab ;
    Button scanButton;
    ScanFileAdapter fileList;
    ListView fileListView;

    RecordingDialog scanDialog;
    boolean scanning = false;
    public static ScanFileActivity instance;
    /**
     * Set only by onBackPressed and reset in onResume; onStop uses it to tell leaving by back
     * apart from other ways of leaving.
     */
    boolean backPressed = false;
    public static ScanFileActivity getInstance() {
        return instance;
    }
    /**
     * convert list to list of file item
     * @param result item list
     * @return list of file
     */
    public ArrayList toListItems(ArrayList result){
        ArrayList resultItems = new ArrayList();
        for(int i = 0; i < result.size() && scanning ; i++) {
            // Remove the test file used when run test ringdroid record
            if(!(((File)result.get(i)).getPath()).contains(ResultActivity.TOH_TEST_SAVE)){
                FileItem item = new FileItem(
                        (File) result.get(i), false, "", false, false);
                resultItems.add(item);
            } else{
                File file = (File)result.get(i);
                result.remove(i);
                file.delete();
                i--;
            }
        }

        return resultItems;
    }
    /**
     * sort all item inside list
     * @param isAscending used to sort ascending or descending
     * @param result item list
     * @return sorted list
     */
    public ArrayList sortList( final boolean isAscending,ArrayList result){
        // Sorts the given list in place using FileNameComparator in the requested direction, then
        // returns the same list object.
        Collections.sort(result, new FileNameComparator(this,isAscending));
        return result;
    }

    public void showFileMenu(int position) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_list_item_scan);
        // The position indexes the adapter's current items, so the menu must be opened against the
        // list as it is shown.
        String filePath = ((FileItem) (fileList.getItems().get(position))).getFile().getAbsolutePath();
        if(RecorderService.recordPath != null  && !filePath.contains(RecorderService.recordPath)) {

        }

        //Used to set name for file showed on the top of dialog
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        title.setText(((FileItem) (fileList.getItems().get(position))).getFile().getName());

        LinearLayout effect = (LinearLayout) dialog.findViewById(R.id.effect);
        // Both handlers receive the dialog, so they can close the menu after they act.
        effect.setOnClickListener(new EffectClickListener(this, position, dialog)

        );

        LinearLayout editLayout = (LinearLayout) dialog.findViewById(R.id.dialog_cut);

        editLayout.setOnClickListener(new EditClickListener(this, dialog, position, filePath));


        // Any exception from show is swallowed, so if it fails no menu appears and nothing is
        // reported.
        try {
            dialog.show();
        } catch (Exception e) {

            // do nothing
        }

    }

    /**
     * will scan a directory to find all-audio files.
     * by doing the traverse recursively
     * @param dir
     */
    public void scanDirectory(File dir, ArrayList<File> result){
        // listFiles returns null when the path is not a readable directory; in that case, or when
        // the directory is empty, nothing is added.
        File fList[] = dir.listFiles();
        if(fList == null || fList.length == 0)
            return;

        for(int i = 0; i < fList.length && scanning; i++) {
            if(fList[i].isDirectory()){
                scanDirectory(fList[i], result);
            }else{
                // The match is by case-sensitive suffix: every .wav file is kept, while a .mp3
                // file is kept only if it is larger than 10 bytes. A file ending in ".MP3" is not
                // matched.
                if(fList[i].getAbsolutePath().endsWith(".wav")
                        || ( fList[i].getAbsolutePath().endsWith(".mp3") && fList[i].length() > 10)){
                    result.add(fList[i]);
                }
            }
        }
    }

    /**
     * will scan a sdcard for find all exist of audio file inside it.
     * @return all audio file in the sdcard.
     */
    public ArrayList findAudioFiles() {
        ArrayList result = new ArrayList();
        String  root_sd = "";
        ArrayList result2 = new ArrayList();
        String packageName = getPackageName();
        File root = Environment.getExternalStorageDirectory();
        root_sd = root.toString();

        // The whole external storage root is scanned first; the user-chosen recording folder is
        // added below only if it lies outside that root.
        scanDirectory(root, result2);
        FileUtils.refreshStorage(getBaseContext(), root_sd);

        // USING FILE FROM DEVICE USER HAVE CHOOSEN
        String userDirectory = RecorderService.recordPath;
        if(userDirectory != null){
            String folderName = getString(R.string.file_path);
            // Reduces the recording path to the storage volume it lives on. For example, a path
            // under "/storage/sdcard1/Android/data/<package>/..." becomes "/storage/sdcard1" once
            // it is cut at "/Android".
            if (userDirectory.contains("/"+folderName)){
                userDirectory = userDirectory.replace("/"+folderName,"");
            }
            if(userDirectory.contains(packageName)){
                userDirectory = userDirectory.substring(0,userDirectory.indexOf("/Android")) ;
            }

            // A "/" is added to both sides so that a root of "/storage/emulated/0" is not taken as
            // a prefix of "/storage/emulated/01". This keeps the same volume from being scanned
            // twice.
            if(!(userDirectory + "/").startsWith(root_sd + "/"))
            scanDirectory(new File(userDirectory),result2);

        }

       if(result2.size() > 0)
       {
           result.addAll(result2);
       }

        return result;

    }

    @Override
    public void onBackPressed() {
        // The flag is set before super, which finishes the activity, so onStop sees it.
        backPressed = true;
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_file);
        fileTab = (LinearLayout) findViewById(R.id.tab_file_list);
        recordTab = (LinearLayout) findViewById(R.id.tab_record) ;
        scanButton = (Button) findViewById(R.id.btn_scan);
        fileListView = (ListView) findViewById(R.id.listFileScan);
        instance = this;
        // Kept as a field so onStop can dismiss it if it is still showing.
        scanDialog = new RecordingDialog(this);

        fileTab.setOnClickListener(new FileListTabClickListener(this));
        recordTab .setOnClickListener(new RecordTabClickListener(this));
        scanButton.setOnClickListener(new StartScanClickListener(this));
        // Doubling the friction makes a fling on the list stop sooner.
        fileListView.setFriction(ViewConfiguration.getScrollFriction() * 2);
        FileUtils.initialize();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Instead of restoring saved state, the activity finishes and starts a fresh copy of
        // itself.
        Intent intent = new Intent(this, ScanFileActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {

        // Reset on every resume, so only a back press made during this visible period counts in
        // onStop.
        backPressed = false;
        // Scanning is disabled and dimmed while RecorderService reports an active recording.
        if(RecorderService.isRecording()){
            scanButton.setEnabled(false);
            scanButton.setAlpha(0.5f);
        }else {
            scanButton.setAlpha(1.0f);
            scanButton.setEnabled(true);
        }

        FileUtils.initialize();
        // Re-enables scanning, because onStop sets it to false.
        scanning = true;
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStop(){

        // Leaving in any other way than back, such as pressing home, stops any running recording
        // through NewMainActivity's instance.
        if(!backPressed){
            NewMainActivity.getInstance().stopRecordingIfRunning();
        }

        // Turning scanning off makes any scan loop still running stop at its next check.
        scanning = false;
        if(scanDialog !=  null && scanDialog.isShowing()){
            scanDialog.dismiss();
        }
        super.onStop();
    }
}
