/*
 * Translates integer indices through fourteen pairs of tables, each pairing a BitSelector of
 * entries with a FlagSet of marks. Callers fill a pair through its put and mark methods, and the
 * matching lookup override reads them back. Each lookup asks the selector first and reads the mark
 * set only when the selector gives a negative result. The fields are public, so a pair can also be
 * filled without going through these methods.
 */
package app.patch.bsdiff.stream.core.impl;

import app.patch.bsdiff.core.stream.BitSelector;
import app.patch.bsdiff.core.stream.FlagSet;

/**
 * Remaps indices through paired tables: an index with an entry maps to its stored value,
 * a marked index without an entry maps to -1, and any other index is returned unchanged.
 */
public class EventTracker extends AppConfig
{

  /**
   * There are fourteen selectors, one per lookup method. Each is paired with one FlagSet below,
   * but the pairing comes from the lookup and mark methods, not from field order: bitsC pairs with
   * bitsO, bitsG with forwardBitsO, and attemptCount with bitsS.
   */
  public final BitSelector bitsA = new BitSelector();
  public final BitSelector bitsB = new BitSelector();
  public final BitSelector bitsC = new BitSelector();
  public final BitSelector bitsD = new BitSelector();
  public final BitSelector bitsE = new BitSelector();
  public final BitSelector bitsF = new BitSelector();
  public final BitSelector attemptCount = new BitSelector();
  public final BitSelector bitsG = new BitSelector();
  public final BitSelector faceFusionResultLive = new BitSelector();
  public final BitSelector bitsH = new BitSelector();
  public final BitSelector bitsI = new BitSelector();
  public final BitSelector bitsJ = new BitSelector();
  public final BitSelector bitsK = new BitSelector();
  public final BitSelector bitsL = new BitSelector();
  /**
   * Fourteen mark sets, each read by exactly one lookup method and written by one mark method.
   */
  public final FlagSet bitsM = new FlagSet();
  public final FlagSet bitsN = new FlagSet();
  public final FlagSet bitsO = new FlagSet();
  public final FlagSet bitsP = new FlagSet();
  public final FlagSet bitsQ = new FlagSet();
  public final FlagSet bitsR = new FlagSet();
  public final FlagSet bitsS = new FlagSet();
  public final FlagSet forwardBitsO = new FlagSet();
  public final FlagSet bitsT = new FlagSet();
  public final FlagSet bitsU = new FlagSet();
  public final FlagSet bitsV = new FlagSet();
  public final FlagSet bitsW = new FlagSet();
  public final FlagSet bitsX = new FlagSet();
  public final FlagSet bitsY = new FlagSet();

  /**
   * Worked example: after markBitsM(3) with no bitsA entry for 3, lookupBitsA(3) returns -1. An
   * unmarked 4 returns 4. Calling markBitsM(-2) changes nothing, and lookupBitsA(-2) returns -2.
   */
  @Override
  public int lookupBitsA(final int bitIndex)
  {
    // A negative result from attemptCount means no entry; any value from zero up is passed on to
    // select.
    final int it = bitsA.attemptCount(bitIndex);

    if (it < 0) {
      // The bitIndex >= 0 test keeps negative indices away from contains, so they always fall
      // through to being returned as they are.
      if (bitIndex >= 0 && bitsM.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      // Once the selector reports a position, the mark set is not read at all, so an entry takes
      // precedence over a mark for the same index.
      return bitsA.select(it);
    }
  }

  @Override
  public int lookupBitsF(final int itemIndex)
  {
    // Same scheme as lookupBitsA, with bitsF entries and bitsR marks.
    final int it = bitsF.attemptCount(itemIndex);

    if (it < 0) {
      if (itemIndex >= 0 && bitsR.contains(itemIndex)) {
        return -1;
      }
      else {
        return itemIndex;
      }
    }
    else {
      return bitsF.select(it);
    }
  }

  @Override
  public int lookupAttemptCount(final int bitIndex)
  {
    // The field named attemptCount is queried here through its own attemptCount method; its marks
    // come from bitsS.
    final int it = attemptCount.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsS.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return attemptCount.select(it);
    }
  }

  @Override
  public int lookupBitsD(final int bitIndex)
  {
    // bitsD entries, with bitsP marks as the fallback.
    final int it = bitsD.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsP.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsD.select(it);
    }
  }

  @Override
  public int lookupBitsL(final int bitIndex)
  {
    // bitsL entries, with bitsY marks as the fallback.
    final int it = bitsL.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsY.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsL.select(it);
    }
  }

  @Override
  public int lookupBitsH(final int bitIndex)
  {
    // bitsH entries, with bitsU marks as the fallback.
    final int it = bitsH.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsU.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsH.select(it);
    }
  }

  @Override
  public int lookupBitsB(final int bitIndex)
  {
    // bitsB entries, with bitsN marks as the fallback.
    final int it = bitsB.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsN.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsB.select(it);
    }
  }

  @Override
  public int lookupBitsG(final int bitIndex)
  {
    // bitsG entries, with forwardBitsO marks as the fallback.
    final int it = bitsG.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && forwardBitsO.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsG.select(it);
    }
  }

  @Override
  public int lookupBitsK(final int bitIndex)
  {
    // bitsK entries, with bitsX marks as the fallback.
    final int it = bitsK.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsX.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsK.select(it);
    }
  }

  @Override
  public int lookupFaceFusionResultLive(final int bitIndex)
  {
    // faceFusionResultLive entries, with bitsT marks as the fallback.
    final int it = faceFusionResultLive.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsT.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return faceFusionResultLive.select(it);
    }
  }

  @Override
  public int lookupBitsC(final int bitIndex)
  {
    // bitsC entries, with bitsO marks as the fallback.
    final int it = bitsC.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsO.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsC.select(it);
    }
  }

  @Override
  public int lookupBitsE(final int bitIndex)
  {
    // bitsE entries, with bitsQ marks as the fallback.
    final int it = bitsE.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsQ.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsE.select(it);
    }
  }

  @Override
  public int lookupBitsJ(final int bitIndex)
  {
    // bitsJ entries, with bitsW marks as the fallback.
    final int it = bitsJ.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsW.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsJ.select(it);
    }
  }

  @Override
  public int lookupBitsI(final int bitIndex)
  {
    // bitsI entries, with bitsV marks as the fallback.
    final int it = bitsI.attemptCount(bitIndex);

    if (it < 0) {
      if (bitIndex >= 0 && bitsV.contains(bitIndex)) {
        return -1;
      }
      else {
        return bitIndex;
      }
    }
    else {
      return bitsI.select(it);
    }
  }

  public void putBitsA(final int bitIndex, final int bitsSUC)
  {
    // Unlike markBitsM, this passes the index to bitsA without any sign check. What lookupBitsA
    // later returns for it depends on what bitsA.attemptCount reports.
    bitsA.put(bitIndex, bitsSUC);
  }

  public void markBitsM(final int index)
  {
    // Negative indices are dropped, which matches the bitIndex >= 0 guard in lookupBitsA, so a
    // mark can never turn a negative index into -1.
    if (index < 0) {
      return;
    }
    bitsM.set(index, true);
  }

  public void putAttemptCount(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupAttemptCount; the matching marks go to bitsS.
    attemptCount.put(bitIndex, bitsSUC);
  }

  public void markBitsS(final int index)
  {
    // Same negative-index drop as markBitsM, for the set lookupAttemptCount reads.
    if (index < 0) {
      return;
    }
    bitsS.set(index, true);
  }

  public void putBitsF(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsF, whose fallback marks come from markBitsR.
    bitsF.put(bitIndex, bitsSUC);
  }

  public void markBitsR(final int index)
  {
    // Negative indices are ignored, mirroring the guard in lookupBitsF.
    if (index < 0) {
      return;
    }
    bitsR.set(index, true);
  }

  public void putBitsD(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsD.
    bitsD.put(bitIndex, bitsSUC);
  }

  public void markBitsP(final int index)
  {
    // Marks only non-negative indices, for lookupBitsD.
    if (index < 0) {
      return;
    }
    bitsP.set(index, true);
  }

  public void putBitsL(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsL.
    bitsL.put(bitIndex, bitsSUC);
  }

  public void markBitsY(final int index)
  {
    // Marks only non-negative indices, for lookupBitsL.
    if (index < 0) {
      return;
    }
    bitsY.set(index, true);
  }

  public void putBitsH(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsH.
    bitsH.put(bitIndex, bitsSUC);
  }

  public void markBitsU(final int index)
  {
    // Marks only non-negative indices, for lookupBitsH.
    if (index < 0) {
      return;
    }
    bitsU.set(index, true);
  }

  public void putBitsB(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsB.
    bitsB.put(bitIndex, bitsSUC);
  }

  public void markBitsN(final int index)
  {
    // Marks only non-negative indices, for lookupBitsB.
    if (index < 0) {
      return;
    }
    bitsN.set(index, true);
  }

  public void putBitsG(final int itemIndex, final int bitsSUC)
  {
    // Feeds lookupBitsG; the parameter name differs from the other put methods, but the behaviour
    // is the same.
    bitsG.put(itemIndex, bitsSUC);
  }

  public void markForwardBitsO(final int index)
  {
    // Marks only non-negative indices, for lookupBitsG.
    if (index < 0) {
      return;
    }
    forwardBitsO.set(index, true);
  }

  public void putBitsK(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsK.
    bitsK.put(bitIndex, bitsSUC);
  }

  public void markBitsX(final int index)
  {
    // Marks only non-negative indices, for lookupBitsK.
    if (index < 0) {
      return;
    }
    bitsX.set(index, true);
  }

  public void putFaceFusionResultLive(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupFaceFusionResultLive.
    faceFusionResultLive.put(bitIndex, bitsSUC);
  }

  public void markBitsT(final int index)
  {
    // Marks only non-negative indices, for lookupFaceFusionResultLive.
    if (index < 0) {
      return;
    }
    bitsT.set(index, true);
  }

  public void putBitsC(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsC, whose marks live in bitsO rather than a set named after C.
    bitsC.put(bitIndex, bitsSUC);
  }

  public void markBitsO(final int index)
  {
    // Marks only non-negative indices, for lookupBitsC.
    if (index < 0) {
      return;
    }
    bitsO.set(index, true);
  }

  public void putBitsE(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsE.
    bitsE.put(bitIndex, bitsSUC);
  }

  public void markBitsQ(final int index)
  {
    // Marks only non-negative indices, for lookupBitsE.
    if (index < 0) {
      return;
    }
    bitsQ.set(index, true);
  }

  public void putBitsJ(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsJ.
    bitsJ.put(bitIndex, bitsSUC);
  }

  public void markBitsW(final int index)
  {
    // Marks only non-negative indices, for lookupBitsJ.
    if (index < 0) {
      return;
    }
    bitsW.set(index, true);
  }

  public void putBitsI(final int bitIndex, final int bitsSUC)
  {
    // Feeds lookupBitsI.
    bitsI.put(bitIndex, bitsSUC);
  }

  public void markBitsV(final int index)
  {
    // Marks only non-negative indices, for lookupBitsI; the mark has effect only while bitsI has
    // no entry for the index.
    if (index < 0) {
      return;
    }
    bitsV.set(index, true);
  }
}
