package app.photo.coroutines

import app.net.http.ApiException
import app.net.http.report
import com.filter.camera.lite.tricks.FaceChangeApi

/**
 * Success pairs the result with 0; only ApiException is caught, other exceptions propagate.
 */
suspend fun realUploadFile(type: Int, filePath: String): Pair<String?, Int> {
    return try {
        val resultStr = FaceChangeApi.INSTANCE.ageChange(type, filePath, null, true)
        Pair(resultStr, 0)
    } catch (error: ApiException) {
        error.report()
        val code = error.code
        // 0 is reserved for success, so a failure without a code becomes -1
        Pair(null, if (code != 0) code else -1)
    }
}
