/*
 * Butter Knife binder for SchedulesFragment. bind finds the required days_group view, casts it
 * into daysGroup and fails if the view is absent. unbind clears the field again.
 */
package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class SchedulesFragment$$ViewBinder<T extends SchedulesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.days_group, "field 'daysGroup'");
    target.daysGroup = finder.castView(view, R.id.days_group, "field 'daysGroup'");
  }

  @Override public void unbind(T target) {
    target.daysGroup = null;
  }
}
