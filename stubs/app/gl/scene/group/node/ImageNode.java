/*
 * Stand-in for one of the video engine's GL shader nodes that ScenePass chains, which is in no file: with no GPU
 * it draws nothing and hands its input texture on (see app.gl.scene.group.effect.ImageLoader2).
 */
package app.gl.scene.group.node;

import android.content.res.Resources;

import app.gl.scene.group.effect.ImageLoader2;

public class ImageNode extends ImageLoader2 {
    public ImageNode(Resources resources) {
        super(resources);
    }
}
