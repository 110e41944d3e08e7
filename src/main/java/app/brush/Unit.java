/*
 * Hands out ids from two synchronized static counters, each returning its value before
 * incrementing.
 */
package app.brush;

public class Unit {

  public static int counter = 0;
  public static int altCounter = 100000;

  public synchronized static int nextId() {
    return counter++;
  }

  public synchronized static int nextAltId() {
    return altCounter++;
  }
}
