/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.legacy.bridgespi;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/** Turns a global or user-defined value type into its value definition. */
public interface IGlobalValueTypeToValue {
    IValue create(ValueType valueType);
}
