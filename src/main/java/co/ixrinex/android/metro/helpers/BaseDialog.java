/*
 * Declares no members; all behavior is inherited from PlayServicesChecker.
 */
package co.ixrinex.android.metro.helpers;

import co.ixrinex.android.libraries.util.PlayServicesChecker;

public class BaseDialog extends PlayServicesChecker{

}
