/*
 * Shows the open accounts of one account type in a pull-to-refresh list, filters them by a search
 * string, and locks an account when it is tapped. A refresh asks the web client for open accounts.
 * That result and any lock result come back through updateSuccess or updateFailure, which tell
 * them apart by the callback class passed as source and handle them on the UI thread. The last
 * fetched list is kept in storedAccounts after it is synchronised to the local database, stripped
 * of empty accounts and sorted; searches filter a copy of it. A successful lock sends the account
 * as JSON to the next activity of the pay flow.
 */
package au.com.melvefen.payattable.payflow.accountselection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.jackson.EntityFactory;
import au.com.melvefen.payattable.core.jackson.JacksonHelper;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.AccountHelper;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.DBPersistenceHelper;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.accountselection.callback.GetOpenAccountsCallback;
import au.com.melvefen.payattable.payflow.accountselection.callback.LockAccountCallback;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountList;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountListFragment extends Fragment implements Updateable, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private ListView accountList;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The last search text handed to refresh. It is reapplied to each newly fetched list.
     */
    private CharSequence searchData;
    private ProgressDialog progressDialog;

    /**
     * Both are set by setAccountType before the first refresh. The type is sent with every
     * open-accounts request, and the comparator orders each fetched list.
     */
    private String accountType;
    private Comparator<PaTAccount> comparator;

    /**
     * The full sorted list from the last successful fetch. Searches filter copies of it, so
     * clearing the search brings back every account.
     */
    private List<PaTAccount> storedAccounts;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = getView().findViewById(R.id.accountListSwipeContainer);
        swipeRefresh.setOnRefreshListener(this);

        accountList = getView().findViewById(R.id.accountList);
        accountList.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_list, container, false);
    }

    public AppCompatActivity getParentActivity() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * The spinner is switched on by hand because a refresh started from code does not show it.
     * This step is skipped while the view does not exist yet.
     */
    void refresh(CharSequence searchData) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        onRefresh();
        this.searchData = searchData;
    }

    @Override
    public void onRefresh() {
        // The callback is given this fragment so the outcome reaches updateSuccess or
        // updateFailure.
        StateManager.INSTANCE.getWebClient().getOpenAccounts(accountType, new GetOpenAccountsCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //get the item clicked
        PaTAccount account = (PaTAccount) accountList.getItemAtPosition(position);

        // Disables the list before the request so a second tap cannot start another lock while
        // this one is pending.
        showProgressDialogAndLock();

        PaTAccountRequest accountRequest = EntityFactory.createAccountRequest(true, account.getAccountId(), StateManager.INSTANCE.getUser().getUserId());
        //lock the account
        StateManager.INSTANCE.getWebClient().lockAccount(accountRequest, new LockAccountCallback(account, this));

    }

    @Override
    public void updateSuccess(final Class<?> source, final Object successResult) {
        // Results are dropped unless the fragment is attached to an AccountSelectionActivity. This
        // also covers a fragment that has already been detached when the result arrives.
        if (getParentActivity() == null || !(getParentActivity() instanceof AccountSelectionActivity)) {
            return;
        }

        // The handling below touches views, so it is posted to the UI thread.
        getParentActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (GetOpenAccountsCallback.class == source) {
                    PaTAccountList paTAccountList = (PaTAccountList) successResult;

                    storedAccounts = paTAccountList.getAccounts();
                    // The full list is synchronised before empty accounts are removed, so the
                    // database gets everything the request returned and not just what is shown.
                    DBPersistenceHelper.synchroniseAccounts(storedAccounts, getContext());
                    storedAccounts = AccountHelper.removeEmptyAccounts(storedAccounts);

                    Collections.sort(storedAccounts, comparator);

                    AccountListAdapter adapter = new AccountListAdapter(getActivity(), storedAccounts);
                    accountList.setAdapter(adapter);

                    //getting rid of the refresh spinner
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    // Reapplies the current search to the new list, so a refresh does not undo the
                    // filter.
                    if (searchData != null) {
                        adjustListBySearch(searchData.toString());
                    }
                } else if (LockAccountCallback.class == source) {
                    dismissProgressDialogAndUnlock();

                    // The lock result is carried in the ACCOUNT extra as JSON. ActivityFlow
                    // chooses the next screen from the host activity's class.
                    String accAsJson = JacksonHelper.jsonFromEntity(successResult);
                    Intent intent = new Intent(getActivity(), ActivityFlow.getNextActivity(((OMBaseActivity) getActivity()).getClass()));
                    intent.putExtra("ACCOUNT", accAsJson);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void updateFailure(final Class<?> source, final Object failureResult) {
        if (getParentActivity() == null || !(getParentActivity() instanceof AccountSelectionActivity)) {
            return;
        }

        getParentActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (GetOpenAccountsCallback.class == source) {
                    // A non-null failure result for the list request is used as the message text
                    // and must be a String. Otherwise a generic message is shown.
                    String errorMessage = (failureResult != null)
                            ? (String) failureResult
                            : getString(R.string.error_failedToUpdateAccountList);
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();

                    //dismissing the loading spinner
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                } else if (LockAccountCallback.class == source) {
                    // For a lock failure the result is read as the request that failed, and its
                    // error message is shown when it has one.
                    PaTAccountRequest failedAccountRequest = (PaTAccountRequest) failureResult;

                    // Re-enables the list and removes the dialog so the user can pick an account
                    // again.
                    dismissProgressDialogAndUnlock();

                    String errorMessage = failedAccountRequest != null && failedAccountRequest.getError() != null
                            ? failedAccountRequest.getError().getErrorMessage()
                            : "Failed to lock the account. Please try again.";
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must be called before the first refresh. AccountSelectionActivity calls it right after
     * creating each fragment.
     */
    public void setAccountType(String accountType, Comparator<PaTAccount> comparator) {
        this.accountType = accountType;
        this.comparator = comparator;
    }

    private void showProgressDialogAndLock() {
        accountList.setEnabled(false);

        // Any dialog still showing is closed before the field is replaced, so it is not left on
        // screen with nothing referring to it.
        tryDismissProgressDialog();
        // create a ProgressDialog, and display it
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.working),
                getString(R.string.gettingAccountDetails));
    }

    /**
     * Filters with a case-insensitive substring match on the label. A null or empty search shows
     * every stored account. Nothing changes while no accounts are stored.
     */
    public void adjustListBySearch(String searchString) {
        if (this.storedAccounts != null && !this.storedAccounts.isEmpty()) {
            // Works on a copy so storedAccounts keeps the full list for later searches.
            List<PaTAccount> resultSet = new ArrayList<>(this.storedAccounts);

            if (searchString != null && !searchString.equals("")) {
                for (int i = 0; i < resultSet.size(); i++) {
                    if (!resultSet.get(i).getLabel().toLowerCase().contains(searchString.toLowerCase())) {
                        resultSet.remove(i);
                        // Stepping back after a removal makes the loop check the element that slid
                        // into index i. For labels T1, B2, T3 and the search "t", B2 at index 1 is
                        // removed and i goes back to 0. The loop then moves to 1, where T3 now
                        // sits, and keeps it.
                        i--;
                    }
                }
            }

            AccountListAdapter adapter = new AccountListAdapter(getActivity(), resultSet);
            accountList.setAdapter(adapter);
        }
    }

    private void dismissProgressDialogAndUnlock() {
        accountList.setEnabled(true);

        tryDismissProgressDialog();
        // Cleared so later calls to tryDismissProgressDialog do nothing until a new dialog is
        // shown.
        progressDialog = null;
    }

    private void tryDismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
