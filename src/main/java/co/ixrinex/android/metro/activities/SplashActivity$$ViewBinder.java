/*
 * Binds the four LinePathView fields of a SplashActivity to their line-path views through the
 * given finder, and sets the same four fields back to null in unbind.
 */
package co.ixrinex.android.metro.activities;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class SplashActivity$$ViewBinder<T extends co.ixrinex.android.metro.activities.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView and then cast to the field's type, with the
    // quoted field name passed along as its description.
    view = finder.findRequiredView(source, R.id.line_one_path, "field 'pathLineOne'");
    target.pathLineOne = finder.castView(view, R.id.line_one_path, "field 'pathLineOne'");
    view = finder.findRequiredView(source, R.id.line_two_path, "field 'pathLineTwo'");
    target.pathLineTwo = finder.castView(view, R.id.line_two_path, "field 'pathLineTwo'");
    view = finder.findRequiredView(source, R.id.line_three_path, "field 'pathLineThree'");
    target.pathLineThree = finder.castView(view, R.id.line_three_path, "field 'pathLineThree'");
    view = finder.findRequiredView(source, R.id.line_four_path, "field 'pathLineFour'");
    target.pathLineFour = finder.castView(view, R.id.line_four_path, "field 'pathLineFour'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the references to the bound views.
    target.pathLineOne = null;
    target.pathLineTwo = null;
    target.pathLineThree = null;
    target.pathLineFour = null;
  }
}
