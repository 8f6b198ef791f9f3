/*
 * Turns a panel into a copy-only drop target that accepts dragged devices or measured-value time
 * ranges and loads measurement data for them. A device drop registers voltage waveforms and
 * current harmonics on L1 to L3 with the device's online data service, refreshes that service on a
 * background thread and reads the waveforms back. A value-time-range drop sets m_TimeRange and,
 * when the dragged value is a current harmonic, fetches stored harmonics, power, energy, voltage,
 * unbalance, THD and flicker data over that range through the device's value fetcher. Results are
 * kept in fields and read through the getters; the stored-data loaders need m_Device and
 * m_TimeRange, which readDrop sets before calling them. After each read the panel is rebuilt with
 * one label describing the device and range.
 */
package de.telranix.application.ahfscreening;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.application.msconsim.external.Value;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.datatransfer.MultiTransferObject;

class MyDropTargetListener extends DropTargetAdapter {

  /**
   * Number of current harmonics tracked, counting from the first; it must stay declared above
   * selectHarmonics because field initializers run in order, and a zero here would give
   * getHarmonicsSetI(1, 0), an empty set.
   */
  private int COUNT_HARMONICS = 50;
  private DropTarget dropTarget;
  private JPanel panel;
  private List<Double> m_Values = new ArrayList<>();
  private DeviceInformation m_Device = null;
  private Map<ValueType, Double[]> m_Waves;
  private Map<ValueType, Double> m_Harmonics;
  private Map<ValueType, AvgValue> m_SVGValues;
  /**
   * THD of L1 voltage, long-term flicker of L1 and overall unbalance lists, filled by
   * loadFlickerAndTHDU.
   */
  private Map<ValueType, IValueList> m_LimitedValues;
  /**
   * The three phases every waveform and harmonic is registered, fetched and compared for.
   */
  private final Types[] selectTypes = new Types[] { Types.L1, Types.L2, Types.L3 };
  /**
   * Current harmonics 1 to 50, built once per instance; a dropped value type in this set triggers
   * the stored-data loads in readDrop.
   */
  private final Set<Values> selectHarmonics = getHarmonicsSetI(1, COUNT_HARMONICS);
  private IOnlineDataService m_ODataService;
  private IOnlineDataServiceManager m_Manager;
  private boolean m_PropertyChangeIgnore;
  /**
   * Range used by every stored-data query; set by the first read of a drop and extended by the
   * last.
   */
  private TimeRange m_TimeRange;
  Map<ValueType, IValueList> m_PowerValues;
  Map<ValueType, List<Double>> harmonicsLoadProfile;

  /**
   * m_Waves, m_Harmonics and m_SVGValues stay null until a drop has loaded them, so callers must
   * check for null.
   */
  public Map<ValueType, Double[]> getWaveforms() {
    return m_Waves;
  }

  public Map<ValueType, Double> getHarmonics() {
    return m_Harmonics;
  }

  public Map<ValueType, AvgValue> getSVGValues() {
    return m_SVGValues;
  }

  public DeviceInformation getDevice() {
    return m_Device;
  }

  public Map<ValueType, List<Double>> getHarmLoadProfile() {
    return harmonicsLoadProfile;
  }

  public MyDropTargetListener(JPanel panel) {
    this.panel = panel;
    // Registers this listener on the panel, accepting copy drops only and active at once, with no
    // flavor map.
    dropTarget = new DropTarget(panel, DnDConstants.ACTION_COPY, this, true, null);
  }

  /**
   * Of a multi-item drop only the first and last items are read: the first with -1 to start
   * m_TimeRange, the last with its index to stretch the range to its end, so three dragged ranges
   * give the start of item 0 to the end of item 2 and the middle item is never read. A single item
   * uses -2, which readDrop treats as set-and-load. Any exception is logged at INFO and the drop
   * rejected.
   */
  @Override
  public void drop(DropTargetDropEvent event) {
    // Clears the hint text and the negative-hint flag so messages from an earlier drop don't carry
    // over.
    AHFTopComponent.taHints.setText("");
    AHFTopComponent.m_AHFNegativeHintShown = false;
    int count = 1;
    Timer dropTimer = new Timer("dropTimer");
    try {
      Transferable tr = event.getTransferable();
      // Only the first offered flavor is used to unwrap the transfer object.
      Object obj = tr.getTransferData(event.getCurrentDataFlavors()[0]);
      if (obj instanceof MultiTransferObject) {
        MultiTransferObject m = (MultiTransferObject) obj;
        count = m.getCount();
        Transferable transferableAt = m.getTransferableAt(0);
        readDrop(transferableAt, event, -1);
        // With a single item count is 1, so the same transferable is read twice: once with -1 to
        // set the range, then at index 0 to load data.
        transferableAt = m.getTransferableAt(count - 1);
        readDrop(transferableAt, event, count - 1);
      } else {
        readDrop(tr, event, -2);
      }
    } catch (Exception e) {
      Logger.getLogger(MyDropTargetListener.class.getName()).log(Level.INFO, "drop", e);
      event.rejectDrop();
    }
    dropTimer.logResult();
  }

  /**
   * loopcnt steers the time range: -1 sets it from this item, -2 sets it and then carries on as 0,
   * and 0 or more keeps the earlier start, takes this item's end and runs the loads; with -1
   * nothing is loaded and the drop is not completed here.
   */
  private void readDrop(Transferable tr, DropTargetDropEvent event, int loopcnt)
      throws UnsupportedFlavorException, IOException {
    Timer readDrop = new Timer("readDrop");
    JLabel timerange = new JLabel();
    // Clears the panel so each read replaces the label added by the previous one.
    panel.removeAll();
    DataFlavor flavor_vdtr = ValueDescTimeRange.DATA_FLAVOR;
    DataFlavor flavor_device = DeviceTransferable.DATA_FLAVOR;
    if (tr.isDataFlavorSupported(flavor_device)) {
      m_Device = (DeviceInformation) tr.getTransferData(flavor_device);
      // Waveforms come from the online service, so a device without it only gets the name label.
      if (m_Device.getDevice().hasService(IOnlineDataService.class)) {
        Timer tempTimer = new Timer("Onlineservices");
        Project p = m_Device.getLookup().lookup(Project.class);
        // The manager comes from the Project in the device's lookup; updateOnlineService needs it
        // to register the service.
        m_Manager = p.getLookup().lookup(IOnlineDataServiceManager.class);
        updateOnlineService();
        tempTimer.logResult();
        tempTimer = new Timer("read waveforms");
        m_Waves = readWaveforms();
        tempTimer.logResult();
      }
      timerange = new JLabel("<html><body><table><tr><td>Device:</td><td>"
          + m_Device.getDisplayName() + "</td></tr></table></body></html>");
    }
    if (tr.isDataFlavorSupported(flavor_vdtr)) {
      ValueDescTimeRange vdtr = (ValueDescTimeRange) tr.getTransferData(flavor_vdtr);

      // The device attached to the range replaces any device set above, and the loaders fetch from
      // it.
      m_Device = vdtr.getDeviceInformation();
      if (loopcnt == -2) {
        m_TimeRange = new TimeRange(vdtr.getStartTime(), vdtr.getEndTime());
        loopcnt = 0;
      }
      if (loopcnt == -1) {
        m_TimeRange = new TimeRange(vdtr.getStartTime(), vdtr.getEndTime());
      }
      if (loopcnt >= 0) {
        // Keeps the start of the earlier read: a first item from 8:00 to 9:00 and a last item from
        // 11:00 to 12:00 give 8:00 to 12:00.
        m_TimeRange = new TimeRange(m_TimeRange.getStartTime(), vdtr.getEndTime());
        ValueDescription vd = vdtr.getValueType();
        // Data is loaded only when the dragged value is a selected current harmonic or the
        // Harmonics_I group; other value types just update the range and the label.
        if (selectHarmonics.contains(vd.getValueType().getValue())
            || vd.getValueType().getValue().equals(Values.Harmonics_I)) {
          Timer tempTimer = new Timer("harm");
          m_Harmonics = this.loadHarmonics();
          tempTimer.logResult();
          tempTimer = new Timer("svg");
          m_SVGValues = this.loadSVGValues();
          tempTimer.logResult();
          tempTimer = new Timer("Flick&THDU");
          m_LimitedValues = this.loadFlickerAndTHDU();
          tempTimer.logResult();        
          
          tempTimer = new Timer("Power");
          m_PowerValues = this.loadPowerValues();
          tempTimer.logResult();
        }
        timerange = new JLabel(
            "<html><body><table><tr><td>Device:</td><td>" + m_Device.getDisplayName() + "</td></tr>"
                + "<tr><td>Time range:</td><td>"
                + new Date(m_TimeRange.getStartTime() / 1000000).toLocaleString()
                + "</td></tr>"
                + "<tr><td></td><td>"
                + new Date(m_TimeRange.getEndTime() / 1000000 - 1).toLocaleString()
                + "</td></tr></table></body></html>");
          event.dropComplete(true);
      }
    } else {
      // Reached whenever the transfer has no value-time-range flavor, including plain device
      // drops.
      event.rejectDrop();
    }
    timerange.setVisible(true);
    panel.add(timerange);
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setAlignment(FlowLayout.LEFT);
    panel.setLayout(flowLayout);
    // Left-aligned flow at a fixed preferred size keeps the label at the top left of the panel.
    panel.setPreferredSize(new Dimension(345, 110));
    panel.revalidate();
    panel.repaint();
    readDrop.logResult();
  }

  public TimeRange getTimeRange() {
    return m_TimeRange;
  }

  /**
   * Per-instance id, the class name plus a random UUID, under which the online service is
   * registered with the manager.
   */
  private final String m_UUID = getClass().getName() + UUID.randomUUID();

  /**
   * Closes the service of an earlier drop, then registers the new one and adds the waveform and
   * harmonic value types before updateValues runs on a new thread, so the first refresh already
   * covers them; the waveform panel is enabled only after that refresh returns.
   */
  private void updateOnlineService() {
    if (m_ODataService != null) {
      m_ODataService.closeService();
    }
    m_ODataService = m_Device.getDevice().getService(IOnlineDataService.class);
    m_Manager.registerOnlineDataService(m_Device.getDevice(), m_ODataService, m_UUID);
    registerWaveforms(selectTypes);
    registerHarmonics(selectHarmonics, selectTypes);
    Thread t = new Thread(() -> {
      m_ODataService.updateValues();
      AHFTopComponent.enableWaveformPanel();
    });
    t.start();
  }

  /**
   * Reads the current online value of each selected harmonic on each phase, one map entry per
   * harmonic and phase.
   */
  private synchronized Map<ValueType, Double> readHarmonics() {
    Map<ValueType, Double> map = new HashMap<>();
    IOnlineDataService service = m_Device.getDevice().getService(IOnlineDataService.class);
    for (Types t : selectTypes) {
      for (Values v : selectHarmonics) {
        ValueType valueType = ValueType.valueOf(v, t);
        double val = service.getValue(valueType);
        map.put(valueType, val);
      }
    }
    return map;
  }

  public Map<ValueType, IValueList> getLimitedValues() {
    return m_LimitedValues;
  }

  /**
   * Fetches the voltage waveform of each phase from the online service; because updateValues runs
   * on another thread, an empty array gets one retry after three seconds, and whatever comes back,
   * possibly still empty, is stored.
   */
  private synchronized Map<ValueType, Double[]> readWaveforms() {
    Map<ValueType, Double[]> map = new HashMap<>();
    IOnlineDataService service = m_Device.getDevice().getService(IOnlineDataService.class);
    for (Types t : selectTypes) {
      ValueType valueType = ValueType.valueOf(Values.waveform_U, t);
      Double[] waveform = floatToDouble(service.getWaveform(valueType));
      if (waveform.length == 0) {
        try {
          Thread.sleep(3000);
        } catch (InterruptedException ex) {
          Exceptions.printStackTrace(ex);
        }
        valueType = ValueType.valueOf(Values.waveform_U, t);
        waveform = floatToDouble(service.getWaveform(valueType));
      }
      map.put(valueType, waveform);
    }
    m_PropertyChangeIgnore = false;
    return map;
  }

  /**
   * Boxes each float into a Double of the same value; an empty input gives an empty array.
   */
  private Double[] floatToDouble(float[] ar) {
    Double[] far = new Double[ar.length];
    for (int i = 0; i < ar.length; i++) {
      far[i] = (double) ar[i];
    }
    return far;
  }

  private void registerWaveforms(Types[] types) {
    for (Types t : types) {
      ValueType valueType = ValueType.valueOf(Values.waveform_U, t);
      m_ODataService.addWaveform(valueType);
    }

  }

  private void registerHarmonics(Set<Values> voltageHarmonics, Types[] types) {
    for (Types t : types) {
      for (Values v : voltageHarmonics) {
        ValueType valueType = ValueType.valueOf(v, t);
        m_ODataService.addValueType(valueType);
      }
    }
  }

  /**
   * Picks harmonics from through to, counting from 1, out of the library's current-harmonic list
   * copied via a 52-slot array: (1, 50) takes list positions 0 to 49. The result is a set, so
   * order is lost.
   */
  private Set<Values> getHarmonicsSetI(int from, int to) {
    Set<Values> s = new HashSet<>();
    Values[] v = new Values[52];
    s.addAll(Arrays.asList(Values.getCurrentHarmonics().toArray(v)).subList(from - 1, to));
    return s;
  }

  /**
   * Same selection as getHarmonicsSetI, taken from the voltage harmonics list.
   */
  private Set<Values> getHarmonicsSetU(int from, int to) {
    Set<Values> s = new HashSet<>();
    Values[] v = new Values[52];
    s.addAll(Arrays.asList(Values.getVoltageHarmonics().toArray(v)).subList(from - 1, to));
    return s;
  }

  /**
   * Returns the stored voltage harmonic lists for harmonics 1 to 50 on each phase, ordered by
   * register number; keys with equal register numbers would replace one another in this map.
   */
  public TreeMap<ValueType, IValueList> loadHarmonicValuesU()
      throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    TreeMap<ValueType, IValueList> harms = new TreeMap<>(
        new Comparator<ValueType>() {
          @Override
          public int compare(ValueType k1, ValueType k2) {
            return Integer.compare(k1.getRegisterNumber(), k2.getRegisterNumber());
          }
        });
    Set<Values> h = getHarmonicsSetU(1, COUNT_HARMONICS);
    for (Values v : h) {
      for (Types t : selectTypes) {
        List<Double> f = new ArrayList<>();
        IValueList values = getValues(valueFetcher, ValueType.valueOf(v, t));
        if (values.isEmpty()) {
          values = getValues(valueFetcher, ValueType.valueOf(v, t));
        }
        for (Value val : values) {
          f.add(val.getAvg());
        }
        harms.put(ValueType.valueOf(v, t), values);
      }
    }
    return harms;
  }

  /**
   * Same as loadHarmonicValuesU for current harmonics, but in an unordered HashMap and with one
   * fetch per key.
   */
  public Map<ValueType, IValueList> loadHarmonicValuesI()
      throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    Map<ValueType, IValueList> harms = new HashMap<>();
    Set<Values> h = getHarmonicsSetI(1, COUNT_HARMONICS);
    for (Values v : h) {
      for (Types t : selectTypes) {
        List<Double> f = new ArrayList<>();
        IValueList values = getValues(valueFetcher, ValueType.valueOf(v, t));
        for (Value val : values) {
          f.add(val.getAvg());
        }
        harms.put(ValueType.valueOf(v, t), values);
      }
    }
    return harms;
  }

  /**
   * For each selected harmonic, finds the largest stored average over L1 to L3 and keeps it on the
   * phase where it occurred; starting from NaN lets the first value win. Peaks of 2.0 on L1, 3.5
   * on L2 and 3.1 on L3 give one entry for L2 with 3.5, and a harmonic with no values on any phase
   * is left out.
   */
  private Map<ValueType, Double> loadHarmonics()
      throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    Map<ValueType, Double> harms = new HashMap<>();
    for (Values v : selectHarmonics) {
      double max = Double.NaN;
      Types type = null;
      for (Types t : selectTypes) {
        IValueList values = getValues(valueFetcher, ValueType.valueOf(v, t));
        for (Value val : values) {
          if (val.getAvg() > max || Double.isNaN(max)) {
            max = val.getAvg();
            type = t;
          }
        }
      }
      if (type != null) {
        harms.put(ValueType.valueOf(v, type), max);
      }
    }
    return harms;
  }

  /**
   * Active and fundamental reactive power lists for each phase and the SUM13 total, each found
   * through the timebase search in getValues.
   */
  private Map<ValueType, IValueList> loadPowerValues()
      throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    Map<ValueType, IValueList> harms = new HashMap<>();
    for (Values v : new Values[] { Values.PowerReactivefund, Values.PowerActive }) {
      for (Types type : new Types[] { Types.L1, Types.L2, Types.L3, Types.SUM13 }) {
        IValueList values = getValues(valueFetcher, ValueType.valueOf(v, type));
        harms.put(ValueType.valueOf(v, type), values);
      }
    }
    return harms;
  }

  /**
   * Collects single-number summaries keyed by value type: min and max of total power, energy sums,
   * mean L1 voltage and current unbalance or its substitute.
   */
  private Map<ValueType, AvgValue> loadSVGValues() throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    Map<ValueType, AvgValue> harms = new HashMap<>();
    for (Values v : new Values[] { Values.PowerReactivefund, Values.PowerActive }) {
      for (Types type : new Types[] { Types.SUM13 }) {
        IValueList values = getValues(valueFetcher, ValueType.valueOf(v, type));
        // Both bounds start at 0, so max is never below 0 and min never above 0: averages 5, 8 and
        // -3 give max 8 and min -3, while 2 and 4 give max 4 and min 0.
        double max = 0, min = 0;
        for (Value v1 : values) {
          if (max < v1.getAvg()) {
            max = v1.getAvg();
          }
          if (min > v1.getAvg()) {
            min = v1.getAvg();
          }
        }
        AvgValue av = new AvgValue();
        av.setMax(max);
        av.setMin(min);
        harms.put(ValueType.valueOf(v, type), av);
      }
    }
    for (Values v : new Values[] { Values.ReactiveEnergy,
        Values.ActiveEnergyConsumed }) {
      Types type = Types.SUM13;
      IValueList values = getValues(valueFetcher, v, type);
      // Without values the energy has no average (NaN), which calculate reports as not found.
      harms.put(ValueType.valueOf(v, type), new AvgValue());
      // Energy is summed over rises only: readings 10, 12, 11, 15 add 2 and 4 for 6, and the fall
      // from 12 to 11 is skipped.
      if (values.size() > 0) {
        Value lastValue = values.get(0);
        double sum = 0;
        for (Value now : values) {
          if (lastValue.getAvg() < now.getAvg()) {
            sum += now.getAvg() - lastValue.getAvg();
          }
          lastValue = now;
        }
        AvgValue av = new AvgValue();
        av.setAvg(sum);
        harms.put(ValueType.valueOf(v, type), av);
      }
    }
    // Mean L1 voltage over the range at the 600 timebase, falling back to 900 when there is no
    // average or it is NaN.
    AvgValue avgValue = valueFetcher.getAvgValue(ValueType.valueOf(Values.U_Effective, Types.L1), 600,m_TimeRange.getStartTime(), m_TimeRange.getEndTime());
    if(!avgValue.hasAvg() || Double.isNaN(avgValue.getAvg())){
      avgValue = valueFetcher.getAvgValue(ValueType.valueOf(Values.U_Effective, Types.L1), 900,m_TimeRange.getStartTime(), m_TimeRange.getEndTime());
    }
    harms.put(ValueType.valueOf(Values.U_Effective, Types.L1), avgValue);
    
    AvgValue avgValue1 = valueFetcher.getAvgValue(ValueType.valueOf(Values.Unbalance_I, Types.Overall), 600, m_TimeRange.getStartTime(),m_TimeRange.getEndTime());
    // Current unbalance is tried at 600, then 900; only if both lack a value is the substitute
    // below stored, and under I_Effective Main rather than Unbalance_I Overall.
    if(avgValue1 == null || Double.isNaN(avgValue1.getAvg())){
      avgValue1 = valueFetcher.getAvgValue(ValueType.valueOf(Values.Unbalance_I, Types.Overall), 900, m_TimeRange.getStartTime(),m_TimeRange.getEndTime());
      if(avgValue1 != null && !Double.isNaN(avgValue1.getAvg()))
        harms.put(ValueType.valueOf(Values.Unbalance_I, Types.Overall), avgValue1);
      else{
      // No unbalance value available: use the spread of the phase current maxima instead
      AvgValue maxValueCurrent1 = getMax(getValues(valueFetcher, Values.I_Effective, Types.L1));
      AvgValue maxValueCurrent2 = getMax(getValues(valueFetcher, Values.I_Effective, Types.L2));
      AvgValue maxValueCurrent3 = getMax(getValues(valueFetcher, Values.I_Effective, Types.L3));
      List<AvgValue> avgList = new ArrayList<>(Arrays.asList(maxValueCurrent1, maxValueCurrent2, maxValueCurrent3));
      avgList.sort(new Comparator<AvgValue>() {
        @Override
        public int compare(AvgValue o1, AvgValue o2) {
          return Double.compare(o1.getAvg(), o2.getAvg());
        }
      });

      AvgValue av = new AvgValue();
      // After sorting the three maxima upward, the spread is largest minus smallest: maxima 10, 14
      // and 12 sort to 10, 12, 14 and give 4.
      av.setAvg(Math.abs(avgList.get(0).getAvg()-avgList.get(2).getAvg()));
      harms.put(ValueType.valueOf(Values.I_Effective, Types.Main), av);
    }
    }else {
      harms.put(ValueType.valueOf(Values.Unbalance_I, Types.Overall), avgValue1);
    }
    return harms;
  }

  /**
   * Builds the ValueType from value and phase, then runs the timebase search.
   */
  private IValueList getValues(IValueFetcher valueFetcher, Values v, Types type) throws StorageException {
    return getValues(valueFetcher, ValueType.valueOf(v, type));
  }

  // Tries the timebases from finest to coarsest until values are found
  private IValueList getValues(IValueFetcher valueFetcher, ValueType vt) throws StorageException {
    // If all nine timebases come back empty, the empty 7200 list is returned. Needs m_TimeRange
    // set.
    int[] timebases = new int[]{1,10,60,300,600,900,1800,3600,7200};
    IValueList values;
    int t = 0;
    do{
      values = valueFetcher.getValues(vt, timebases[t], false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
      t++;        
    }while(values.isEmpty() && t<timebases.length);
    return values;
  }

  /**
   * THD of L1 voltage and overall unbalance are read at 600 with a 900 fallback, long-term L1
   * flicker only at 7200; empty lists are stored as returned.
   */
  private Map<ValueType, IValueList> loadFlickerAndTHDU() throws StorageException {
    IValueFetcher valueFetcher = m_Device.getValueFetcher();
    Map<ValueType, IValueList> harms = new HashMap<>();
    IValueList values = valueFetcher.getValues(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), 600, false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
    if(values.isEmpty()){
      values = valueFetcher.getValues(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), 900, false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
    }
    harms.put(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1), values);
    
    values = valueFetcher.getValues(ValueType.valueOf(Values.FlickerLT, Types.L1), 7200, false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
    harms.put(ValueType.valueOf(Values.FlickerLT, Types.L1), values);
    
    values = valueFetcher.getValues(ValueType.valueOf(Values.Unbalance, Types.Overall), 600, false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
    if(values.isEmpty()){
      values = valueFetcher.getValues(ValueType.valueOf(Values.Unbalance, Types.Overall),900, false, m_TimeRange.getStartTime(),
        m_TimeRange.getEndTime());
    }
    harms.put(ValueType.valueOf(Values.Unbalance, Types.Overall), values);    
    return harms;
  }
  
  /**
   * Largest average in the list, wrapped as the avg of a new AvgValue; an empty list leaves the
   * starting Double.MIN_VALUE, the smallest positive double.
   */
  private AvgValue getMax(IValueList values){
    double max = Double.MIN_VALUE;
    for(Value v:values ){
      if(v.getAvg() > max){
        max = v.getAvg(); 
      }
    }
    AvgValue a = new AvgValue();
    a.setAvg(max);
    return a;
  }
  /**
   * Smallest average in the list, starting from Double.MAX_VALUE, which an empty list returns
   * unchanged.
   */
  private AvgValue getMin(IValueList values){
    double min = Double.MAX_VALUE;
    for(Value v:values ){
      if(v.getAvg() < min){
        min = v.getAvg(); 
      }
    }
    AvgValue a = new AvgValue();
    a.setAvg(min);
    return a;
  }

  public Map<ValueType, IValueList> getPowerValues() {
    return m_PowerValues;
  }
  /**
   * Walks the timebases from coarsest to finest, index 6 (7200) down to 0 (60), until an average
   * is not NaN; if every one is NaN, the result for 60 is returned.
   */
  private AvgValue getAvgValue(ValueType vt, IValueFetcher vf ) throws StorageException {
    AvgValue avgValue = null;
      int[] timebases = new int[]{60, 300, 600, 900, 1800, 3600, 7200};
      int t = 6;
      do {
        avgValue = vf
          .getAvgValue(vt, timebases[t], m_TimeRange.getStartTime(), m_TimeRange.getEndTime());
        t--;
      } while (Double.isNaN(avgValue.getAvg()) && t > -1);
    return avgValue;
  }
  
    /**
     * Unlike the getValues that takes the fetcher first and searches upward from 1, this one
     * starts at 7200 and works down to 60, returning the first non-empty list or the empty list
     * for 60.
     */
    private IValueList getValues(ValueType vt, IValueFetcher vf) throws StorageException {
    IValueList valueList = null;
      int[] timebases = new int[]{60, 300, 600, 900, 1800, 3600, 7200};
      int t = 6;
      do {
        valueList = vf
          .getValues(vt,timebases[t], false, m_TimeRange.getStartTime(), m_TimeRange.getEndTime());
        t--;
      } while (valueList.isEmpty() && t > -1);
    return valueList;
  }
}
