/*
 * Shows a help dialog about key moments. On creation it inflates its layout and fills one
 * container with four question-and-answer rows taken from string resources. It fills a second
 * container with ten sample chapters, each a timestamp and a title, and hands the same ten
 * chapters to the adapter of rvKeyMoments. The two buttons and a cancel each close the dialog and
 * call onDismiss. Because binding is only set in onCreate, nothing may read it before the dialog
 * is created.
 */
package com.jalrivan.app.roundtable.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.binding.KeyMomentDialogBinding
import app.model4.AddKeyMomentFaqModel
import app.model4.KeyMomentChapter
import app.roundtable.ui.KeyMomentAdapter
import app.ui.LayoutChangeListener
import com.jalrivan.app.R
import domain.model.LibRoundTableData

/**
 * onDismiss may be null, in which case closing only hides the dialog and notifies no one.
 */
class KeyMomentInfoDialog(
    context: Context,
    rtData: LibRoundTableData,
    val onDismiss: (() -> Unit)?
) : Dialog(context, R.style.MyCustomTheme2), View.OnClickListener {


    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: KeyMomentDialogBinding
    /**
     * Built on first access, which happens at the adapter assignment in onCreate, so rtData is
     * captured then.
     */
    private val adapter by lazy {
        KeyMomentAdapter(null, rtData)
    }


    /**
     * Cancel runs on back press or an outside touch when the dialog is cancelable; the callback
     * runs after super so the dialog is already closing.
     */
    override fun cancel() {
        super.cancel()
        onDismiss?.invoke()
    }

    /**
     * Both close buttons share this path, and here onDismiss runs before dismiss(), the reverse of
     * cancel(); clicks from any other id are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancelDialog, R.id.btnDone -> {
                onDismiss?.invoke()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, otherwise Android throws, so
        // this precedes setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; setContentView then makes its root the dialog
        // content.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_add_key_moment_info, null, false
        )
        setContentView(binding.root)
        window?.decorView?.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
        binding.cancelDialog.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        val faqs = listOf(
            AddKeyMomentFaqModel(
                title = context.getString(R.string.what_are_key_moments_in_roundtable),
                answer = context.getString(R.string.what_are_key_moments_in_roundtable_answer)
            ),
            AddKeyMomentFaqModel(
                title = context.getString(R.string.why_are_key_moments_important_for_the_user),
                answer = context.getString(R.string.why_are_key_moments_important_for_the_user_answer)
            ),
            AddKeyMomentFaqModel(
                title = context.getString(R.string.where_to_add_key_moments_in_roundtable),
                answer = context.getString(R.string.where_to_add_key_moments_in_rt_answer)
            ),
            AddKeyMomentFaqModel(
                title = context.getString(R.string.how_to_add_key_moments_in_roundtable),
                answer = context.getString(R.string.how_to_add_key_moments_in_rt_answer)
            )
        )
        // Each row uses faqContainer only for layout params and is added by hand, so rows appear
        // in list order.
        faqs.forEach { fqa ->
            val view = layoutInflater.inflate(R.layout.layout_add_moment_faq, binding.faqContainer, false)
            view.findViewById<TextView>(R.id.txtQuestion).text = fqa.title
            // Newlines become <br /> because HTML rendering collapses raw line breaks; an answer
            // "A\nB" shows as two lines.
            view.findViewById<TextView>(R.id.txtAnswer).text =
                HtmlCompat.fromHtml(fqa.answer.replace("\n", "<br />"), 0, null, null)
            binding.faqContainer.addView(view)
        }

        // Filled from howTo by the loop below, so it ends up with the same ten chapters in the
        // same order.
        val keyChapter = mutableListOf<KeyMomentChapter>()
        val howTo = listOf(
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image1,
                "00:00",
                context.getString(R.string.introduction_of_host_and_guest)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image2,
                "02:30",
                context.getString(R.string.guest_talks_about_rains)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image3,
                "05:00",
                context.getString(R.string.guest_talks_about_climate_change)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image4,
                "06:00",
                context.getString(R.string.metro_project)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image5,
                "08:00",
                context.getString(R.string.impact_on_ordinary_people)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image6,
                "11:14",
                context.getString(R.string.transport_and_local_train_due_to_heavy_rain)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image7,
                "15:29",
                context.getString(R.string.what_is_plan_for_rescue_operation)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image8,
                "18:45",
                context.getString(R.string.what_is_the_next_weather_forecast)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image9,
                "22:25",
                context.getString(R.string.guest_tips_for_people_in_this_situation)
            ),
            KeyMomentChapter(
                R.drawable.bg_add_key_default_image10,
                "27:32",
                context.getString(R.string.conclusion_for_the_topic)
            )
        )
        // These static rows show only the time and the title; the drawable of each chapter is not
        // used here.
        howTo.forEach { keymom ->
            val view = layoutInflater.inflate(R.layout.layout_list_of_key_moment, binding.keyMomentsContainer, false)
            view.findViewById<TextView>(R.id.txtKeyMomentTime).text = keymom.startTime
            view.findViewById<TextView>(R.id.txtKeyMomentTitle).text = keymom.title
            binding.keyMomentsContainer.addView(view)
        }

        // Copies every chapter by index into the mutable list before it is handed to the adapter.
        for (i in 0 until howTo.size) {
            keyChapter.add(howTo[i])
        }
        // The adapter is attached to the list before its items are set.
        binding.rvKeyMoments.adapter = adapter
        adapter.setItems(keyChapter, false)
    }

    companion object {
        const val initialValue = 0
    }

}
