package app.core.ui.feature.core.gallery.preview;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;

/**
 * Um ViewHolder personalizado para exibir um item de texto em uma lista.
 * Herda de {@link BaseAdapter.BaseViewHolder} para seguir o padrão de ViewHolder do Android.
 */
public final class PreviewHolder extends BaseAdapter.BaseViewHolder {

    // Referência ao TextView dentro do layout associado.
    public final TextView textView;

    /**
     * Construtor que inicializa o ViewHolder com a referência para o TextView no layout.
     * Recebe o `itemView` como argumento para acessar as views internas.
     *
     * @param itemView A view raiz do item (layout XML associado a este ViewHolder).
     */
    public PreviewHolder(View itemView) {
        // Chama o construtor da superclasse.
        super(itemView);

        // Valida se o parâmetro não é nulo.
        Intrinsics.checkNotNullParameter(itemView, "v");

        // Inicializa o TextView com a referência extraída do layout.
        View findViewById = itemView.findViewById(R.id.axx);
        // The cast throws if R.id.axx is not a TextView. If the id is absent from the layout, the
        // field is null.
        this.textView = (TextView) findViewById;
    }

    /**
     * Retorna o TextView associado ao ViewHolder.
     *
     * @return O TextView onde o texto será exibido.
     */
    public final TextView getTextView() {
        // Returns the same instance as the public textView field.
        return this.textView;
    }
}
