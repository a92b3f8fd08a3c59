/*
 * List adapter that shows each ExperimentalFeature as a numbered row and lets a tap flip that
 * feature on or off. Rows are recycled through a view holder kept in the view tag. getView rebinds
 * the holder to the feature at the requested position every time. The click listener is set once
 * when the row is inflated and reads the holder, so it acts on whichever feature the row currently
 * shows. Active features are drawn in blue, inactive ones in black.
 */
package au.com.melvefen.payattable.payflow.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;

public class ExperimentalFeatureListAdapter extends BaseAdapter {

    private Context ctx;
    private final LayoutInflater inflater;
    private final int ITEM_CLICKED = 0xFF0000FF; // Blue
    private final int ITEM_UNCLICKED = 0xFF000000; // Black
    private final int ITEM_PAID = 0xFF888888; // Grey


    ExperimentalFeatureListAdapter(Context currentActivity) {
        this.ctx = currentActivity;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ExperimentalFeature.getSize();
    }

    @Override
    public View getView(final int itemPosition, View convertView, ViewGroup parent) {
        final ExpViewHolder holder;
        // New rows are inflated and given a holder and listener only here; recycled rows reuse
        // both from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_exp_feature_line, parent, false);
            holder = new ExpViewHolder();
            holder.featureID = convertView.findViewById(R.id.listitem_item_quantity);
            holder.itemLabel = convertView.findViewById(R.id.listitem_item_label);
            holder.itemPosition = itemPosition;
            convertView.setTag(holder);

            final ExpViewHolder expHolder = holder;
            convertView.setTag(expHolder);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the holder's flag, recolours both labels to match and stores the new
                    // state on the feature type, so the change shows at once without a list
                    // refresh.
                    expHolder.isClicked = !expHolder.isClicked;
                    expHolder.featureID.setTextColor(expHolder.isClicked ? ITEM_CLICKED : ITEM_UNCLICKED);
                    expHolder.itemLabel.setTextColor(expHolder.isClicked ? ITEM_CLICKED : ITEM_UNCLICKED);

                    ExperimentalFeature.setActive(expHolder.experimentalFeature.getExpType(), expHolder.isClicked);
                }
            });
        } else {
            holder = (ExpViewHolder) convertView.getTag();
        }

        ExperimentalFeature item = ExperimentalFeature.getItem(itemPosition);


        holder.featureID.setText(Integer.toString(itemPosition));
        holder.itemLabel.setText(item.getExpType().toString());
        // Resetting isClicked from the feature keeps a recycled row from carrying the previous
        // feature's toggle state.
        holder.isClicked = item.isActive();
        holder.experimentalFeature = item;

        // Set the item's text color based on whether the feature is active
        holder.featureID.setTextColor(item.isActive() ? ITEM_CLICKED : ITEM_UNCLICKED);
        holder.itemLabel.setTextColor(item.isActive() ? ITEM_CLICKED : ITEM_UNCLICKED);


        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return ExperimentalFeature.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ExpViewHolder {
        TextView featureID;
        TextView itemLabel;
        ExperimentalFeature experimentalFeature;

        int itemPosition = -1;
        boolean isClicked = false;
    }

}
