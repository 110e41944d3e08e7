/*
 * Rewrites a short array by reading it through ImageLoader2 twice, each time through a
 * PositionAdjuster that remaps one index argument per visit using the AppConfig before forwarding
 * it. The first pass forwards to a MaskParams instance. The second forwards to a Layer that holds
 * that same MaskParams and appends into a ShortArrayBuilder, so the order of the two passes
 * matters. The builder's contents become the returned array.
 */
package app.patch.bsdiff.stream;

import java.io.EOFException;

import app.patch.bsdiff.buffer.keys.StringDecoder;
import app.buffer.shorts.DelegatingVisitor;
import app.patch.bsdiff.buffer.shorts.visit.DimenUtils;
import app.patch.bsdiff.buffer.shorts.visit.ImageLoader2;
import app.patch.bsdiff.buffer.shorts.visit.Layer;
import app.patch.bsdiff.buffer.shorts.visit.MaskParams;
import app.buffer.shorts.ShortArrayBuilder;

public final class BsdiffPatcher {

    /**
     * Holds the index-mapping methods; it is read through getConfig only when a PositionAdjuster
     * meets an index of kind 2, 3, 4 or 5.
     */
    public final AppConfig config;

    public BsdiffPatcher(AppConfig config) {
        this.config = config;
    }

    public static AppConfig getConfig(BsdiffPatcher patcher) {
        return patcher.config;
    }

    /**
     * Both passes run over the same ImageLoader2. An EOFException from either pass is rethrown
     * wrapped in StringDecoder, so no partially built array is returned.
     */
    public short[] patch(short[] patch) throws StringDecoder {
        ShortArrayBuilder replacement = new ShortArrayBuilder(patch.length);
        MaskParams params = new MaskParams();
        Layer patcher = new Layer(replacement, params);
        DimenUtils origin = new DimenUtils(patch);
        ImageLoader2 patcher1 = new ImageLoader2(origin);
        try {
            // This pass forwards to params alone; the next pass goes through the Layer that was
            // built on that same params instance.
            patcher1.process(new PositionAdjuster(params));
            patcher1.process(new PositionAdjuster(patcher));
        } catch (EOFException e) {
            throw new StringDecoder(e);
        }
        return replacement.toArray();
    }

    /**
     * Each override remaps one argument with mapIndex, using the argument right after it as the
     * index kind. All other arguments reach the delegate unchanged.
     */
    public final class PositionAdjuster extends DelegatingVisitor {
        public PositionAdjuster(DelegatingVisitor delegate) { super(delegate); }
        @Override public void visitWide(int id, int variant, int keyType, int baseIndex, int limit, long delta) {
            // Here keyType is the remapped value and baseIndex is its kind; baseIndex itself is
            // still forwarded as given.
            super.visitWide(id, variant, mapIndex(keyType, baseIndex), baseIndex, limit, delta);
        }
        @Override public void visitFrame(int angle, int kind, int value, int unit, int count, long correction, int scaleX, int saltId) {
            super.visitFrame(angle, kind, mapIndex(value, unit), unit, count, correction, scaleX, saltId);
        }
        @Override public void visitLocalEntry(int sourceId, int keyType, int value, int channelOffset, int channelStride, long srcOffset, int tileId, int channelId, int column, int row) {
            super.visitLocalEntry(sourceId, keyType, mapIndex(value, channelOffset), channelOffset, channelStride, srcOffset, tileId, channelId, column, row);
        }
        @Override public void visitTrace(int offset, int length, int value, int macroStride, int blockId, long flags, int id) {
            super.visitTrace(offset, length, mapIndex(value, macroStride), macroStride, blockId, flags, id);
        }
        @Override public void visitTryCatch(int direction, int alignment, int value, int rowCount, int rowId, long alignmentMask, int channelId, int sectionId) {
            super.visitTryCatch(direction, alignment, mapIndex(value, rowCount), rowCount, rowId, alignmentMask, channelId, sectionId);
        }
        @Override public void visitBlockEntry(int tileId, int primaryId, int transform, int channelId, int secondaryId, long metadataFlags, int keyType, int rowId, int hashId, int encoding, int slice) {
            super.visitBlockEntry(tileId, primaryId, mapIndex(transform, channelId), channelId, secondaryId, metadataFlags, keyType, rowId, hashId, encoding, slice);
        }
        @Override public void visitRange(int tileId, int angle, int track, int width, int metadata, long checksum, int frameCount, int format, int anchor) {
            super.visitRange(tileId, angle, mapIndex(track, width), width, metadata, checksum, frameCount, format, anchor);
        }

        // Remaps the index according to its kind; other kinds pass through unchanged.
        public final int mapIndex(int index, int indexType) {
            // For example, mapIndex(9, 3) returns config.mapKindThreeIndex(9), while mapIndex(9,
            // 0) returns 9 unchanged.
            switch (indexType) {
                case 2: return BsdiffPatcher.getConfig(BsdiffPatcher.this).mapKindTwoIndex(index);
                case 3: return BsdiffPatcher.getConfig(BsdiffPatcher.this).mapKindThreeIndex(index);
                case 4: return BsdiffPatcher.getConfig(BsdiffPatcher.this).mapKindFourIndex(index);
                case 5: return BsdiffPatcher.getConfig(BsdiffPatcher.this).mapKindFiveIndex(index);
                default: return index;
            }
        }
    }
}
