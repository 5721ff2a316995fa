/*
 * Declares no members; all behavior is inherited from ViewUtils.
 */
package co.ixrinex.android.metro.helpers;

import co.ixrinex.android.libraries.util.ViewUtils;

public class TextHelper extends ViewUtils {
}
