/*
 * bind sets mRootView to the root_view CoordinatorLayout, and unbind sets it back to null.
 * findRequiredView gets the field description it reports when the view is absent.
 */
package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class StationsListActivity$$ViewBinder<T extends co.ixrinex.android.metro.activities.station.StationsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
  }
}
