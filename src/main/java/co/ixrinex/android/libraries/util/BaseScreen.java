/*
 * Subclasses BaseComponent without adding or overriding any members.
 */
package co.ixrinex.android.libraries.util;

import co.ixrinex.android.libraries.ui.BaseComponent;

public class BaseScreen extends BaseComponent {

}
