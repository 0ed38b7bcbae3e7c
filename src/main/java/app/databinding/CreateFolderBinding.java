/*
 * Wraps the create-folder dialog: inflate builds its layout without a parent, the constructor
 * finds the name field and both buttons once, and getRoot returns the view to show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.CysaRio.R;

/**
 * Views of dialog_create_folder: the name field and its cancel and create buttons.
 */
public class CreateFolderBinding {
    public final LinearLayout rootView;
    public final EditText folderNameInput;
    public final Button cancelButton;
    public final Button createButton;

    public CreateFolderBinding(View view) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        rootView = (LinearLayout) view;
        folderNameInput = view.findViewById(R.id.cf_folder_name);
        cancelButton = view.findViewById(R.id.cf_cancel);
        createButton = view.findViewById(R.id.cf_create);
    }

    public static CreateFolderBinding inflate(LayoutInflater inflater) {
        return new CreateFolderBinding(inflater.inflate(R.layout.dialog_create_folder, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
