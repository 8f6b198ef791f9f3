/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.device.core.api;

/** A measuring device and the services it offers. */
public interface IDevice {
    boolean hasService(Class<?> service);

    /** The device's one instance of that service, or null. */
    <T> T getService(Class<T> service);
}
