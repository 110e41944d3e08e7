package app.camera.studio.cutout.edit.menu;

/** Controls the menu of the cutout background page. */
public class MenuController {
}
