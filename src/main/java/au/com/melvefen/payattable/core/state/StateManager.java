/*
 * Enum singleton holding the payment session's shared state: the user, account, amounts, receipt,
 * last results, items chosen for paying by item, and the ServerMate and nudge clients. Fields are
 * plain and unsynchronized, read and written through getters and setters. clearState resets the
 * per-payment values and the nudge client, but keeps the item list, split type, cash drawer, last
 * result, zero-dollar flag and ServerMate client.
 */
package au.com.melvefen.payattable.core.state;

import au.com.melvefen.payattable.core.splitbill.SplitBillType;
import au.com.melvefen.payattable.core.webclient.nudge.DalsaVelClient;
import au.com.melvefen.payattable.core.webclient.pos.ServerMateClient;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;
import au.com.melvefen.payattable.payflow.lasttransaction.LastTransactionResult;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public enum StateManager {
    INSTANCE;

    private PaTUser currentUser;
    private PaTAccount currentAccount;
    private BigDecimal amountToPay;
    private BigDecimal tipAmount;
    private JSONObject receiptData;
    private LastTransactionResult lastTransaction;
    private boolean showZeroDollarItems;
    private SplitBillType lastSplitBillType;
    /**
     * A boxed Long, so null means no drawer has been set.
     */
    private Long cashDrawerID;

    private PaTPaymentResult lastResult;

    /**
     * setServerMateAddress(ServerMateTarget) and setWebClient replace this object, so a reference
     * held from an earlier getWebClient won't see the new address.
     */
    private ServerMateClient webClient;
    private DalsaVelClient nudgeClient;

    /**
     * Starts empty; setItemsToPay swaps in the caller's own list, which the add, remove and clear
     * methods then change in place.
     */
    private List<PaTAccountItem> itemsToPay;

    /**
     * Defaults: zero-dollar items shown, split by amount, and a ServerMate client built from a
     * fresh target.
     */
    StateManager() {
        showZeroDollarItems = true;
        lastSplitBillType = SplitBillType.SPLIT_BY_AMOUNT;
        webClient = new ServerMateClient(new ServerMateTarget());
        nudgeClient = new DalsaVelClient();
        itemsToPay = new ArrayList<PaTAccountItem>();
    }

    public List<PaTAccountItem> getItemsToPay() {
        return itemsToPay;
    }

    public void setItemsToPay(List<PaTAccountItem> itemsToPay) {
        this.itemsToPay = itemsToPay;
    }

    /**
     * contains uses equals, so an item equal to one already chosen is not added twice.
     */
    public void addItemToPay(PaTAccountItem item) {
        if (!itemsToPay.contains(item))
            itemsToPay.add(item);
    }

    /**
     * Removes the first item equal to the argument; if none matches, nothing changes.
     */
    public void removeItemToPay(PaTAccountItem item) {
        if (itemsToPay.contains(item))
            itemsToPay.remove(item);
    }

    public void clearItemsToPay() {
        itemsToPay.clear();
    }

    public ServerMateClient getWebClient() {
        return webClient;
    }

    /**
     * Builds a new client for the given target, unlike the String overload, which keeps the
     * current client and changes its IP.
     */
    public void setServerMateAddress(ServerMateTarget gb) {
        webClient = new ServerMateClient(gb);
    }


    /**
     * baseUrl is the GreenBack address (as ServerMateTarget.getGreenback gives it); the client's
     * base URL is composed from it by ServerMateTarget.
     */
    public void setServerMateAddress(String baseUrl) {
        // The static greenback must be set first, because the new ServerMateTarget composes its
        // base URL from it.
        ServerMateTarget.setGREENBACK(baseUrl);
        webClient.setIP(new ServerMateTarget().getBaseURL());
    }

    public void setWebClient(ServerMateClient webClient) {
        this.webClient = webClient;
    }

    /**
     * Each item contributes its price minus any surcharge. A 12.00 item with a 1.50 surcharge adds
     * 10.50, one with no surcharge its price, and an empty list gives zero.
     */
    public BigDecimal getItemSplitAmount() {
        BigDecimal result = BigDecimal.ZERO;

        // Each item's price must be non-null; a surcharge is optional.
        for (PaTAccountItem paTAccountItem : getItemsToPay()) {
            if (paTAccountItem.getSurcharge() != null) {
                //This item has surcharge, don't include that when paying. That amount will just be added on top when paying
                result = result.add(paTAccountItem.getPrice().subtract(paTAccountItem.getSurcharge()));
            } else {
                result = result.add(paTAccountItem.getPrice());
            }
        }

        return result;
    }


    public DalsaVelClient getNudgeClient() {
        return nudgeClient;
    }

    /**
     * Changes the current nudge client only; clearState replaces that client, so the setting has
     * to be applied again afterwards.
     */
    public void setNudgeTargetAddress(boolean secure, String ipAddress) {
        nudgeClient.setServer(secure, ipAddress);
    }


    public void clearState() {
        // A new nudge client drops any server set by setNudgeTargetAddress.
        nudgeClient = new DalsaVelClient();

        currentUser = null;
        currentAccount = null;
        amountToPay = null;
        tipAmount = null;
        receiptData = null;
        lastTransaction = null;
    }

    public PaTUser getUser() {
        return currentUser;
    }

    public void setUser(PaTUser user) {
        this.currentUser = user;
    }

    public PaTAccount getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(PaTAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    public BigDecimal getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(BigDecimal amountToPay) {
        this.amountToPay = amountToPay;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public JSONObject getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(JSONObject receiptData) {
        this.receiptData = receiptData;
    }

    public LastTransactionResult getLastTransaction() {
        return lastTransaction;
    }

    public void setLastTransaction(LastTransactionResult lastTransaction) {
        this.lastTransaction = lastTransaction;
    }

    public SplitBillType getLastSplitBillType() {
        return lastSplitBillType;
    }

    public void setLastSplitBillType(SplitBillType lastSplitBillType) {
        this.lastSplitBillType = lastSplitBillType;
    }

    public Long getCashDrawerID() {
        return cashDrawerID;
    }

    public void setCashDrawerID(Long cashDrawerID) {
        this.cashDrawerID = cashDrawerID;
    }

    public PaTPaymentResult getLastResult() {
        return lastResult;
    }

    public void setLastResult(PaTPaymentResult lastResult) {
        this.lastResult = lastResult;
    }

    public boolean isShowZeroDollarItems() {
        return showZeroDollarItems;
    }

    public void setShowZeroDollarItems(boolean showZeroDollarItems) {
        this.showZeroDollarItems = showZeroDollarItems;
    }
}
