/*
 * Declares no members at all.
 */
package co.ixrinex.android.libraries.util;

public class Constants {
}
