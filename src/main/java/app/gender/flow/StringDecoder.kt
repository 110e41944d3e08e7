package app.gender.flow

/**
 * The upload whose result record a function loads: its id on the face server, and whether the
 * result is asked for at once (no wait first).
 */
class StringDecoder(private val source: String, private val immediate: Boolean) {

    fun getSource(): String = source

    fun isImmediate(): Boolean = immediate
}
