/*
 * Callback with no arguments; MediaLoadTask calls it after it publishes its list.
 */
package app.callback;

public interface ListLoadListener {
    void onListLoaded();
}
