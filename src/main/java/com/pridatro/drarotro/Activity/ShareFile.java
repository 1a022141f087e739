/*
 * Lists log files from the app's external data directory, grouped by folder, so they can be
 * shared. Only one level of subfolders is read: in each, files named LogFile.txt in any case
 * become name and path pairs, and folders named DebugLog or norvonor become groups in
 * ShareListController, which is refreshed once all are added. Tapping a file shows a toast with
 * its name, and the back image calls onBackPressed.
 */
package com.pridatro.drarotro.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.PojoClasses.SelectableItem;
import com.pridatro.drarotro.PojoClasses.StringPair;
import com.pridatro.drarotro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapters.ShareItemListener;
import app.adapters2.ShareListController;

import app.common.AppCommon;
import app.common.DebugLog;

public class ShareFile extends BaseActivity implements ShareItemListener, View.OnClickListener {
    /**
     * Takes GPRSService's simple class name, so this screen's logs appear under that tag.
     */
    public static final String TAG2 = GPRSService.class.getSimpleName();
    ArrayList<SelectableItem> fileItems = new ArrayList<>();
    private ImageView backButton = null;

    @Override
    public void onGroupClicked(SelectableItem item) {

    }

    @Override
    public void onFileClicked(StringPair item) {
        // getFirst is the file name set when the pair was built in onCreate.
        Toast.makeText(this, "Item: " + item.getFirst() + " clicked", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            // Compared by equals against the stored back image, the only view this listener is set
            // on.
            if (backButton != null && v.equals(backButton)) {
                onBackPressed();//pop backstack
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_file);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        backButton = (ImageView) findViewById(R.id.profilelogo);
        backButton.setOnClickListener(this);

        ShareListController controller = new ShareListController(this, recyclerView, this);
        File dir = new File(AppCommon.getExternalDataDir());
        // listFiles() returns null when the directory is missing or unreadable, which is then
        // treated as an empty directory.
        File[] filesOne = dir.listFiles();
        if (filesOne == null) filesOne = new File[0];
        ArrayList<File> fileList = new ArrayList<>(Arrays.asList(filesOne));
        // Top-level plain files are only logged; only directories yield entries.
        for (File one : filesOne) {
            if (one.isFile()) {
                DebugLog.log(TAG2, "GetFileNames ..." + one.getName(), 2);
            } else if (one.isDirectory()) {
                DebugLog.log(TAG2, "GetFileNames ..." + one.getName(), 2);
                DebugLog.log(TAG2, "GetFileNames Directory ..." + one.getAbsolutePath(), 2);
                // Rebuilds the File from the absolute path before listing its children.
                File subDir = new File(one.getAbsoluteFile().toString());
                File[] filesTwo = subDir.listFiles();
                if (filesTwo == null) filesTwo = new File[0];
                ArrayList<File> fileListTwo = new ArrayList<File>(Arrays.asList(filesTwo));
                ArrayList<StringPair> stringPairList = new ArrayList<>();
                for (File two : fileListTwo) {
                    DebugLog.log(TAG2, "GetFileNames Nested ..." + two.getAbsolutePath(), 2);
                    // Nested directories are logged but not opened, so deeper files are never
                    // listed.
                    if (two.isDirectory()) {
                        DebugLog.log(TAG2, "GetFileNames Nested ..." + two.getAbsolutePath(), 2);
                    } else {
                        // Case-insensitive, so LOGFILE.TXT also matches; each pair holds the
                        // file's name and absolute path.
                        if (!TextUtils.isEmpty(two.getName()) && two.getName().equalsIgnoreCase("LogFile.txt")) {
                            StringPair pair = new StringPair(two.getName(), two.getAbsolutePath());
                            stringPairList.add(pair);
                        }
                    }

                }
                // Only the DebugLog and norvonor folders become groups. The files in other folders
                // are scanned but then dropped.
                if (one.getName().equalsIgnoreCase("DebugLog") || one.getName().equalsIgnoreCase("norvonor")) {
                    // A matching folder with no LogFile.txt still becomes a group, with an empty
                    // list.
                    controller.addGroup(one.getName(), stringPairList);
                }
            }
        }
        // Called once, after every group has been added.
        controller.refresh();
        DebugLog.log(TAG2, "GetFileNames ..." + fileItems.size(), 2);

    }


}
