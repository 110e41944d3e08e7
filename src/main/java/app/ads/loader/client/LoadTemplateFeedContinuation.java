package app.ads.loader.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ad.view.AdPresenter;
import app.ads.loader.core.BaseArticle;

final class LoadTemplateFeedContinuation extends LoadContinuation<AdPresenter<BaseArticle>> {

    LoadTemplateFeedContinuation(Function1<? super AdPresenter<BaseArticle>, Unit> onAdLoaded, Function0<Unit> onError) {
        super(onAdLoaded, onError);
    }
}
