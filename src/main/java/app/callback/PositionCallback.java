/*
 * Single-method callback that passes one int position to its receiver.
 */
package app.callback;

public interface PositionCallback {
    void onPosition(int position);
}
