/*
 * Keeps a header row's root and title, both TextViews; where the root is the text itself, the same
 * view fills both fields.
 */
package app.databinding;

import android.widget.TextView;

/**
 * View of single_title: a section header row, whose root is the text itself.
 */
public final class TitleItemBinding {
    public final TextView rootView;
    public final TextView title;

    public TitleItemBinding(TextView rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }
}
