/*
 * Lists the installed activities that accept a plain-text ACTION_SEND intent and reports which one
 * the user taps. The query runs once, in the constructor, so the list stays fixed for the
 * adapter's lifetime. Each row shows the app's label and icon. A tap passes that label, not a
 * package name, to listener, which must be assigned before the first tap.
 */
package app.scrolls.feed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewInflater
import com.jalrivan.app.R

class ShareAppAdapter(
    private val context: Context,
    link: String
) : RecyclerView.Adapter<ShareAppAdapter.ShareAppViewHolder>() {

    val apps: List<ResolveInfo>
    /**
     * Until it is assigned, a tap throws UninitializedPropertyAccessException.
     */
    lateinit var listener: AppSelectListener

    init {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
        }
        apps = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    inner class ShareAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appIcon: ImageView = itemView.findViewById(R.id.app_icon_image_view)
        val appName: TextView = itemView.findViewById(R.id.app_name_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareAppViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.share_app_item_layout, parent, false)
        return ShareAppViewHolder(view)
    }

    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: ShareAppViewHolder, position: Int) {
        val resolveInfo = apps[position]
        val appName = resolveInfo.loadLabel(context.packageManager).toString()
        val appIcon = resolveInfo.loadIcon(context.packageManager)
        holder.appName.text = appName
        holder.appIcon.setImageDrawable(appIcon)

        holder.itemView.setOnClickListener {
            // The label is loaded again on each tap, so two apps with the same label look
            // identical to the listener.
            listener.onAppSelected(apps[position].loadLabel(context.packageManager).toString())
        }
    }

    interface AppSelectListener {
        fun onAppSelected(app: String)
    }
}
