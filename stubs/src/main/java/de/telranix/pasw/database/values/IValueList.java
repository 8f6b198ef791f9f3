/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database.values;

import de.telranix.application.msconsim.external.Value;

/** Stored values of one value type, in start order. */
public interface IValueList extends Iterable<Value> {
    boolean isEmpty();

    int size();

    Value get(int index);
}
