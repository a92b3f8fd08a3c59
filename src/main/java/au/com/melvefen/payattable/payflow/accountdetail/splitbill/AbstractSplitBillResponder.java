/*
 * Common contract for split-bill dialogs: show, reset, refresh the pay button label and report the
 * chosen amount.
 */
package au.com.melvefen.payattable.payflow.accountdetail.splitbill;

import android.app.Dialog;

import java.math.BigDecimal;

public interface AbstractSplitBillResponder {

    void start();

    Dialog getDialog();

    void reset();

    void reset(BigDecimal due, BigDecimal paid);

    void adjustButtonText();

    BigDecimal getNominatedPaymentAmount();


}
