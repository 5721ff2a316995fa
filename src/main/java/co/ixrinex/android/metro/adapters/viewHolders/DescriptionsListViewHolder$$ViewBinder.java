/*
 * Binds DescriptionsListViewHolder for ButterKnife. bind finds the required R.id.text view in the
 * source, casts it into target.text, and unbind sets the field back to null.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class DescriptionsListViewHolder$$ViewBinder<T extends DescriptionsListViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        target.text = null;
    }
}
