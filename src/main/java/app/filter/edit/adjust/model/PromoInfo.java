/*
 * Plain serializable holder for a comment string, an int type, an enabled flag and a left flag,
 * readable as public fields or through getters.
 */
package app.filter.edit.adjust.model;

import java.io.Serializable;

public class PromoInfo implements Serializable {

  public String comment = "";
  public int type = 2;
  public boolean enabled = true;
  /** The side TagLayout shows the comment on. */
  public boolean left = true;

  public String getComment() {
    return comment;
  }

  public int getType() {
    return type;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isLeft() {
    return left;
  }
}
