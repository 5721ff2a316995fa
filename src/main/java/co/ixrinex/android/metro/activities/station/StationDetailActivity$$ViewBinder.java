/*
 * Butter Knife binder for StationDetailActivity. bind finds the required root_view and casts it
 * into mRootView, failing if it is missing. unbind sets the field back to null.
 */
package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class StationDetailActivity$$ViewBinder<T extends StationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
  }
}
