/*
 * Lists the albums from MainActivity.allItems. Tapping one gathers the flagged items of the chosen
 * tab's list and runs CopyMoveTask for that folder, while the create-folder button opens a dialog
 * handled by CreateFolderListener. CopyMoveTask copies each file byte for byte on a background
 * thread and deletes the source only after a move has copied it. Then, on the main thread, it
 * scans every changed path, sets AppConstants.reloadMedia, broadcasts copy_media_scan_done and
 * closes. selectedItems is the state shared by the tap handler and the task, and it must be filled
 * before execute.
 */
package com.CysaRio.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CysaRio.R;

import app.constants.AppConstants;
import app.databinding.CreateFolderBinding;
import app.listeners.CreateFolderListener;
import app.listeners.DialogDismissListener;
import app.media.EditParams;
import app.media.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies ("action" 0) or moves ("action" 1) the selected items of the list that "type" names (0
 * filteredItems, 1 videoItems, 2 audioItems) into an album folder or a new folder.
 */
public class CopyMoveActivity extends AppCompatActivity {
    public int tabToOpen;
    public int action;
    public ArrayList<ImageItem> selectedItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_move);
        // Missing extras fall back to 0, so an intent without them copies from filteredItems.
        tabToOpen = getIntent().getIntExtra("type", 0);
        action = getIntent().getIntExtra("action", 0);
        ((TextView) findViewById(R.id.cm_title)).setText(action == 1 ? R.string.move_to : R.string.copy_to);

        // The album folders as the Albums tab lists them: path is the name, format the folder.
        final ArrayList<String> folders = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // folders and names are filled in step, so a list position indexes both and
        // folders.get(position) below is the tapped album's folder.
        for (EditParams album : MainActivity.allItems) {
            folders.add(album.format);
            names.add(album.path);
        }
        ListView folderList = findViewById(R.id.cm_folder_list);
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the selection as CreateFolderListener does, clearing each item's flag.
                ArrayList<ImageItem> items = tabToOpen == 1 ? MainActivity.videoItems
                        : tabToOpen == 2 ? MainActivity.audioItems : MainActivity.filteredItems;
                for (ImageItem item : items) {
                    if (item.visible) {
                        selectedItems.add(item);
                        item.visible = false;
                    }
                }
                // With nothing flagged no task runs and the screen stays open.
                if (selectedItems.size() > 0) {
                    new CopyMoveTask(folders.get(position)).execute();
                }
            }
        });

        findViewById(R.id.cm_create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFolderBinding binding = CreateFolderBinding.inflate(getLayoutInflater());
                Dialog dialog = new Dialog(CopyMoveActivity.this);
                dialog.setContentView(binding.getRoot());
                binding.createButton.setOnClickListener(new CreateFolderListener(CopyMoveActivity.this, binding, dialog));
                binding.cancelButton.setOnClickListener(new DialogDismissListener(CopyMoveActivity.this, dialog));
                dialog.show();
            }
        });
    }

    /**
     * Copies or moves selectedItems into path off the main thread, then has the media read again
     * and closes the screen.
     */
    public class CopyMoveTask extends AsyncTask<Void, Void, Void> {
        public final String path;
        public final ArrayList<String> changedPaths = new ArrayList<>();

        public CopyMoveTask(String path) {
            this.path = path;
        }

        @Override
        public Void doInBackground(Void... params) {
            byte[] buffer = new byte[8192];
            for (ImageItem item : selectedItems) {
                File source = new File(item.subtitle);
                // The target keeps the source's file name: /a/x.jpg moved into folder /b becomes
                // /b/x.jpg.
                File target = new File(path, source.getName());
                // A file of that name is left alone, so an item copied into its own folder stays.
                if (target.exists()) {
                    continue;
                }
                // try-with-resources closes both streams on every path. An IOException skips the
                // item before any delete, so a failed move keeps its source.
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // read returns -1 at end of file, which ends the loop; the buffer holds 8192
                    // bytes per pass.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                // The copy keeps the original's date, so it stays in its date group.
                target.setLastModified(source.lastModified());
                changedPaths.add(target.getPath());
                // The source path is recorded only if the delete succeeded. Moving /a/x.jpg to /b
                // leaves changedPaths holding /b/x.jpg, then /a/x.jpg.
                if (action == 1 && source.delete()) {
                    changedPaths.add(source.getPath());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The scanner records the new files and drops the moved ones from the media store.
            MediaScannerConnection.scanFile(CopyMoveActivity.this, changedPaths.toArray(new String[0]), null, null);
            // SingleAlbumActivity checks this flag in onResume and loads the media again.
            AppConstants.reloadMedia = true;
            sendBroadcast(new Intent("copy_media_scan_done"));
            finish();
        }
    }
}
