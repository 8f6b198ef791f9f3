package de.telranix.application.ahfscreening;

import de.telranix.application.msconsim.external.Value;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * One point of a scatter plot: a voltage, a current and an active power value of the same phase
 * taken at the same time.
 */
class Dataset {
    private final double m_U;
    private final double m_I;
    private final double m_P;

    /**
     * The phase type names the plot the point belongs to; the point keeps the three averages.
     */
    public Dataset(Types type, Value u, Value i, Value p) {
        // Only the averages are kept: the minimum and maximum of each value are dropped, so a
        // point never shows a short peak.
        m_U = u.getAvg();
        m_I = i.getAvg();
        m_P = p.getAvg();
    }

    public double getU() {
        return m_U;
    }

    public double getI() {
        return m_I;
    }

    public double getP() {
        return m_P;
    }
}
