package au.com.melvefen.payattable.core.global;

/**
 * Per-account patron split data: the number of patrons and whether that number is locked.
 */
public class OMPayTableAccData {
    private Integer patrons;
    private boolean lockedPatrons = false;

    public Integer getPatrons() {
        return patrons;
    }

    public void setPatrons(Integer patrons) {
        this.patrons = patrons;
    }

    public Boolean getLockedPatrons() {
        return lockedPatrons;
    }

    public void setLockedPatrons(boolean lockedPatrons) {
        this.lockedPatrons = lockedPatrons;
    }
}
