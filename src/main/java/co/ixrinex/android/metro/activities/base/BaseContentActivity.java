/*
 * Empty abstract subclass of BaseAdFragment; subclasses inherit its behaviour unchanged.
 */
package co.ixrinex.android.metro.activities.base;

import co.ixrinex.android.libraries.ui.BaseAdFragment;

public abstract class BaseContentActivity extends BaseAdFragment {}
