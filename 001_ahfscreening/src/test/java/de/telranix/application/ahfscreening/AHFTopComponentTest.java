/*
 * Drives the screening view through the drops and edits a user would make and checks its tables
 * and result labels against numbers worked out by hand from the CSV rows of Screening.base(). Each
 * test gets a fresh view whose disclaimer Screening.open confirms, and the view is closed again
 * afterwards. Edits run on the event thread through invokeAndWait. Results are read by polling
 * with await and awaitText, so a test waits until the view shows the expected state and fails
 * after 30 s. Expected values are rebuilt from the constants below with the same formulas, and fmt
 * gives them the labels' width and decimals.
 */
package de.telranix.application.ahfscreening;

import static de.telranix.application.ahfscreening.Screening.T0;
import static de.telranix.application.ahfscreening.Screening.T1;
import static de.telranix.application.ahfscreening.Screening.await;
import static de.telranix.application.ahfscreening.Screening.awaitText;
import static de.telranix.application.ahfscreening.Screening.base;
import static de.telranix.application.ahfscreening.Screening.device;
import static de.telranix.application.ahfscreening.Screening.fmt;
import static de.telranix.application.ahfscreening.Screening.get;
import static de.telranix.application.ahfscreening.Screening.without;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.host.HostDrag;

import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.datatransfer.ExTransferable;

public class AHFTopComponentTest {
    /** Settings as the view starts: amplification 1.3, reserve 20 %, security 1.2, 75 % per harmonic. */
    private static final double FACTOR = 1.3f;
    /**
     * Like FACTOR, a float literal widened to double, so it holds the float nearest 1.2 rather
     * than the double 1.2, and the expected values are worked out with that same number.
     */
    private static final double SECURITY = 1.2f;
    /** From base(): the highest stored fundamental, 5th and 7th over the three phases. */
    private static final double I1 = 120;
    /**
     * 36 A is L3 in the second interval.
     */
    private static final double I5 = 36;
    /**
     * 15 A is L2 in the first interval.
     */
    private static final double I7 = 15;
    /** Spread of the phase currents' maxima 110, 120 and 105 (no Unbalance_I values). */
    private static final double UNB = 15;
    /** SUM13 power maxima and the mean voltage of L1. */
    private static final double P = 66000;
    /**
     * Q / P = 0.5, the tangent from which the cos phi label is derived.
     */
    private static final double Q = 33000;
    /**
     * (230 + 232) / 2.
     */
    private static final double U = 231;

    /**
     * Replaced before each test, so no state carries over between tests.
     */
    private AHFTopComponent view;

    @Before
    public void open() throws Exception {
        // Returns only once the disclaimer is confirmed and the view is showing.
        view = Screening.open();
    }

    @After
    public void close() throws Exception {
        // Waits on the event thread, so no view is left open for the next test.
        Screening.close(view);
    }

    /**
     * Read by field name through reflection, so renaming the field breaks every test that uses it.
     */
    private JTable harmonics() throws Exception {
        return get(view, "tblHarmonics");
    }

    private double cell(JTable table, int row, int column) {
        return ((Number) table.getValueAt(row, column)).doubleValue();
    }

    private void awaitCell(JTable table, int row, int column, double expected) throws Exception {
        await(() -> {
            try {
                // await keeps polling while it gets null, so a mismatch returns null; false would
                // end the wait at once.
                return Math.abs(cell(table, row, column) - expected) < 1e-9 ? true : null;
            } catch (ArrayIndexOutOfBoundsException e) {
                // Each item of a multi-selection rebuilds the table, so it can be empty for a moment.
                return null;
            }
        });
    }

    private void edit(Runnable r) throws Exception {
        // The change runs on the event thread and the call returns only after it ran, so the next
        // await sees its effects.
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void openingShowsDisclaimerAndBuildsHarmonicsTableWithGraphicsHidden() throws Exception {
        JTable table = harmonics();
        // One row per harmonic order 1 to 50: row k holds order k + 1, so row 4 is the 5th
        // harmonic and row 6 the 7th.
        assertEquals(50, table.getRowCount());
        assertEquals("Fundamental", table.getValueAt(0, 0));
        for (int row = 1; row < 50; row++) {
            assertEquals("" + (row + 1), table.getValueAt(row, 0));
        }
        JTabbedPane tabs = get(view, "Harmonics");
        assertEquals(2, tabs.getTabCount());
        assertEquals("Harmonics", tabs.getTitleAt(0));
        assertEquals("Waveform", tabs.getTitleAt(1));
        JTable limits = get(view, "tblLimits");
        // Columns 1 to 3 of the limits table are OK, Violation and No values.
        assertEquals("No values", limits.getColumnModel().getColumn(3).getHeaderValue());
    }

    @Test
    public void droppingAValueWithTimeRangeFillsHarmonicsAndResults() throws Exception {
        DeviceInformation device = device(base());
        // T0 to T1 + 10 min covers both ten-minute intervals of base().
        Screening.dropValue(view, device, T0, T1 + 600000);

        JLabel label = Screening.find((JPanel) get(view, "pnlDropArea"), JLabel.class);
        assertTrue(label.getText().contains(device.getDisplayName()));
        assertTrue(label.getText().contains(new Date(T0).toLocaleString()));
        // The end of the range is exclusive, so the label shows the last included millisecond, end
        // - 1.
        assertTrue(label.getText().contains(new Date(T1 + 600000 - 1).toLocaleString()));

        JTable table = harmonics();
        // Waiting for this cell first makes sure the table is filled before the other cells are
        // read once, without polling.
        awaitCell(table, 6, 1, I7);
        // Column 1 is the highest value over both intervals and all phases: 120 A on L2 for the
        // fundamental.
        assertEquals(I1, cell(table, 0, 1), 0);
        assertEquals(I5, cell(table, 4, 1), 0);
        assertEquals(30.0, cell(table, 4, 2), 0);
        assertEquals(12.5, cell(table, 6, 2), 0);
        // No 3rd harmonic is stored, so its row reads 0.
        assertEquals(0, cell(table, 2, 1), 0);

        // sqrt(120² + 36² + 15²) = sqrt(15921) ≈ 126.2 A.
        double trc = Math.sqrt(I1 * I1 + I5 * I5 + I7 * I7);
        // With the default 75 % on each harmonic: 0.75 * sqrt(36² + 15²) = 0.75 * 39 = 29.25 A.
        double hmc = Math.sqrt(Math.pow(I5 * 0.75, 2) + Math.pow(I7 * 0.75, 2));
        double thcb = Math.sqrt(I5 * I5 + I7 * I7);
        // The 25 % left over: 39 * 0.25 = 9.75 A.
        double thca = thcb * 0.25;
        // P * (Q / P) is Q, 33000 var, times SECURITY ≈ 39600 var; divided by U * 3 = 693 V that
        // gives i50 ≈ 57.1 A.
        double qc = P * (Q / P) * SECURITY;
        double i50 = qc / (U * 3);
        // The SVG size adds the unbalance at voltage: (39600 + 15 * 1.2 * 693) / 1000 ≈ 52 kVAr.
        awaitText(view, "lbCapSVGSize", fmt((qc + UNB * SECURITY * U * 3) / 1000, 0) + "kVAr");
        awaitText(view, "lbTRMS", fmt(trc, 0) + "A");
        awaitText(view, "lbHMC", fmt(hmc, 0) + "A");
        awaitText(view, "lbTCAC", fmt(Math.sqrt(I1 * I1 + thca * thca), 0) + "A");
        awaitText(view, "lbTHCB", fmt(thcb, 0) + "A");
        awaitText(view, "lbTHCA", fmt(thca, 0) + "A");
        awaitText(view, "lbTHDIB", fmt(thcb / trc * 100, 2) + "%");
        awaitText(view, "lbTHDIA", fmt(thca / I1 * 100, 2) + "%");
        awaitText(view, "lbI50", fmt(i50, 0) + "A");
        // cos(atan 0.5) ≈ 0.89, marked inductive.
        awaitText(view, "lbTanPhi", fmt(Math.cos(Math.atan(Q / P)), 2) + " ind");
        awaitText(view, "lbUnbalance", fmt(UNB, 0) + "A");
        // ceil(29.25 * 1.3 * 1.2 + 57.1) = ceil(102.8) = 103, plus 15 * 1.2 = 18 A for unbalance
        // gives 121 A.
        double ahf = Math.ceil(hmc * FACTOR * 1.2 + i50) + UNB * SECURITY;
        awaitText(view, "lbCapSize", fmt(ahf, 0) + "A (SVG incl.)");
    }

    @Test
    public void multiSelectionRunsFromFirstStartToLastEnd() throws Exception {
        DeviceInformation device = device(base());
        // The two items cover consecutive intervals, so the view's range has to span from the
        // first start to the last end.
        Transferable items = new ExTransferable.Multi(new Transferable[]{
            HostDrag.transferable(ValueDescTimeRange.DATA_FLAVOR, Screening.value(device, T0, T1)),
            HostDrag.transferable(ValueDescTimeRange.DATA_FLAVOR, Screening.value(device, T1, T1 + 600000))
        });
        HostDrag.drop(view, items);

        // Times in the range are nanoseconds: milliseconds times 1,000,000.
        assertEquals(T0 * 1000000L, view.myDropTargetListener.getTimeRange().getStartTime());
        assertEquals((T1 + 600000) * 1000000L, view.myDropTargetListener.getTimeRange().getEndTime());
        // The highest fundamental (120 A on L2) lies in the first item's interval only.
        awaitCell(harmonics(), 0, 1, I1);
    }

    @Test
    public void changingCompensationChangesRowsAndResults() throws Exception {
        Screening.dropValue(view, device(base()), T0, T1 + 600000);
        JTable table = harmonics();
        awaitCell(table, 6, 1, I7);
        awaitText(view, "lbHMC", fmt(Math.hypot(I5 * 0.75, I7 * 0.75), 0) + "A");

        // Sets 50 % on the 5th harmonic through the table model.
        edit(() -> table.setValueAt(50.0, 4, 3));
        // Column 4 is the compensated current and column 5 the rest: 18 A each at 50 %.
        awaitCell(table, 4, 4, I5 * 0.5);
        awaitCell(table, 4, 5, I5 * 0.5);
        // hypot(18, 11.25) ≈ 21 A.
        awaitText(view, "lbHMC", fmt(Math.hypot(I5 * 0.5, I7 * 0.75), 0) + "A");

        JSpinner all = get(view, "spinHarmCompensation");
        // The spinner sets the percentage of every harmonic at once; rows 1 to 49 are checked.
        edit(() -> all.setValue(100.0));
        for (int row = 1; row < 50; row++) {
            assertEquals(100.0, cell(table, row, 3), 0);
        }
        awaitCell(table, 4, 4, I5);
        // At 100 % nothing is left over, so TCAC falls to the fundamental alone.
        awaitCell(table, 4, 5, 0);
        awaitText(view, "lbTCAC", fmt(I1, 0) + "A");
        double i50 = P * (Q / P) * SECURITY / (U * 3);
        double hmc = Math.hypot(I5, I7);
        // ceil(39 * 1.3 * 1.2 + 57.1) = ceil(117.98) = 118, plus 18 gives 136 A.
        awaitText(view, "lbCapSize", fmt(Math.ceil(hmc * FACTOR * 1.2 + i50) + UNB * SECURITY, 0) + "A (SVG incl.)");

        JCheckBox svg = get(view, "chkSVG");
        JCheckBox harm = get(view, "chkHarm");
        // Without SVG the reactive part drops out: ceil(60.84) + 18 = 79 A, and the SVG size shows
        // a dash.
        edit(() -> svg.setSelected(false));
        awaitText(view, "lbCapSVGSize", "-");
        awaitText(view, "lbCapSize", fmt(Math.ceil(hmc * FACTOR * 1.2) + UNB * SECURITY, 0) + "A");

        edit(() -> harm.setSelected(false));
        // Without harmonics only the unbalance part stays: 18 A.
        awaitText(view, "lbCapSize", fmt(UNB * SECURITY, 0) + "A");
    }

    @Test
    public void limitsTickViolationOkOrNoValues() throws Exception {
        JTable limits = get(view, "tblLimits");
        // The limits shown are <=2%, <=8% and <=0.8: a value at the limit is OK.
        Screening.dropValue(view, device(limited("0.8", "2.0", "8.0")), T0, T1 + 600000);
        // Rows: unbalance, THD-U, flicker; columns: OK, Violation, No values.
        awaitLimits(limits, new boolean[][]{{true, false, false}, {true, false, false}, {true, false, false}});

        // Each value just above its limit ticks Violation.
        Screening.dropValue(view, device(limited("0.81", "2.01", "8.01")), T0, T1 + 600000);
        awaitLimits(limits, new boolean[][]{{false, true, false}, {false, true, false}, {false, true, false}});

        // With no value stored, each row ticks No values.
        Screening.dropValue(view, device(limited(null, null, null)), T0, T1 + 600000);
        awaitLimits(limits, new boolean[][]{{false, false, true}, {false, false, true}, {false, false, true}});
    }

    /** base() with one flicker, unbalance and THD-U value each, or none where null. */
    private List<String> limited(String flicker, String unbalance, String thd) {
        // without changes the list it is given and returns it, so base() is called fresh; the base
        // rows of the three limited values are removed before the wanted ones are added.
        List<String> rows = without(without(without(base(), "FlickerLT,L1"), "Unbalance,Overall"), "TotalHarmonicDisturbation_U,L1");
        if (flicker != null) {
            rows.add("FlickerLT,L1,7200," + T0 + "," + flicker);
        }
        if (unbalance != null) {
            rows.add("Unbalance,Overall,600," + T1 + "," + unbalance);
        }
        if (thd != null) {
            rows.add("TotalHarmonicDisturbation_U,L1,600," + T1 + "," + thd);
        }
        return rows;
    }

    private void awaitLimits(JTable limits, boolean[][] expected) throws Exception {
        await(() -> {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    // Column 0 is skipped because the ticks are in columns 1 to 3; equals on a
                    // Boolean counts a null cell as a mismatch.
                    if (!Boolean.valueOf(expected[r][c]).equals(limits.getValueAt(r, c + 1))) {
                        return null;
                    }
                }
            }
            return true;
        });
    }

    @Test
    public void droppingADeviceReadsAndFitsTheL3Waveform() throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2100; i++) {
            // Amplitude 300, period 204 samples, shifted by 30 samples: about 10.3 periods in 2100
            // samples.
            rows.add("waveform_U,L3,0,0," + 300 * Math.sin(2 * Math.PI * (i + 30) / 204.0));
        }
        DeviceInformation device = device(rows);
        Screening.dropDevice(view, device);
        JLabel label = Screening.find((JPanel) get(view, "pnlDropArea"), JLabel.class);
        assertTrue(label.getText().contains(device.getDisplayName()));

        JTable diffs = get(view, "tblWaveformValues");
        // Waits until most of the 2100 rows are in before checking each one.
        await(() -> diffs.getRowCount() > 2000 ? true : null);
        // A sine fitted with the period and phase of the zero crossings differs from the samples
        // by far less than 1 % of its amplitude.
        for (int r = 0; r < diffs.getRowCount(); r++) {
            // Column 2 is the difference; 3 is 1 % of the amplitude.
            assertTrue(((Number) diffs.getValueAt(r, 2)).doubleValue() < 3);
        }
        assertTrue(((JPanel) get(view, "pnlWaveforms")).isEnabled());
    }

    @Test
    public void fiveClicksOnDropAreaShowGraphicsWithAChartPerHarmonicAndPhase() throws Exception {
        Screening.dropValue(view, device(base()), T0, T1 + 600000);
        JPanel dropArea = get(view, "pnlDropArea");
        JTabbedPane tabs = get(view, "Harmonics");
        // The Graphics tab stays hidden through the first four clicks and appears only after the
        // fifth.
        for (int click = 1; click <= 5; click++) {
            assertEquals(2, tabs.getTabCount());
            edit(() -> dropArea.dispatchEvent(new MouseEvent(dropArea, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false)));
        }
        assertEquals(3, tabs.getTabCount());
        assertEquals("Graphics", tabs.getTitleAt(2));

        JPanel draw = get(view, "pnlDraw");
        // 50 voltage and 50 current harmonics, each on three phases, match in 150 pairs.
        await(() -> draw.getComponentCount() == 150 ? true : null);
        ChartPanel first = Screening.find(draw, ChartPanel.class);
        // Charts are numbered from 0, so the fundamental is the 0. harmonic.
        assertEquals("0. harmonic L1", first.getChart().getTitle().getText());
        // One point per time at which voltage, current and power were all stored.
        assertEquals(2, first.getChart().getXYPlot().getDataset().getItemCount(0));
    }

    @Test
    public void negativePowerHintAppearsOnce() throws Exception {
        // Replaces the total active power with negative values in both intervals.
        List<String> rows = without(base(), "PowerActive,SUM13");
        rows.add("PowerActive,SUM13,600," + T0 + ",-60000");
        rows.add("PowerActive,SUM13,600," + T1 + ",-66000");
        Screening.dropValue(view, device(rows), T0, T1 + 600000);
        JTextArea hints = AHFTopComponent.taHints;
        String hint = Bundle.AHFTopComponent_Hint_NegativePower();
        await(() -> hints.getText().contains(hint) ? true : null);
        JSpinner factor = get(view, "spinFactor");
        // Each change of the amplification factor calculates again.
        edit(() -> factor.setValue(1.5f));
        edit(() -> factor.setValue(1.7f));
        // Compared whole, so a second copy of the hint from the later runs would break the
        // equality.
        assertEquals(hint, hints.getText());
    }

    @Test
    public void storedCurrentUnbalanceShowsUnbalanceAsNotFoundAndSizesWithoutIt() throws Exception {
        List<String> rows = base();
        // A stored Unbalance_I value makes the view leave out the spread of the phase currents:
        // the label shows no value and the 18 A term is dropped from both sizes.
        rows.add("Unbalance_I,Overall,600," + T0 + ",3");
        Screening.dropValue(view, device(rows), T0, T1 + 600000);
        awaitText(view, "lbUnbalance", "<no value found>");
        double qc = P * (Q / P) * SECURITY;
        // 39600 / 1000 ≈ 40 kVAr.
        awaitText(view, "lbCapSVGSize", fmt(qc / 1000, 0) + "kVAr");
        double hmc = Math.hypot(I5 * 0.75, I7 * 0.75);
        // ceil(45.63 + 57.1) = 103 A, with no unbalance term.
        awaitText(view, "lbCapSize", fmt(Math.ceil(hmc * FACTOR * 1.2 + qc / (U * 3)), 0) + "A (SVG incl.)");
    }

    @Test
    public void missingVoltageOrEnergyValuesShowI50AndSVGSizeAsNotFound() throws Exception {
        // Without the L1 voltage, I50 and the SVG size have no divisor.
        Screening.dropValue(view, device(without(base(), "U_Effective,L1")), T0, T1 + 600000);
        awaitText(view, "lbI50", "<not value found>");
        awaitText(view, "lbCapSVGSize", "<not value found>");

        // Dropping base() again shows the labels are worked out anew on each drop.
        Screening.dropValue(view, device(base()), T0, T1 + 600000);
        awaitText(view, "lbI50", fmt(P * (Q / P) * SECURITY / (U * 3), 0) + "A");
        // Without reactive energy the same two labels report that no value was found.
        Screening.dropValue(view, device(without(base(), "ReactiveEnergy,SUM13")), T0, T1 + 600000);
        awaitText(view, "lbI50", "<not value found>");
        awaitText(view, "lbCapSVGSize", "<not value found>");
    }
}
