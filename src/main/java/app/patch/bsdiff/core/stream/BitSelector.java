package app.patch.bsdiff.core.stream;

import java.util.Arrays;

/**
 * Int-to-int map kept as two arrays sorted by key.
 */
public class BitSelector
{
  private int[] keys = new int[8];
  private int[] values = new int[8];
  private int size;

  /**
   * Position of key, or a negative number when it holds no entry.
   */
  public int attemptCount(int key)
  {
    return Arrays.binarySearch(keys, 0, size, key);
  }

  /** Value stored at a position found by attemptCount. */
  public int select(int position)
  {
    return values[position];
  }

  /** Stores value for key, replacing an earlier one. */
  public void put(int key, int value)
  {
    int i = attemptCount(key);
    if (i >= 0) {
      values[i] = value;
      return;
    }
    i = ~i;
    if (size == keys.length) {
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    System.arraycopy(keys, i, keys, i + 1, size - i);
    System.arraycopy(values, i, values, i + 1, size - i);
    keys[i] = key;
    values[i] = value;
    size++;
  }
}
