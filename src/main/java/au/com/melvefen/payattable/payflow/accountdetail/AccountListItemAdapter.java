/*
 * Binds account line items to list rows, showing the quantity, the label and a dollar price with
 * any surcharge taken off. Rows are recycled through a ViewHolder stored as the view tag, so
 * getView only inflates a new row when no row is offered for reuse. Paid items are drawn in grey
 * and unpaid ones in black, and the split button is hidden in both cases.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;

import java.math.BigDecimal;
import java.util.List;

class AccountListItemAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups; one holder
     * lives in each row's tag.
     */
    private static class ViewHolder {
        TextView itemQuantity;
        TextView itemLabel;
        TextView itemTotal;
        TextView splitItemOption;
        int itemPosition = -1;
        boolean isPaid = false;
        boolean isClicked = false;
    }

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getCount and getItem reflect the list as it is when the
     * list view asks for it.
     */
    private final List<PaTAccountItem> dataSource;
    private final AccountDetailFooterHandler handler;
    private final int ITEM_CLICKED = Color.BLUE;
    private final int ITEM_UNCLICKED = Color.BLACK;
    private final int ITEM_PAID = Color.GRAY;
    private Context ctx;

    AccountListItemAdapter(Context ctx, List<PaTAccountItem> aDataSource, AccountDetailFooterHandler handler) {
        this.ctx = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataSource = aDataSource;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        View listItemRow = convertView;

        // Check if we can reuse a row or if we have to create a new one
        if (listItemRow == null) {
            listItemRow = inflater.inflate(R.layout.fragment_lineitem_list_item, parent, false);
            holder = new ViewHolder();

            holder.itemQuantity = listItemRow.findViewById(R.id.listitem_item_quantity);
            holder.splitItemOption = listItemRow.findViewById(R.id.splitItemButton);
            holder.itemLabel = listItemRow.findViewById(R.id.listitem_item_label);
            holder.itemTotal = listItemRow.findViewById(R.id.listitem_item_total);
            holder.itemPosition = position;
            listItemRow.setTag(holder);
        } else {
            holder = (ViewHolder) listItemRow.getTag();
        }

        PaTAccountItem item = (PaTAccountItem) getItem(position);
        BigDecimal displayPrice = item.getPrice();
        // Surcharge is optional; when present it is subtracted so the row shows the base price,
        // e.g. price 10.50 with surcharge 0.50 shows $10.00.
        if (item.getSurcharge() != null) {
            displayPrice = item.getPrice().subtract(item.getSurcharge());
        }

        // stripTrailingZeros with toPlainString shows 2.000 as 2 and 1.50 as 1.5, never in
        // exponent form.
        holder.itemQuantity.setText(item.getQty().stripTrailingZeros().toPlainString());
        holder.itemLabel.setText(item.getLabel());
        // ROUND_UNNECESSARY throws ArithmeticException if the price has more than two decimal
        // places; 10.5 becomes 10.50.
        holder.itemTotal.setText(inflater.getContext().getString(R.string.dollarSign) + displayPrice.setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString());

        // getIsPaid returns a Boolean that may be null, and null counts as unpaid.
        if (item.getIsPaid() != null && item.getIsPaid()) {
            holder.itemQuantity.setTextColor(ITEM_PAID);
            holder.itemLabel.setTextColor(ITEM_PAID);
            holder.itemTotal.setTextColor(ITEM_PAID);
            holder.splitItemOption.setVisibility(View.GONE);
            holder.isPaid = true;
            holder.isClicked = false;

        } else {
            holder.itemQuantity.setTextColor(ITEM_UNCLICKED);
            holder.itemLabel.setTextColor(ITEM_UNCLICKED);
            holder.itemTotal.setTextColor(ITEM_UNCLICKED);
            holder.splitItemOption.setVisibility(View.GONE);
        }

        return listItemRow;
    }
}
