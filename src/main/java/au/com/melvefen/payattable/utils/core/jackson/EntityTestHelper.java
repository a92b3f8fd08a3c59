/*
 * Builds fixed sample payment-at-table objects for tests. These are payment results, an account
 * with a customer and three items, a user, lock-account responses, errors, and a receipt wrapper
 * parsed from a JSON resource. Each call returns newly built objects, so a test can change one
 * without affecting another. The lock response takes its user id from the test user and uses the
 * same account id as the test account, so these samples refer to each other consistently.
 */
package au.com.melvefen.payattable.utils.core.jackson;

import au.com.melvefen.payattable.core.webclient.nudge.ReceiptWrapper;
import au.com.melvefen.payattable.core.webclient.pos.OMPOSConstants;
import au.com.melvefen.payattable.utils.core.FileUtil;
import au.com.jaltavo.xmlintegration.payattable.PaTAccount;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountItem;
import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTCustomer;
import au.com.jaltavo.xmlintegration.payattable.PaTError;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTResult;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import java.math.BigDecimal;

import org.json.JSONObject;

public class EntityTestHelper {

    /**
     * Returns a result with a fixed transaction id and account, 10 paid and a tip of 1, under the
     * given status.
     */
    public static PaTPaymentResult getExpectedPaymentResult(PaTResult status) {
        PaTPaymentResult result = new PaTPaymentResult();
        result.setStatus(status);
        result.setTransactionUuid("ahljksdfjhasdjflkasdjkfl");
        result.setAccountId(999123L);
        result.setPaid(BigDecimal.TEN);
        result.setTip(BigDecimal.ONE);

        // Any status other than APPROVED, including null, also gets error code 100. For example,
        // passing APPROVED leaves the error unset.
        if (!PaTResult.APPROVED.equals(status)) {
            PaTError error = new PaTError();
            error.setErrorCode(100);
            error.setErrorMessage("A message");
            result.setError(error);
        }

        return result;
    }

    public static PaTAccount getTestAccount() {
        PaTCustomer customer = new PaTCustomer();
        customer.setName("Dinoguest");
        customer.setEmail("guest42@mail.example");
        customer.setPhone("0400000000");

        PaTAccount account = new PaTAccount();
        // The fixed values, such as 7.5 paid out of 10 due, let tests check exact amounts after a
        // round trip.
        account.setAccountType("TABLE");
        account.setAccountId(12345L);
        account.setDue(BigDecimal.TEN);
        account.setTotal(BigDecimal.TEN);
        account.setPaid(BigDecimal.valueOf(7.5));
        account.setTableNumber("13");
        account.setLabel("Table A 13");
        account.setCustomer(customer);

        account.getItems().add(createTestItem("Baci", BigDecimal.valueOf(5.5), BigDecimal.ONE));
        account.getItems().add(createTestItem("Affogato", BigDecimal.valueOf(9.0), BigDecimal.ONE));
        account.getItems().add(createTestItem("Cafe Latte", BigDecimal.valueOf(4.0), BigDecimal.valueOf(2)));
        return account;
    }

    /**
     * Builds one line item from a label, a unit price and a quantity, and leaves its other fields
     * unset.
     */
    private static PaTAccountItem createTestItem(String label, BigDecimal price, BigDecimal qty) {
        PaTAccountItem item = new PaTAccountItem();
        item.setLabel(label);
        item.setPrice(price);
        item.setQty(qty);
        return item;
    }

    public static PaTUser getTestUser() {
        PaTUser testUser = new PaTUser();
        testUser.setName("Marty McFly");
        testUser.setPinString("666");
        testUser.setUserId(12345L);
        return testUser;
    }

    /**
     * Builds a lock or unlock reply for the sample user and account 12345. The lock flag is echoed
     * back as given.
     */
    public static PaTAccountRequest getLockAccountResponse(boolean lock, boolean success) {
        PaTAccountRequest accountRequest = new PaTAccountRequest();
        accountRequest.setUserId(getTestUser().getUserId());
        accountRequest.setAccountId(12345L);
        accountRequest.setLock(lock);
        accountRequest.setSuccess(success);

        // A failed reply also carries the cannot-lock error code and a message saying the account
        // is held by another person.
        if (!success) {
            PaTError error = new PaTError();
            error.setErrorCode(OMPOSConstants.PAY_AT_TABLE_ERROR_CANT_LOCK_ACCOUNT);
            error.setErrorMessage("Account is already in use by Amanda Huggenkiss");
            accountRequest.setError(error);
        }
        return accountRequest;
    }

    /**
     * Builds an error that holds only the given code and message.
     */
    public static PaTError createError(String message, int code) {
        PaTError error = new PaTError();
        error.setErrorCode(code);
        error.setErrorMessage(message);
        return error;
    }

    /**
     * Parses the shared nudge request resource and wraps it. A missing file reads as an empty
     * string, which JSONObject rejects, so the method returns null instead of throwing.
     */
    public static ReceiptWrapper getReceiptWrapper() {
        try {
            return new ReceiptWrapper(new JSONObject(FileUtil.readFromFile("nudgeRequest_jsonData.json")));
        } catch (Exception ex){
            return null;
        }
    }
}
