package co.ixrinex.android.metro.activities.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.ixrinex.android.metro.R;

/**
 * Only the address view is bound, routing to onClick through a debouncing listener. It sits in the
 * list header, which exists only after the fragment's first bind, so it is optional here and the
 * fragment binds again on the header. No fields are bound, so unbind has nothing to clear.
 */
public class StationDetailFragment$$ViewBinder<T extends StationDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.station_address, "method 'onClick'");
    if (view != null) view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
