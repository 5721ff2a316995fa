/*
 * Placeholder shown where rows would be. It inflates empty_view_layout into itself and lays out a
 * centred Persian line, an English line below it, a progress bar beside it and an 80dp image
 * above. setState switches between loading, hidden and empty. setLoadingState and setMessages
 * change the texts and call setLoadingDone, which shows either the progress bar or the image and
 * English line. Text from setEmptyMessage is kept and shown on entering state 2, and taps reach
 * the ClickHandler only in that state.
 */
package co.ixrinex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.widgets.CustomFontTextView;

public class EmptyView extends RelativeLayout {
    private Context context;
    private CustomFontTextView persianMessage;
    private CustomFontTextView englishMessage;
    private ProgressBar loadingIndicator;
    private ImageView messageIcon;
    /**
     * Starts at 0, matching the loading text the constructor shows; only setState changes it.
     */
    private int state;
    /**
     * Kept so that setState(2) can show it; it stays null until setEmptyMessage is called.
     */
    private CharSequence emptyMessage;
    private ClickHandler clickHandler;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
        // State 0, loading, until setState says otherwise.
        setLoadingState(R.string.empty_view_loading);
    }

    private void initViews() {
        setClickable(false);
        // Passing this view as root attaches the layout's children to it, so contentView is this
        // view and the lookups below search its children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, this);
        persianMessage = (CustomFontTextView)contentView.findViewById(R.id.empty_persian_message);
        englishMessage = (CustomFontTextView)contentView.findViewById(R.id.empty_english_message);
        loadingIndicator = (ProgressBar)contentView.findViewById(R.id.empty_message_loading_indicator);
        messageIcon = (ImageView)contentView.findViewById(R.id.empty_message_icon);

        LayoutParams persianParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        persianParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The -10dp bottom margin pulls the English line, placed below this one, 10dp closer.
        persianParams.setMargins(0, 0, 0, ViewUtils.dpToPx(context, -10));
        persianMessage.setLayoutParams(persianParams);

        LayoutParams englishParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        englishParams.addRule(RelativeLayout.BELOW, R.id.empty_persian_message);
        englishParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        englishMessage.setLayoutParams(englishParams);

        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.RIGHT_OF, R.id.empty_persian_message);
        loadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        loadingIndicator.setLayoutParams(loadingParams);

        // The icon is a fixed 80dp square above the Persian line, with 5dp on every side.
        LayoutParams imageParams = new LayoutParams(ViewUtils.dpToPx(context, 80), ViewUtils.dpToPx(context, 80));
        imageParams.addRule(RelativeLayout.ABOVE, R.id.empty_persian_message);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int margin = ViewUtils.dpToPx(context, 5);
        imageParams.setMargins(margin, margin, margin, margin);
        messageIcon.setLayoutParams(imageParams);
    }

    /**
     * Shows the string resource on the Persian line with the progress bar and hides the image and
     * English line; state is not changed.
     */
    public void setLoadingState(int loadingText) {
        persianMessage.setText(loadingText);
        setLoadingDone(false);
    }

    /**
     * Sets all three at once and shows them without the progress bar, again leaving state
     * unchanged; unlike setState(2), this shows the English line even when its text is empty.
     */
    public void setMessages(int emptyText, int englishMsg, int imageRes) {
        englishMessage.setText(englishMsg);
        persianMessage.setText(emptyText);
        messageIcon.setImageResource(imageRes);
        setLoadingDone(true);
    }

    private void setLoadingDone(boolean done) {
        loadingIndicator.setVisibility(done ? GONE : VISIBLE);
        messageIcon.setVisibility(done ? VISIBLE : GONE);
        englishMessage.setVisibility(done ? VISIBLE : GONE);
    }

    /**
     * 0 loading, 1 rows shown (this view hidden), 2 the empty message and image; a tap in state 2
     * asks the handler to retry.
     */
    public void setState(int state) {
        this.state = state;
        setVisibility(state == 1 ? GONE : VISIBLE);
        if (state == 0) {
            setLoadingState(R.string.empty_view_loading);
        } else if (state == 2) {
            persianMessage.setText(emptyMessage);
            setLoadingDone(true);
            // setLoadingDone has just shown the English line; it is hidden again if its text is
            // empty, as it is before any setMessages call.
            englishMessage.setVisibility(englishMessage.length() > 0 ? VISIBLE : GONE);
        }
    }

    public void setEmptyImage(int imageRes) {
        messageIcon.setImageResource(imageRes);
    }

    public void setEmptyMessage(CharSequence message) {
        emptyMessage = message;
        // Outside state 2 the text only waits for the next setState(2).
        if (state == 2) {
            persianMessage.setText(message);
        }
    }

    public void setClickHandles(ClickHandler handler) {
        clickHandler = handler;
        // Setting a click listener makes the view clickable again despite setClickable(false) in
        // initViews, but taps in states 0 and 1 still do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 2 && clickHandler != null) {
                    clickHandler.onRetryClick();
                }
            }
        });
    }

    public interface ClickHandler {
        void onRetryClick();
    }

    /**
     * A ClickHandler that ignores retries, for callers that must pass one.
     */
    public static class SimpleClickHandler implements ClickHandler {
        @Override
        public void onRetryClick() {
        }
    }
}
