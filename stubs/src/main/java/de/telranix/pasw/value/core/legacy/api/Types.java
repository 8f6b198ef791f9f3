/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.legacy.api;

/** The phase or aggregate a value belongs to. */
public enum Types {
    L1, L2, L3, SUM13, Main, Overall
}
