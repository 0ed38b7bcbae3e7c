/*
 * Wraps the confirm dialog's layout: inflate builds it without a parent, the constructor finds the
 * message view once, and getRoot returns the view to place in the dialog.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CysaRio.R;

/**
 * Views of dialog_alert_view: the message of a confirm dialog.
 */
public final class AlertDialogBinding {
    public final LinearLayout rootView;
    public final TextView message;

    public AlertDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null if the layout has no tv_message view.
        message = rootView.findViewById(R.id.tv_message);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater) {
        return new AlertDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_alert_view, null, false));
    }
}
