/*
 * Callback with no arguments; DeleteCallback, DataSourceSetter and ProgressTicker implement it as
 * units of work.
 */
package app.callback;

public interface SimpleCallback {
    void onRun();
}
