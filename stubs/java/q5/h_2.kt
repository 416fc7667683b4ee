// Stand-in: a library's internal stream helper under its shrunk name (package `q5`), as the app's merged code calls
// it; only the member it calls: closes a stream, ignoring a failure to close.
package q5

import java.io.IOException
import java.io.InputStream

object h_2 {
    @JvmStatic
    fun b(stream: InputStream) {
        try {
            stream.close()
        } catch (ignored: IOException) {
        }
    }
}
