package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.ixrinex.android.metro.R;

/**
 * Only the address view is bound, routing to onClick through a debouncing listener. No fields are
 * bound, so unbind has nothing to clear.
 */
public class StationDetailFragment$$ViewBinder<T extends StationDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.station_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
