/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.device.core.api.storage;

import java.io.IOException;

/** A failure of the device's storage; an I/O failure, so that drop handling that reads I/O covers it. */
public class StorageException extends IOException {
}
