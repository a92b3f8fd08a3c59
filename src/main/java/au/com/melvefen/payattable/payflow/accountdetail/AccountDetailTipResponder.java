/*
 * Shows the tipping bottom sheet that comes before payment: a custom-tip option, three preset
 * percentage options, a skip button and a pay button. Presets take their titles and percentages
 * from OMPayStatics and price their tips against the amount to pay held in StateManager. Picking a
 * preset highlights only that one and enables the pay button, which starts payment with the
 * highlighted tip. Skip pays with a zero tip, and the custom option closes the sheet and opens
 * CustomTipResponder. start resets the pay button and the highlights, then shows the sheet.
 */
package au.com.melvefen.payattable.payflow.accountdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.state.StateManager;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AccountDetailTipResponder {

    private final PaTAccount acc;
    private AccountDetailActivity act;
    private List<TipOption> tipOptions = new ArrayList<>();
    private LinearLayout splitBillAmountLayout;
    /**
     * Fraction of the screen height used for both the maximum and the peek height of the sheet; on
     * a screen 2000 px tall, both become 1900 px.
     */
    private final double DIALOG_SIZE_DOUBLE = 0.95;
    private final BottomSheetDialog dialog;
    /**
     * Holds the pay text's original colour; -1 marks that it has not been captured yet.
     */
    private int textColor = -1;

    /**
     * Disables the pay button and greys it out. The normal text colour is captured only the first
     * time, so later calls do not store the grey in its place. A disabled view delivers no touch
     * clicks, so payment cannot start from it until a preset is chosen.
     */
    private void initPayButton(){
         LinearLayout layout = dialog.findViewById(R.id.buttonLayout);
        TextView payText = dialog.findViewById(R.id.payButtonText);
        layout.setEnabled(false);
        layout.setBackgroundResource(R.xml.customborder_grey);
        if(textColor == -1) {
            textColor = payText.getCurrentTextColor();
        }
        payText.setTextColor(ContextCompat.getColor(act, R.color.layout_light_grey));}

    private void enablePayButton(){
        LinearLayout layout = dialog.findViewById(R.id.buttonLayout);
        TextView payText = dialog.findViewById(R.id.payButtonText);
        // Acts only when the button is disabled, so picking another preset leaves an already
        // enabled button alone.
        if(!layout.isEnabled()) {
            layout.setEnabled(true);
            layout.setBackgroundResource(R.xml.customborder);
            payText.setTextColor(textColor);
        }
    }
    /**
     * One selectable tip tile: its layout, title and amount views, the percentage it applies and
     * the tip computed from that percentage.
     */
    private class TipOption{
        private TextView amountText;

        private boolean isCustomTipOption = false;

        public boolean isHighlighted() {
            return highlighted;
        }

        /**
         * Keeps the flag and the tile background in step; layout must already be set.
         */
        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            layout.setBackgroundResource(highlighted ? R.drawable.customborder_smalledge_highlight
                                                             : R.drawable.customborder_smalledge);
        }

        private boolean highlighted;
        private LinearLayout layout;
        private TextView titleText;
        private String preTitle;
        private double tipAmount;

        public BigDecimal getTipTotal() {
            return tip;
        }

        public void setTipTotal(BigDecimal tip) {
            this.tip = tip;
        }

        private BigDecimal tip;

        public TextView getTitleText() {
            return titleText;
        }

        public double getTipAmount() {
            return tipAmount;
        }

        public void setTipAmount(double tipAmount) {
            this.tipAmount = tipAmount;
        }

        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }


        public LinearLayout getLayout() {
            return layout;
        }

        public void setLayout(LinearLayout layout) {
            this.layout = layout;
        }

        public TextView getAmountText() {
            return amountText;
        }

        public void setAmountText(TextView amountText) {
            this.amountText = amountText;
        }

        public boolean isCustomTipOption() {
            return isCustomTipOption;
        }

        public void setCustomTipOption(boolean customTipOption) {
            isCustomTipOption = customTipOption;
        }

        public TipOption(LinearLayout layout, TextView titleText, TextView amount, String preTitle, double tipAmount, boolean highlighted){
            this.layout = layout;
            this.titleText = titleText;
            this.preTitle = preTitle;
            this.amountText = amount;
            this.tipAmount = tipAmount;
            setHighlighted(highlighted);
        }

        public TipOption(){
            isCustomTipOption = false;
        }

        /**
         * The percentage over 100 is exact, then the result is scaled to 2 with HALF_EVEN. For
         * example, 10% of 45.50 gives 4.55, and 12.5% of 20.00 gives 2.50.
         */
        private void validateText(BigDecimal total){

            // Both branches compute the same tip; the flag only changes what is shown. It shows
            // either the money amount, with the percentage in the title, or the percentage alone
            // in the amount field. A double tipAmount of 10 prints as 10.0, giving 10.0%.
            if(OMPayStatics.showTipAmountValues){
                this.titleText.setText(this.preTitle + " (" +  this.tipAmount + "%)");
                this.tip = total.multiply(BigDecimal.valueOf(this.tipAmount).divide(BigDecimal.valueOf(100))).setScale(2, RoundingMode.HALF_EVEN);
                this.amountText.setText("$" + this.tip.toString());}
            else{
                this.titleText.setText(this.preTitle);
                this.tip = total.multiply(BigDecimal.valueOf(this.tipAmount).divide(BigDecimal.valueOf(100))).setScale(2, RoundingMode.HALF_EVEN);
                this.amountText.setText(this.tipAmount + "%");
            }
        }

        private void setAmountText(BigDecimal amount){
            this.amountText.setText("$" + amount.toString());
        }

        private void setAmountTextAsCustomPercentage(){
            this.amountText.setText("--%");
        }
    }
    /**
     * The content view is set first, because reloadProgressText and initButtons look up views
     * inside the dialog. tipTotal becomes the custom option's tip and shown amount.
     */
    public AccountDetailTipResponder(AccountDetailActivity act, PaTAccount acc, BigDecimal tipTotal){
        dialog = new BottomSheetDialog(act);
        dialog.setContentView(R.layout.layout_tip_split);
        dialog.setCanceledOnTouchOutside(true);
        // Dragging is turned off, and touching outside cancels the sheet.
        dialog.getBehavior().setDraggable(false);
        this.act = act;
        this.acc = acc;
        dialog.getBehavior().setMaxHeight((int)(this.act.getResources().getDisplayMetrics().heightPixels * DIALOG_SIZE_DOUBLE));
        dialog.getBehavior().setPeekHeight((int)(this.act.getResources().getDisplayMetrics().heightPixels * DIALOG_SIZE_DOUBLE));
        reloadProgressText(acc);
        initButtons(tipTotal);
    }

    /**
     * With a total of 80.00 and 30.00 due, 30/80 = 0.375 rounds HALF_EVEN to 0.38, so progress is
     * 100 - 38 = 62. A zero total makes the divide throw ArithmeticException.
     */
    public void reloadProgressText(PaTAccount acc) {
        ((TextView) dialog.findViewById(R.id.TotalTxtAmount)).setText("$" + acc.getTotal().toString());
        ((TextView) dialog.findViewById(R.id.RemainingTxtAmount)).setText("$" + acc.getDue().toString());

        // Percentage of the total that has already been paid
        int progress = 100 - acc.getDue().divide(acc.getTotal(), 2, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).intValue();
        ((ProgressBar) dialog.findViewById(R.id.amount_progress)).setProgress(progress);
    }

    private void initButtons(BigDecimal tipTotal){

        final LinearLayout layout = dialog.findViewById(R.id.buttonLayout);

        // The custom option is always index 0, with a zero percentage and no title. validateText
        // is never called on it, so its tip stays at the value passed in.
        tipOptions.add(new TipOption(
                dialog.findViewById(R.id.customTipLayout),
                dialog.findViewById(R.id.customTipLayoutText),
                dialog.findViewById(R.id.customTipAmountText),
                "",
                0,
                false));

        tipOptions.get(0).setCustomTipOption(true);
        tipOptions.get(0).setTipTotal(tipTotal);
        tipOptions.get(0).setAmountText(tipTotal);

        tipOptions.add(new TipOption(
                dialog.findViewById(R.id.TipDefaultOneLayout),
                dialog.findViewById(R.id.TipOneDefaultText),
                dialog.findViewById(R.id.TipOneAmountText),
                OMPayStatics.tipAmountOnePrompt,
                OMPayStatics.tipAmountOne,
                false));

        // Each preset is priced against the amount to pay in StateManager, so that amount must be
        // set before this responder is built.
        tipOptions.get(1).validateText(StateManager.INSTANCE.getAmountToPay());

        tipOptions.add(new TipOption(
                dialog.findViewById(R.id.TipDefaultTwoLayout),
                dialog.findViewById(R.id.TipTwoDefaultText),
                dialog.findViewById(R.id.TipTwoAmountText),
                OMPayStatics.tipAmountTwoPrompt,
                OMPayStatics.tipAmountTwo,
                false));

        tipOptions.get(2).validateText(StateManager.INSTANCE.getAmountToPay());

        tipOptions.add(new TipOption(
                dialog.findViewById(R.id.TipDefaultThreeLayout),
                dialog.findViewById(R.id.TipThreeDefaultText),
                dialog.findViewById(R.id.TipThreeAmountText),
                OMPayStatics.tipAmountThreePrompt,
                OMPayStatics.tipAmountThree,
                false));

        tipOptions.get(3).validateText(StateManager.INSTANCE.getAmountToPay());

        for(final TipOption option : tipOptions){
            option.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The custom tile is never highlighted: it closes this sheet and hands over to
                    // CustomTipResponder. Any other tile clears every highlight first, so at most
                    // one preset is highlighted.
                    if(option.isCustomTipOption()){
                        dialog.dismiss();
                        CustomTipResponder tipResponder = new CustomTipResponder(act, acc);
                        tipResponder.start();
                    }
                    else {
                        for(TipOption otherOption : tipOptions){
                            otherOption.setHighlighted(false);
                        }
                        option.setHighlighted(true);
                        enablePayButton();
                    }
                }
            });
        }

        (dialog.findViewById(R.id.skipButtonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping closes the sheet and pays with a zero tip, whatever was highlighted.
                dialog.dismiss();
                act.getPaymentHandler().startPayment(act, BigDecimal.ZERO);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BigDecimal tipAmount = BigDecimal.ZERO;

                // Takes the highlighted option's tip, or zero if none is highlighted. Because
                // clicks keep only one option highlighted, the loop finds at most one.
                for(TipOption option : tipOptions ){
                    if(option.isHighlighted()){
                        tipAmount = option.getTipTotal();
                    }
                }

                act.getPaymentHandler().startPayment(act, tipAmount);
            }

        });

        splitBillAmountLayout = dialog.findViewById(R.id.split_amount_layout);
        ((TextView) dialog.findViewById(R.id.SplitTxtAmount)).setText("$" + StateManager.INSTANCE.getAmountToPay().toString());

        // equals also compares scale, so an amount to pay of 45.5 against 45.50 due still shows
        // the row; it is hidden only on an exact match. The amount due comes from StateManager's
        // current account, not from acc.
        final int visibility = StateManager.INSTANCE.getAmountToPay().equals((StateManager.INSTANCE.getCurrentAccount().getDue())) ? View.GONE : View.VISIBLE;
        splitBillAmountLayout.setVisibility(visibility);

    }

    /**
     * Returns the sheet to its starting state on each show, with the pay button disabled and no
     * option highlighted, so a reused responder keeps no earlier choice.
     */
    public void start(){
        initPayButton();

        for(TipOption option : tipOptions){
           option.setHighlighted(false);
        }

        dialog.show();
    }
}
