/*
 * Lists the four popup kinds in their declared order.
 */
package app.camera.order;

public enum PopupType {

  TYPE_FIRST_PAGE,

  TYPE_EXIT_CUTOUT,

  TYPE_EXIT_APP,

  TYPE_EXIT_GROW_OLD;

  private PopupType() {}
}
