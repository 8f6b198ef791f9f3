/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;

/** Turns a device register into its value definition. */
public interface IImportValueTypeToIValue {
    IValue importByRegNr(int regNr);
}
