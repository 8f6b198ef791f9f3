/*
 * Holds four doubles named firstnull, lastnull, diff and max, all set in the constructor;
 * afterwards only firstnull can change, shifted by moveFirstnull.
 */
package de.telranix.application.ahfscreening;

class NullStruct {
  private double firstnull;
  private double lastnull;
  private double diff;
  private double max;

  public NullStruct(double firstnull, double lastnull, double diff, double max) {
    this.firstnull = firstnull;
    this.lastnull = lastnull;
    this.diff = diff;
    this.max = max;
  }

  public double getMax() {
    return max;

  }

  public double getFirstnull() {
    return firstnull;
  }

  public double getLastnull() {
    return lastnull;
  }

  public double getDiff() {
    return diff;
  }

  public void moveFirstnull(double offset) {
    firstnull += offset;
  }
}
