/*
 * Backs the list of recent payments read from the local database, one row per stored payment
 * showing its label, creation time, amount and a status colour. The data is loaded once, in the
 * constructor, so new payments appear only when a new adapter is created. Rows are recycled, with
 * their child views cached in a holder kept in each row's tag.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;

import java.util.Arrays;
import java.util.List;

public class LastTransactionAdapter extends BaseAdapter {
    private final List<LastPaymentAccount> dataSource;

    private final LayoutInflater inflater;

    public LastTransactionAdapter(Context context) {
        // The stored array is wrapped as a fixed-size list, and this snapshot never changes, so
        // LastTransactionFragment swaps in a new adapter to refresh.
        dataSource = Arrays.asList(DBPersistenceHelper.getLastPayments(context).getAccList());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row takes its
        // holder back from the tag instead of searching the layout again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_lastpayment_list_item, viewGroup, false);

            holder = new ViewHolder();
            holder.accLabel = contentView.findViewById(R.id.account_label);
            holder.accDetail = contentView.findViewById(R.id.account_detail);
            holder.accTotal = contentView.findViewById(R.id.account_total);
            holder.successIcon = contentView.findViewById(R.id.status_icon);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        LastPaymentAccount theAccount = (LastPaymentAccount) getItem(position);

        holder.accLabel.setText(theAccount.getAccLabel());
        // purchase amount is stored in cents
        holder.accTotal.setText(inflater.getContext().getString(R.string.dollarSign) + (theAccount.getPurchaseAmt().longValue() / 100.0));
        holder.accDetail.setText(theAccount.getCreation_time());

        // Each known processing state maps to a colour and any other value shows grey; switching
        // on a null String throws NullPointerException.
        switch (theAccount.getProcessed()) {
            case "PROCESSED":
                holder.successIcon.setImageResource(R.color.approvedGreen);
                break;
            case "ERROR":
                holder.successIcon.setImageResource(R.color.negativeRed);
                break;
            case "NOT_APPLIED":
                holder.successIcon.setImageResource(R.color.neutralAmber);
                break;
            default:
                holder.successIcon.setImageResource(R.color.darkGrey);
        }


        // Odd rows are tinted light grey to stripe the list; a reused row at an even position is
        // cleared.
        if (position % 2 == 1) {
            Resources res = contentView.getResources();
            contentView.setBackgroundColor(res.getColor(R.color.layout_light_grey, null));
        } else {
            contentView.setBackground(null);
        }

        return contentView;
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    /**
     * Caches a row's child views so getView can refill a recycled row without further lookups.
     */
    private static class ViewHolder {
        TextView accLabel;
        TextView accDetail;
        TextView accTotal;
        ImageView successIcon;
    }
}
