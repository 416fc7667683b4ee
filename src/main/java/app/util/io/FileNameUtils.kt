package app.util.io

import java.io.File

/**
 * Returns the extension of the file name.
 */
 fun File.removeDots(): String = name.substringAfterLast('.', "")
