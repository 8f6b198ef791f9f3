/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database;

import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/** Reads a device's stored values; times are in ns, the time range is [start, end). */
public interface IValueFetcher {
    /** The values of one timebase (seconds) in the range; the flag is false at every caller. */
    IValueList getValues(ValueType valueType, int timebase, boolean flag, long start, long end) throws StorageException;

    /** The average of those values; no average where there are none. */
    AvgValue getAvgValue(ValueType valueType, int timebase, long start, long end) throws StorageException;
}
