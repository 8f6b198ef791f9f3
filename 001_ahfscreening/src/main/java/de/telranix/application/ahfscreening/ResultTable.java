/*
 * Holds only string constants: short, distinct identifiers naming result entries such as currents
 * before and after compensation, THC and THDI values, sizes, measured values and violation flags.
 * The class has no state or methods.
 */
package de.telranix.application.ahfscreening;

class ResultTable {
  public static final String TOTAL_RMS_CURRENT = "trc";
  public static final String HARMONIC_MITIGATION_CURRENT = "hmc";
  public static final String TOTAL_CURRENT_AFTER_COMPENSATION = "tcac";

  /**
   * Each before and after pair differs only in its last letter, b or a.
   */
  public static final String PARAM_THC_BEFORE = "thcb";
  public static final String PARAM_THC_AFTER = "thca";
  public static final String PARAM_THDI_BEFORE = "thdb";
  public static final String PARAM_THDI_AFTER = "thda";
  public static final String AHF_SIZE_CAP = "ahfsize";
  public static final String SVG_SIZE_CAP = "svgsize";
  public static final String SVG_SIZE_CAP_RESULT = "svgsizeresult";
  public static final String AHF_SIZE_CAP_RESULT = "ahfsizeresult";
  public static final String UNBALANCE_VALUE = "unbalancevalue";
  public static final String I50_VALUE = "i50value";
  public static final String QC_VALUE = "qcvalue";
  public static final String THDU_VIOLATION = "i50vio";
  public static final String  UNBALANCE_VIOLATION = "unbalancevio";
  public static final String FLICKER_VIOLATION = "flickervio";

}
