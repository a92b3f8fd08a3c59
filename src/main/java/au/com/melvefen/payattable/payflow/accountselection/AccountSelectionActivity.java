/*
 * Hosts the account selection screen: a tables list and a bar tabs list in swipeable tabs, a
 * search box that filters both, and buttons to go back, open settings or view the last
 * transaction. Each resume refreshes both lists with the current query and starts an idle timer.
 * Any user interaction restarts the timer, and its onFinish clears the app state and closes the
 * screen. Last-transaction results from the payment provider are stored in StateManager and shown
 * in LastTransactionActivity.
 */
package au.com.melvefen.payattable.payflow.accountselection;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.timer.IdleCountdownTimer;
import au.com.melvefen.payattable.payflow.accountselection.comparator.BarTabAccountComparator;
import au.com.melvefen.payattable.payflow.accountselection.comparator.TableAccountComparator;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionActivity;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionSelectionActivity;
import au.com.melvefen.payattable.payflow.settings.SettingsController;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AccountSelectionActivity extends OMBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener {

    private ImageButton backButton;
    private ImageButton settingsButton;
    private Button previousOrderButton;

    private SearchView accSearchView;
    private SettingsController settings;
    private ViewPager accountTypeViewPager;
    /**
     * The time of the last accepted press of the previous-order button, taken from
     * SystemClock.elapsedRealtime. It is used to ignore repeated presses.
     */
    private long mLastClickTime = 0;

    /**
     * Both are created in onCreate by setupViewPager and kept here so onResume can refresh them.
     */
    private AccountListFragment tableAccountList;
    private AccountListFragment barTabAccountList;

    /**
     * Tracks how long the user has been inactive. onNearCompletion warns the user and onFinish
     * logs them out.
     */
    private IdleCountdownTimer idleTimer = new IdleCountdownTimer(90000L, 1000) {
        public void onFinish() {
            super.onFinish();
            // The warning dialog's Log Me Out button also comes through here, so logging out by
            // choice and by timeout do the same work.
            StateManager.INSTANCE.clearState();
            finish();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AccountSelectionActivity.this, "User Logged Out", Toast.LENGTH_SHORT).show();
                    idleTimer.cancel();
                }
            });
        }

        @Override
        public void onNearCompletion() {
            // The dialog is built once and reused for later warnings. The later
            // setCancelable(false) is the one that takes effect, so the dialog closes only through
            // its two buttons: Log Me Out logs out now, and Yes restarts the timer.
            if (idleWarningDialog == null) {
                idleWarningDialog = new AlertDialog.Builder(AccountSelectionActivity.this).setTitle("Are you still there?")
                        .setCancelable(true)
                        .setPositiveButton("Log Me Out", (di, i) -> {
                            di.dismiss();
                            onFinish();
                        })
                        .setNegativeButton("Yes", (di, i) -> {
                            di.dismiss();
                            refreshTimer();
                        })
                        .setCancelable(false)
                        .create();
            }

            idleWarningDialog.show();
        }
    };

    private void setUserLabel() {
        TextView userLabel = findViewById(R.id.account_selection_currentUserLabel);
        if (StateManager.INSTANCE.getUser() != null) {
            userLabel.setText(StateManager.INSTANCE.getUser().getName());
        }
    }

    private void refreshTimer() {
        // Cancelling and then starting restarts the countdown from the beginning. The timer is
        // also told that no idle warning is on display.
        idleTimer.cancel();
        idleTimer.start();
        idleTimer.setIdleDisplayed(false);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        refreshTimer();
    }

    /**
     * The timer stops whenever the screen is paused or stopped; onResume starts it again.
     */
    protected void onPause() {
        super.onPause();
        idleTimer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        idleTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored after a rotation: the lists are built again with their account
        // type and order, and are the ones the screen refreshes.
        super.onCreate(null);
        setContentView(R.layout.activity_account_selection);

        backButton = findViewById(R.id.account_selection_backButton);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.account_selection_settingsButton);
        settingsButton.setOnClickListener(this);

        previousOrderButton = findViewById(R.id.account_selection_previousOrderButton);
        previousOrderButton.setOnClickListener(this);

        setUserLabel();

        accSearchView = findViewById(R.id.tableSearchView);
        accSearchView.setOnQueryTextListener(this);

        // Setup tabs
        accountTypeViewPager = findViewById(R.id.accountTypeViewPager);
        setupViewPager();

        TabLayout accountTypeTabLayout = findViewById(R.id.accountTypeTabs);
        accountTypeTabLayout.setupWithViewPager(accountTypeViewPager);
    }

    // Refresh both account lists each time this screen resumes.
    @Override
    public void onResume() {
        super.onResume();
        // Forgets the last previous-order press, so a press made before leaving does not count
        // against the next one.
        mLastClickTime = 0;
        idleTimer.start();
        setUserLabel();

        // The search text is passed along so each list filters its fetched accounts by it.
        tableAccountList.refresh(accSearchView.getQuery());
        barTabAccountList.refresh(accSearchView.getQuery());
    }

    public void onClick(View v) {
        if (v == backButton) {
            // Going back clears the shared state, ending the session in the same way the idle
            // logout does.
            StateManager.INSTANCE.clearState();
            idleTimer.cancel();
            finish();
        } else if (v == settingsButton) {
            if (settings == null) {
                // The settings controller is created on first use and reused after that.
                settings = new SettingsController(this, false);
            }
            settings.start();
        } else if (v == previousOrderButton) {
            // A press is ignored when getButtonSpammed flags it against the time of the last
            // accepted press.
            if (!OMPayStatics.getButtonSpammed(mLastClickTime)) {
                mLastClickTime = SystemClock.elapsedRealtime();

                // Providers that can list several last transactions get a selection screen, and
                // the timer is cancelled as this screen is left. Other providers show the last
                // transaction themselves.
                if (PaymentProviderHelper.getPaymentProvider(getApplicationContext()).canAccessMultipleLastTransactions()) {
                    idleTimer.cancel();

                    Intent i = new Intent(this, LastTransactionSelectionActivity.class);
                    this.startActivity(i);
                } else {
                    PaymentProviderHelper.getPaymentProvider(getApplicationContext()).viewLastTransaction(this);
                }
            }
        }
    }

    public void startLastTransaction() {
        // requestCode receives RESULT_OK and resultCode receives -1, which equals RESULT_OK. So
        // onActivityResult goes on to process the last transaction, with null data.
        onActivityResult(RESULT_OK, -1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored. A null result from the provider means no
        // last transaction could be read, and only a toast is shown.
        if (resultCode == RESULT_OK) {
            LastTransactionResult lastTxnResult = PaymentProviderHelper.getPaymentProvider(getApplicationContext()).processLastTransactionResult(this, data);
            if (lastTxnResult != null) {
                StateManager.INSTANCE.setLastTransaction(lastTxnResult);
                idleTimer.cancel();

                Intent i = new Intent(this, LastTransactionActivity.class);
                startActivity(i);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AccountSelectionActivity.this, "Unable To Retrieve Last Txn", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void setupViewPager() {
        // Each type string is what that fragment sends with its open-accounts request, and each
        // comparator sets the order of its list.
        tableAccountList = createAccountListFragment("TABLE", new TableAccountComparator());
        barTabAccountList = createAccountListFragment("BAR_TAB", new BarTabAccountComparator());

        // Fragments are added in tab order, so tables are the first tab and bar tabs the second.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(tableAccountList, getResources().getString(R.string.tables));
        adapter.addFragment(barTabAccountList, getResources().getString(R.string.barTabs));

        accountTypeViewPager.setAdapter(adapter);
    }

    public AccountListFragment createAccountListFragment(String accountType, Comparator<PaTAccount> comparator) {
        AccountListFragment accountListFragment = new AccountListFragment();
        accountListFragment.setAccountType(accountType, comparator);
        return accountListFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // We need to adjust the view being displayed
        ViewPagerAdapter currAdapter = (ViewPagerAdapter) accountTypeViewPager.getAdapter();
        // Filters every tab, not only the visible one, so switching tabs shows the same search.
        currAdapter.search(newText);

        return true;
    }

    /**
     * Keeps the fragments and their titles in two parallel lists indexed by tab position.
     * addFragment appends to both, so the indexes stay aligned.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> viewList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * Applies the same search string to every account list fragment in the pager.
         */
        public void search(String searchValue) {
            for (Fragment frag : viewList) {
                if (frag instanceof AccountListFragment) {
                    AccountListFragment list = (AccountListFragment) frag;
                    list.adjustListBySearch(searchValue);
                }
            }
        }

        void addFragment(Fragment fragment, String title) {
            viewList.add(fragment);
            titleList.add(title);
        }
    }

}
