/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.device.core.service.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;

/** Keeps the online data services in use, each under its user's key. */
public interface IOnlineDataServiceManager {
    void registerOnlineDataService(IDevice device, IOnlineDataService service, String key);
}
