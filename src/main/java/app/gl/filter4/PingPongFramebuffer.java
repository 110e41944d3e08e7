/*
 * Manages two equal-sized framebuffers that take turns as the current render target, so successive
 * passes can alternate between them, plus a lazily made scratch buffer. state selects the current
 * buffer, swap flips it, and reset returns to the back buffer. Buffers are created on first access
 * at the stored size, and resize and release delete them so the next access rebuilds them.
 */
package app.gl.filter4;

public final class PingPongFramebuffer {
    public int width;

    /* 0 while the back buffer is current, 1 while the front buffer is current. */
    public int state;

    public Framebuffer backBuffer;

    public Framebuffer frontBuffer;

    public Framebuffer extraBuffer;

    public Framebuffer tempBuffer;

    public int height;

    public PingPongFramebuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void reset() {
        this.state = 0;
    }

    /**
     * Flips state and returns the buffer that becomes current: after reset the first call returns
     * the front buffer and sets state to 1, and the next returns the back buffer.
     */
    public final Framebuffer swap() {
        if (this.state == 0) {
            this.state = 1;
            return getFrontBuffer();
        }
        this.state = 0;
        return getBackBuffer();
    }

    /**
     * Each non-null buffer deletes its GL objects and its field is cleared.
     */
    public final void release() {
        Framebuffer framebuffer = this.tempBuffer;
        if (framebuffer != null) {
            framebuffer.release();
        }
        this.tempBuffer = null;
        Framebuffer framebuffer2 = this.extraBuffer;
        if (framebuffer2 != null) {
            framebuffer2.release();
        }
        this.extraBuffer = null;
        Framebuffer framebuffer3 = this.frontBuffer;
        if (framebuffer3 != null) {
            framebuffer3.release();
        }
        this.frontBuffer = null;
        Framebuffer framebuffer4 = this.backBuffer;
        if (framebuffer4 != null) {
            framebuffer4.release();
        }
        this.backBuffer = null;
    }

    public final Framebuffer getBackBuffer() {
        if (this.backBuffer == null) {
            this.backBuffer = new Framebuffer(this.width, this.height);
            Framebuffer framebuffer = this.backBuffer;
            if (framebuffer != null) {
                framebuffer.setSlot(1);
            }
        }
        Framebuffer framebuffer2 = this.backBuffer;
        return framebuffer2;
    }

    public final Framebuffer getFrontBuffer() {
        if (this.frontBuffer == null) {
            this.frontBuffer = new Framebuffer(this.width, this.height);
            Framebuffer framebuffer = this.frontBuffer;
            if (framebuffer != null) {
                framebuffer.setSlot(0);
            }
        }
        Framebuffer framebuffer2 = this.frontBuffer;
        return framebuffer2;
    }

    public final Framebuffer getCurrent() {
        if (this.state == 0) {
            return getBackBuffer();
        }
        return getFrontBuffer();
    }

    public final Framebuffer getTempBuffer() {
        if (this.tempBuffer == null) {
            this.tempBuffer = new Framebuffer(this.width, this.height);
        }
        Framebuffer framebuffer = this.tempBuffer;
        return framebuffer;
    }

    /**
     * Equal sizes keep the existing buffers, while a change releases them so the getters rebuild
     * them at the new size on next use, and state is left as it was.
     */
    public final void resize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            release();
        }
    }
}
