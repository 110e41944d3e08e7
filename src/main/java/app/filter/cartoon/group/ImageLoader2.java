/*
 * Runs an input texture through a fixed three-step GPU filter chain and records the texture that
 * holds the result. init appends the toggle filter, blend node and marker to the filter list,
 * gives each one the shader manager and seeds a pool of five render targets. draw then sizes every
 * target and filter. render walks a ProcessResult cursor through the pool: each step draws into
 * the target at the cursor, and the first two steps move it on, so each step writes to its own
 * target. update and release reach every filter in list order, and release also frees and empties
 * the pool.
 */
package app.filter.cartoon.group;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.canvas.layer.RenderSettings;
import app.image.crop.Unit;
import app.filter.gl.effect.ConstructorMarker;
import app.gl.effect.ImageFilter;
import app.gl.effect.ToggleFilter;
import app.filter.blend.node.AllInOneBlendNode;
import app.filter.blend.target.RenderTarget;
import app.gl.filter3.FilterManager;

public class ImageLoader2 extends AppConfig {
    public boolean enabled;

    /**
     * Filled by addDefaultFilters; update, draw and release act on every entry, so anything added
     * here is also updated, resized and destroyed.
     */
    public final ArrayList<ImageFilter> filters = new ArrayList<>();

    /**
     * Holds the width passed to draw, used when render or ensureCapacity creates a new target.
     */
    public int currentIndex;

    public Unit comboData = new Unit(null, null, 3, null);

    /**
     * Pool of offscreen targets; a ProcessResult index picks the one the next filter step writes
     * into.
     */
    public ArrayList<RenderTarget> processResults = new ArrayList<>();

    /**
     * Holds the height passed to draw, paired with currentIndex whenever a new target is created.
     */
    public int textureIndex;

    public ToggleFilter toggleFilter = new ToggleFilter();

    public AllInOneBlendNode blendNode = new AllInOneBlendNode();

    public ConstructorMarker marker = new ConstructorMarker();
    /**
     * Stays -1 until render runs; after that it is either the input texture (when disabled) or the
     * texture of the last chain step.
     */
    public int outputTexture = -1;

    /**
     * The layer this group draws: its bounds, the texture part it shows and its canvas.
     */
    public RenderSettings renderState;

    public Rect layerRect;

    /**
     * Cursor shared by the steps of one render pass: index is the pool slot the next step draws
     * into, and textureId is the texture the latest step wrote.
     */
    public static final class ProcessResult {
        public int index;
        public int textureId;

        public ProcessResult(int index, int textureId) {
            this.index = index;
            this.textureId = textureId;
        }

        public final int getIndex() {
            return index;
        }

        public final int getTextureId() {
            return textureId;
        }

        public final void setIndex(int i) {
            this.index = i;
        }

        public final void setTextureId(int i) {
            this.textureId = i;
        }
    }

    // Default-argument bridge for processNode: bit 8 of the mask makes the last flag false.
    public static void processDefault(ImageLoader2 loader, ImageFilter node, int[] inputTexID,
            ProcessResult processResult, boolean z, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: process");
        }
        // render passes mask 8, so both of its calls through here count as non-final steps and
        // move the cursor on.
        loader.processNode(node, inputTexID, processResult, (mask & 8) != 0 ? false : z);
    }

    // Default-argument bridge for update: bit 1 of the mask uses 0.
    public static void updateDefault(ImageLoader2 loader, float f, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        loader.update((mask & 1) != 0 ? 0.0F : f);
    }

    // Default-argument bridge for render: masked arguments fall back to -1.
    public static void renderDefault(ImageLoader2 loader, int[] texID, int i, int i1, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        loader.render((mask & 1) != 0 ? new int[]{-1} : texID, (mask & 2) != 0 ? -1 : i,
                (mask & 4) != 0 ? -1 : i1);
    }

    public final void setOutputTexture(int i) {
        this.outputTexture = i;
    }

    public final RenderSettings getRenderState() {
        return this.renderState;
    }

    public final void setLayerRect(Rect rect) {
        this.layerRect = rect;
    }

    public final int getOutputTexture() {
        return this.outputTexture;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public ArrayList<ImageFilter> getFilters() {
        return this.filters;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    public Unit getComboData() {
        return this.comboData;
    }

    public void setComboData(Unit unit) {
        Intrinsics.checkNotNullParameter(unit, "<set-?>");
        this.comboData = unit;
    }

    public ArrayList<RenderTarget> getProcessResults() {
        return this.processResults;
    }

    public int getTextureIndex() {
        return this.textureIndex;
    }

    public void setTextureIndex(int i) {
        this.textureIndex = i;
    }

    public ToggleFilter getToggleFilter() {
        return this.toggleFilter;
    }

    public AllInOneBlendNode getBlendNode() {
        return this.blendNode;
    }

    public ConstructorMarker getMarker() {
        return this.marker;
    }

    public void init(Unit comboData, FilterManager shaderManager) {
        Intrinsics.checkNotNullParameter(comboData, "comboData");
        Intrinsics.checkNotNullParameter(shaderManager, "shaderManager");
        addDefaultFilters();
        Iterator<ImageFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().assignShaderManager(shaderManager);
        }
        setComboData(comboData.deepCopy());
        // Seeds five targets only when the pool is empty; no size is given here, and they get
        // their size from draw.
        if (getProcessResults().isEmpty()) {
            int i = 0;
            do {
                i++;
                RenderTarget renderTarget = new RenderTarget();
                getProcessResults().add(renderTarget);
            } while (i < 5);
        }
    }

    public void update(float f) {
        Iterator<ImageFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().update(f);
        }
    }

    public void draw(int width, int height) {
        // Width and height are stored so that targets added later by render or ensureCapacity
        // match this size.
        setCurrentIndex(width);
        setTextureIndex(height);
        int lastIndex = getProcessResults().size() - 1;
        if (lastIndex >= 0) {
            int i = 0;
            do {
                int i2 = i + 1;
                getProcessResults().get(i).create(width, height);
                i = i2;
            } while (i <= lastIndex);
        }
        Iterator<ImageFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().onSizeChanged(width, height);
        }
    }

    public void render(int[] texID, int i, int i1) {
        Intrinsics.checkNotNullParameter(texID, "texID");
        // When disabled, the input passes straight through and no target is touched.
        if (!isEnabled()) {
            setOutputTexture(texID[0]);
            return;
        }
        int lastIndex = getProcessResults().size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            do {
                int i2 = index + 1;
                // Every pooled target is cleared before the pass, not only the three that the
                // chain uses.
                getProcessResults().get(index).clearBuffer();
                index = i2;
            } while (index <= lastIndex);
        }
        // Reached only if the pool is empty, as after release; one target at the stored size gives
        // the first step somewhere to draw.
        if (getProcessResults().isEmpty()) {
            RenderTarget renderTarget = new RenderTarget();
            renderTarget.create(getCurrentIndex(), getTextureIndex());
            getProcessResults().add(renderTarget);
        }
        // The cursor starts at slot 0. Toggle writes slot 0 and moves to 1. Blend mixes the
        // original with that result into slot 1 and moves to 2, which grows a five-target pool to
        // ten. Marker writes slot 2.
        ProcessResult processResult = new ProcessResult(0, -1);
        processDefault(this, getToggleFilter(), new int[]{texID[0]}, processResult, false, 8, (Object) null);
        processDefault(this, getBlendNode(), new int[]{texID[0], processResult.getTextureId()}, processResult, false, 8, (Object) null);
        // The true flag marks the last step, so the cursor stays put and no extra targets are
        // requested.
        processNode(getMarker(), new int[]{processResult.getTextureId()}, processResult, true);
        setOutputTexture(processResult.getTextureId());
    }

    public void release() {
        Iterator<ImageFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
        // Clearing the list lets a later init append the three filters once rather than stacking a
        // second set.
        getFilters().clear();
        int lastIndex = getProcessResults().size() - 1;
        if (lastIndex >= 0) {
            int i = 0;
            do {
                int i2 = i + 1;
                getProcessResults().get(i).release();
                i = i2;
            } while (i <= lastIndex);
        }
        // With the pool empty, the next init seeds five fresh targets.
        getProcessResults().clear();
    }

    // Adds five more render targets once fewer than four remain past the given index.
    public final void ensureCapacity(int i) {
        // With 5 targets and index 2, 5 < 6, so five targets at the stored width and height are
        // appended, giving 10; at index 1, 5 < 5 fails and nothing is added.
        if (getProcessResults().size() < i + 4) {
            int i2 = 0;
            do {
                i2++;
                RenderTarget renderTarget = new RenderTarget();
                renderTarget.create(getCurrentIndex(), getTextureIndex());
                getProcessResults().add(renderTarget);
            } while (i2 < 5);
        }
    }

    public final void processNode(ImageFilter node, int[] inputTexID, ProcessResult processResult, boolean z) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
        Intrinsics.checkNotNullParameter(processResult, "processResult");
        processNodeInternal(true, node, inputTexID, processResult, z);
    }

    public final void processNodeInternal(boolean z, ImageFilter node, int[] inputTexID, ProcessResult processResult, boolean z2) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
        Intrinsics.checkNotNullParameter(processResult, "processResult");
        // With a false first flag nothing is drawn and the cursor is left unchanged.
        if (z) {
            // Draws the node into the framebuffer of the cursor's slot, then records that slot's
            // texture as the step's output.
            ImageFilter.render$default(node, inputTexID, getProcessResults().get(processResult.getIndex()).getFramebufferId(), 0, 4, (Object) null);
            processResult.setTextureId(getProcessResults().get(processResult.getIndex()).getTextureId());
            // Only non-final steps advance the cursor and top up the pool, so the next step has a
            // target to draw into.
            if (!z2) {
                processResult.setIndex(processResult.getIndex() + 1);
                ensureCapacity(processResult.getIndex());
            }
        }
    }

    public void addDefaultFilters() {
        // This order is the order in which update, onSizeChanged and onDestroy reach the filters.
        getFilters().add(getToggleFilter());
        getFilters().add(getBlendNode());
        getFilters().add(getMarker());
    }
}
