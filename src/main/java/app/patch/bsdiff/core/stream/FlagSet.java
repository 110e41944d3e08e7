package app.patch.bsdiff.core.stream;

import java.util.BitSet;

/**
 * Set of marked indices.
 */
public class FlagSet extends BitSet
{
  public boolean contains(int index)
  {
    return get(index);
  }
}
