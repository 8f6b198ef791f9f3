/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.api;

import java.util.Optional;

/** A value definition; its tags, such as IIndex, are looked up by type. */
public interface IValue {
    <T> Optional<T> lookup(Class<T> clazz);
}
