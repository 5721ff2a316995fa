/*
 * Connects AboutActivity to its inflated layout. bind looks up the four path views by id and casts
 * them into the activity's fields. It then attaches a click listener to the logo, the site text
 * and the email text, and each listener forwards the clicked view to clickListener. unbind clears
 * only the four view fields; the listeners stay on their views. Every lookup goes through
 * findRequiredView, so a layout without one of these ids makes binding fail, and the quoted text
 * names the member in that failure.
 */
package co.ixrinex.android.metro.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.views.LinePathViewWithAnimation;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.path_two, "field 'pathTwo'");
    target.pathTwo = finder.castView(view, R.id.path_two, "field 'pathTwo'");
    view = finder.findRequiredView(source, R.id.path_one, "field 'pathOne'");
    target.pathOne = finder.castView(view, R.id.path_one, "field 'pathOne'");
    view = finder.findRequiredView(source, R.id.path_three, "field 'pathThree'");
    target.pathThree = finder.castView(view, R.id.path_three, "field 'pathThree'");
    view = finder.findRequiredView(source, R.id.path_four, "field 'pathFour'");
    target.pathFour = finder.castView(view, R.id.path_four, "field 'pathFour'");
    view = finder.findRequiredView(source, R.id.ixrinex_logo, "method 'clickListener'");
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a quick double tap calls clickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.site_text, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickListener(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pathTwo = null;
    target.pathOne = null;
    target.pathThree = null;
    target.pathFour = null;
  }
}
