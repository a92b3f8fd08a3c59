/*
 * Shows the account's items as checkable rows so a patron can pick which ones to pay for. getView
 * builds or recycles a row, binds its ViewHolder and records each new holder in holders. Tapping a
 * row runs checkClickFunction, which toggles the item in StateManager's items-to-pay set,
 * refreshes the responder's button, and rolls the tick back if OMPayStatics.canSplit rejects the
 * new split amount against the account's due. Recycled rows rebuild their tick from StateManager,
 * so that set, not the holders, records what is selected.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ItemSplitListAdapter extends BaseAdapter
{
    private final List<PaTAccountItem> dataSource;
    private ItemSplitBillResponder responder;
    private final LayoutInflater inflater;
    /**
     * Holds every holder getView has created, in creation order; this class only adds to it, so
     * its size counts the row views inflated so far.
     */
    private List<ItemViewHolder> holders;
    private Context ctx;

    private final int ITEM_CLICKED = Color.BLUE;
    private final int ITEM_UNCLICKED = Color.BLACK;
    private final int ITEM_PAID = Color.GRAY;

    private static class ItemViewHolder
    {
        TextView itemLabel;
        TextView itemTotal;
        TextView splitItemBtn;
        CheckBox itemCheckBox;
        LinearLayout item_background;

        int itemPosition = -1;
        PaTAccountItem item = null;
        boolean isClicked = false;
    }

    ItemSplitListAdapter(Context ctx, List<PaTAccountItem> dataSource, ItemSplitBillResponder responder)
    {
        this.ctx = ctx;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataSource = dataSource;
        this.responder = responder;
        this.holders = new ArrayList<>();
    }

    /**
     * Reports one view type per holder built so far, or 1 before any row exists, while
     * getItemViewType hands each position its own type.
     */
    @Override
    public int getViewTypeCount()
    {
        if (holders.size() == 0) {
            return 1;
        } else {
            return holders.size();
        }
    }

    @Override
    public int getCount()
    {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    /**
     * Toggles the row's tick and mirrors it in StateManager: a green tint and background when
     * ticked, dark grey and the plain background when not. The item is looked up from
     * itemPosition, so the holder must already be bound to the tapped row.
     */
    public void checkClickFunction(ItemViewHolder holder)
    {
        PaTAccountItem item = (PaTAccountItem) this.getItem(holder.itemPosition);

        // switch
        holder.isClicked = !holder.isClicked;
        holder.itemCheckBox.setChecked(holder.isClicked);
        holder.itemCheckBox.setButtonTintList(ColorStateList.valueOf(holder.isClicked ? Color.parseColor("#8ad18d") : Color.DKGRAY));
        holder.item_background.setBackgroundResource(holder.isClicked ? R.drawable.layout_rounded_bg_green : R.drawable.layout_rounded_bg);

        // map data -  add or remove
        if (holder.isClicked) {
            StateManager.INSTANCE.addItemToPay(item);
        } else {
            StateManager.INSTANCE.removeItemToPay(item);
        }

        // The button is refreshed right after the pay set changes, and the rollback below
        // refreshes it again so it matches the final selection.
        this.responder.adjustButtonText();

        // perform check
        if (!OMPayStatics.canSplit(StateManager.INSTANCE.getCurrentAccount().getDue(), StateManager.INSTANCE.getItemSplitAmount())) {
            // reset test, dont allow the item to be checked
            StateManager.INSTANCE.removeItemToPay(item);
            // This undoes the tap: the item has just been taken back out of the pay set, so the
            // holder, checkbox, background and tint are forced back to unticked and the button
            // text is recomputed.
            holder.isClicked = false;
            OMPayStatics.showSplitBillError(ctx);
            holder.itemCheckBox.setChecked(false);
            holder.item_background.setBackgroundResource(R.drawable.layout_rounded_bg);
            holder.itemCheckBox.setButtonTintList(ColorStateList.valueOf(Color.DKGRAY));
            this.responder.adjustButtonText();
        }

        return;
    }

    public boolean containsPosition(int position)
    {
        for (ItemViewHolder holder: this.holders) {
            if (holder.itemPosition == position) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on the id of the item each holder was given when its row view was inflated, compared
     * with ==.
     */
    public boolean containsItem(PaTAccountItem item)
    {
        for (ItemViewHolder holder: this.holders) {
            if (holder.item.getId() == item.getId()) {
                return true;
            }
        }

        return false;
    }

    public ItemViewHolder getHolderByItem(PaTAccountItem item)
    {
        for (ItemViewHolder holder: this.holders) {
            if (holder.item.getId() == item.getId()) {
                return holder;
            }
        }

        return null;
    }

    @Override
    public View getView(final int itemPosition, View convertView, ViewGroup parent)
    {
        final PaTAccountItem item = (PaTAccountItem)this.getItem(itemPosition);
        final ItemViewHolder holder;

        // For a fresh row, inflate it, look up its child views and bind the holder to this
        // position and item. The holder is stored as the view's tag so recycling can recover it,
        // and the click listener captures this holder.
        if (convertView == null)
        {
            final ItemViewHolder holder1 = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.fragment_split_item_line, parent
                    , false);
            holder1.itemLabel = convertView.findViewById(R.id.itemLabelTxt);
            holder1.itemTotal = convertView.findViewById(R.id.listitem_item_total);
            holder1.splitItemBtn = convertView.findViewById(R.id.splitItemButton);
            holder1.itemCheckBox = convertView.findViewById(R.id.itemCheckBox);
            holder1.item = item;
            holder1.item_background = convertView.findViewById(R.id.item_line_bg);

            holder1.itemPosition = itemPosition;

            holder1.isClicked = false;

            convertView.setTag(holder1);
            holder = holder1;

            // Add the click listener for the row
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    checkClickFunction(holder1);
                }
            });

            // containsPosition, containsItem and getHolderByItem search this list, and
            // getViewTypeCount counts it.
            this.holders.add(holder1);

        } else {
            // Now we need to handle recycling.
            holder = (ItemViewHolder)convertView.getTag();
            // NOTE: I assume itemPosition is unique!
            if (holder.itemPosition != itemPosition) {
                // A recycled view that has moved to another position gets its tick from
                // StateManager's items-to-pay list (found with contains, so by equals), not from
                // its old row. A view reused for the same position keeps its current state.
                holder.itemPosition = itemPosition;

                holder.isClicked = StateManager.INSTANCE.getItemsToPay().contains(item);
                holder.itemCheckBox.setChecked(holder.isClicked);
                holder.itemCheckBox.setButtonTintList(ColorStateList.valueOf(holder.isClicked ? Color.parseColor("#8ad18d") : Color.DKGRAY));
                holder.item_background.setBackgroundResource(holder.isClicked ? R.drawable.layout_rounded_bg_green : R.drawable.layout_rounded_bg);

                convertView.setTag(holder);
            }
        }

        // The shown price leaves out any surcharge: a price of 12.50 with a surcharge of 0.50
        // displays $12.00, and a null surcharge leaves the price as it is.
        BigDecimal itemPrice = item.getPrice();
        if (item.getSurcharge() != null) {
            itemPrice = item.getPrice().subtract(item.getSurcharge());
        }

        holder.itemLabel.setText(item.getLabel());
        holder.splitItemBtn.setVisibility(item.getQty().compareTo(BigDecimal.ONE)==1 ? View.VISIBLE : View.GONE);
        // hide for versions more greater then 6
        if(!OMPayStatics.isGBVersionNumberCompatible(6)) {
            // Below the version threshold the button also shows the quantity as a whole number, so
            // 3.00 becomes "3x".
            holder.splitItemBtn.setVisibility(item.getQty().compareTo(BigDecimal.ONE)==1 ? View.VISIBLE : View.GONE);
            holder.splitItemBtn.setText(item.getQty().intValue()+ "x");
        } else {
            holder.splitItemBtn.setVisibility(View.GONE);
        }
        // Two decimals with banker's rounding: 12.345 shows as 12.34 and 12.355 as 12.36.
        holder.itemTotal.setText(inflater.getContext().getString(R.string.dollarSign) +
                itemPrice.setScale(2, RoundingMode.HALF_EVEN).toPlainString());
        // A null paid flag counts as unpaid. Paid rows get grey text, have their clicked flag
        // cleared, and return before the black colours below.
        if (item.getIsPaid() != null && item.getIsPaid()) {
            holder.itemLabel.setTextColor(ITEM_PAID);
            holder.itemTotal.setTextColor(ITEM_PAID);
            holder.isClicked = false;
            return convertView;
        }

        // Unpaid rows are set back to black here, so a recycled view that was grey is reset.
        holder.itemLabel.setTextColor(ITEM_UNCLICKED);
        holder.itemTotal.setTextColor(ITEM_UNCLICKED);

        return convertView;
    }
}
