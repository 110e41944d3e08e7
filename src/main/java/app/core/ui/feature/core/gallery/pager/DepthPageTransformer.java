package app.core.ui.feature.core.gallery.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Transformador de páginas com efeito de profundidade para o ViewPager.
 * Define a escala das páginas com base na proximidade do centro do ViewPager e ajusta as translações horizontais para dar um efeito visual mais dinâmico.
 */
public final class DepthPageTransformer implements ViewPager.PageTransformer {

    /**
     * Método principal que realiza as transformações na página.
     * @param page A página que está sendo animada.
     * @param position Posição atual da página em relação ao ponto central do ViewPager.
     * -1 = página à esquerda fora da tela
     * 0 = página centralizada
     * +1 = página à direita fora da tela
     */
    @Override
    public void transformPage(View page, float position) {
        // Garante que a página não seja nula.
        Intrinsics.checkNotNullParameter(page, "page");

        // Escala que a página terá, com base na proximidade do centro.
        float scale;

        // Se a página estiver fora do intervalo visível [-1, 1], aplica uma escala fixa.
        if (position > 1 || position < -1) {
            // Pages beyond one step from the centre keep 0.7, the same scale the formula below
            // reaches at |position| = 1, so the size does not jump at the boundary.
            scale = 0.7f; // Reduz a escala para páginas fora da visão.
        } else {
            // Escala gradativa baseada na distância do centro.
            scale = 1 - (Math.abs(position) * 0.3f); // Quanto mais distante, menor a escala.
        }

        // Aplica a escala nas direções X e Y.
        page.setScaleX(scale);
        page.setScaleY(scale);

        // Recupera o índice atual da página a partir da tag.
        Object tag = page.getTag();
        // A missing or non-Integer tag falls back to -1, so the index arithmetic below still runs.
        Integer currentPage = null;
        if (tag instanceof Integer) {
            currentPage = (Integer) tag;
        }
        if (currentPage == null) {
            currentPage = -1;
        }

        // Calcula a página correspondente com base na posição relativa atual.
        int nextPage = currentPage - (int) position;

        // Inicializa a variável para translação horizontal.
        float translationX = 0;

        // Calcula o deslocamento horizontal com base no sentido da animação.
        if (currentPage > nextPage) {
            // The int cast truncates toward zero, so this branch runs only when position >= 1.
            // With width 1000 and position 2, this gives -150 * 1 = -150.
            translationX = -((page.getWidth() * 0.3f) / 2) * (position - 1);
        } else if (currentPage < nextPage) {
            // This branch runs only when position <= -1, the mirror of the branch above.
            translationX = ((page.getWidth() * 0.3f) / 2) * (-position - 1);
        }

        // Ajusta ainda mais o deslocamento com base na escala da página.
        if (position > 0) {
            // Shifts the page inward by a quarter of the width lost to scaling. With width 1000
            // and position 0.5, scale is 0.85, which adds 37.5.
            translationX = translationX + ((1 - scale) * page.getWidth()) / 4;
        } else if (position < 0) {
            translationX = translationX - ((1 - scale) * page.getWidth()) / 4;
        }

        // Aplica a translação horizontal na página.
        page.setTranslationX(translationX);
    }
}
