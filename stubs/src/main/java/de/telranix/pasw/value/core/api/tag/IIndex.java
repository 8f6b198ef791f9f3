/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.api.tag;

/** The tag of a harmonic: its position N in the harmonics list, 0 being the fundamental. */
public interface IIndex {
    int getIndex();
}
