/*
 * Shows a screen with a back button, the current user's name and a pager holding a single list of
 * "TABLE" accounts ordered by TableAccountComparator. onCreate builds the layout, wires the back
 * button and the label, then builds the pager. The list fragment is kept in a field so that
 * onResume can ask it to refresh. The two search callbacks return false, leaving any query to the
 * search view's default handling.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.payflow.accountselection.comparator.TableAccountComparator;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LastTransactionSelectionActivity extends OMBaseActivity
        implements View.OnClickListener, SearchView.OnQueryTextListener {

    private ImageButton backButton;
    private LastTransactionFragment tableAccountList;

    private long mLastClickTime = 0;

    private ViewPager lastTransactionViewPager;

    @Override
    public void onClick(View view) {
        // Only the back button is handled: it closes the screen without setting a result, and
        // clicks on any other view are ignored.
        if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored after a rotation: the lists are built again with their account
        // type and order, and are the ones the screen refreshes.
        super.onCreate(null);

        setContentView(R.layout.activity_last_transaction_selection);

        backButton = findViewById(R.id.txn_selection_backButton);
        backButton.setOnClickListener(this);

        setUserLabel();

        lastTransactionViewPager = findViewById(R.id.lastTransactionViewPager);

        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the list refreshes when it is first shown
        // and again each time the screen returns to the foreground.
        if (tableAccountList != null) {
            tableAccountList.refresh();
        }
    }

    private void setupViewPager() {
        // The fragment is created here rather than restored, so this is the one list the adapter
        // pages and the one onResume refreshes.
        tableAccountList =
                createAccountListFragment("TABLE", new TableAccountComparator());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(tableAccountList);

        lastTransactionViewPager.setAdapter(adapter);
    }

    /**
     * Sets the account type and sort order on the fragment before it is handed to the adapter, so
     * both are in place before the pager shows it.
     */
    public LastTransactionFragment createAccountListFragment(String accountType,
                                                Comparator <PaTAccount> comparator) {

        LastTransactionFragment accountListFragment = new LastTransactionFragment();
        accountListFragment.setAccountType(accountType, comparator);
        return accountListFragment;
    }

    private void setUserLabel() {
        TextView userLabel = findViewById(R.id.account_selection_currentUserLabel);
        // With no user in StateManager, the label keeps whatever text the layout gives it.
        if (StateManager.INSTANCE.getUser() != null) {
            userLabel.setText(StateManager.INSTANCE.getUser().getName());
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default action, since no filtering is
        // done here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Pages are served in the order they were added, so position 0 is the table list, and getCount
     * is the list size, which is 1 here.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List <Fragment> viewList = new ArrayList <>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        void addFragment(Fragment fragment) {
            viewList.add(fragment);
        }
    }
}
