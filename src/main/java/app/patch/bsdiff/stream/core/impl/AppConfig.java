package app.patch.bsdiff.stream.core.impl;

/**
 * Index remapping: each lookup gives the new index for an old one of its kind.
 */
public abstract class AppConfig
{
  public abstract int lookupBitsA(int index);

  public abstract int lookupBitsB(int index);

  public abstract int lookupBitsC(int index);

  public abstract int lookupBitsD(int index);

  public abstract int lookupBitsE(int index);

  public abstract int lookupBitsF(int index);

  public abstract int lookupBitsG(int index);

  public abstract int lookupBitsH(int index);

  public abstract int lookupBitsI(int index);

  public abstract int lookupBitsJ(int index);

  public abstract int lookupBitsK(int index);

  public abstract int lookupBitsL(int index);

  public abstract int lookupAttemptCount(int index);

  public abstract int lookupFaceFusionResultLive(int index);
}
