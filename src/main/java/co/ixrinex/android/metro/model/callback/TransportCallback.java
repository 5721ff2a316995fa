/*
 * ListCallback subtype that adds no methods, only a separate type name.
 */
package co.ixrinex.android.metro.model.callback;

public interface TransportCallback extends ListCallback {
}
