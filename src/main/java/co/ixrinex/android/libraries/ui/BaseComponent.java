package co.ixrinex.android.libraries.ui;

/**
 * Root of the library's static helper classes (BaseScreen); it has no members.
 */
public class BaseComponent {
}
