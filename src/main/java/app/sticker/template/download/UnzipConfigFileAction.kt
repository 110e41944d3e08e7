/*
 * Extracts a zip into a sibling folder named after it, emptied first, and returns that folder's
 * config.json path; the opened ZipFile is handed out through the ref and never closed here.
 */
package app.sticker.template.download

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref

internal fun unzipConfigFileAction(zipPath: String, zipFile: Ref.ObjectRef<ZipFile?>, isDeleteZip: Boolean): File {
    val zip = File(zipPath)
    // For "/data/pack.v2.zip" this gives "/data/pack.v2".
    val folderPath = zip.parent?.plus(File.separator) + zip.name.substringBeforeLast(".")
    val folder = File(folderPath)
    if (folder.exists().not()) {
        folder.mkdirs()
    } else {
        // Clearing old contents keeps stale files from a previous extraction out.
        folder.listFiles()?.forEach { it.deleteRecursively() }
    }
    zipFile.element = ZipFile(zip)
    val entries = zipFile.element?.entries()
    while (entries?.hasMoreElements() == true) {
        val ze: ZipEntry = entries.nextElement()
        // Directory entries are skipped; their folders come from mkdirs below.
        if (ze.name.startsWith("../") || ze.isDirectory) continue
        val f = File(folder, ze.name)
        // skip entries that would resolve outside the target folder
        if (!f.canonicalPath.startsWith(folder.canonicalPath + File.separator)) continue
        f.parentFile?.mkdirs()
        // The folder was emptied, so false here means a repeated entry name, and the first copy
        // wins.
        if (f.createNewFile().not()) continue
        var ins: BufferedInputStream? = null
        var fos: BufferedOutputStream? = null
        try {
            val inputStream = zipFile.element?.getInputStream(ze)
            ins = if (inputStream == null) null else if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream)
            fos = BufferedOutputStream(FileOutputStream(f))
            val bytesIn = ByteArray(1024 * 1024)
            var read = 0
            while (ins?.read(bytesIn)?.also { read = it } != -1) {
                fos.write(bytesIn, 0, read)
            }
        } catch (e: Exception) {
            fos?.close()
            fos = null
            // Removes the partial file before rethrowing; nulling fos avoids a second close in
            // finally.
            f.delete()
            throw e
        } finally {
            ins?.close()
            fos?.close()
        }
    }
    //remove old zipFile
    if (isDeleteZip) {
        zip.delete()
    }
    //correct file is configFile
    return File(folderPath + File.separator + "config.json")
}
