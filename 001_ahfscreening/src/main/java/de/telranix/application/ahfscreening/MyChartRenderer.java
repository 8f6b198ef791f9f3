package de.telranix.application.ahfscreening;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.util.List;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * Draws either the scatter points, each shaded by its active power from blue (lowest) to red
 * (highest), or the regression line.
 */
class MyChartRenderer extends XYLineAndShapeRenderer {
    private final List<Dataset> m_Datasets;
    private final boolean m_Line;
    private double m_MinP = Double.POSITIVE_INFINITY;
    private double m_MaxP = Double.NEGATIVE_INFINITY;

    /**
     * With line false the points are shapes of the given size; item k takes its paint from
     * datasets.get(k), so the series must hold the points in the order of the list. With line true
     * the line is drawn with a stroke of the given width.
     */
    public MyChartRenderer(int size, List<Dataset> datasets, boolean line) {
        // Lines are drawn only for the regression line and shapes only for the points.
        super(line, !line);
        m_Datasets = datasets;
        m_Line = line;
        if (line) {
            setSeriesStroke(0, new BasicStroke(size));
        } else {
            // The shape is centred on the point: size 6 gives a circle from -3 to 3.
            setSeriesShape(0, new Ellipse2D.Double(-size / 2d, -size / 2d, size, size));
        }
        for (Dataset d : datasets) {
            m_MinP = Math.min(m_MinP, d.getP());
            m_MaxP = Math.max(m_MaxP, d.getP());
        }
    }

    @Override
    public Paint getItemPaint(int row, int column) {
        if (m_Line) {
            return super.getItemPaint(row, column);
        }
        // With equal powers, one point or none, share stays 0, which avoids dividing by zero; all
        // points are then blue.
        double share = m_MaxP > m_MinP ? (m_Datasets.get(column).getP() - m_MinP) / (m_MaxP - m_MinP) : 0d;
        // Hue 2/3 is blue at share 0 and hue 0 is red at share 1; share 0.5 gives hue 1/3, green.
        return Color.getHSBColor((float) (1d - share) * 2f / 3f, 1f, 0.9f);
    }
}
