/*
 * Wraps the album sort dialog: inflate builds it without a parent, and the constructor finds,
 * once, the sort-key group with its four buttons and the order group with its two buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.CysaRio.R;

/**
 * Views of dialog_sort_view: the album sort key group and the order group.
 */
public final class SortDialogBinding {
    public final LinearLayout rootView;
    public final RadioGroup sortTypeGroup;
    public final RadioButton sortByNameButton;
    public final RadioButton sortByCountButton;
    public final RadioButton sortByDateButton;
    public final RadioButton sortBySizeButton;
    public final RadioGroup sortOrderGroup;
    public final RadioButton orderAscending;
    public final RadioButton descendingButton;

    /**
     * Worked example: AppConstants.DEFAULT_SORT_TYPE is 1, which its comment gives as by name,
     * ascending, so sortByNameButton and orderAscending are the pair that default corresponds to.
     */
    public SortDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        sortTypeGroup = rootView.findViewById(R.id.rg_sort_type);
        sortByNameButton = rootView.findViewById(R.id.rb_sort_name);
        sortByCountButton = rootView.findViewById(R.id.rb_sort_count);
        sortByDateButton = rootView.findViewById(R.id.rb_sort_date);
        sortBySizeButton = rootView.findViewById(R.id.rb_sort_size);
        sortOrderGroup = rootView.findViewById(R.id.rg_sort_order);
        orderAscending = rootView.findViewById(R.id.rb_sort_ascending);
        descendingButton = rootView.findViewById(R.id.rb_sort_descending);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SortDialogBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the root stays detached until the dialog code
        // places it.
        return new SortDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_sort_view, null, false));
    }
}
