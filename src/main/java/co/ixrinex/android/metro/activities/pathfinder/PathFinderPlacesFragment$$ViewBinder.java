/*
 * ButterKnife binder that finds three views by id in the source and assigns them to the fragment's
 * fields, and clears them again in unbind.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.metro.R;

public class PathFinderPlacesFragment$$ViewBinder<T extends co.ixrinex.android.metro.activities.pathfinder.PathFinderPlacesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.enter_place_en_hint, "field 'englishHint'");
    target.englishHint = finder.castView(view, R.id.enter_place_en_hint, "field 'englishHint'");
    view = finder.findRequiredView(source, R.id.enter_place_name, "field 'enterPlace'");
    target.enterPlace = finder.castView(view, R.id.enter_place_name, "field 'enterPlace'");
    view = finder.findRequiredView(source, R.id.do_search_button, "field 'doSearchButton'");
    target.doSearchButton = finder.castView(view, R.id.do_search_button, "field 'doSearchButton'");
  }

  /**
   * Nulls the fields so the fragment keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.englishHint = null;
    target.enterPlace = null;
    target.doSearchButton = null;
  }
}
