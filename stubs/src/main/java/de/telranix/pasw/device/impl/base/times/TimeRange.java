/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.device.impl.base.times;

/** A time range in ns. */
public final class TimeRange {
    private final long m_Start;
    private final long m_End;

    public TimeRange(long start, long end) {
        m_Start = start;
        m_End = end;
    }

    public long getStartTime() {
        return m_Start;
    }

    public long getEndTime() {
        return m_End;
    }
}
