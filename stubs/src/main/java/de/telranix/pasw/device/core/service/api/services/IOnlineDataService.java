/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/** A device's live data: what was added is read by updateValues and given out after it. */
public interface IOnlineDataService {
    void addWaveform(ValueType valueType);

    void addValueType(ValueType valueType);

    void updateValues();

    /** NaN until updated. */
    double getValue(ValueType valueType);

    /** Empty until updated. */
    float[] getWaveform(ValueType valueType);

    void closeService();
}
