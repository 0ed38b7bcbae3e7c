/*
 * Single-method callback that passes one int index to its receiver.
 */
package app.callback;

public interface IntCallback {
    void onIndex(int index);
}
