package co.ixrinex.android.libraries.ui;

/**
 * Common base of the library's helper components.
 */
public class BaseComponent {
}
