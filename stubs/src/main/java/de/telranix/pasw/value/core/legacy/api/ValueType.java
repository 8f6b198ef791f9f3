/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.legacy.api;

import java.util.Objects;

/** A quantity on a phase; equal for the same pair, so it serves as a map key. */
public final class ValueType {
    private final Values m_Value;
    private final Types m_Type;

    private ValueType(Values value, Types type) {
        m_Value = value;
        m_Type = type;
    }

    public static ValueType valueOf(Values value, Types type) {
        return new ValueType(value, type);
    }

    public Values getValue() {
        return m_Value;
    }

    public Types getType() {
        return m_Type;
    }

    /** The device register: distinct for each pair, ordered by quantity, then by phase. */
    public int getRegisterNumber() {
        return m_Value.ordinal() * Types.values().length + m_Type.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueType && ((ValueType) o).m_Value == m_Value && ((ValueType) o).m_Type == m_Type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Value, m_Type);
    }
}
