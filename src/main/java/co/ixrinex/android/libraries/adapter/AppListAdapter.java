/*
 * Binds AppInfo rows to a layout with a name, an icon and a status button, and turns a click on
 * the row or the button into an action for that row. getView picks the button label and background
 * from the item's type and status, and onItemSelected acts on the same two fields: type 1 with
 * status 20 launches the installed package, other type 1 statuses open the store page or the item
 * URL, and type 3 opens the URL. Both methods look items up by adapter position.
 */
package co.ixrinex.android.libraries.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.libraries.adapter.holder.AppViewHolder;
import co.ixrinex.android.libraries.model.AppInfo;
import co.ixrinex.android.libraries.util.ImageLoader;
import co.ixrinex.android.libraries.util.UrlHandler;
import co.ixrinex.android.widgets.CustomFontButton;
import co.ixrinex.android.widgets.CustomFontTextView;

import java.util.ArrayList;

public class AppListAdapter extends BaseListAdapter<AppInfo> {

    /**
     * Kept so that getView and onItemSelected can read items by the position that the list view
     * and the click listener pass in.
     */
    private ArrayList<AppInfo> items;

    private GradientDrawable normalBackground;
    private GradientDrawable pressedBackground;

    public AppListAdapter(Context context, int resource, ArrayList<AppInfo> items) {
        super(context, resource, items);
        this.items = items;

        normalBackground = (GradientDrawable) android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.status_button_normal_bg);
        pressedBackground = (GradientDrawable) android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.status_button_pressed_bg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and stored as a holder in the view's tag. Recycled rows
        // reuse that holder and skip findViewById.
        if (convertView == null) {

            holder = new AppViewHolder();

            convertView = inflater.inflate(resource, parent, false);

            holder.statusButton = (CustomFontButton) convertView.findViewById(R.id.button_status);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (CustomFontTextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo item = items.get(position);
        holder.name.setText(item.title);


        // Update is the fallback label. It stays for type 1 items whose status is neither 10 nor
        // 20, and for every type other than 1 and 3. For example, type 1 with status 10 shows
        // install, and type 3 shows launch whatever its status.
        int labelResId = R.string.button_update;
        int labelBgRes = R.drawable.button_update_bg;

        if (item.type == 1){
            switch (item.status)
            {
                case 10:
                    labelResId = R.string.button_install;
                    labelBgRes = R.drawable.button_install_bg;
                    break;

                case 20:
                    labelResId = R.string.button_launch;
                    labelBgRes = R.drawable.button_run_bg;
                    break;
            }
        }else if (item.type == 3) {
            labelResId = R.string.button_launch;
            labelBgRes = R.drawable.button_run_bg;
        }

        // INVISIBLE rather than GONE keeps the button's space in the row when the status is zero
        // or negative.
        holder.statusButton.setVisibility(item.status <= 0 ? View.INVISIBLE :  View.VISIBLE);

        holder.statusButton.setText(labelResId);
        holder.statusButton.setBackgroundResource(labelBgRes);

        ImageLoader.getInstance().display(item.logoUrl, holder.icon);

        // A new listener is made on every bind because a recycled row may now show a different
        // position. The button and the whole row share it, so both clicks lead to the same action.
        ItemClickListener listener = new ItemClickListener(position);
        holder.statusButton.setOnClickListener( listener );
        convertView.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Reached through ItemClickListener, which calls this hook before onItemPressed and before the
     * optional OnItemActionListener.
     */
    @Override
    protected void onItemSelected(int position)
    {
        AppInfo item = items.get(position);


        if (item.type == 1)
        {
            switch (item.status)
            {

                case 20:
                {
                    try{
                        // Status 20 starts the package's launch intent. Any exception from
                        // starting it is caught and ignored, so the click then does nothing.
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(item.packageName));
                    }catch (Exception e){
                    }

                    break;
                }


                // Any other status opens the store page when onPlayStore is set, otherwise the item
                // URL. If opening the store throws, the URL is used instead.
                default:
                {
                    try{
                        if (item.onPlayStore){
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + item.packageName)));
                        }else{
                            UrlHandler.getInstance().openUrl(context, item.url);
                        }

                    }catch (Exception e){
                        UrlHandler.getInstance().openUrl(context, item.url);
                    }

                    break;
                }
            }
        }else if (item.type == 3) {
            // Type 3 items always open their URL whatever their status. Types other than 1 and 3
            // do nothing on click.
            UrlHandler.getInstance().openUrl(context, item.url);
        }
    }
}
