/*
 * Creates a folder from the name typed in a dialog, gathers the marked items of the current tab
 * and starts the activity's copy/move task into that folder. The activity's tab index chooses
 * which static list of the main activity is scanned. An item counts as marked when its visible
 * flag is set.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.CysaRio.Activities.CopyMoveActivity;
import com.CysaRio.Activities.MainActivity;

import app.databinding.CreateFolderBinding;

import java.io.File;

public class CreateFolderListener implements View.OnClickListener {
    public final CopyMoveActivity activity;
    public final CreateFolderBinding binding;
    public final Dialog dialog;
    public CreateFolderListener(CopyMoveActivity activity, CreateFolderBinding binding, Dialog dialog) {
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Because of the trim, a name made only of spaces is rejected as empty.
        String folderName = binding.folderNameInput.getText().toString().trim();
        if (!folderName.matches("") && folderName.length() != 0) {
            // The folder goes directly under the external storage root. A name containing
            // separators yields nested folders, which mkdirs creates.
            File newFolder = new File(Environment.getExternalStorageDirectory() + File.separator + folderName);
            // Starts true so an existing folder is used as it is; only a failed mkdirs reports
            // failure.
            boolean isCreated = true;
            if (!newFolder.exists()) {
                isCreated = newFolder.mkdirs();
            }
            if (isCreated) {
                String newAlbumPath = newFolder.getPath();
                int tabtoopen = activity.tabToOpen;
                // 1 scans videoItems, 2 scans audioItems and 0 scans filteredItems. Any other
                // value collects nothing, so no task starts.
                if (tabtoopen == 1) {
                    for (int i = 0; i < MainActivity.videoItems.size(); i++) {
                        if (MainActivity.videoItems.get(i).visible) {
                            activity.selectedItems.add(MainActivity.videoItems.get(i));
                            // Clearing the flag as the item is collected unmarks it in the shared
                            // list, so a second pass would not gather it again.
                            MainActivity.videoItems.get(i).visible = false;
                        }
                    }
                } else if (tabtoopen == 2) {
                    for (int i = 0; i < MainActivity.audioItems.size(); i++) {
                        if (MainActivity.audioItems.get(i).visible) {
                            activity.selectedItems.add(MainActivity.audioItems.get(i));
                            MainActivity.audioItems.get(i).visible = false;
                        }
                    }
                } else if (tabtoopen == 0) {
                    for (int i = 0; i < MainActivity.filteredItems.size(); i++) {
                        if (MainActivity.filteredItems.get(i).visible) {
                            activity.selectedItems.add(MainActivity.filteredItems.get(i));
                            MainActivity.filteredItems.get(i).visible = false;
                        }
                    }
                }

                // With nothing marked no task runs, but the folder stays created.
                if (newAlbumPath != null && activity.selectedItems.size() > 0) {
                   activity.new CopyMoveTask(newAlbumPath).execute();
                }
            } else {
                Toast.makeText(activity, "Folder creat failed. Try again...", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes after both success and failure. Only an empty name keeps it open,
            // with an error shown on the field.
            dialog.dismiss();
        } else {
            binding.folderNameInput.setError("Enter valid folder name.");
        }
    }
}
