package fileutil

import java.io.File

/** Writes [text] as the whole content of this file, making its folder first. */
fun File.write(text: String) {
    parentFile?.mkdirs()
    writeText(text)
}
