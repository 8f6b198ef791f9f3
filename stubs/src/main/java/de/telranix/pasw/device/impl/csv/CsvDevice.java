/*
 * Stand-in for the host measurement platform's measuring device: not a real device, it serves
 * the stored and online values of a CSV file (format in the README).
 */
package de.telranix.pasw.device.impl.csv;

import de.telranix.application.msconsim.external.Value;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Rows with a timebase are stored values; rows with timebase 0 are the online data: the
 * waveform_U rows of a type are its waveform samples in file order, any other row is that value
 * type's online value.
 */
public final class CsvDevice implements IDevice, IValueFetcher {
    private static final String HEADER = "value,type,timebase,start,avg";
    private final Map<ValueType, Map<Integer, List<Value>>> m_Rows = new HashMap<>();
    private final OnlineService m_OnlineService = new OnlineService();

    private CsvDevice(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file);
        if (lines.isEmpty() || !lines.get(0).trim().equals(HEADER)) {
            throw new IOException(file + " line 1: header must be " + HEADER);
        }
        for (int n = 2; n <= lines.size(); n++) {
            String[] c = lines.get(n - 1).split(",");
            if (c.length < 5) {
                throw new IOException(file + " line " + n + ": too few columns");
            }
            try {
                int timebase = Integer.parseInt(c[2].trim());
                long start = Long.parseLong(c[3].trim()) * 1000000L;
                Value v = new Value();
                v.setMinMaxAvg(Double.parseDouble(c[4].trim()));
                v.setStartDate(start);
                v.setEndDate(start + timebase * 1000000000L);
                ValueType vt = ValueType.valueOf(Values.valueOf(c[0].trim()), Types.valueOf(c[1].trim()));
                m_Rows.computeIfAbsent(vt, k -> new HashMap<>()).computeIfAbsent(timebase, k -> new ArrayList<>()).add(v);
            } catch (IllegalArgumentException e) {
                throw new IOException(file + " line " + n + ": " + e.getMessage(), e);
            }
        }
    }

    /** The device of a CSV file, named after the file, as the host hands it out. */
    public static DeviceInformation open(Path file) throws IOException {
        CsvDevice device = new CsvDevice(file);
        // The host's manager schedules the registered services' updates; here the user of the
        // service calls updateValues itself, so a registration has nothing to start.
        IOnlineDataServiceManager manager = (dev, service, key) -> {
        };
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot();
        Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return dir;
            }

            @Override
            public Lookup getLookup() {
                return Lookups.singleton(manager);
            }
        };
        return new DeviceInformation(file.getFileName().toString(), device, device, Lookups.singleton(project));
    }

    private List<Value> rows(ValueType valueType, int timebase) {
        return m_Rows.getOrDefault(valueType, Map.of()).getOrDefault(timebase, List.of());
    }

    @Override
    public IValueList getValues(ValueType valueType, int timebase, boolean flag, long start, long end) {
        ValueList list = new ValueList();
        for (Value v : rows(valueType, timebase)) {
            if (v.getStartDate() >= start && v.getStartDate() < end) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong(Value::getStartDate));
        return list;
    }

    @Override
    public AvgValue getAvgValue(ValueType valueType, int timebase, long start, long end) {
        AvgValue avg = new AvgValue();
        IValueList values = getValues(valueType, timebase, false, start, end);
        if (!values.isEmpty()) {
            double sum = 0;
            for (Value v : values) {
                sum += v.getAvg();
            }
            avg.setAvg(sum / values.size());
        }
        return avg;
    }

    @Override
    public boolean hasService(Class<?> service) {
        return service.isInstance(m_OnlineService);
    }

    @Override
    public <T> T getService(Class<T> service) {
        return hasService(service) ? service.cast(m_OnlineService) : null;
    }

    private static final class ValueList extends ArrayList<Value> implements IValueList {
    }

    private final class OnlineService implements IOnlineDataService {
        private final Set<ValueType> m_Waveforms = new HashSet<>();
        private final Set<ValueType> m_ValueTypes = new HashSet<>();
        private final Map<ValueType, float[]> m_WaveData = new HashMap<>();
        private final Map<ValueType, Double> m_Values = new HashMap<>();

        @Override
        public synchronized void addWaveform(ValueType valueType) {
            m_Waveforms.add(valueType);
        }

        @Override
        public synchronized void addValueType(ValueType valueType) {
            m_ValueTypes.add(valueType);
        }

        @Override
        public synchronized void updateValues() {
            for (ValueType vt : m_Waveforms) {
                List<Value> samples = rows(vt, 0);
                float[] wave = new float[samples.size()];
                for (int i = 0; i < wave.length; i++) {
                    wave[i] = (float) samples.get(i).getAvg();
                }
                m_WaveData.put(vt, wave);
            }
            for (ValueType vt : m_ValueTypes) {
                List<Value> online = rows(vt, 0);
                if (!online.isEmpty()) {
                    m_Values.put(vt, online.get(online.size() - 1).getAvg());
                }
            }
        }

        @Override
        public synchronized double getValue(ValueType valueType) {
            return m_Values.getOrDefault(valueType, Double.NaN);
        }

        @Override
        public synchronized float[] getWaveform(ValueType valueType) {
            return m_WaveData.getOrDefault(valueType, new float[0]);
        }

        @Override
        public synchronized void closeService() {
            m_Waveforms.clear();
            m_ValueTypes.clear();
            m_WaveData.clear();
            m_Values.clear();
        }
    }
}
