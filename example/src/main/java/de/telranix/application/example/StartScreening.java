package de.telranix.application.example;

import de.telranix.application.ahfscreening.AHFTopComponent;
import de.telranix.application.msconsim.external.Value;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.impl.csv.CsvDevice;
import de.telranix.pasw.host.HostDrag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the host's part: opens the screening view, then drops the device of the CSV file named by
 * the argument on it, and then its value Harmonics_I with the time range of its stored harmonics.
 */
public class StartScreening {

    public static void main(String[] args) throws Exception {
        DeviceInformation device = CsvDevice.open(Paths.get(args[0]));
        // A one-element array lets the lambda hand the view back to this thread.
        AHFTopComponent[] view = new AHFTopComponent[1];
        // Returns once the user has confirmed the disclaimer.
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new AHFTopComponent();
            view[0].open();
            view[0].requestActive();
            // The host ends with its window.
            ((JFrame) SwingUtilities.getWindowAncestor(view[0])).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        });
        // Runs on the main thread, only after the disclaimer has been confirmed.
        HostDrag.drop(view[0], HostDrag.transferable(DeviceTransferable.DATA_FLAVOR, device));

        // The widest possible range, so the fetch finds stored values whenever they lie.
        long start = Long.MIN_VALUE;
        long end = Long.MAX_VALUE;
        // The host's value tree offers the range of the stored values: the first timebase that has any.
        for (int timebase : new int[]{1, 10, 60, 300, 600, 900, 1800, 3600, 7200}) {
            IValueList stored = device.getValueFetcher().getValues(
                    ValueType.valueOf(Values.getCurrentHarmonics().get(0), Types.L1), timebase, false, start, end);
            if (!stored.isEmpty()) {
                // The range runs from the first stored start to the last stored stop.
                Value last = stored.get(stored.size() - 1);
                start = stored.get(0).getStartDate();
                end = last.getStopDate();
                break;
            }
        }
        // If no timebase has values, the range stays from Long.MIN_VALUE to Long.MAX_VALUE.
        ValueDescription harmonics = new ValueDescription(ValueType.valueOf(Values.Harmonics_I, Types.L1));
        HostDrag.drop(view[0], HostDrag.transferable(ValueDescTimeRange.DATA_FLAVOR,
                new ValueDescTimeRange(device, harmonics, start, end)));
    }
}
