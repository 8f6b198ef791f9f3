/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.core.legacy.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The measured quantities. A harmonic's name ends in _N, N being its position in its list: 0 is the
 * fundamental and N is order N + 1.
 */
public enum Values {
    PowerActive, PowerReactivefund, ReactiveEnergy, ActiveEnergyConsumed, U_Effective, I_Effective,
    Unbalance, Unbalance_I, TotalHarmonicDisturbation_U, FlickerLT, waveform_U, Harmonics_I,
    GlobalValue, UserDefined,
    Harmonics_I_0, Harmonics_I_1, Harmonics_I_2, Harmonics_I_3, Harmonics_I_4, Harmonics_I_5, Harmonics_I_6, Harmonics_I_7,
    Harmonics_I_8, Harmonics_I_9, Harmonics_I_10, Harmonics_I_11, Harmonics_I_12, Harmonics_I_13, Harmonics_I_14, Harmonics_I_15,
    Harmonics_I_16, Harmonics_I_17, Harmonics_I_18, Harmonics_I_19, Harmonics_I_20, Harmonics_I_21, Harmonics_I_22, Harmonics_I_23,
    Harmonics_I_24, Harmonics_I_25, Harmonics_I_26, Harmonics_I_27, Harmonics_I_28, Harmonics_I_29, Harmonics_I_30, Harmonics_I_31,
    Harmonics_I_32, Harmonics_I_33, Harmonics_I_34, Harmonics_I_35, Harmonics_I_36, Harmonics_I_37, Harmonics_I_38, Harmonics_I_39,
    Harmonics_I_40, Harmonics_I_41, Harmonics_I_42, Harmonics_I_43, Harmonics_I_44, Harmonics_I_45, Harmonics_I_46, Harmonics_I_47,
    Harmonics_I_48, Harmonics_I_49,
    Harmonics_U_0, Harmonics_U_1, Harmonics_U_2, Harmonics_U_3, Harmonics_U_4, Harmonics_U_5, Harmonics_U_6, Harmonics_U_7,
    Harmonics_U_8, Harmonics_U_9, Harmonics_U_10, Harmonics_U_11, Harmonics_U_12, Harmonics_U_13, Harmonics_U_14, Harmonics_U_15,
    Harmonics_U_16, Harmonics_U_17, Harmonics_U_18, Harmonics_U_19, Harmonics_U_20, Harmonics_U_21, Harmonics_U_22, Harmonics_U_23,
    Harmonics_U_24, Harmonics_U_25, Harmonics_U_26, Harmonics_U_27, Harmonics_U_28, Harmonics_U_29, Harmonics_U_30, Harmonics_U_31,
    Harmonics_U_32, Harmonics_U_33, Harmonics_U_34, Harmonics_U_35, Harmonics_U_36, Harmonics_U_37, Harmonics_U_38, Harmonics_U_39,
    Harmonics_U_40, Harmonics_U_41, Harmonics_U_42, Harmonics_U_43, Harmonics_U_44, Harmonics_U_45, Harmonics_U_46, Harmonics_U_47,
    Harmonics_U_48, Harmonics_U_49;

    /** The current harmonics, fundamental first. */
    public static List<Values> getCurrentHarmonics() {
        return harmonics("Harmonics_I_");
    }

    /** The voltage harmonics, fundamental first. */
    public static List<Values> getVoltageHarmonics() {
        return harmonics("Harmonics_U_");
    }

    private static List<Values> harmonics(String prefix) {
        List<Values> list = new ArrayList<>();
        for (Values v : values()) {
            if (v.name().startsWith(prefix)) {
                list.add(v);
            }
        }
        return list;
    }
}
