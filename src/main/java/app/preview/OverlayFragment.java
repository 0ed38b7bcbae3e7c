package app.preview;

import androidx.fragment.app.Fragment;

/**
 * Base class for pager pages; PreviewPagerAdapter casts every page it creates to this type.
 */
public abstract class OverlayFragment extends Fragment {
    /**
     * Whether this page is the pager's current one. The pager resumes only its current page, so
     * onResume and onPause report the change.
     */
    public boolean userVisibleHint = false;

    public abstract void setOverlayVisible(boolean visible);

    public void onVisibilityChanged(boolean isVisible) {
        userVisibleHint = isVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }
}
