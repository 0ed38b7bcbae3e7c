/*
 * Interface with no methods, so it declares no behaviour of its own.
 */
package app.callback;

public interface MarkerCallback {
}
