/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.database.values;

/** An aggregate over a time range; a new one has no average (NaN). */
public class AvgValue {
    private double m_Avg = Double.NaN;
    private double m_Min = Double.NaN;
    private double m_Max = Double.NaN;

    public boolean hasAvg() {
        return !Double.isNaN(m_Avg);
    }

    public double getAvg() {
        return m_Avg;
    }

    public void setAvg(double avg) {
        m_Avg = avg;
    }

    public double getMin() {
        return m_Min;
    }

    public void setMin(double min) {
        m_Min = min;
    }

    public double getMax() {
        return m_Max;
    }

    public void setMax(double max) {
        m_Max = max;
    }
}
