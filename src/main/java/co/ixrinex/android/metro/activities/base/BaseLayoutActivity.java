/*
 * Re-declares getLayoutResId abstract, so every concrete subclass must name its own layout.
 */
package co.ixrinex.android.metro.activities.base;

import co.ixrinex.android.libraries.ui.BaseActivity;

public abstract class BaseLayoutActivity extends BaseActivity {
    @Override
    protected abstract int getLayoutResId();
}
