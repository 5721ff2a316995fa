/*
 * Subtype of ListCallback that adds no methods of its own.
 */
package co.ixrinex.android.metro.model.callback;

public interface SimpleListCallback extends ListCallback {
}
