package com.filter.camera.lite.tricks

/**
 * The result record of an upload, asked of the face server when execute runs.
 */
class ResultLoader private constructor(private val source: String, private val taskId: Int) {

    fun execute(): List<TricksBean> = FaceChangeApi.INSTANCE.getRecordResult(source, taskId).items

    companion object {
        fun query(source: String, taskId: Int) = ResultLoader(source, taskId)
    }
}
