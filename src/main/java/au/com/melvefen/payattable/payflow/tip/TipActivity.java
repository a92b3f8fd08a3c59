/*
 * Tip screen of the payment flow: shows the account total, lets the user pick a tip as a slider
 * percentage or type a dollar amount, and shows the tip and the new total. A typed amount
 * overrides the slider wherever the tip is read, and dragging the slider clears the typed amount.
 * Slider drags also blend the background from grey to blue and highlight the nearest notch through
 * TipNotchAnimator. Pay starts the payment with the chosen tip unless the battery is low; Back
 * resets the inputs and closes the screen.
 */
package au.com.melvefen.payattable.payflow.tip;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.callback.OMPaTCallbackRequest;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.power.BatteryUtil;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.melvefen.payattable.core.util.FormattingUtil;
import au.com.melvefen.payattable.core.util.PriceCalculator;
import au.com.melvefen.payattable.payflow.ActivityFlow;
import au.com.melvefen.payattable.payflow.payment.PaymentInitiatorActivity;

import java.math.BigDecimal;

public class TipActivity extends PaymentInitiatorActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextWatcher {
    private  Button payButton;
    private ImageButton backButton;

    private TextView tipAmount;
    private AppCompatTextView totalToPay;

    private EditText customAmountEntry;

    private RelativeLayout parentLayout;

    /**
     * Wraps the seek bar so its progress is in whole percentage points; see SeekBarWrapper.
     */
    private SeekBarWrapper tipSlider;
    private TipNotchAnimator notchAnimator;

    private int tipBlue;
    private int tipGrey;

    /**
     * Read once in onCreate; every total and every percentage tip is based on it.
     */
    private BigDecimal accountTotalToPay;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);

        tipGrey = getResources().getColor(R.color.tipGrey, getTheme());
        tipBlue = getResources().getColor(R.color.tipBlue, getTheme());

        parentLayout = findViewById((R.id.tip_activity_layout));
        payButton = findViewById(R.id.tip_confirm_pay);
        payButton.setOnClickListener(this);

        backButton = findViewById(R.id.tip_backButton);
        backButton.setOnClickListener(this);


        TextView addATipPrompt = findViewById(R.id.tip_prompt);
        addATipPrompt.setText(getString(R.string.addATip, FormattingUtil.getFirstName(StateManager.INSTANCE.getUser())));

        SeekBar seekBar = findViewById(R.id.tip_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // The wrapper rescales the bar's max and progress when it is built, so it must be built
        // only once per bar.
        tipSlider = new SeekBarWrapper(seekBar,  getResources().getInteger(R.integer.tip_seekBarFactor));

        GridLayout amountIndicatorContainer = findViewById(R.id.tip_amountIndicatorContainer);
        // The notch count from resources becomes the animator's max, and its nearest-notch search
        // ignores notches farther away than that.
        notchAnimator = new TipNotchAnimator(amountIndicatorContainer, getResources().getInteger(R.integer.tip_seekBarNotchCount));

        customAmountEntry = findViewById(R.id.tip_customAmountEntry);
        customAmountEntry.addTextChangedListener(this);


        // Must be set before updateFields below, which computes the total from it.
        accountTotalToPay = getAccountTotalToPay();

       TextView accountAmount = findViewById(R.id.tip_accountTotal);
       accountAmount.setText(getString(R.string.dollarAmount, FormattingUtil.decimalToString(accountTotalToPay)));

       tipAmount = findViewById(R.id.tip_tipPercentage);
       totalToPay = findViewById(R.id.tip_amountToPay);

        // First render: the text, background and notch all follow the bar's initial progress.
        updateFields();
        updateBackground();
        highlightNearestNotch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OMPaTCallbackRequest.dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zeroing the shared last-click time means the first click after resuming is compared
        // against zero, not against a click made before the pause.
        OMPayStatics.mLastClickTime = 0L;
    }

    @Override
    public void onClick(View view) {
        // Clicks that the spam check rejects are dropped before the time is recorded; accepted
        // clicks reset the shared timestamp for the next check.
        if (OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)) {
            return;
        }
        OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();

        if (view == payButton) {
            // A low battery only shows a dialog; the payment is not started.
            if (BatteryUtil.isBatteryBelowThreshold(this)) {
                constructLowBatteryAlertDialog().show();
            } else {
                getPaymentHandler().startPayment(this, getNominatedTipAmount());
            }
        } else if (view == backButton) {
            clearInput();
            finish();
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Programmatic changes (fromUser false, as in clearInput) are ignored. Clearing the typed
        // amount makes the slider the tip source again; it also fires afterTextChanged, so
        // updateFields runs twice.
        if (fromUser) {
            customAmountEntry.setText(null);
            updateFields();
            updateBackground();
            highlightNearestNotch();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Typing only refreshes the tip and total text; the background and notch keep showing the
        // slider's position.
        updateFields();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public Class<? extends OMBaseActivity> getNextActivity() {
        return ActivityFlow.getNextActivity(getClass());
    }

    private BigDecimal getAccountTotalToPay() {
        // PAY_AMOUNT from the intent wins. Without it, StateManager's amount to pay is used, or
        // 0.00 when that is null; BigDecimal.valueOf goes through the double's string form.
        return BigDecimal.valueOf(getIntent().getDoubleExtra("PAY_AMOUNT", StateManager.INSTANCE.getAmountToPay() != null ?  StateManager.INSTANCE.getAmountToPay().doubleValue() : 0.00));
    }

    private void clearInput() {
        // The starting notch comes from resources; this set is programmatic, so onProgressChanged
        // ignores it.
        tipSlider.setProgress(getResources().getInteger(R.integer.tip_seekBarStartingNotch));
        customAmountEntry.setText(null);
        updateFields();
    }

    private void updateFields() {
       // Any non-empty typed text wins and the label shows its dollar value; otherwise it shows
       // the slider percentage, e.g. progress 15 shows 15 followed by the percent string.
       if (customAmountEntry.getText().length() != 0) {
           tipAmount.setText(getString(R.string.dollarAmount, FormattingUtil.decimalFromString(customAmountEntry.getText().toString())));
       } else {
           tipAmount.setText(tipSlider.getProgress() + getString(R.string.percent));
       }
        // The total combines the account total and whatever getNominatedTipAmount picks, through
        // PriceCalculator.totalPrice.
        totalToPay.setText(getString(R.string.dollarAmount, FormattingUtil.decimalToString(PriceCalculator.totalPrice(accountTotalToPay,  getNominatedTipAmount()))));
    }

    private void updateBackground() {
        // Worked example: a max of 20 gives step 100 / 20 = 5 (integer division); progress 10 then
        // gives 50 percent and a blend of 0.5, halfway between grey and blue.
        float step = 100 / tipSlider.getMax();
        float percent = tipSlider.getProgress() * step;
        float blendFactor = (float) (percent / 100.0);
        parentLayout.setBackgroundColor(ColorUtils.blendARGB(tipGrey, tipBlue, blendFactor));
    }

    private void highlightNearestNotch() {
       notchAnimator.animate(tipSlider.getProgress());
    }

    /**
     * A typed amount is taken as dollars; otherwise the slider value is treated as a percentage of
     * the account total and converted by PriceCalculator.
     */
    private BigDecimal getNominatedTipAmount() {
        if (customAmountEntry.getText().length() != 0) {
            return FormattingUtil.decimalFromString(customAmountEntry.getText().toString());
        } else {
            return PriceCalculator.tipAmountFromPercentage(accountTotalToPay, tipSlider.getProgress());
        }
    }


	/**
	 * OK has no listener, so it only dismisses the dialog.
	 */
	public AlertDialog constructLowBatteryAlertDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(R.string.error_lowBatteryTitle)
				.setMessage(R.string.error_lowBatteryMessage)
				.setPositiveButton(R.string.ok, null)
				.create();
	}

}
