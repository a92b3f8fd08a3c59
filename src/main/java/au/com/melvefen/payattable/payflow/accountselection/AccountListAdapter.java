/*
 * Binds a list of open accounts to the rows of a ListView, one row per account in list order, and
 * reuses recycled rows. Each row shows the account label, the localized "opened" text followed by
 * the opening time, and a dollar sign followed by the amount due. Every second row is shaded.
 */
package au.com.melvefen.payattable.payflow.accountselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.util.List;

/**
 * Keeps a reference to the list it is given, so the fragment builds a new adapter each time the
 * list to show changes.
 */
class AccountListAdapter extends BaseAdapter {

    /**
     * Caches the three text views of a row so a recycled row skips the findViewById lookups. The
     * holder is stored as the row's tag.
     */
    private static class ViewHolder {
        TextView accLabel;
        TextView accDetail;
        TextView accTotal;
    }

    private final List<PaTAccount> dataSource;
    private final LayoutInflater inflater;

    AccountListAdapter(Context context, List<PaTAccount> dataSource) {
        this.dataSource = dataSource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // the account.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_account_list_item, parent, false);

            holder = new ViewHolder();
            holder.accLabel = convertView.findViewById(R.id.account_label);
            holder.accDetail = convertView.findViewById(R.id.account_detail);
            holder.accTotal = convertView.findViewById(R.id.account_total);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates gets a holder as its tag, so a recycled row can take
            // it back here.
            holder = (ViewHolder) convertView.getTag();
        }

        PaTAccount paTAccount = (PaTAccount) getItem(position);

        holder.accLabel.setText(paTAccount.getLabel());

        String openTime = inflater.getContext().getString(R.string.opened)
                + " " + FormattingUtil.getDisplayableTime(paTAccount.getOpenTime());
        holder.accDetail.setText(openTime);

        String dueAmount = inflater.getContext().getString(R.string.dollarSign) + paTAccount.getDue().toPlainString();
        holder.accTotal.setText(dueAmount);

        // Odd positions (1, 3, 5…) are painted light grey to band the rows; a reused row at an even
        // position is cleared.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(convertView.getResources().getColor(R.color.layout_light_grey, null));
        } else {
            convertView.setBackground(null);
        }
        return convertView;
    }
}
