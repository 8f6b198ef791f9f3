/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;

import java.awt.datatransfer.DataFlavor;

/** A dragged value of a device with a time range in ns; it is its own transfer data. */
public final class ValueDescTimeRange {
    public static final DataFlavor DATA_FLAVOR = new DataFlavor(ValueDescTimeRange.class, "Value with time range");
    private final DeviceInformation m_Device;
    private final ValueDescription m_Value;
    private final long m_Start;
    private final long m_End;

    public ValueDescTimeRange(DeviceInformation device, ValueDescription value, long start, long end) {
        m_Device = device;
        m_Value = value;
        m_Start = start;
        m_End = end;
    }

    public DeviceInformation getDeviceInformation() {
        return m_Device;
    }

    public ValueDescription getValueType() {
        return m_Value;
    }

    public long getStartTime() {
        return m_Start;
    }

    public long getEndTime() {
        return m_End;
    }
}
