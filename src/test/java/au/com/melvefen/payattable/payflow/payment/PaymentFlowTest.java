package au.com.melvefen.payattable.payflow.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;

import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.payflow.accountdetail.AccountDetailActivity;

/** Tips and posting the payment, with the Dummy provider (it approves at once, surcharge $1.00). */
public class PaymentFlowTest extends PaymentFlowTestBase {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void presetTipIsPaidWithTheAmount() {
        AccountDetailActivity detail = openTable4();
        Dialog sheet = tipSheet(detail);
        assertTrue(sheet.isShowing());
        // The three presets of the venue's config (5/10/15 %), shown as amounts of $38.00.
        assertEquals("Thanks (5.0%) $1.90", text(sheet, R.id.TipOneDefaultText) + " " + text(sheet, R.id.TipOneAmountText));
        assertEquals("Great service (10.0%) $3.80", text(sheet, R.id.TipTwoDefaultText) + " " + text(sheet, R.id.TipTwoAmountText));
        assertEquals("Amazing (15.0%) $5.70", text(sheet, R.id.TipThreeDefaultText) + " " + text(sheet, R.id.TipThreeAmountText));
        assertFalse(sheet.findViewById(R.id.buttonLayout).isEnabled());

        sheet.findViewById(R.id.TipDefaultTwoLayout).performClick();
        assertTrue(sheet.findViewById(R.id.buttonLayout).isEnabled());
        sheet.findViewById(R.id.buttonLayout).performClick();

        assertReceiptPrompt(detail);
        PaTPaymentResult paid = booked();
        assertEquals(new BigDecimal("3.80"), paid.getTip());
        assertEquals(42L, (long) paid.getAccountId());
        assertEquals(0, BigDecimal.ZERO.compareTo(pos.getAccount(42).getDue()));
    }

    @Test
    public void skipPaysWithoutTip() {
        AccountDetailActivity detail = openTable4();
        skip(tipSheet(detail));
        assertReceiptPrompt(detail);
        assertEquals(0, BigDecimal.ZERO.compareTo(booked().getTip()));
    }

    @Test
    public void customTipIsPaid() {
        AccountDetailActivity detail = openTable4();
        tipSheet(detail).findViewById(R.id.customTipLayout).performClick();
        Dialog numpad = latestDialog();
        type(numpad.getWindow().getDecorView(), "4.5");
        numpad.findViewById(R.id.buttonLayout).performClick();
        assertReceiptPrompt(detail);
        assertEquals(new BigDecimal("4.50"), booked().getTip());
    }
}
