package app.preview;

import app.callback.SimpleCallback;
import l.a.a.j_2;

public final class DataSourceSetter implements SimpleCallback {
    public final ImageFragment host;

    public final j_2 dataSource;

    public DataSourceSetter(ImageFragment host, j_2 dataSource) {
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final void onRun() {
        ImageFragment fragment = this.host;
        j_2 source = this.dataSource;

        // The source is applied when the callback runs rather than at construction, so
        // player.mediaView must exist by then.
        fragment.player.mediaView.setInputSource(source);
    }
}
