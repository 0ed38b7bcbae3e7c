package app.preview;

/**
 * Base class for pager pages; PreviewPagerAdapter casts every page it creates to this type.
 */
public abstract class OverlayFragment extends c.m.b.m {
    public abstract void setOverlayVisible(boolean visible);
}
