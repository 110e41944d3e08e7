/*
 * Presenter for an option screen that builds one AdConfig2 from the launch Bundle and holds it in
 * attemptCount. The lifecycle callbacks forward to it as startAd, showAd, pauseAd, stopAd, clearAd
 * and destroy. An AdEventObserver is filled from the extras and later updated as the user selects
 * items. A callback routes success, failure and completion to the OptionView. A separate privacy
 * gate combines a remote switch, a stored acceptance flag and RemoteConfig.isAppActive to choose
 * between a tip, a privacy dialog and the main screen. Until init runs, and after release, every
 * ad-related call finds no config and does nothing.
 */
package app.avatar.option.model.feature.cartoon.option.presenter;

import android.content.Context;
import android.os.Bundle;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.Unit;

import app.avatar.option.model.feature.cartoon.option.OptionBean;
import app.avatar.option.model.feature.cartoon.option.helper.AdEventObserver;
import app.avatar.option.model.feature.cartoon.option.helper.AdConfig2;
import app.avatar.option.model.feature.cartoon.option.helper.IllegalStateFailure;
import app.avatar.option.model.feature.cartoon.option.helper.Intrinsics;
import app.avatar.option.model.feature.cartoon.option.view.OptionContract;
import app.avatar.option.model.feature.cartoon.option.view.OptionView;
import app.avatar.option.model.switches.SwitchApi;
import app.ui.loading.ViewHost;
import app.mvp.impl.BasePresenter;
import app.payment.config.RemoteConfig;

public final class AppConfig extends BasePresenter implements OptionContract {

    /**
     * Null before init and after release; each method null-checks it, so calls made outside that
     * window are silently skipped.
     */
    public AdConfig2 attemptCount;
    @Override
    public void init(final Bundle bundle) {
        // A null bundle leaves attemptCount untouched, so no ad config is ever created and all
        // later forwarding is a no-op.
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("extra_type");
        if (type == null) {
            // The same defaulted type goes to both the factory and the observer, so the two stay
            // consistent even when the extra is absent.
            type = "";
        }
        AdConfig2 create = Intrinsics.create(type);
        final ViewHost host = getView();
        // The context may be null when no view is attached at init time.
        create.setContext(host == null ? null : host.getContext());
        AdEventObserver adEventObserver = new AdEventObserver();
        String id = bundle.getString("extra_id");
        adEventObserver.setId(id == null ? "" : id);
        String extId = bundle.getString("extra_ext_id");
        adEventObserver.setExtId(extId == null ? "" : extId);
        adEventObserver.setType(type);
        String imagePath = bundle.getString("image_path");
        adEventObserver.setImagePath(imagePath != null ? imagePath : "");
        String menuId = bundle.getString("extra_menu_id");
        // Unlike the other extras, which default to "", a missing menu id falls back to
        // "magic_cartoon".
        adEventObserver.setMenuId(menuId == null ? "magic_cartoon" : menuId);
        Unit adItem = Unit.INSTANCE;
        create.setObserver(adEventObserver);
        // Each handler reads getView when it fires, not at init, so a view detached in the
        // meantime is skipped. onFailure shows only the message; code and detail are not used.
        create.setCallback(new IllegalStateFailure() {
            @Override
            public void onSuccess(final String result) {
                final Object viewHost = getView();
                final OptionView view = viewHost instanceof OptionView ? (OptionView) viewHost : null;
                if (view != null) {
                    view.showSuccess(result);
                }
            }

            @Override
            public void onFailure(final String message,
                                  final int code,
                                  final String detail) {
                final Object viewHost = getView();
                final OptionView view = viewHost instanceof OptionView ? (OptionView) viewHost : null;
                if (view == null) {
                    return;
                }
                view.showError(message);
            }

            @Override
            public void onComplete() {
                final Object viewHost = getView();
                final ViewHost view = viewHost instanceof OptionView ? (OptionView) viewHost : null;
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
        Unit adItem1 = Unit.INSTANCE;
        // The field is assigned only after the observer and callback are attached, so other
        // methods never see a half-wired config.
        this.attemptCount = create;
    }

    @Override
    public void release() {
        // After destroy the field is cleared, so a second release, or any later lifecycle call,
        // finds null and does nothing.
        super.release();
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            adConfig.destroy();
        }
        this.attemptCount = null;
    }

    @Override
    public void onItemSelected(final String beanId) {
        AdConfig2 adConfig = this.attemptCount;
        AdEventObserver eventObserver = adConfig == null ? null : adConfig.getEventObserver();
        if (eventObserver == null) {
            return;
        }
        // A null id is stored as "", so the observer never holds null.
        eventObserver.setSelectedId(beanId == null ? "" : beanId);
    }

    @Override
    public void onStartGenerate() {
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            adConfig.startAd();
        }
    }

    @Override
    public void faceFusionResultLive() {
        final ViewHost viewHost = getView();
        final Context context = viewHost == null ? null : viewHost.getContext();
        if (context == null) {
            return;
        }
        // The acceptance flag is written before routing. From then on isPrivacyPending returns
        // false for this store, and onResume no longer shows the tip.
        CommonSharedPrefs.saveBoolean("sp_play_game_name", context, "key_user_privacy", true);
        if (!RemoteConfig.isAppActive()) {
            final Object viewHost2 = getView();
            final OptionView view = viewHost2 instanceof OptionView ? (OptionView) viewHost2 : null;
            if (view != null) {
                view.showPrivacyDialog();
            }
        } else {
            final Object viewHost3 = getView();
            final OptionView view = viewHost3 instanceof OptionView ? (OptionView) viewHost3 : null;
            if (view != null) {
                view.showMain();
            }
        }
    }

    /**
     * True when the remote switch is on and the privacy notice has not been accepted yet.
     */
    public final boolean isPrivacyPending(final Context context) {
        // With the remote switch off, the stored flag is ignored. With it on, a flag never saved
        // reads as false, so privacy stays pending until faceFusionResultLive writes true.
        if (!SwitchApi.getRemoteData()) {
            return false;
        }
        return !CommonSharedPrefs.loadBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    @Override
    public void onResume() {
        final ViewHost viewHost = getView();
        final Context context = viewHost == null ? null : viewHost.getContext();
        // This early return also skips showAd below, so with no context the ad is not shown on
        // this resume.
        if (context == null) {
            return;
        }
        // Example: switch on and flag unset shows the tip. Flag accepted and the app inactive
        // shows the privacy dialog. Flag accepted and the app active shows the main screen.
        if (isPrivacyPending(context)) {
            final Object viewHost2 = getView();
            final OptionView view = viewHost2 instanceof OptionView ? (OptionView) viewHost2 : null;
            if (view != null) {
                view.showTip();
            }
        } else {
            if (!RemoteConfig.isAppActive()) {
                final Object viewHost3 = getView();
                final OptionView view = viewHost3 instanceof OptionView ? (OptionView) viewHost3 : null;
                if (view != null) {
                    view.showPrivacyDialog();
                }
            } else {
                final Object viewHost4 = getView();
                final OptionView view = viewHost4 instanceof OptionView ? (OptionView) viewHost4 : null;
                if (view != null) {
                    view.showMain();
                }
            }
        }
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            adConfig.showAd();
        }
    }

    @Override
    public void onBeanSelected(final OptionBean bean) {
        // Throws if bean is null, before any state is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bean,"bean");
        AdConfig2 attemptCount = this.attemptCount;
        if (attemptCount != null) {
            // The bean's values overwrite the ext id and id the observer got from the bundle in
            // init; null bean fields become "".
            attemptCount.setSelectedBean(bean);
        }
        AdEventObserver eventObserver = null;
        AdConfig2 adConfig = this.attemptCount;
        AdEventObserver eventObserver2 = adConfig == null ? null : adConfig.getEventObserver();
        if (eventObserver2 != null) {
            String str = bean.getFaceFusionResultLive();
            if (str == null) {
                str = "";
            }
            eventObserver2.setExtId(str);
        }
        AdConfig2 adConfig2 = this.attemptCount;
        if (adConfig2 != null) {
            eventObserver = adConfig2.getEventObserver();
        }
        if (eventObserver != null) {
            String str2 = bean.getId();
            if (str2 == null) {
                str2 = "";
            }
            eventObserver.setId(str2);
        }
    }

    @Override
    public void onPause() {
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            adConfig.pauseAd();
        }
    }

    @Override
    public void onStop() {
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            adConfig.stopAd();
        }
    }

    @Override
    public void onDestroy() {
        AdConfig2 adConfig = this.attemptCount;
        if (adConfig != null) {
            // clearAd leaves attemptCount set; only release destroys the config and nulls the
            // field.
            adConfig.clearAd();
        }
    }

    @Override
    public void updateTitle() {
        AdConfig2 adConfig = this.attemptCount;
        String faceFusionResult = adConfig == null ? null : adConfig.getFaceFusionResult();
        final Object viewHost = getView();
        final OptionView view = viewHost instanceof OptionView ? (OptionView) viewHost : null;
        if (view != null) {
            // With no config, or a null result, the title is still set, to "", as long as an
            // OptionView is attached.
            if (faceFusionResult == null) {
                faceFusionResult = "";
            }
            view.setTitle(faceFusionResult);
        }
    }

}
