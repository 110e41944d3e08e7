package app.download2.api.model

/** One material category of the classify answer, with its sub-categories. */
class Classify(val id: Int, val name: String, val children: MutableList<Classify?>)
