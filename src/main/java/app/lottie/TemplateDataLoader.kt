/*
 * Fetches music-picture templates from the shared repository and returns its map unchanged.
 */
package app.lottie

import app.media.core.editor.template.data.repository.TemplateItem
import app.media.core.editor.template.data.repository.TemplateRepository
import app.media.core.editor.template.data.repository.TemplateType

internal class TemplateDataLoader {

    // Templates of the music-picture type, keyed by group
    suspend fun loadData(): Map<String, List<TemplateItem>> {
        // Nothing is cached or caught here, so each call goes to the repository again and any
        // exception it throws reaches the caller.
        return TemplateRepository.getTemplates(
            TemplateType.MUSIC_PICTURE
        )
    }
}
