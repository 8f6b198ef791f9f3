/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.IDevice;

import org.openide.util.Lookup;

/** A device as the host's trees hand it out: its name, its services, its storage and its project. */
public final class DeviceInformation {
    private final String m_DisplayName;
    private final IDevice m_Device;
    private final IValueFetcher m_ValueFetcher;
    private final Lookup m_Lookup;

    public DeviceInformation(String displayName, IDevice device, IValueFetcher valueFetcher, Lookup lookup) {
        m_DisplayName = displayName;
        m_Device = device;
        m_ValueFetcher = valueFetcher;
        m_Lookup = lookup;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public IDevice getDevice() {
        return m_Device;
    }

    public IValueFetcher getValueFetcher() {
        return m_ValueFetcher;
    }

    /** Holds the device's Project. */
    public Lookup getLookup() {
        return m_Lookup;
    }
}
