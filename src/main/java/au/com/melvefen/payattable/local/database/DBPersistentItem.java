/*
 * Base class that stamps each new object with its creation time, once as readable text and once as
 * epoch milliseconds. Both stamps are saved with the object as JSON.
 */
package au.com.melvefen.payattable.local.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;

public class DBPersistentItem {

    @JsonProperty("creation_time")
    private String creation_time;

    @JsonProperty("creation_time_unix")
    private Long creation_time_unix;

    public DBPersistentItem() {
        // When Jackson rebuilds a saved item, these fresh stamps are overwritten by any stored
        // ones.
        this.creation_time = new Timestamp(System.currentTimeMillis()).toString();
        // Unix epoch milliseconds, which keep counting across a reboot.
        this.creation_time_unix = System.currentTimeMillis();
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public Long getCreation_time_unix() {
        return creation_time_unix;
    }

    public void setCreation_time_unix(Long creation_time_unix) {
        this.creation_time_unix = creation_time_unix;
    }
}
