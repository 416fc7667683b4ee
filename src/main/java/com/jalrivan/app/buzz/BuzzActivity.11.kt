package com.jalrivan.app.buzz

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.dispatch2.AnalyticsTracker
import app.dispatch2.CallbackDispatcher
import app.model.TextBox
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.scrolls.activities.TrimmerScrollsActivity
import com.jalrivan.app.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zm.AnalyticsEvent

class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener, OptionsAdapter.OptionsChangeListener {

    var pendingText: String? = null
    lateinit var audioSource: String
    lateinit var container: ViewGroup
    lateinit var apiClient: Post
    var contextId: String = ""
    var hasSelection: Boolean = false
    var isNewGoRt: Boolean = false

    var isLoading = false
    var durationDays: Int = 0
    val dayOptions = arrayListOf<String>()
    val hourOptions = arrayListOf<String>()
    val minuteOptions = arrayListOf<String>()
    var durationHours: Int = 0
    var durationMinutes: Int = 0
    lateinit var mentionAdapter: OptionsAdapter
    var mediaPlayer: MediaPlayer? = null
    var dayRange = "1d"
    var timeRange = "1h"
    var durationMinutesLabel: String = "1m";
    var mediaItems = ArrayList<PostAttachment>()
    var isPastRoundTable: Boolean = false;

    lateinit var videoFileStem: String;
    lateinit var videoFileExt: String;
    lateinit var audioFileStem: String;
    lateinit var audioFileExt: String;
    lateinit var documentFileStem: String;
    lateinit var questionTextWatcher: TextWatcher
    val pendingAttachments = ArrayList<TextBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buzz)
        container = findViewById(android.R.id.content)

        // This activity registers on the bus only in onStart, so its own handler does not receive
        // this event.
        AnalyticsTracker.post("Stop Media", EventBus.getDefault());
        // Any exception during setup is logged. The click listeners below are attached either way.
        try {
            findViewById<Button>(R.id.btn_post).visibility = View.VISIBLE
            var toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            val actionBar: ActionBar? = supportActionBar
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_backarrow)
            }

            findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE

            actionBar!!.setDisplayHomeAsUpEnabled(true)

            setTitle("")

            BaseActivity.applyStatusBarColor(this)
            init();
            val handler = android.os.Handler(Looper.getMainLooper())
            // Runs on the main thread 100 ms after onCreate.
            handler.postDelayed(ScrollToBottomRunnable(this, 0), 100L)
            // Round tables take no video or voice, and their poll section depends on hasSelection
            // unless the round table is past.
            if (contextId.equals("ROUNDTABLE")) {

                val date = parseDate(pendingText)
                date?.let { tempdate ->
                    val currentTimeCL = Calendar.getInstance()
                    val roundTableTempDate = tempdate

                    val nowTime = currentTimeCL.time

                    val tableTime = roundTableTempDate.time
                    val timeDifference = tableTime - nowTime.time
                    // A new round table starting within 5 minutes drops the scheduled-start mode.
                    // The poll section below is then hidden, and full duration ranges are used.
                    if (hasSelection && timeDifference <= 5 * 60 * 1000L && isNewGoRt) {
                        hasSelection = false
                    }

                }
                findViewById<ImageButton>(com.jalrivan.app.R.id.btn_video).visibility = View.GONE
                findViewById<ImageButton>(com.jalrivan.app.R.id.btn_voice).visibility = View.GONE

                if (!isPastRoundTable) {
                    if (hasSelection) {
                        findViewById<LinearLayout>(com.jalrivan.app.R.id.ll_poll).visibility =
                            View.VISIBLE;

                    } else {
                        findViewById<LinearLayout>(com.jalrivan.app.R.id.ll_poll).visibility =
                            View.GONE;

                    }
                }
            }


            io.reactivex.internal.operators.observable.b_2(
                CallbackDispatcher(
                    this,
                    9
                )
            )
                .d(mt.a_2.a)
                .a(at.a_2.a())
                .b(com.facebook.react.uimanager.x_2())
        } catch (e: Exception) {
            Logger.log(": ");
        }

        findViewById<TextView>(R.id.txt_mension_users).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_video).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE

        }
        findViewById<ImageButton>(R.id.btn_location).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE
        }

        findViewById<FrameLayout>(R.id.dummy_click_buzz).setOnClickListener {

            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE

        }

        findViewById<ImageView>(R.id.img_play).setOnClickListener {
            findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_write_voice).visibility =
                View.VISIBLE
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true
        }



        // Clears media and text, so a following back press finishes without the bottom sheet.
        findViewById<ImageButton>(R.id.btn_cancel).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<FrameLayout>(R.id.dummy_click_buzz).visibility = View.GONE;
            findViewById<LinearLayout>(R.id.rl_preview_media).visibility = View.GONE

            mediaItems.clear();
            findViewById<KnifeText>(R.id.knife).setText("")
        }

        findViewById<Button>(R.id.btn_post).setOnClickListener {
        }


        findViewById<ImageButton>(R.id.btn_voice).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE

            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.VISIBLE

        }
        findViewById<LinearLayout>(R.id.ll_audio).setOnClickListener {
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.VISIBLE;
            findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.btn_poll).setOnClickListener {

            if (contextId.equals("ROUNDTABLE")) {

                findViewById<View>(R.id.view).visibility = View.GONE
                showPollForm()

            } else {

                findViewById<View>(R.id.view).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_poll).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE
            }
        }


        findViewById<LinearLayout>(R.id.ll_poll).setOnClickListener {

            if (contextId.equals("ROUNDTABLE")) {

                findViewById<View>(R.id.view).visibility = View.GONE
                showPollForm()

            } else {

                findViewById<View>(R.id.view).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_poll).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ai_frame).visibility = View.GONE
            }
        }

        findViewById<ImageButton>(R.id.btn_camera_intent).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_photo).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_photo).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_camera).visibility = View.VISIBLE;

            // The camera button is hidden only when the editor text is null or blank.
            if (findViewById<KnifeText>(R.id.knife).text.isNullOrBlank())
                findViewById<ImageButton>(R.id.btn_camera).visibility = View.GONE
        }


        findViewById<ImageButton>(R.id.btn_camera).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true
        }


        findViewById<ImageButton>(R.id.btn_file).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_file).visibility = View.GONE;
            findViewById<View>(R.id.view).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_camera).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
        }


        findViewById<LinearLayout>(R.id.ll_file).setOnClickListener {
        }

        findViewById<Button>(R.id.btn_stop).setOnClickListener {

            findViewById<EditText>(R.id.txt_caption).setText("")
        }


        findViewById<Button>(R.id.btn_cancel_recording).setOnClickListener {

            findViewById<EditText>(R.id.txt_caption).setText("")
        }



        findViewById<AppCompatButton>(R.id.button_save).setOnClickListener {

        }


        findViewById<Button>(R.id.btn_done).setOnClickListener {
            findViewById<View>(R.id.cl_voice).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.VISIBLE;
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }


        findViewById<ImageButton>(R.id.btn_pause).setOnClickListener {
            // Both play and pause do nothing when no player is set. The buttons still swap.
            mediaPlayer?.pause()

            findViewById<ImageButton>(R.id.btn_pause).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_play).visibility = View.VISIBLE
        }


        findViewById<ImageButton>(R.id.btn_play).setOnClickListener {
            mediaPlayer?.start()

            findViewById<ImageButton>(R.id.btn_play).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_pause).visibility = View.VISIBLE
        }

        findViewById<ImageButton>(R.id.btn_video_trim).setOnClickListener {

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            if (contextId.equals("ROUNDTABLE")) {
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE;

                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE


                findViewById<View>(R.id.view).visibility = View.GONE;
                findViewById<Button>(R.id.btn_post).isEnabled = true;
            } else {


                findViewById<View>(R.id.view).visibility = View.GONE;
                findViewById<Button>(R.id.btn_post).isEnabled = true;
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE;

                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
            }

        }


        findViewById<ImageButton>(R.id.btn_dislike).setOnClickListener {

            findViewById<ImageButton>(R.id.btn_camera).visibility = View.VISIBLE

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE

            if (contextId.equals("ROUNDTABLE")) {
                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_video).visibility = View.GONE
            }


        }


        findViewById<ImageButton>(R.id.btn_like).setOnClickListener {

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;

            findViewById<ImageButton>(R.id.btn_like).visibility = View.GONE

            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE

        }




        findViewById<ImageButton>(R.id.btn_write_voice).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.GONE
        }


    }


    /**
     * Delivered on the main thread, and only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnalyticsEvent) {
        // The comparison result is not used.
        event.name.equals("Stop media", true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {

                if (findViewById<KnifeText?>(com.jalrivan.app.R.id.knife) != null) {

                    // Trimming every char <= ' ' makes whitespace-only text count as empty.
                    val size = findViewById<KnifeText?>(com.jalrivan.app.R.id.knife)?.text.toString().trim { it <= ' ' }.length
                    // Closes directly only when there is neither text nor media. Otherwise the
                    // bottom sheet is shown and the activity stays open.
                    if ((size == 0) && mediaItems.isEmpty()) {

                        finish()
                    } else {
                        val intent = Intent()
                        intent.putExtra(
                            "EXTRA_WCC_SENT",
                            false
                        )
                        // Result code 200 with EXTRA_WCC_SENT = false tells the caller nothing was
                        // sent.
                        setResult(200, intent)

                        val bottomSheetDialogFragment = AddPostBottomSheet()
                        bottomSheetDialogFragment.show(
                            supportFragmentManager,
                            "ModalBottomSheet"
                        )
                    }
                } else {

                    finish()
                }

                return true
            }

            else -> {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Registration is paired with onStop, so events arrive only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this);
    }


    /**
     * Unregisters before super.onStop to mirror the registration order in onStart.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop()
    }


    fun showPollForm() {

        // Set before the start-time check and never cleared in this class, so a later call returns
        // here even when that check hid the poll section.
        if (isLoading) return
        isLoading = true

        val date = parseDate(pendingText)
        date?.let { tempdate ->
            val currentTimeCL = Calendar.getInstance()
            val roundTableTempDate = tempdate

            val nowTime = currentTimeCL.time
            val tableTime = roundTableTempDate.time
            val timeDifference = tableTime - nowTime.time

            // Too close to the start of the round table for a poll
            if (timeDifference <= 5 * 60 * 1000L) {
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.GONE
                return
            }

        }

        // Clears any earlier form before inflating a new one, so lin_dynamic_view holds only one
        // poll layout.
        findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).removeAllViews()

        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.add_polling_post, null, false)
        findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(view)

        // questionTextWatcher is lateinit and must be assigned before this call, or it throws.
        findViewById<EditText>(R.id.edt_question).addTextChangedListener(questionTextWatcher);

        loadProfileImage();
        findViewById<RecyclerView>(R.id.options_recycler).layoutManager = LinearLayoutManager(this@BuzzActivity, RecyclerView.VERTICAL, false);


        // The form starts with two empty options. add_options appends one more each time.
        pendingAttachments.add(TextBox());
        pendingAttachments.add(TextBox());
        mentionAdapter = OptionsAdapter(pendingAttachments, this@BuzzActivity);
        findViewById<RecyclerView>(R.id.options_recycler).adapter = mentionAdapter;

        findViewById<Button>(R.id.add_options).setOnClickListener {

            pendingAttachments.add(TextBox())
            mentionAdapter.notifyDataSetChanged()

        }

        val close = view.findViewById<ImageView>(R.id.close)


        val days = findViewById<Spinner>(R.id.days_list)
        val mins = findViewById<Spinner>(R.id.minuts_list)
        val hrs = findViewById<Spinner>(R.id.hours_list)



        days.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position < 0) return
                // Entries are integer strings. Picking "3" gives dayRange "3d" and durationDays 3.
                dayRange = dayOptions.get(position) + "d"
                durationDays = dayOptions[position].toInt()
                if (!hasSelection) {

                    hourOptions.clear()
                    minuteOptions.clear()
                    // Seven days is the top value, so only 0 hours and 0 minutes can be added to
                    // it.
                    if (durationDays == 7) {
                        hourOptions.add("0");
                        minuteOptions.add("0");
                    } else {
                        run {
                            var i = 0;
                            while (i < 24) {
                                hourOptions.add("" + (i++));
                            }
                        }

// Minutes
                        var i: Int = 0
                        while (i < 60) {
                            run { minuteOptions.add("" + (i++)) };
                        }
                    }

                    // The hour and minute spinners are rebound 1000 ms later on the main thread,
                    // after the lists above are rebuilt.
                    Handler(Looper.getMainLooper()).postDelayed({

                        setupSpinner(hrs, hourOptions, false)
                        setupSpinner(mins, minuteOptions, false)


                    }, 1000)

                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        if (hrs != null) {

            hrs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position < 0) return
                    // Picking "4" gives "4h" and durationHours 4.
                    timeRange = hourOptions.get(position) + "h"
                    durationHours = hourOptions[position].toInt()
                    // With a scheduled start, the poll must end before the round table begins, so
                    // the minute list depends on the chosen hour.
                    if (hasSelection) {
                        val date = pendingText?.let { parseDate(it) }
                        val currentTimeCL = Calendar.getInstance()

                        // For an existing round table, 5 minutes are added to "now" as a margin. A
                        // new one measures from the current time.
                        if (!isNewGoRt) {
                            currentTimeCL.add(Calendar.MINUTE, 5)
                        }

                        // Requires pendingText to parse to a date. A null date throws here.
                        val timeDifference = date!!.time - currentTimeCL.time.time
                        val diffhrs = TimeUnit.MILLISECONDS.toHours(timeDifference)
                        val diffmins = TimeUnit.MILLISECONDS.toMinutes(
                            timeDifference
                        ) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(
                                timeDifference
                            )
                        )
                        minuteOptions.clear()
                        // In the last hour only the minutes left before the start are offered
                        if (diffhrs == durationHours.toLong()) {
                            var i = 0
                            while (i.toLong() < diffmins) {
                                run { minuteOptions.add("" + (i++)) }
                            }
                            setupSpinner(mins, minuteOptions, false)
                        } else {
                            // 60 Minutes
                            var i = 0
                            while (i < 60) {
                                run { minuteOptions.add("" + (i++)) };
                            }
                            setupSpinner(mins, minuteOptions, false)
                        }


                        // The minutes spinner is handled again 1000 ms after the minute list is
                        // rebuilt.
                        Handler(Looper.getMainLooper()).postDelayed(
                            androidx.activity.i_2(
                                mins, 16
                            ), 1000
                        )

                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }
        }


        mins.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position < 0) return
                // Picking "15" gives "15m" and durationMinutes 15.
                durationMinutesLabel = minuteOptions.get(position) + "m"
                durationMinutes = minuteOptions[position].toInt()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }



        // Without a scheduled start, the duration can be 0..7 days, 0..23 hours and 0..59 minutes.
        if (!hasSelection) {

            // The inclusive range gives 8 entries, "0" through "7".
            for (i in 0..7) {
                dayOptions.add("" + i);
            }

            var i = 0
            while (i < 24) {
                run { hourOptions.add("" + (i++)) }
            }

            // 60 Minutes
            i = 0
            while (i < 60) {
                run { minuteOptions.add("" + (i++)) }
            }
        } else {
            // With a scheduled start, days is fixed at 0 and hours run from 0 to diffhrs
            // inclusive. Example: 3h 10m left gives hours 0..3. If the date does not parse, the
            // hour and minute lists stay empty.
            dayOptions.add("0");
            var diffhrs: Long = 0

            val date = parseDate(pendingText)
            if (date != null) {
                val currentTimeCL = Calendar.getInstance()
                if (!isNewGoRt) {
                    currentTimeCL.add(Calendar.MINUTE, 5)
                }

                diffhrs = TimeUnit.MILLISECONDS.toHours(
                    date.time - currentTimeCL.time.time
                )
                var i = 0
                while (i <= diffhrs) {
                    run { hourOptions.add("" + (i++)) };
                }
                i = 0
                while (i < 60) {
                    run { minuteOptions.add("" + (i++)) };
                }
            }
        }
        setupSpinner(days, dayOptions, true)
        setupSpinner(hrs, hourOptions, false)
        setupSpinner(mins, minuteOptions, false)
        // Closing drops the poll layout and brings back the regular composer views.
        close.setOnClickListener {
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).removeAllViews()
            findViewById<LinearLayoutCompat>(R.id.adds_buzz).visibility = View.VISIBLE
            view.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ai_frame).visibility = View.VISIBLE;
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).visibility = View.GONE;
        }

    }


    fun openVideoTrimmer(videoFilePathUri: Uri, postId: String) {
        val mediaIntent = Intent(this, TrimmerScrollsActivity::class.java);
        // The file path is resolved from the content Uri by FileUtils before it is handed to the
        // trimmer.
        mediaIntent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this@BuzzActivity, videoFilePathUri))

        mediaIntent.putExtra("name_k3", postId);

        startActivityForResult(mediaIntent, 1);
        // This activity closes right after launching the trimmer.
        finish()
    }


    @Throws(IOException::class)
    fun copyStreamToTempFile(inputStream: InputStream?, fileType: String): File? {
        var tempFile: File? = null;
        if (fileType.startsWith("video/"))
            tempFile = File.createTempFile(videoFileStem, videoFileExt);
        else if (fileType.startsWith("audio/"))
            tempFile = File.createTempFile(audioFileStem, audioFileExt);
        else if (fileType.startsWith("application/")) {
            // Each suffix is used exactly as given, so no dot is inserted before it.
            if (fileType.contains("docx"))
                tempFile = File.createTempFile(documentFileStem, "DOCX");
            else if (fileType.contains("doc"))
                tempFile = File.createTempFile(documentFileStem, "DOC");
            else if (fileType.contains("txt"))
                tempFile = File.createTempFile(documentFileStem, "TXT");
            else if (fileType.contains("pdf"))
                tempFile = File.createTempFile(documentFileStem, "PDF");
            else if (fileType.contains("ppt"))
                tempFile = File.createTempFile(documentFileStem, "PPT");
            else if (fileType.contains("pptx"))
                tempFile = File.createTempFile(documentFileStem, "PPTX");
            else if (fileType.contains("xls"))
                tempFile = File.createTempFile(documentFileStem, "XLS");
            else if (fileType.contains("xlsx"))
                tempFile = File.createTempFile(documentFileStem, "XLSX");
            else if (fileType.contains("application/msword"))
                tempFile = File.createTempFile(documentFileStem, "DOC");
        }


        // The file is removed when the VM exits normally, not when this activity ends.
        tempFile?.deleteOnExit()
        // Requires a non-null stream. Only the output stream is closed here, and the input stream
        // stays open.
        FileOutputStream(tempFile).use { outputStream ->
            inputStream!!.copyTo(outputStream)
        }

        return tempFile;
    }


    /**
     * Plain holder for one row's icon, title and subtitle views. Every field is null until
     * assigned.
     */
    class ItemViewHolder {

        var iconView: ImageView? = null;
        var titleText: TextView? = null;
        var subtitleText: TextView? = null;
    }
}
