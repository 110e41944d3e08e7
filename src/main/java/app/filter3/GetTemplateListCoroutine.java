/*
 * Observable delegate for a BaseFragment's texture orientation. Each time a new orientation is
 * stored, it clears the owner's cached matrix so the next getMatrix call rebuilds it.
 */
package app.filter3;

import app.filter.math.Direction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class GetTemplateListCoroutine extends ObservableProperty<Direction> {
    public final Object initialValue;
    public final BaseFragment owner;

    // Drops the cached matrix so it is rebuilt for the new orientation.
    @Override
    public void afterChange(KProperty<?> property, Direction oldValue, Direction newValue) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        BaseFragment.setMatrix(this.owner, null);
    }

    public GetTemplateListCoroutine(Object initialValue, Object value, BaseFragment owner) {
        // The second argument, cast to Direction, becomes the starting value; initialValue is only
        // stored.
        super((Direction) value);
        this.initialValue = initialValue;
        this.owner = owner;
    }

}
