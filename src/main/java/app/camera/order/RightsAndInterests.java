/*
 * Immutable pair of an int has and a long endTime, with value equality. equals returns true for
 * the same reference, or when both fields match. hashCode computes has times 31 plus
 * Long.hashCode(endTime), so equal objects hash alike; for example has 1 and endTime 0 give 31.
 */
package app.camera.order;

public final class RightsAndInterests {

  public final int has;

  public final long endTime;

  public final int getHas() {
    return this.has;
  }

  public final long getEndTime() {
    return this.endTime;
  }

  public RightsAndInterests(int has, long endTime) {
    this.has = has;
    this.endTime = endTime;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof RightsAndInterests) {
        RightsAndInterests that = (RightsAndInterests) other;
        // Both fields must match; instances of other classes and null fail the instanceof check
        // first.
        if (this.has == that.has && this.endTime == that.endTime) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int hasHash = Integer.hashCode(this.has);
    long endTimeValue = this.endTime;
    int endTimeHash = Long.hashCode(endTimeValue);
    return hasHash * 31 + endTimeHash;
  }

  @Override
  public String toString() {
    // Prints in the form RightsAndInterests(has=1, endTime=0).
    StringBuilder builder = new StringBuilder();
    builder.append("RightsAndInterests(has=");
    builder.append(this.has);
    builder.append(", endTime=");
    builder.append(this.endTime);
    builder.append(")");
    return builder.toString();
  }
}
