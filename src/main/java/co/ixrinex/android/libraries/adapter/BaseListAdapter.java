package co.ixrinex.android.libraries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that keeps the context, layout resource and an inflater for subclasses, plus an
 * optional item action listener.
 */
public class BaseListAdapter<T> extends ArrayAdapter<T>{

	/**
	 * Callback function for when an item within this ListView is selected.
	 * 
	 */
	public interface OnItemActionListener{
		/**
		 * Called when an item is selected.
		 * @param position Position of the item in the adapter
		 */
		void onItemAction(int position);
	}
	
	protected Context context;
	protected int resource;	
	protected LayoutInflater inflater;
	protected OnItemActionListener listener;
	
	public BaseListAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resource = textViewResourceId;
		this.inflater = LayoutInflater.from(context);		
	}

	/**
	 * Called when an item(or its children) is clicked. This method is called before the OnItemActionListener is called.
	 * @param position Position of the clicked item in the adapter
	 */
	protected void onItemPressed(int position)
	{
	}
	
	/**
	 * Called when the item is selected.	
	 * @param position Position of the clicked item in the adapter
	 * @deprecated implement {@link #onItemPressed} instead.
	 */
	@Deprecated
	protected void onItemSelected(int position)
	{
		
	}

    public class ItemClickListener implements View.OnClickListener{
        /** Position of the item in the adapter **/
        private int position;

        public ItemClickListener(int position) {
            // The position is fixed when the listener is created, so a new one is needed each time
            // a row is bound.
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Order per click: the deprecated onItemSelected first, then onItemPressed, then the
            // listener if one is set.
            onItemSelected(position);
            onItemPressed(position);
            if (listener != null){
                listener.onItemAction(position);
            }
        }
    }

}
