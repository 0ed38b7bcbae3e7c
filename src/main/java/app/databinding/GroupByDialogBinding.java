/*
 * Wraps the group-by dialog: inflate builds it without a parent, and the constructor finds both
 * radio groups and all nine buttons once. The fields follow the dialog's pairs, day then month for
 * each date source, which is why groupOption64 comes right after groupOption2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.CysaRio.R;

/**
 * Views of dialog_group_by_view. Each groupOptionN button stands for the media_group_type flag N
 * (1 none, 2/64 last modified by day/month, 4/128 date taken by day/month, 8 file type, 16
 * extension); the order group adds 0x400 for descending.
 */
public final class GroupByDialogBinding {
    public final LinearLayout rootView;
    public final RadioGroup groupRadioGroup;
    public final RadioButton groupOption1;
    public final RadioButton groupOption2;
    public final RadioButton groupOption64;
    public final RadioButton groupOption4;
    public final RadioButton groupOption128;
    public final RadioButton groupOption8;
    public final RadioButton groupOption16;
    public final RadioGroup orderRadioGroup;
    public final RadioButton orderAscending;
    public final RadioButton orderDescending;

    /**
     * Worked example: the default code 0x402 from AppConstants is 2 | 0x400, so it matches
     * groupOption2 (rb_group_modified_day) with orderDescending. Month by last modified with
     * descending order would be 64 | 0x400 = 0x440.
     */
    public GroupByDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        groupRadioGroup = rootView.findViewById(R.id.rg_group_type);
        groupOption1 = rootView.findViewById(R.id.rb_group_none);
        groupOption2 = rootView.findViewById(R.id.rb_group_modified_day);
        groupOption64 = rootView.findViewById(R.id.rb_group_modified_month);
        groupOption4 = rootView.findViewById(R.id.rb_group_taken_day);
        groupOption128 = rootView.findViewById(R.id.rb_group_taken_month);
        groupOption8 = rootView.findViewById(R.id.rb_group_file_type);
        groupOption16 = rootView.findViewById(R.id.rb_group_extension);
        orderRadioGroup = rootView.findViewById(R.id.rg_group_order);
        orderAscending = rootView.findViewById(R.id.rb_group_ascending);
        orderDescending = rootView.findViewById(R.id.rb_group_descending);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupByDialogBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the dialog code places the root itself.
        return new GroupByDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_group_by_view, null, false));
    }
}
