package app.filter3;

import com.core.graphics.geom.ImageOrientation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Holds BaseFragment's texture orientation and clears the owner's cached matrix on change.
 */
public final class GetTemplateListCoroutine extends ObservableProperty<ImageOrientation> {
    public final Object initialValue;
    public final BaseFragment owner;

    // Drops the cached matrix so it is rebuilt for the new orientation.
    @Override
    public void afterChange(KProperty<?> property, ImageOrientation oldValue, ImageOrientation newValue) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        BaseFragment.setMatrix(this.owner, null);
    }

    public GetTemplateListCoroutine(Object initialValue, Object value, BaseFragment owner) {
        super((ImageOrientation) value);
        this.initialValue = initialValue;
        this.owner = owner;
    }

}
