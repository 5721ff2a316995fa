/*
 * Connects PathFinderStationsFragment's annotated fields and click handler to views in the
 * inflated layout. bind looks up each id in source and stores the view in the matching field of
 * target. It also routes clicks on the search button and the current-station button to
 * target.onClick. unbind nulls the stored fields.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.ixrinex.android.widgets.CustomFontAutoCompleteTextView;
import co.ixrinex.android.metro.R;

public class PathFinderStationsFragment$$ViewBinder<T extends PathFinderStationsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is missing, so a
        // layout without any of these views cannot bind.
        view = finder.findRequiredView(source, R.id.enter_source_station, "field 'sourceSelectionAutoComplete'");
        target.sourceSelectionAutoComplete = finder.castView(view, R.id.enter_source_station, "field 'sourceSelectionAutoComplete'");
        view = finder.findRequiredView(source, R.id.enter_destination_station, "field 'destinationSelectionAutoComplete'");
        target.destinationSelectionAutoComplete = finder.castView(view, R.id.enter_destination_station, "field 'destinationSelectionAutoComplete'");
        // This view both fills a field and gets the click listener. The description string names
        // both uses for the error message.
        view = finder.findRequiredView(source, R.id.do_search_button, "field 'doSearchButton' and method 'onClick'");
        target.doSearchButton = finder.castView(view, R.id.do_search_button, "field 'doSearchButton'");
        // The debouncing listener drops a click that comes right after another one, before its
        // reset runs on the main thread. This stops a double tap from starting two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
        target.loadingIndicator = view;
        // This button gets only a click listener and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.find_current_station, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views, which still point at target.
     */
    @Override public void unbind(T target) {
        target.sourceSelectionAutoComplete = null;
        target.destinationSelectionAutoComplete = null;
        target.doSearchButton = null;
        target.loadingIndicator = null;
    }
}
