/*
 * Runs a remote photo-enhancement flow in a ViewModel. uploadFile sends a local image through
 * FaceChangeApi.imgRepair and posts the result and an error code to uploadResult. getChangeResult
 * then polls getRecordResult for that id with shrinking delays and posts the first item's URL, or
 * null, to changeResult. saveLimpidImageToCache downloads that URL with Glide into a cache JPEG.
 * saveLimpidImageToSystemGallery copies the cached file to the output location, so the cache step
 * has to succeed before it.
 */
package app.display.hdr.device.limpid

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import app.display.hdr.device.analytics.hiAnalyticsPutEvent
import app.net.http.ApiException
import com.filter.camera.lite.tricks.FaceChangeApi
import app.camera.order.MediaFiles
import app.camera.order.ListenerRegistry
import com.bramerel.edit.free.CameraApp
import build.config.flags.BuildConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StringDecoder: ViewModel() {
    companion object {
        val debugFlag = BuildConfig.DEBUG

        private const val LOG_TAG = "PhotoLimpid"
    }

    //第一个参数是文件id
    //第二个参数是失败的错误码
    private val mutableUploadResult = MutableLiveData<Pair<String?, Int>>()
    /**
     * The code is 0 on success. It is the ApiException code on failure, or -1 when that exception
     * carries code 0.
     */
    val uploadResult: LiveData<Pair<String?, Int>> = mutableUploadResult

    private val mutableChangeResult = MutableLiveData<String>()
    /**
     * Set once per getChangeResult call: a result URL, or null on a 409/410 error or timeout.
     */
    val changeResult: LiveData<String> = mutableChangeResult

    /**
     * Fixed at 2 and passed as the second argument to both FaceChangeApi calls.
     */
    private val attemptCount: Int
        get() = 2
    /**
     * Set as soon as saveOriginalImageToCache is called and later sent in the gallery dispatch
     * message.
     */
    var originalImagePath = ""
        private set
    /**
     * Updated only when the cache copy succeeds, so a failed copy leaves the previous value in
     * place.
     */
    var outputImagePath = ""
        private set
    /**
     * Set by saveLimpidImageToCache and used as the copy source by saveLimpidImageToSystemGallery.
     */
    var limpidImagePath = ""
        private set

    // 包装suspend函数，在viewModelScope中执行，结果写入LiveData
    fun getChangeResult(uploadFileId: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the LiveData is set on the main
            // thread after the IO work returns. Polling stops if the ViewModel is cleared.
            mutableChangeResult.value = realGetChangeResult(uploadFileId)
        }
    }

    // 协程中调用的suspend函数
    private suspend fun realGetChangeResult(uploadFileId: String) = withContext(Dispatchers.IO) {
        // 第一次列队的默认延时
        var delayTime = 2500L
        // 这次请求最大等待时间 30秒
        val MAX_TIME = 30000L
        // 最快的一次请求，默认 1000 ms
        val MIN_TIME = 1000L
        // 逐步加快递减时间 每次请求递减500 ms
        val STEP_TIME = 500L
        // 总共计时
        var totalRequestTime = delayTime

        // The wait shrinks 2500, 2000, 1500, then stays at 1000. Requests go out at 2500, 4500,
        // 6000, then every 1000 up to 29000, which makes 26 attempts. totalRequestTime counts only
        // the delays, not the time each request takes.
        delay(delayTime)
        // 轮询，有结果时返回结果，409/410错误码时返回null
        while (totalRequestTime < MAX_TIME) {
            if(debugFlag)Log.d(LOG_TAG, "realGetChangeResult: 发起请求 delayTime = $delayTime totalRequestTime = $totalRequestTime")
            try {
                val queryResult = FaceChangeApi.INSTANCE.getRecordResult(uploadFileId, attemptCount)
                // Only the first item's URL is used. An empty list counts as not ready yet.
                val hasResult = queryResult.items.isNotEmpty()
                if(hasResult) {
                    if(debugFlag)Log.d(LOG_TAG, "realGetChangeResult: 结束轮询 queryResult = $queryResult delayTime = $delayTime totalRequestTime = $totalRequestTime")
                    hiAnalyticsPutEvent("fun_request", "remote_generate", "ok")
                    return@withContext queryResult.items[0].url
                }
            } catch (e: ApiException) {
                val dataException = e.messageText
                // A zero code becomes -1. It is not 409 or 410, so polling continues.
                val errorCode = if (e.code != 0) {
                    e.code
                } else {
                    -1
                }
                if (debugFlag) Log.d(LOG_TAG, "dataException = $dataException-${e.code}")
                // Any other ApiException code falls through to the next delay and retry.
                if (errorCode == 409 || errorCode == 410) {
                    // 只要拿到409或410的错误码就放弃接口
                    hiAnalyticsPutEvent("fun_request", "remote_generate", errorCode.toString())
                    if(debugFlag)Log.d(LOG_TAG, "realGetChangeResult: 结束轮询 return@withContext null errorCode =$errorCode")
                    return@withContext null
                }
            }
            // 不管请求失败或者成功(但是无结果)，都会更新延时
            delayTime -= STEP_TIME
            // Without this clamp the delay would reach zero or go negative after the fourth
            // attempt.
            if(delayTime<MIN_TIME) delayTime = MIN_TIME
            totalRequestTime +=delayTime
            // 然后等待下一次循环
            delay(delayTime)
        }

        // This timeout path records no analytics event, unlike the two early returns.
        if(debugFlag)Log.d(LOG_TAG, "realGetChangeResult: 结束轮询 return@withContext null delayTime = $delayTime totalRequestTime = $totalRequestTime")
        return@withContext null
    }

    fun saveOriginalImageToCache(imagePath: String) {
        // The path is stored before the async copy, so it is readable even if the copy later
        // fails.
        originalImagePath = imagePath
        // 每次调用都更新无所谓，直接保存到cache
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val cacheImageFilePath = MediaFiles.getCacheImagePath(CameraApp.getGlobalContext(), ".jpg");
                    val isSuccess = MediaFiles.copyFileWithContext(CameraApp.getGlobalContext(), originalImagePath,cacheImageFilePath);
                    if(isSuccess) {
                        outputImagePath = cacheImageFilePath;
                    }
                } catch (e: Exception) {
                    // Copy errors are swallowed, and outputImagePath keeps its old value.
                    if(debugFlag)e.printStackTrace()
                }
            }
        }
    }


    private suspend fun realUploadFile(filePath: String) = withContext(Dispatchers.IO){
        try {
            val uploadResult = FaceChangeApi.INSTANCE.imgRepair(attemptCount, filePath, null,true)
            hiAnalyticsPutEvent("fun_request", "remote_review", "ok")
            // The 0 in the pair marks success for observers of uploadResult.
            return@withContext Pair(uploadResult, 0)
        } catch (e: ApiException) {
            val dataException = e.messageText
            val errorCode = if (e.code != 0) {
                e.code
            } else {
                -1
            }
            if(debugFlag)Log.d(LOG_TAG, "dataException = $dataException-${e.code}")
            hiAnalyticsPutEvent("fun_request", "remote_review", errorCode.toString())
            // Uses the same zero-to-minus-one mapping as polling, so 0 never means failure here.
            return@withContext Pair(null, errorCode);
        }
    }

    fun uploadFile(filePath: String) {
        viewModelScope.launch {
            val uploadResult = realUploadFile(filePath)
            // A null first value together with a nonzero code is how observers detect a failed
            // upload.
            mutableUploadResult.value = uploadResult
        }
    }

    // 没更新&失败都返回false
    // 挂起函数，内部启动加载并等待，保存到cache并记录路径
    suspend fun saveLimpidImageToCache(url:String):Boolean {
        return withContext(Dispatchers.IO){
            var future: FutureTarget<Bitmap>? = null
            try {
                // SIZE_ORIGINAL loads the bitmap at full resolution. future.get() then blocks this
                // IO thread until Glide finishes or throws.
                future = Glide.with(CameraApp.getGlobalContext())
                    .asBitmap()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                val bitmap: Bitmap? = future.get()

                bitmap?.let {
                    val limpidImageFilePath =
                        MediaFiles.getCacheImagePath(CameraApp.getGlobalContext(), ".jpg");
                    // Quality 100 passed to saveBitmapToFile. limpidImagePath is updated once this
                    // call returns without throwing.
                    BitmapUtils.saveBitmapToFile(CameraApp.getGlobalContext(), bitmap, limpidImageFilePath, 100);
                    limpidImagePath = limpidImageFilePath
                }
                // Any exception, including a failed Glide load, yields false through the catch.
                return@withContext bitmap!=null
            } catch (e: Exception) {
                return@withContext false
            } finally {
                // Clears the Glide target on every path to release its bitmap resources.
                future?.let { Glide.with(CameraApp.getGlobalContext()).clear(it) }
            }
        }
    }

    suspend fun saveLimpidImageToSystemGallery(){
        return withContext(Dispatchers.IO){
            try {
                val outputImageFilePath =
                    MediaFiles.getOutputPath(CameraApp.getGlobalContext(), ".jpg");
                if(debugFlag)Log.d(LOG_TAG, "saveLimpidImageToSystemGallery outputImageFilePath:$outputImageFilePath");
                // Copies from whatever limpidImagePath holds. An exception here is caught and
                // printed only in debug builds.
                val isSuccess = MediaFiles.copyFileWithContext(CameraApp.getGlobalContext(), limpidImagePath,outputImageFilePath);
                if (isSuccess) {
                    // The media-scanner broadcast makes the new file show up in the system
                    // gallery.
                    CameraApp.getGlobalContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(outputImageFilePath))));
                    // Runs only after a successful copy and sends message code 4 with the original
                    // and output paths.
                    ListenerRegistry.dispatch(ListenerRegistry.Message2(4, arrayOf(originalImagePath,outputImageFilePath)));
                }
            } catch (e: Exception) {
                if(debugFlag)e.printStackTrace();
            }
        }
    }
}
