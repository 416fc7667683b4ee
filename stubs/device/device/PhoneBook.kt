// Stand-in for the phone's own apps that the app asks for: the address book (the contacts
// provider that ContactsContract queries reach; a steps file adds its people with
// `contact NAME PHONE [EMAIL]`) and a gallery that answers image picks (ACTION_PICK /
// GET_CONTENT), whose choice the steps give with `pick`. It holds no app logic.
package device

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The people in the phone's address book. */
class PhoneBook : ContentProvider() {
    class Person(val id: Long, val name: String, val phone: String, val email: String?)

    companion object {
        val people = ArrayList<Person>()

        /** Installs the address book and the gallery on the phone. */
        fun install(context: Context) {
            Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
            val pm = shadowOf(context.packageManager)
            val gallery = ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity")
            pm.addActivityIfNotPresent(gallery).exported = true
            for (action in listOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT)) {
                pm.addIntentFilterForActivity(gallery, IntentFilter(action).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataType("image/*")
                    addDataType("video/*")
                })
                pm.addIntentFilterForActivity(gallery, IntentFilter(action).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("content")
                    addDataAuthority("media", null)
                })
            }
        }

        /** `contact NAME PHONE [EMAIL]` (a NAME with spaces in quotes). */
        fun add(rest: String) {
            val name = if (rest.startsWith("\"")) rest.substring(1).substringBefore('"') else rest.substringBefore(' ')
            val more = (if (rest.startsWith("\"")) rest.substring(1).substringAfter('"') else rest.substringAfter(' ', ""))
                .trim().split(' ').filter { it.isNotEmpty() }
            people += Person(people.size + 1L, name, more.getOrElse(0) { "" }, more.getOrNull(1))
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val id = args?.firstOrNull()?.toLongOrNull()
        val chosen = people.filter { id == null || it.id == id }
        return when {
            uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString()) ->
                rows(arrayOf("_id", "contact_id", "display_name", "data1"), chosen.filter { it.phone.isNotEmpty() }.map { arrayOf(it.id, it.id, it.name, it.phone) })
            uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString()) ->
                rows(arrayOf("_id", "contact_id", "display_name", "data1"), chosen.filter { it.email != null }.map { arrayOf(it.id, it.id, it.name, it.email) })
            else -> rows(arrayOf("_id", "display_name", "has_phone_number"), chosen.map { arrayOf(it.id, it.name, if (it.phone.isEmpty()) 0 else 1) })
        }
    }

    private fun rows(columns: Array<String>, values: List<Array<Any?>>) = MatrixCursor(columns).apply { values.forEach { addRow(it) } }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
