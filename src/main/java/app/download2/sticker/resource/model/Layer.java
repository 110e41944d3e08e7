/*
 * Kinds of layer a resource can belong to; AppContext's short and JSON constructors use NORMAL.
 */
package app.download2.sticker.resource.model;

public enum Layer {
	NORMAL, MUSCLE, STATUS, CUTOUT_FOREGROUND, EFFECTS, TEXT, LOCAL, MASK
}
