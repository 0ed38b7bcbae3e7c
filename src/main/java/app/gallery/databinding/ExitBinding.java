/*
 * Wraps one inflation of the exit dialog layout: inflate builds the tree with no parent, the
 * constructor resolves each child by id once, and getRoot hands the tree back for the caller to
 * place.
 */
package app.gallery.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.CysaRio.R;
import com.facebook.ads.NativeAdLayout;

/**
 * Views of dialog_exit: the ad card with its AdMob and Facebook containers, and the two buttons.
 */
public final class ExitBinding {
    public final LinearLayout rootView;
    public final CardView cardAds;
    public final FrameLayout admobContainer;
    public final NativeAdLayout fbContainer;
    public final Button btnCancel;
    public final Button btnExit;

    /**
     * Each lookup takes its type from the field, so a view of another type under that id throws
     * ClassCastException here, and an id absent from the layout leaves the field null.
     */
    public ExitBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cardAds = rootView.findViewById(R.id.card_ads);
        admobContainer = rootView.findViewById(R.id.admob_container);
        fbContainer = rootView.findViewById(R.id.fb_container);
        btnCancel = rootView.findViewById(R.id.btn_exit_cancel);
        btnExit = rootView.findViewById(R.id.btn_exit);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExitBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout params from the XML are not applied, and the cast
        // requires the layout's root to be a LinearLayout.
        return new ExitBinding((LinearLayout) inflater.inflate(R.layout.dialog_exit, null, false));
    }
}
