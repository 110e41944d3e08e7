/*
 * Drives a face-swap screen: it detects faces on a photo, builds the template option lists, and
 * submits a fusion request that pairs detected faces with template faces. faceSwapSaveImage fills
 * `faces`, `templateList` and `selectedList`, and getFaceFusionResult later reads `faces`, so
 * detection must finish before fusion is requested. Network work runs on Dispatchers.IO inside
 * viewModelScope coroutines, and each result is then assigned to a LiveData on the main thread.
 * The shared lists are written from the IO dispatcher and read from callers without any locking.
 */
package app.photo.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mitetix.MultiFace
import com.filter.camera.lite.material.faceswap.model.FaceSplitter
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure
import app.calrilia.template.editor.spiral.menu.custom.EditCategory as MaterialType
import app.net.http.ApiException
import com.filter.camera.lite.tricks.EditResult
import com.filter.camera.lite.tricks.FaceChangeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valrirel.GrowOldPageActivity
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections
import java.util.Random

class PhotoViewModel : ViewModel() {
    /**
     * Detected faces of the current photo, replaced by each successful faceSwapSaveImage; element
     * 0 supplies the checksum for fusion and the rectangle in single-face mode.
     */
    val faces = mutableListOf<EditResult>()
    /**
     * After a successful FaceSplitter.split, index 0 of both lists holds the original-picture
     * preview option built in addPreviewItems.
     */
    val templateList = mutableListOf<IllegalStateFailure>()
    val selectedList = mutableListOf<IllegalStateFailure>()

    private val _uploadResult = MutableLiveData<Pair<String?, Int>>()
    val uploadResult: LiveData<Pair<String?, Int>> = _uploadResult
    /**
     * Fed by both getFaceFusionResult and getChangeResult, so observers cannot tell from the
     * emission alone which call produced it.
     */
    private val _attemptCount = MutableLiveData<Pair<String?, Int>>()
    val attemptCount: LiveData<Pair<String?, Int>> = _attemptCount
    /**
     * Emits the fetchStickerList pair of an optional (message, code) and an optional list.
     */
    private val _faceFusionResultLive =
        MutableLiveData<Pair<Pair<String?, Int>?, MutableList<IllegalStateFailure>?>>()
    val faceFusionResultLive: LiveData<Pair<Pair<String?, Int>?, MutableList<IllegalStateFailure>?>> =
        _faceFusionResultLive

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * 按性别分割 faces 列表
     */
    private fun splitByGender(faces: List<EditResult>): Map<String, List<EditResult>> {
        // Both keys are always present, even when a side is empty, because buildTemplateArray
        // dereferences them with !!.
        val result = HashMap<String, List<EditResult>>()
        val maleFaces = mutableListOf<EditResult>()
        val femaleFaces = mutableListOf<EditResult>()
        faces.forEach { face ->
            if (face.isMale) {
                maleFaces.add(face)
            } else {
                femaleFaces.add(face)
            }
        }
        result["male"] = maleFaces
        result["female"] = femaleFaces
        return result
    }

    /**
     * 按性别分割 multiFaces 列表
     */
    private fun splitMultiByGender(multiFaces: List<MultiFace>): Map<String, List<MultiFace>> {
        val result = HashMap<String, List<MultiFace>>()
        val maleFaces = mutableListOf<MultiFace>()
        val femaleFaces = mutableListOf<MultiFace>()
        multiFaces.forEach { face ->
            if (face.isMale) {
                maleFaces.add(face)
            } else {
                femaleFaces.add(face)
            }
        }
        result["male"] = maleFaces
        result["female"] = femaleFaces
        return result
    }


    /**
     * Fire-and-forget: exceptions other than ApiException escape the coroutine uncaught.
     */
    fun getFaceFusionResult(funcType: String, spiralBean: IllegalStateFailure, isMutil: Boolean) {
        viewModelScope.launch {
            val faceFusionResult = faceFusionResult(funcType, spiralBean, isMutil)
            _attemptCount.value = faceFusionResult
        }
    }

    /**
     * Appends one {templateFaceId, faceLocation} object per template face, choosing a detected
     * face by gender when possible. Example: detected faces [male, female] and templates [male,
     * female] pair by gender; detected faces [male, male] with the same templates are shuffled and
     * paired by index.
     */
    private fun buildTemplateArray(
        templateJson: JSONArray,
        faces: MutableList<EditResult>,
        multiFaces: List<MultiFace>
    ): JSONArray {
        // 按性别分割 faces 和 multiFaces
        val groupedFaces = splitByGender(faces)
        val groupedMultiFaces = splitMultiByGender(multiFaces)
        if (multiFaces.size == faces.size) {
            // Totals match but male counts differ, so gender pairing cannot cover everyone and
            // index pairing is used instead.
            if (groupedFaces["male"]!!.size != groupedMultiFaces["male"]!!.size) {
                // 性别人数不一致时随机配对
                Collections.shuffle(multiFaces)
                multiFaces.forEachIndexed { index, multiFace ->
                    val face = faces[index]
                    val rect = face.rect
                    val locationStr = rect.toJson()

                    val faceJson = JSONObject()
                    faceJson.put("templateFaceId", multiFace.faceId)
                    faceJson.put("faceLocation", locationStr)
                    templateJson.put(faceJson)
                }
                return templateJson

            } else {
                // Equal totals and equal male counts imply equal female counts, so
                // facesByGender[index] stays in bounds for each group.
                groupedMultiFaces.forEach { (gender, multiFacesByGender) ->
                    val facesByGender = groupedFaces[gender]!!

                    multiFacesByGender.forEachIndexed { index, multiFace ->
                        val templateFaceId = multiFace.faceId
                        // 从对应性别的集合中按顺序取 face
                        val face = facesByGender[index]
                        val rect = face.rect
                        val locationStr = rect.toJson()

                        val faceJson = JSONObject()
                        faceJson.put("templateFaceId", templateFaceId)
                        faceJson.put("faceLocation", locationStr)
                        templateJson.put(faceJson)
                    }
                }
            }

        } else {
            // 人数不一致时随机配对,face 不足时随机复用
            Collections.shuffle(multiFaces)
            // With fewer detected faces than templates, the extra templates reuse random faces;
            // with more, the surplus faces go unused.
            multiFaces.forEachIndexed { index, multiFace ->
                val face = if (faces.size > index) {
                    faces[index]
                } else {
                    // Example: 1 detected face and 3 templates, so index 0 takes faces[0] and
                    // indexes 1 and 2 draw randomly from the single face; `faces` is non-empty
                    // here because faceFusionResult checks it first.
                    faces[Random().nextInt(faces.size)]
                }
                val rect = face.rect
                val locationStr = rect.toJson()

                val faceJson = JSONObject()
                faceJson.put("templateFaceId", multiFace.faceId)
                faceJson.put("faceLocation", locationStr)
                templateJson.put(faceJson)
            }
        }


        return templateJson
    }

    /**
     * Rebuilds the two option lists from the FaceSplitter map for the chosen material type,
     * prefixed by an option that only carries the preview URL.
     */
    private fun addPreviewItems(faceSwapPreviewUrl: String, isMutil: Boolean) {
        val onlyFaceSwap = JSONObject()
        onlyFaceSwap.put("previewUrl", faceSwapPreviewUrl)
        val faceSwapOptionBean = IllegalStateFailure(onlyFaceSwap, 0, "原图")
        try {
            val map = FaceSplitter.split(if (isMutil) MaterialType.MUTIL_MATERIAL else MaterialType.MATERIAL)
            templateList.clear()
            selectedList.clear()
            templateList.add(0, faceSwapOptionBean)
            selectedList.add(0, faceSwapOptionBean)
            // 分离template和selectedList
            val firstSelectedMaterialIndex = map.keys.iterator().next()

            map.keys.forEach {
                if (it == firstSelectedMaterialIndex) {
                    map[it]!!.forEach { face ->
                        face.setSelected(face.isSelected())
                        // Multi mode sends every item to templateList; single mode routes by
                        // group, 0 to selected only, 1 to template only, any other value to both.
                        if (isMutil) {
                            templateList.add(face)
                        } else {
                            when (face.group) {
                                0 -> selectedList.add(face)
                                1 -> templateList.add(face)
                                else -> {
                                    templateList.add(face)
                                    selectedList.add(face)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

    }


    private suspend fun doUploadFile(filePath: String, type: Int): Pair<String?, Int> {
        // Note the argument order: type comes first in realUploadFile.
        return withContext(Dispatchers.IO) { realUploadFile(type, filePath) }
    }


    private suspend fun fetchChangeResult(taskId: String): Pair<String?, Int> {
        return withContext(Dispatchers.IO) {
            ChangeResultPoller(taskId)
        }
    }

    private suspend fun fetchStickerList(faceSwapPreviewUrl: String): Pair<Pair<String?, Int>?, ArrayList<IllegalStateFailure>?> {
        return withContext(Dispatchers.IO) {
            StickerListFetch(faceSwapPreviewUrl)
        }
    }

    /**
     * Returns (url, 0) on success, (null, -1) when the API returns no items, and (message, code)
     * on ApiException. An error code of 0 is rewritten to -1, so 0 is produced only on success.
     */
    private suspend fun faceFusionResult(
        funcType: String,
        spiralBean: IllegalStateFailure,
        isMutil: Boolean
    ): Pair<String?, Int> {
        return withContext(Dispatchers.IO) {
            try {
                if (faces.isEmpty()) {
                    // Code 999 signals that no faces were detected; faceSwapSaveImage must have
                    // succeeded first.
                    return@withContext Pair<String, Int>("素材没有人脸信息", 999)
                }

                // Uses the first face's checksum and the template's style, ratio and key, plus the
                // display index for funcType.
                val result = FaceChangeApi.INSTANCE.fusionFace(
                    faces[0].checksum,
                    spiralBean.style,
                    spiralBean.ratio,
                    spiralBean.key,
                    buildTemplateJson(spiralBean, isMutil),
                    GrowOldPageActivity.guideHelper.getDisplayIndex(funcType)
                ).items

                if (result.isEmpty()) {
                    return@withContext Pair<String?, Int>(null, -1)
                }
                Pair<String?, Int>(result[0].url, 0)
            } catch (e: ApiException) {
                val errorMessage = e.messageText
                var errorCode = e.code
                if (errorCode == 0) {
                    errorCode = -1
                }
                Pair<String?, Int>(errorMessage, errorCode)
            }
        }
    }

    fun uploadFile(filePath: String, type: Int) {
        viewModelScope.launch {
            _uploadResult.value = doUploadFile(filePath, type)
        }
    }

    fun getChangeResult(uploadFileId: String) {
        viewModelScope.launch {
            _attemptCount.value = fetchChangeResult(uploadFileId)
        }
    }

    /**
     * Single mode sends one entry with an empty templateFaceId and the first face's faceRect,
     * whereas multi mode uses rect; multi mode throws if templates is null.
     */
    private fun buildTemplateJson(
        spiralBean: IllegalStateFailure,
        isMutil: Boolean
    ): JSONArray {
        val templateJson = JSONArray()

        if (isMutil) {
            buildTemplateArray(templateJson, faces, spiralBean.templates!!)
        } else {
            val faceJson = JSONObject()
            faceJson.put("templateFaceId", "")
            faceJson.put("faceLocation", faces[0].faceRect.toJson())
            templateJson.put(faceJson)
        }
        return templateJson
    }

    /** The outcome of saving the selected picture, for the screen's save toast. */
    fun setSaved(saved: Boolean) {
        // Writes the flag into the loading LiveData, which setSaved alone updates.
        _loading.value = saved
    }

    /** The templates offered for the detected faces, or none. */
    fun faces(): List<IllegalStateFailure> = templateList

    /**
     * Returns a new empty list that is unrelated to templateList or faces.
     */
    fun emptyFaces(): List<IllegalStateFailure> = emptyList()

    /** Asks for the photo's age steps (the screen's coroutine step posts it here). */
    fun post(imagePath: String) = getStickerlist(imagePath)

    /**
     * The result lands in faceFusionResultLive, the same LiveData regardless of which of post or
     * getStickerlist was called.
     */
    fun getStickerlist(imagePath: String) {
        viewModelScope.launch {
            _faceFusionResultLive.value = fetchStickerList(imagePath)
        }
    }

    /**
     * Must be called from a coroutine. The option lists are rebuilt before detection, using
     * filePath as the preview URL, and templatePath is only used to look up the display index. On
     * success it returns (null, faces), where faces is the view model's live list rather than a
     * copy.
     */
    suspend fun faceSwapSaveImage(
        filePath: String,
        templatePath: String,
        isMutil: Boolean
    ): Pair<Pair<String?, Int>?, MutableList<EditResult>?> {
        return withContext(Dispatchers.IO) {
            addPreviewItems(filePath, isMutil)
            try {

                val faces = FaceChangeApi.INSTANCE.appearanceScore(
                    filePath, null, true,
                    GrowOldPageActivity.guideHelper.getDisplayIndex(templatePath)
                ).items
                // Replaces the faces from any previous photo.
                this@PhotoViewModel.faces.clear()
                this@PhotoViewModel.faces.addAll(faces)
                Pair<Pair<String?, Int>?, MutableList<EditResult>?>(null, this@PhotoViewModel.faces)
            } catch (e: ApiException) {
                // Falls back to a fixed message when the exception has none; on failure the
                // previous photo's faces stay in place.
                val errorMessage = e.messageText ?: "图片处理失败"
                val code = e.code
                Pair<Pair<String?, Int>?, MutableList<EditResult>?>(
                    Pair<String?, Int>(
                        errorMessage,
                        code
                    ), null
                )

            }
        }
    }

}
