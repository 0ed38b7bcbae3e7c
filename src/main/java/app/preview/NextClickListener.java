package app.preview;

import android.view.View;

import com.CysaRio.Preview.ActivityMediaPreview;

public final class NextClickListener implements View.OnClickListener {
    public final ImageFragment host;

    public NextClickListener(ImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Moves to the next item; getActivity() must return the ActivityMediaPreview host, or the cast
        // fails.
        ImageFragment fragment = this.host;
        ((ActivityMediaPreview) fragment.getActivity()).showNextMedia();
    }
}
