package app.gl.scene;

import android.content.Context;

import app.filter.gl.ColorAdjustFilter;
import app.gl.filter2.FilterGroup;
import engine.gl.core.filter.ImageLoader2;
import engine.gl.core.filter.animation.Camera2;
import engine.gl.core.filter.holder.Pivot;
import app.gl.filter.chain.TextureParams;

public class Scene extends ImageLoader2 {

    public FilterGroup filterGroup;
    public ColorAdjustFilter colorFilter = new ColorAdjustFilter();

    public Scene(Context context) {
        TextureParams params = new TextureParams(2, 1f, 0.05f);
        filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        BitmapTexture texture = new BitmapTexture(context, "0uvTCKVxT");
        Pivot pivot = new Pivot(1.0f);
        Camera2 camera = new Camera2();

        // The chain runs params into filterGroup into colorFilter into texture, which then feeds
        // the camera.
        params.connect(filterGroup);
        filterGroup.connect(colorFilter);
        colorFilter.connect(texture);
        texture.connect(camera);
        pivot.connect(camera);
        camera.connect(this);
        // The camera takes texture as input 0 and pivot as input 1; pivot is not fed by the chain
        // above.
        camera.addChild(texture, 0);
        camera.addChild(pivot, 1);

        addChild(pivot);
        addChild(params);
        add(filterGroup);
        add(colorFilter);
        add(texture);
        setRoot(camera);
    }
}
