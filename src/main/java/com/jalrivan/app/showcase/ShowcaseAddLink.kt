/*
 * Screen for entering a link to add to the showcase. onCreate inflates the layout, loads the saved
 * user, builds a view model over this activity's own highlights service, and wires the link
 * field's watcher, the showcase button and two LiveData observers. styleCard switches the card to
 * its valid-link look: it shows the thumbnail panel, loads imageUrl into it, tints the button and
 * enables it. Of the two mutable fields, document and imageUrl, styleCard reads only imageUrl.
 */
package com.jalrivan.app.showcase

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.binding.AddLinkBinding
import app.feed.ClickDispatcher
import handlers.AppEventHandler
import app.util3.AppHelper
import app.util.SpecialEffectsUtils
import java.util.regex.Pattern

class ShowcaseAddLink : AppCompatActivity() {

    lateinit var binding: AddLinkBinding
    lateinit var userModel: UserAccount
    /** The signed-in user (userModel), under the name the save action reads. */
    val mUserModel: UserAccount get() = userModel
    lateinit var showcaseHighlightsViewModel: ShowcaseHighlightsViewModel
    var document: org.jsoup.nodes.Document? = null
    var imageUrl: String = ""

    /**
     * Built when the activity object is constructed, before onCreate runs; the cast throws if
     * createServiceWith returns any other type.
     */
    val api: ShowcaseHighlightsService =
        SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            ShowcaseHighlightsService::class.java
        ) as ShowcaseHighlightsService
    /**
     * Anchored match with an optional http or https scheme, at least one dot-ending label of word
     * characters or hyphens, a final label, then an optional path of word characters, hyphens,
     * spaces and ;,./?%&=. So "a.b/c d" matches, while "ab" fails because no dot-ending label
     * comes before it.
     */
    val urlPattern = Pattern.compile("^(https?://)?([\\w-]+\\.)+[\\w-]+(/[\\w- ;,./?%&=]*)?$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_showcase_add_link)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 9))

        // The cast throws if no user object is stored under this key, so a signed-in user must be
        // saved before this screen opens.
        userModel = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        ) as UserAccount

        // ViewModelProvider keeps one view model per activity across configuration changes, so
        // this factory is used only when none exists yet.
        val viewModelFactory = ViewModelFactory(AppEventHandler(api), null)
        showcaseHighlightsViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(ShowcaseHighlightsViewModel::class.java)

        binding.editLink.addTextChangedListener(UrlInputTextWatcher(this))
        binding.btnShowcase.setOnClickListener(ClickRouter(this, 12))

        showcaseHighlightsViewModel.highlightsLiveData.observe(this, LiveDataObserver(this, 13))
        showcaseHighlightsViewModel.errorLiveData.observe(this, AddPostErrorObserver())
    }

    fun styleCard() {
        binding.btnShowcase.setBackgroundResource(R.drawable.rectangle_round_bg)
        // mutate() gives this button its own drawable state, so the tint below does not spread to
        // other views using the same background resource.
        val unwrappedDrawable = binding.btnShowcase.background.mutate()
        binding.linearThumb.visibility = View.VISIBLE
        binding.linearNotValid.visibility = View.GONE
        binding.ivThumb.clipToOutline = true

        // The placeholder shows while loading and stays if the load fails; DiskCacheStrategy.ALL
        // caches both the fetched data and the transformed image.
        Glide.with(applicationContext)
            .load(imageUrl)
            .placeholder(R.drawable.bg_rt_card_without_img)
            .error(R.drawable.bg_rt_card_without_img)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into(binding.ivThumb)

        DrawableCompat.setTint(unwrappedDrawable, ContextCompat.getColor(this, R.color.klgrey))
        // The tinted drawable is reassigned before the button is enabled, so the button only
        // becomes clickable once it is styled.
        binding.btnShowcase.background = unwrappedDrawable
        binding.btnShowcase.isEnabled = true
    }

    companion object {
        /** Read by AddPostErrorObserver (Java) only to load this class; it carries no state. */
        const val INITIAL_STATE = 0
    }
}
