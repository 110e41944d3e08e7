package app.core.ui.feature.core.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Classe utilitária para carregar imagens em ImageViews usando o Glide.
 * Fornece uma interface simplificada para carregar imagens com gerenciamento de callbacks de status.
 */
public final class Sticker {

    // Singleton da classe Sticker
    public static final Sticker INSTANCE = new Sticker();

    /**
     * Método estático para carregar imagem com suporte a URL, ImageView e callback opcional.
     *
     * @param imageUrl    URL da imagem a ser carregada.
     * @param imageView   ImageView onde a imagem será carregada.
     * @param callback    Callback para capturar o status do carregamento (opcional).
     */
    public static void loadImageDefaults(Sticker sticker,
                                         String imageUrl,
                                         ImageView imageView,
                                         Function1 callback,
                                         int mask,
                                         Object handler
    ) {
        // Usa o callback padrão (null) quando o bit 4 da máscara estiver ativo.
        sticker.loadImage(imageUrl, imageView, (mask & 4) != 0 ? null : callback);
    }

    /**
     * Método principal para carregar uma imagem com Glide.
     *
     * @param imageUrl    URL da imagem a ser carregada.
     * @param imageView   ImageView onde a imagem será carregada.
     * @param callback    Callback para capturar o status do carregamento (opcional).
     */
    public final void loadImage(
            String imageUrl,
            ImageView imageView,
            Function1<? super Boolean, Unit> callback
    ) {
        // Garante que a URL não seja nula.
        Intrinsics.checkNotNullParameter(imageUrl, "url");

        // Obtém o contexto associado ao ImageView.
        Context context = null;
        // A null ImageView leaves the context null, so the call returns without loading and
        // without invoking the callback.
        if (imageView != null) {
            context = imageView.getContext();
        }

        // Se o contexto for nulo, encerra a execução.
        if (context == null) {
            return;
        }

        // Tenta recuperar a Activity associada ao contexto.
        Activity activity = null;
        // Only one wrapper level is unwrapped. A wrapper whose base is another wrapper yields no
        // Activity, and the load is skipped.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Se o contexto for um ContextWrapper, tenta recuperar o contexto base.
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }

        // Se a Activity for nula, destruída ou terminando, cancela o carregamento.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // This return also skips the callback, so callers get no status for loads dropped
            // here.
            return;
        }

        // Configurações padrão do Glide para cache, animação e centralização da imagem.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        // Glide rejects loads for a destroyed Activity, so the check above has to come first. The
        // no-arg CustomTarget requests the image at its original size, not the ImageView's size.
        Glide.with(context)
                .load(imageUrl) // Carrega a URL da imagem.
                .diskCacheStrategy(diskCacheStrategy) // Define a estratégia de cache.
                .centerCrop() // Ajusta a imagem para preencher o ImageView sem distorção.
                .dontAnimate() // Desativa animações padrão do Glide.
                .into(new CustomTarget<Drawable>() {

                    /**
                     * Chamado quando a imagem está pronta para exibição.
                     *
                     * @param resource       Imagem carregada.
                     * @param transition     Transição aplicada ao carregar a imagem.
                     */
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The callback sees true before the drawable is placed, so at that moment
                        // the view still shows the placeholder.
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        if (callback != null) {
                            callback.invoke(Boolean.TRUE); // Notifica que o carregamento foi bem-sucedido.
                        }
                        // CustomTarget does not touch any view, so the drawable must be set here
                        // by hand.
                        imageView.setImageDrawable(resource); // Define a imagem no ImageView.
                    }

                    /**
                     * Chamado quando o carregamento falha.
                     *
                     * @param errorDrawable Drawable de erro associado.
                     */
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The error drawable is not shown, so the view keeps whatever the start
                        // callback placed.
                        if (callback != null) {
                            callback.invoke(Boolean.FALSE); // Notifica que o carregamento falhou.
                        }
                    }

                    /**
                     * Chamado quando o recurso associado ao carregamento é limpo.
                     *
                     * @param placeholder   Placeholder associado.
                     */
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Não implementado para este caso.
                    }

                    /**
                     * Chamado quando o carregamento da imagem inicia.
                     *
                     * @param placeholder   Placeholder associado ao início do carregamento.
                     */
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // False is sent both here and on failure. A false value alone does not
                        // mean the load failed, and one load can report false and then true.
                        if (callback != null) {
                            callback.invoke(Boolean.FALSE); // Notifica que o carregamento está em andamento.
                        }
                        // Define o placeholder como a imagem inicial.
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }
}
