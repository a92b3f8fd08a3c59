/*
 * Per-account record stored inside DBAccountList. It holds the account ID plus a closed flag and
 * two split-lock flags, all false for a new object.
 */
package au.com.melvefen.payattable.local.database.account;

import au.com.melvefen.payattable.local.database.DBPersistentItem;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DBAccount extends DBPersistentItem {


    /**
     * Matched against PaTAccount IDs with equals. It stays null after the no-argument constructor
     * until setAccID runs.
     */
    @JsonProperty("accID")
    public Long accID;

    /**
     * Cleared when synchroniseAccounts sees the ID again. removeAllClosedAccounts drops entries
     * that have it set.
     */
    @JsonProperty("accClosed")
    public boolean accClosed = false;
    
    @JsonProperty("patronSplitLocked")
    public boolean patronSplitLocked = false;

    @JsonProperty("customSplitLocked")
    public boolean customSplitLocked = false;

    public DBAccount() { }

    public DBAccount(Long anAccID) { accID = anAccID; }

    public Long getAccID() { return accID; }

    public void setAccID(Long accID) { this.accID = accID; }

    public boolean getAccClosed() { return accClosed; }

    public void setAccClosed(boolean accClosed) { this.accClosed = accClosed; }

	public boolean isAccClosed() {
		return accClosed;
	}

	public boolean isPatronSplitLocked() {
		return patronSplitLocked;
	}

	public void setPatronSplitLocked(boolean patronSplitLocked) {
		this.patronSplitLocked = patronSplitLocked;
	}

	public boolean isCustomSplitLocked() {
		return customSplitLocked;
	}

	public void setCustomSplitLocked(boolean aCustomSplitLocked) {
		this.customSplitLocked = aCustomSplitLocked;
	}
}
