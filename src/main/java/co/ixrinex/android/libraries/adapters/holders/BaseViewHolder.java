package co.ixrinex.android.libraries.adapters.holders;

/**
 * Base of the row holders that adapters keep as the row view's tag.
 */
public class BaseViewHolder {
}
