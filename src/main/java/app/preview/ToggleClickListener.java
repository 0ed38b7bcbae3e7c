package app.preview;

import android.view.View;

import com.CysaRio.Preview.ActivityMediaPreview;

public final class ToggleClickListener implements View.OnClickListener {
    public final ImageFragment host;

    public ToggleClickListener(ImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Moves to the previous item through the ActivityMediaPreview host, which getActivity() must return.
        ImageFragment fragment = this.host;
        ((ActivityMediaPreview) fragment.getActivity()).showPreviousMedia();
    }
}
