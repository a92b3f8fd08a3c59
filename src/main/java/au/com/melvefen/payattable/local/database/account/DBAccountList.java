/*
 * Holds the account records as an array that getAccList never returns as null.
 */
package au.com.melvefen.payattable.local.database.account;

import au.com.melvefen.payattable.local.database.DBPersistentItem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DBAccountList extends DBPersistentItem {

    @JsonProperty("accList")
    public DBAccount[] accList = getAccList();

    public DBAccount[] getAccList() {
        if(this.accList == null) this.accList = new DBAccount[0];
        return this.accList;
    }

    public void setAccList(DBAccount[] accList) { this.accList = accList; }

    /**
     * Copies the list into a new array of the same size.
     */
    public void setAccounts(List<DBAccount> accounts) {this.accList = accounts.toArray(new DBAccount[accounts.size()]); }

}
