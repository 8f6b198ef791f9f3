package de.telranix.application.ahfscreening;

import static org.junit.Assert.fail;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.impl.csv.CsvDevice;
import de.telranix.pasw.host.HostDrag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Opens the view as the host does and hands it devices built from CSV rows; reads its components.
 */
final class Screening {
    /** 2026-06-01 00:00 UTC in ms; T1 is ten minutes later. */
    static final long T0 = 1780272000000L;
    static final long T1 = T0 + 600000L;

    private Screening() {
    }

    /**
     * Two ten-minute intervals: stored current harmonics 1, 5 and 7 and voltage harmonics 1 and 5
     * of the three phases, power, energy, voltage, phase currents and the limited values.
     */
    static List<String> base() {
        List<String> rows = new ArrayList<>();
        // The fundamental maxima per phase are 110, 120 and 105, reached at different times.
        pair(rows, "Harmonics_I_0", "L1", 100, 110);
        pair(rows, "Harmonics_I_0", "L2", 120, 90);
        pair(rows, "Harmonics_I_0", "L3", 105, 100);
        pair(rows, "Harmonics_I_4", "L1", 30, 24);
        pair(rows, "Harmonics_I_4", "L2", 18, 20);
        pair(rows, "Harmonics_I_4", "L3", 22, 36);
        pair(rows, "Harmonics_I_6", "L1", 10, 12);
        pair(rows, "Harmonics_I_6", "L2", 15, 9);
        pair(rows, "Harmonics_I_6", "L3", 11, 14);
        for (String t : new String[]{"L1", "L2", "L3"}) {
            pair(rows, "Harmonics_U_0", t, 230, 231);
            pair(rows, "Harmonics_U_4", t, 5, 6);
            pair(rows, "PowerActive", t, 20000, 22000);
        }
        pair(rows, "PowerActive", "SUM13", 60000, 66000);
        pair(rows, "PowerReactivefund", "SUM13", 30000, 33000);
        pair(rows, "ReactiveEnergy", "SUM13", 1000, 1500);
        pair(rows, "ActiveEnergyConsumed", "SUM13", 5000, 6000);
        pair(rows, "U_Effective", "L1", 230, 232);
        // The phase currents repeat the fundamentals, so their maxima spread 120 - 105 = 15 A.
        pair(rows, "I_Effective", "L1", 100, 110);
        pair(rows, "I_Effective", "L2", 120, 90);
        pair(rows, "I_Effective", "L3", 105, 100);
        pair(rows, "TotalHarmonicDisturbation_U", "L1", 3, 4);
        pair(rows, "Unbalance", "Overall", 1, 1.5);
        // Flicker has a single 7200 s row at T0.
        rows.add("FlickerLT,L1,7200," + T0 + ",0.5");
        return rows;
    }

    private static void pair(List<String> rows, String value, String type, double at0, double at1) {
        // Columns: value, type, timebase in s, start in ms, average; T1 is T0 + 600 s, so the two
        // intervals adjoin.
        rows.add(value + "," + type + ",600," + T0 + "," + at0);
        rows.add(value + "," + type + ",600," + T1 + "," + at1);
    }

    /** The rows without those of the given value and type, e.g. "FlickerLT,L1". */
    static List<String> without(List<String> rows, String valueAndType) {
        // The trailing comma keeps "Unbalance,Overall" from also removing "Unbalance_I,Overall"
        // rows.
        rows.removeIf(r -> r.startsWith(valueAndType + ","));
        return rows;
    }

    static DeviceInformation device(List<String> rows) throws Exception {
        Path file = Files.createTempFile("device", ".csv");
        // The temporary file is removed when the JVM exits.
        file.toFile().deleteOnExit();
        List<String> lines = new ArrayList<>();
        // The header names the columns CsvDevice reads.
        lines.add("value,type,timebase,start,avg");
        lines.addAll(rows);
        Files.write(file, lines);
        return CsvDevice.open(file);
    }

    /** Opens the view on the event thread and confirms the disclaimer with its OK button (its default button). */
    static AHFTopComponent open() throws Exception {
        AtomicReference<AHFTopComponent> view = new AtomicReference<>();
        // invokeLater, not invokeAndWait: opening shows the modal disclaimer, so the call returns
        // only after OK, which this thread must press.
        SwingUtilities.invokeLater(() -> {
            view.set(new AHFTopComponent());
            view.get().open();
            view.get().requestActive();
        });
        // Polls every window for the showing disclaimer; its default button is OK.
        JButton ok = await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Disclaimer && w.isShowing()) {
                    return ((Disclaimer) w).getRootPane().getDefaultButton();
                }
            }
            return null;
        });
        // Disposing the dialog ends its modal wait and lets open() finish.
        SwingUtilities.invokeAndWait(ok::doClick);
        await(() -> view.get() != null && view.get().isShowing() ? true : null);
        return view.get();
    }

    static void close(AHFTopComponent view) throws Exception {
        SwingUtilities.invokeAndWait(view::close);
    }

    /** Drops Harmonics_I with the range [start, end) in ms, as a drag from the value tree. */
    static void dropValue(AHFTopComponent view, DeviceInformation device, long start, long end) throws Exception {
        HostDrag.drop(view, HostDrag.transferable(ValueDescTimeRange.DATA_FLAVOR, value(device, start, end)));
    }

    static ValueDescTimeRange value(DeviceInformation device, long start, long end) {
        // Milliseconds are converted to the nanoseconds the range holds.
        return new ValueDescTimeRange(device, new ValueDescription(ValueType.valueOf(Values.Harmonics_I, Types.L1)),
                start * 1000000L, end * 1000000L);
    }

    static void dropDevice(AHFTopComponent view, DeviceInformation device) throws Exception {
        HostDrag.drop(view, HostDrag.transferable(DeviceTransferable.DATA_FLAVOR, device));
    }

    /** A component of the view by its field name. */
    @SuppressWarnings("unchecked")
    static <T> T get(AHFTopComponent view, String name) throws Exception {
        // getDeclaredField finds only fields declared in AHFTopComponent itself, not inherited
        // ones.
        Field f = AHFTopComponent.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(view);
    }

    /**
     * Depth first in component order; returns the first match, or null when none is found.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Polls until the supplier gives a value other than null, for at most 30 s. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Gives up after 30 s, polling every 50 ms.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            T value = condition.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        fail("the view did not reach the expected state in 30 s");
        // fail throws an AssertionError; this return only meets Java's rule that every path
        // returns.
        return null;
    }

    /** The text of the view's label field once it equals the expected text. */
    static void awaitText(AHFTopComponent view, String label, String expected) throws Exception {
        javax.swing.JLabel l = get(view, label);
        long end = System.currentTimeMillis() + 30000;
        while (!expected.equals(l.getText())) {
            if (System.currentTimeMillis() > end) {
                fail(label + ": expected <" + expected + "> but was <" + l.getText() + ">");
            }
            Thread.sleep(50);
        }
    }

    /** How printResults shows a value: at least five characters, dec decimals. */
    static String fmt(double value, int dec) {
        // Right-aligned to five characters and rounded half up: 39.6 with dec 0 gives "   40".
        return String.format("%5." + dec + "f", value);
    }
}
