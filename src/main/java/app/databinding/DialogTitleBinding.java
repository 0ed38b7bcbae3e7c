/*
 * Wraps the title layout used by the app's dialogs: inflate builds it without a parent, the
 * constructor finds the title text once, and getRoot returns the view to set as a dialog's title.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CysaRio.R;

/**
 * Views of dialog_title_view: the custom title of the app's alert dialogs.
 */
public final class DialogTitleBinding {
    public final LinearLayout rootView;
    public final TextView titleText;

    public DialogTitleBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTitleBinding inflate(LayoutInflater inflater) {
        return new DialogTitleBinding((LinearLayout) inflater.inflate(R.layout.dialog_title_view, null, false));
    }
}
