package org.lorvaria.mediation.alias;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;
import org.galmera.mediation.activity.alias.NatActivityAlias;
import org.galmera.mediation.activity.alias.InterActivityAlias;
import org.galmera.mediation.activity.alias.SplActivityAlias;

import app.analytics.dispatch.params.EventParams;

import app.display.hdr.device.StringDecryptor;

/**
 * Collector：收集 InlandSplActivity / InlandNatActivity / InlandInterActivity 的子类
 */
@Keep
public final class AliasActivityCollector {

    public static final String TAG = StringDecryptor.decrypt("");

    @NonNull
    public static final Set<Class<? extends InlandSplActivity>> subClassesOfInlandSplActivity = Sets.newHashSetWithExpectedSize(1);
    @NonNull
    public static final Set<Class<? extends InlandNatActivity>> subClassesOfInlandNatActivity = Sets.newHashSetWithExpectedSize(1);
    @NonNull
    public static final Set<Class<? extends InlandInterActivity>> subClassesOfInlandInterActivity = Sets.newHashSetWithExpectedSize(1);

    static {
        initializeAliasActivities();

        EventParams eventParams = new EventParams();
        eventParams.withCategory(StringDecryptor.decrypt(""));
        eventParams.withAction(StringDecryptor.decrypt(""));
        eventParams.withLabel(Iterables.toString(subClassesOfInlandSplActivity));
        eventParams.withExtra(Iterables.toString(subClassesOfInlandNatActivity));
        eventParams.withNote(Iterables.toString(subClassesOfInlandInterActivity));
        eventParams.build().dispatch();
    }

    /**
     * 注册 Alias Activity
     */
    @Keep
    public static void registerWith(@NonNull final Class<?> aliasClass) {
        if (InlandSplActivity.class.isAssignableFrom(aliasClass)) {// AliasClass 是否是目标的派生类或接口
            subClassesOfInlandSplActivity.add((Class<? extends InlandSplActivity>) aliasClass);
        } else if (InlandNatActivity.class.isAssignableFrom(aliasClass)) {
            subClassesOfInlandNatActivity.add((Class<? extends InlandNatActivity>) aliasClass);
        } else if (InlandInterActivity.class.isAssignableFrom(aliasClass)) {
            subClassesOfInlandInterActivity.add((Class<? extends InlandInterActivity>) aliasClass);
        } else {
            throw new IllegalArgumentException(aliasClass + StringDecryptor.decrypt("") +
                    InlandSplActivity.class + StringDecryptor.decrypt("") + InlandNatActivity.class
                    + StringDecryptor.decrypt("") + InlandInterActivity.class);
        }
    }

    /**
     * 随机返回 InlandInterActivity 的子类
     */
    @NonNull
    public static Optional<Class<? extends InlandInterActivity>> subClassOfInlandInterActivity() {
        if (subClassesOfInlandInterActivity.isEmpty()) {
            return Optional.absent();
        }

        return Optional.of(Iterables.get(subClassesOfInlandInterActivity,
                new Random().nextInt(subClassesOfInlandInterActivity.size())));
    }

    /**
     * 随机返回 InlandNatActivity 的子类
     */
    @NonNull
    public static Optional<Class<? extends InlandNatActivity>> subClassOfInlandNatActivity() {
        if (subClassesOfInlandNatActivity.isEmpty()) {
            return Optional.absent();
        }

        return Optional.of(Iterables.get(subClassesOfInlandNatActivity,
                new Random().nextInt(subClassesOfInlandNatActivity.size())));
    }

    /**
     * 随机返回 InlandSplActivity 的子类
     */
    @NonNull
    public static Optional<Class<? extends InlandSplActivity>> subClassOfInlandSplActivity() {
        if (subClassesOfInlandSplActivity.isEmpty()) {
            return Optional.absent();
        }

        return Optional.of(Iterables.get(subClassesOfInlandSplActivity,
                new Random().nextInt(subClassesOfInlandSplActivity.size())));
    }

    @Keep
    public static void initializeAliasActivities() {
        registerWith(SplActivityAlias.class);
        registerWith(InterActivityAlias.class);
        registerWith(NatActivityAlias.class);
    }
}
