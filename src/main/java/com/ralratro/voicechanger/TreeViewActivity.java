/*
 * Lets the user pick a recording folder from a tree of storage locations: one internal storage
 * node, plus an SD card node when RecorderService reports an SD card path. Directory scans fill
 * parallel path and name lists, rootPaths and rootNames for internal storage and subPaths and
 * subNames for the SD card. The matching add methods then turn each listed folder into a node with
 * two more levels of sub-folders beneath it. Every level keeps only visible directories that can
 * be read and written, sorted with fileComparator. onCreate builds the whole tree before creating
 * the AndroidTreeView, attaches listeners that receive this activity, and restores the expansion
 * state saved under "tState".
 */
package com.ralratro.voicechanger;

import ItemView.IconTreeItemHolder;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mil.kt.pr.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import service.RecorderService;
import util.FileUtils;

/**
 * Activity using a TreeView to show storage locations for the user to pick from.
 */
public class TreeViewActivity extends Activity {
    private AndroidTreeView treeView;
    ViewGroup containerView;
    TextView statusBarView;
    TextView locationNoteView;

    /**
     * Parallel lists: index i of rootPaths and index i of rootNames describe the same folder, and
     * the two are appended together, as are subPaths and subNames.
     */
    List rootPaths = new ArrayList();
    List rootNames = new ArrayList();
    List subPaths = new ArrayList();
    List subNames = new ArrayList();
    /**
     * App folder name from resources; listSubFolders strips it from the end of a path.
     */
    String folderName;
    TreeNode sdCardNode;
    TreeNode internalStorageNode;
    String internalStoragePath;
    String selectedLocation;
    private int selectedIndex = 0;
    Object selectedFolder;
    TextView okButton;

    /**
     * Created during field initialization, before onCreate, and installed as the tree's default
     * click and long-click listeners in onCreate.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeClickListener(this);
    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeLongClickListener(this);

    private void initViews() {
        containerView = (ViewGroup) findViewById(R.id.container);
        statusBarView = (TextView) findViewById(R.id.status_bar);
        locationNoteView = (TextView) findViewById(R.id.note_location);

        // Back Button
        ImageView backButton = (ImageView) findViewById(R.id.image_back_folder);

        backButton.setOnClickListener(new CloseClickListener(this));

        // Default Button
        TextView defaultButton = (TextView) findViewById(R.id.btn_defaul_folder);
        defaultButton.setOnClickListener(new ConfirmPathClickListener(this));

        // OK button
        okButton = (TextView) findViewById(R.id.btn_ok_folder);
        // The OK button starts disabled and half transparent.
        okButton.setAlpha(0.5f);
        okButton.setEnabled(false);
        okButton.setOnClickListener(new CreateFolderClickListener(this));
    }

    /**
     * Every Arrays.sort call in this class uses this comparator, so the order of siblings at each
     * tree level follows it.
     */
    Comparator fileComparator;

    /**
     * Builds one node per entry in subNames and subPaths, so listSubFolders must run first. Each
     * node gets its qualifying sub-folders as children, and each of those gets its own qualifying
     * sub-folders as leaf nodes.
     */
    private void addSubFolderNodes(TreeNode root) {

        for (int i = 0; i < subNames.size(); i++) {
            TreeNode folderNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, (String)subNames.get(i), (String)subPaths.get(i)));

            String subFolderPath = (String)subPaths.get(i);
            File secondLevelAll = new File(subFolderPath);
            // listFiles returns null when the path is not a readable directory; such a folder is
            // left out entirely instead of being added as an empty node.
            File listSubAll[] = secondLevelAll.listFiles();
            if (listSubAll != null) {
                Arrays.sort(listSubAll, fileComparator);

                for (int l = 0; l < listSubAll.length; l++) {
                    File currentFile = listSubAll[l];
                    // Keeps only visible directories the app can both read and write, so files and
                    // hidden folders never appear in the tree.
                    if (!currentFile.isHidden() && currentFile.canRead() && currentFile.canWrite() && !currentFile.isFile() && currentFile.isDirectory()) {

                        TreeNode subFolderNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, currentFile.getName(), currentFile.getPath()));

                        File subFolderFiles[] = currentFile.listFiles();
                        // A second-level folder whose listing returns null is dropped, while one
                        // that lists fine but has no qualifying children is added as a leaf.
                        if (subFolderFiles != null) {
                            Arrays.sort(subFolderFiles, fileComparator);

                            for (int m = 0; m < subFolderFiles.length; m++) {
                                File subFolderFile = subFolderFiles[m];
                                if (!subFolderFile.isHidden() && subFolderFile.canRead() && subFolderFile.canWrite() && !subFolderFile.isFile() && subFolderFile.isDirectory()) {
                                    subFolderNode.addChild(new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, subFolderFile.getName(), subFolderFile.getPath())));
                                }
                            }
                            folderNode.addChild(subFolderNode);
                        }

                    }
                }
                root.addChildren(folderNode);

            }
        }
    }

    /**
     * Appends the qualifying directories directly under rootPath to rootPaths and rootNames. The
     * lists are not cleared first, so a second call would add duplicates; onCreate calls this
     * once.
     */
    private void listRootFolders(String rootPath) {

        File firstLevelAll = new File(rootPath);
        File fileListLevelAll[] = firstLevelAll.listFiles();
        if (fileListLevelAll != null) {
            Arrays.sort(fileListLevelAll, fileComparator);

            for (int i = 0; i < fileListLevelAll.length; i++) {
                File currentFile = fileListLevelAll[i];

                if (!currentFile.isHidden() && currentFile.canRead() && currentFile.canWrite() && !currentFile.isFile() && currentFile.isDirectory()) {
                    rootPaths.add(currentFile.getPath());
                    rootNames.add(currentFile.getName());
                }
            }
        }
    }

    /**
     * Builds the same three folder levels as addSubFolderNodes, but from rootPaths and rootNames,
     * so listRootFolders must run first.
     */
    private void addRootFolderNodes(TreeNode root) {

        for (int i = 0; i < rootNames.size(); i++) {
            TreeNode folderNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, (String)rootNames.get(i), (String)rootPaths.get(i)));

            String rootPath = (String)rootPaths.get(i);
            File secondLevelAll = new File(rootPath);
            File listSubAll[] = secondLevelAll.listFiles();
            if (listSubAll != null) {
                Arrays.sort(listSubAll, fileComparator);

                for (int l = 0; l < listSubAll.length; l++) {
                    File currentFile = listSubAll[l];
                    if (!currentFile.isHidden() && currentFile.canRead() && currentFile.canWrite() && !currentFile.isFile() && currentFile.isDirectory()) {

                        TreeNode subFolderNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, currentFile.getName(), currentFile.getPath()));

                        File subFolderFiles[] = currentFile.listFiles();
                        if (subFolderFiles != null) {
                            Arrays.sort(subFolderFiles, fileComparator);

                            for (int m = 0; m < subFolderFiles.length; m++) {
                                File subFolderFile = subFolderFiles[m];
                                if (!subFolderFile.isHidden() && subFolderFile.canRead() && subFolderFile.canWrite() && !subFolderFile.isFile() && subFolderFile.isDirectory()) {
                                    subFolderNode.addChild(new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, subFolderFile.getName(), subFolderFile.getPath())));
                                }
                            }
                            folderNode.addChild(subFolderNode);
                        }
                    }
                }
                root.addChildren(folderNode);
            }
        }
    }

    /**
     * Appends the qualifying directories under parentPath to subPaths and subNames without
     * clearing them first.
     */
    private void listSubFolders(String parentPath) {
        // if parent path from shared preference was set default, remove folderName to get path list sub folder
        if (parentPath.substring(parentPath.lastIndexOf("/") + 1).equals(folderName)) {
            // E.g. "/storage/X/" followed by the app folder name becomes "/storage/X", so the scan
            // lists the app folder's siblings, not its contents.
            parentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
        }
        File fileBase = new File(parentPath);
        File[] fileList = fileBase.listFiles();
        if (fileList != null) {
            Arrays.sort(fileList, fileComparator);

            for (int i = 0; i < fileList.length; i++) {
                File currentFile = fileList[i];
                if (!currentFile.isHidden() && currentFile.canRead() && currentFile.canWrite() && !currentFile.isFile() && currentFile.isDirectory()) {
                    subPaths.add(currentFile.getPath());
                    subNames.add(currentFile.getName());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs after requestWindowFeature, because window features cannot be requested once
        // content is set.
        setContentView(R.layout.activity_tree_view);

        // Must be set before listSubFolders runs, since that method compares the last path segment
        // against it.
        folderName = getResources().getString(R.string.file_path);
        internalStoragePath = Environment.getExternalStorageDirectory().toString();
        initViews();
        // Fills rootPaths and rootNames, which addRootFolderNodes reads further down.
        listRootFolders(internalStoragePath);
        // The stored recorder location; the SD note appears only when it equals the SD card root
        // exactly.
        selectedLocation = SoundRecorderPreferenceActivity.getRecorderLocation(this);
        if (RecorderService.sdCardPath != null) {
            if (selectedLocation.equals(RecorderService.sdCardPath))
                locationNoteView.setText(FileUtils.getLocationNote(this, true));
            else
                locationNoteView.setText(FileUtils.getLocationNote(this, false));
        } else {
            locationNoteView.setText(FileUtils.getLocationNote(this, false));
        }
        final TreeNode root = TreeNode.root();

        // Add 2 parent node when SDCard is available
        if (RecorderService.sdCardPath != null) {
            // When hideSpaceInfo is true, the label is just the storage name. Otherwise it gains "
            // (", the available space, the available-label text, and the total-space string
            // without its first two characters.
            String sdCardSpaceInfo = RecorderService.hideSpaceInfo == true ? "" : " (" +
                    RecorderService.sdCardAvailableSpace
                    + " " + getResources().getString(R.string.avaliable_infomation) + " "
                    + RecorderService.sdCardTotalSpace.substring(2);
            sdCardNode = new TreeNode(
                    new IconTreeItemHolder.IconTreeItem(R.string.ic_sd_card,
                            getResources().getString(R.string.sd_card) + sdCardSpaceInfo,
                            RecorderService.sdCardPath));
        }
        String internalSpaceInfo = RecorderService.hideSpaceInfo == true ? "" : " (" +
                RecorderService.internalAvailableSpace
                + " " + getResources().getString(R.string.avaliable_infomation) + " "
                + RecorderService.internalTotalSpace.substring(2);
        internalStorageNode = new TreeNode(
                new IconTreeItemHolder.IconTreeItem(R.string.ic_phone2,
                        getResources().getString(R.string.internal_storage) + internalSpaceInfo,
                        internalStoragePath));


        // Internal storage always gets its folder levels. The SD card node gets sub-folders only
        // below API 19 (KITKAT); from API 19 on it stays a single node with no children.
        addRootFolderNodes(internalStorageNode);
        // Only has sub folder for External Storage below API 19.
        if (sdCardNode != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                listSubFolders(RecorderService.sdCardPath);
                addSubFolderNodes(sdCardNode);
            }
            // Internal storage is added first, so it is listed above the SD card.
            root.addChildren(internalStorageNode, sdCardNode);
        } else {
            root.addChildren(internalStorageNode);
        }


        // The tree is fully built before the view is created; the default holder, container style
        // and listeners set here apply to every node.
        treeView = new AndroidTreeView(this, root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        treeView.setDefaultViewHolder(IconTreeItemHolder.class);
        treeView.setDefaultNodeClickListener(nodeClickListener);
        treeView.setDefaultNodeLongClickListener(nodeLongClickListener);

        containerView.addView(treeView.getView());

        // The restore runs after the view is added and reapplies the expansion state written by
        // onSaveInstanceState; a null or empty state leaves the fresh tree as built.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                treeView.restoreState(state);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tree's expansion state under "tState", the key onCreate reads back.
        outState.putString("tState", treeView.getSaveState());
    }
}
