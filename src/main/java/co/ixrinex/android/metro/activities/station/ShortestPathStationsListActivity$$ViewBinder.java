/*
 * Butter Knife binder for ShortestPathStationsListActivity. bind first runs the
 * StationsListActivity binder and then finds each view of the path summary. Every view except the
 * description root is cast to its field type. unbind clears the same fields after the parent
 * binder has cleared its own. Every lookup is required, so a layout missing any of these ids makes
 * bind fail.
 */
package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.ixrinex.android.metro.R;

public class ShortestPathStationsListActivity$$ViewBinder<T extends ShortestPathStationsListActivity> extends StationsListActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.first_station, "field 'fromStation'");
    target.fromStation = finder.castView(view, R.id.first_station, "field 'fromStation'");
    view = finder.findRequiredView(source, R.id.second_station, "field 'toStation'");
    target.toStation = finder.castView(view, R.id.second_station, "field 'toStation'");
    view = finder.findRequiredView(source, R.id.path_description_root_view, "field 'pathDescRootView'");
    // The root view is stored as a plain View, so it needs no cast.
    target.pathDescRootView = view;
    view = finder.findRequiredView(source, R.id.estimated_time_en, "field 'pathTimeEn'");
    target.pathTimeEn = finder.castView(view, R.id.estimated_time_en, "field 'pathTimeEn'");
    view = finder.findRequiredView(source, R.id.estimated_time_fa, "field 'pathTimeFa'");
    target.pathTimeFa = finder.castView(view, R.id.estimated_time_fa, "field 'pathTimeFa'");
    // action_description is both stored in a field and wired to onClick. The debouncing listener
    // drops repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.action_description, "field 'pathDescription' and method 'onClick'");
    target.pathDescription = finder.castView(view, R.id.action_description, "field 'pathDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fromStation = null;
    target.toStation = null;
    target.pathDescRootView = null;
    target.pathTimeEn = null;
    target.pathTimeFa = null;
    target.pathDescription = null;
  }
}
