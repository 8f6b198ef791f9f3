/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database;

import java.awt.datatransfer.DataFlavor;

/** The flavor of a dragged device; its transfer data is the DeviceInformation. */
public final class DeviceTransferable {
    public static final DataFlavor DATA_FLAVOR = new DataFlavor(DeviceInformation.class, "Device");

    private DeviceTransferable() {
    }
}
