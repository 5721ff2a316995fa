/*
 * Declares no members; all behavior is inherited from AppStatus.
 */
package co.ixrinex.android.metro.helpers;

import co.ixrinex.android.libraries.util.AppStatus;

public class BaseHelper extends AppStatus {

}
