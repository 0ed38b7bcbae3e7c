/*
 * Deferred task that hands a captured gif InputSource to the host fragment's player view when it
 * runs.
 */
package app.preview;

import app.callback.SimpleCallback;
import pl.droidsonroids.gif.InputSource;

public final class DataSourceSetter implements SimpleCallback {
    public final ImageFragment host;

    public final InputSource dataSource;

    public DataSourceSetter(ImageFragment host, InputSource dataSource) {
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final void onRun() {
        ImageFragment fragment = this.host;
        InputSource source = this.dataSource;

        // player and mediaView are read when onRun fires, not at construction, so both must exist
        // by then.
        fragment.player.mediaView.setInputSource(source);
    }
}
