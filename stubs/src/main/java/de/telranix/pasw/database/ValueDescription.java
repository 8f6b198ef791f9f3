/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/** A value as the host's value tree shows it. */
public final class ValueDescription {
    private final ValueType m_ValueType;

    public ValueDescription(ValueType valueType) {
        m_ValueType = valueType;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
