/*
 * Lists the recent payments stored on the device and, when one is tapped, asks the configured
 * payment provider to fetch that payment's last transaction. The provider answers through
 * updateSuccess or updateFailure. On success the data goes back to the provider, and the detail
 * screen opens only if the provider returns true. A failure shows a short toast on the UI thread.
 * The list is built in onViewCreated, and refresh has an effect only after that.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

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

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.util.Updateable;
import au.com.melvefen.payattable.local.database.lastpayment.LastPaymentAccount;
import au.com.melvefen.payattable.paymentprovider.PaymentProviderHelper;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import java.util.Comparator;

public class LastTransactionFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        Updateable {

    private ListView accountList;
    private ProgressDialog progressDialog;

    private Comparator<PaTAccount> comparator;
    private String accountType;
    private CharSequence searchData;

    /**
     * Set once the list view exists, so a refresh call made before the view is created does
     * nothing instead of using a null list.
     */
    private boolean isSetup = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accountList = getView().findViewById(R.id.accountList);
        accountList.setOnItemClickListener(this);
        accountList.setAdapter(new LastTransactionAdapter(getActivity()));
        isSetup = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_account_list, viewGroup, false);
    }

    public AppCompatActivity getParentActivity() {
        return (AppCompatActivity) getActivity();
    }

    // Hand the selected payment to the payment provider to fetch its last transaction.
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LastPaymentAccount account = (LastPaymentAccount) accountList.getItemAtPosition(position);


        // The tapped payment is stored on the provider before the fetch starts, and this fragment
        // is passed as the Updateable that receives the answer.
        PaymentProviderHelper.getPaymentProvider(getContext()).setLastPayment(account);
        PaymentProviderHelper.getPaymentProvider(getContext()).doGetLastTransaction(this, account, getActivity());
    }

    public void refresh() {
        if (isSetup) {
            // A new adapter rereads the database, since LastTransactionAdapter loads its rows only
            // when constructed.
            accountList.setAdapter(new LastTransactionAdapter(getActivity()));
        }
    }

    public void setAccountType(String accType, Comparator<PaTAccount> accComparator) {
        accountType = accType;
        comparator = accComparator;
    }

    /**
     * Disables the list so no second item can be tapped while loading, and closes any earlier
     * dialog first so only one is on screen.
     */
    private void showProgressDialogAndLock() {
        accountList.setEnabled(false);
        tryDismissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.working), getString(R.string.gettingAccountDetails));
    }

    private void tryDismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updateSuccess(Class<?> callClass, Object data) {
        // The detail screen opens only when the provider accepts the received data and returns
        // true.
        if (PaymentProviderHelper.getPaymentProvider(getContext()).doRecieveLastTransaction(data, (OMBaseActivity) getActivity(), getContext()))
            startActivity(new Intent(getContext(), LastTransactionActivity.class));
    }

    @Override
    public void updateFailure(Class<?> callClass, Object data) {
        // Toasts need a thread with a Looper, so the message is posted to the UI thread whichever
        // thread reports the failure.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Unable To Retrieve Last Txn", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
