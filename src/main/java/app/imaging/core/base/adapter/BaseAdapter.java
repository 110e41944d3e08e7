package app.imaging.core.base.adapter;

/**
 * The empty instance valrirel.EmptyInstanceFactory hands out; its callers use none of its members.
 */
public class BaseAdapter {
}
