/*
 * Builds a fixed render graph. A color-adjust filter, with contrast raised to 1.3 and brightness
 * lowered by 0.1, feeds a sprite sheet and then a Scene. The scene's output and the group layer
 * both feed an animator, which outputs to this renderer.
 */
package app.gl.scene;

import android.content.Context;

import app.filter.gl.BitmapColorAdjustFilter;
import engine.gl.core.filter.ImageLoader2;
import engine.gl.core.filter.animation.Animator2;
import app.glow.bloom.IdentityPass;
import engine.gl.core.filter.sprite.SpriteSheet;

public class GameRenderer extends ImageLoader2 {
    public Scene scene;
    public IdentityPass groupLayer = new IdentityPass();
    public BitmapColorAdjustFilter colorFilter;

    public GameRenderer(Context context) {
        colorFilter = new BitmapColorAdjustFilter(context, "fNogvpjfC");
        colorFilter.setContrast(1.3f);
        colorFilter.setBrightness(-0.1f);

        SpriteSheet sprite = new SpriteSheet(2, 2.0f);
        scene = new Scene(context);

        colorFilter.addTarget(sprite);
        sprite.addTarget(scene);

        Animator2 animator = new Animator2();
        scene.addTarget(animator);
        groupLayer.addTarget(animator);
        animator.addTarget(this);
        // These indices fix the animator's input order: the scene in slot 0 and the group layer in
        // slot 1, the same two nodes targeted above.
        animator.addFilter(scene, 0);
        animator.addFilter(groupLayer, 1);

        addFilter(colorFilter);
        addFilter(groupLayer);
        addStage(sprite);
        addStage(scene);
        addOutput(animator);
    }

}
