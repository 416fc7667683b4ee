/*
 * Turns server JSON into in-app campaign records and models, and remote-config JSON into SDK
 * configuration, alongside small helpers for view flags, rounding, push events and log checks.
 * parseCampaign builds a CampaignEntity that keeps the whole input JSON in metaJson, and
 * entityToCampaign or entitiesToCampaigns later re-parse that string into a Campaign.
 * parseRemoteConfig fills defaults for missing keys without checking them, and toSdkConfig then
 * turns each state string into a boolean through parseAllowedState, which throws on anything other
 * than "allowed" or "blocked". The only mutable shared state is the companion's cached reflective
 * View field, which setViewFlags looks up once.
 */
package app.inapp.parser

import android.util.Log
import android.view.View
import androidx.activity.result.d_2
import app.core2.ConfigPayload
import app.shared.EncryptionConfig
import app.util5.AppUtils
import app.whitelist.ExpiryConfig
import inapp3.CampaignPayload
import com.appsflyer.R
import com.bumptech.glide.manager.g_2
import com.jalrivan.app.api.post.PostAttachment
import com.moengage.core.internal.remoteconfig.a_2
import com.moengage.core.internal.remoteconfig.b_2
import com.moengage.inapp.internal.t1_2
import com.moengage.pushbase.internal.s_2
import config.CardConfig
import config.DataConfig
import config.LogConfig
import entity.CampaignEntity
import events.PushEvent
import logging.LogLevelNames
import log.Logger
import model.Campaign
import model.CampaignMeta
import model.CampaignState
import model.Delivery
import model.Display
import model.FrequencyCap
import model.PrimaryCondition
import model.Rules
import model.Trigger
import network.NetworkConfig
import org.json.JSONException
import org.json.JSONObject
import push.PushPayload
import source.SourceInfo
import com.jalrivan.app.utils.ToastUtils
import java.lang.reflect.Field

/**
 * Holds no per-instance state: every field and helper lives in the companion object, so all
 * instances share the cached reflection state.
 */
class InAppParser() : g_2 {

        /**
         * The Int argument is ignored and the object is the same as one built with no arguments.
         */
        constructor(value: Int) : this()

        /**
         * Empty override; calling it has no effect.
         */
        override fun d() {}

        // Replaces the visibility bits of the view's private mViewFlags with the given value.
        fun setViewFlags(value: Int, view: View) {
            // The lookup runs once per process, because the flag and field are companion fields
            // shared by every instance.
            if (!viewFlagsFetched) {
                try {
                    val field = View::class.java.getDeclaredField("mViewFlags")
                    field.isAccessible = true
                    viewFlagsField = field
                } catch (e: NoSuchFieldException) {
                    Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
                }

                // Set even when the lookup failed, so a missing field is not retried and later
                // calls skip the write entirely.
                viewFlagsFetched = true
            }
            // When the field could not be found, the view is left unchanged.
            if (viewFlagsField != null) {
                try {
                    val currentFlags = viewFlagsField!!.getInt(view)
                    // Clears only the bits in mask 12 (values 4 and 8) and keeps all others; for
                    // example, flags 29 (binary 11101) become 17 (10001).
                    val each = currentFlags and 12.inv()
                    // The new value is OR'ed in as given, so with value 4 the 17 above becomes 21;
                    // any bit of value outside mask 12 is set as well.
                    viewFlagsField!!.setInt(view, each or value)
                } catch (e: IllegalAccessException) {
                }
            }
        }

        companion object {
            /**
             * Re-parses the entity's metaJson into a Campaign. The keys campaign_id,
             * campaign_name, expiry_time, updated_time, template_type and delivery (with priority,
             * fc_meta and persistent) are read with get calls and throw JSONException when
             * missing. display, trigger, campaign_context, inapp_type and orientations are
             * optional.
             */
            @JvmStatic
            fun entityToCampaign(e: CampaignEntity): Campaign {
                val meta = JSONObject(e.metaJson)
                val campaignId = meta.getString("campaign_id")
                val campaignName = meta.getString("campaign_name")
                val expiryTime = AppUtils.parseTimestampSeconds(meta.getString("expiry_time"))
                val updatedTime = AppUtils.parseTimestampSeconds(meta.getString("updated_time"))

                // A missing display or rules object becomes Rules(null, emptySet()), so callers
                // always get a non-null Display.
                val displayJson = meta.optJSONObject("display")
                val display = if (displayJson == null) {
                    Display(Rules(null, emptySet()))
                } else {
                    val rulesJson = displayJson.optJSONObject("rules")
                    val rules = if (rulesJson == null) {
                        Rules(null, emptySet())
                    } else {
                        // Gives null instead of an empty string when screen_name is absent.
                        val screenName = rulesJson.optString("screen_name", null)
                        val contexts = ToastUtils.jsonArrayToSet(rulesJson.optJSONArray("contexts"), false)
                        Rules(screenName, contexts)
                    }
                    Display(rules)
                }

                val templateType = meta.getString("template_type")

                val deliveryJson = meta.getJSONObject("delivery")
                val priority = deliveryJson.getLong("priority")
                val fcMetaJson = deliveryJson.getJSONObject("fc_meta")
                val ignoreGlobalDelay = fcMetaJson.getBoolean("ignore_global_delay")
                val count = fcMetaJson.getLong("count")
                val delay = fcMetaJson.getLong("delay")
                val frequencyCap = FrequencyCap(count = count, delay = delay, ignoreGlobalDelay = ignoreGlobalDelay)
                val persistent = deliveryJson.getBoolean("persistent")
                val delivery = Delivery(priority = priority, frequencyCap, persistent)

                // trigger stays null unless primary_condition exists and carries an action_name
                // that is not blank; an action_name of "  " therefore yields no trigger.
                val triggerJson = meta.optJSONObject("trigger")
                val trigger = if (triggerJson == null) {
                    null
                } else {
                    if (triggerJson.has("primary_condition") && triggerJson.getJSONObject("primary_condition").has("action_name")) {
                        val primaryConditionJson = triggerJson.getJSONObject("primary_condition")
                        if (primaryConditionJson.getString("action_name").isBlank()) {
                            null
                        } else {
                            val primaryCondition = triggerJson.getJSONObject("primary_condition")
                            val p_actionName = primaryCondition.getString("action_name")
                            val p_attributes = primaryCondition.optJSONObject("attributes")
                            Trigger(
                                PrimaryCondition(
                                    p_actionName,
                                    p_attributes
                                )
                            )
                        }
                    } else {
                        null
                    }
                }

                // When campaign_context is present, it must contain cid, or getString throws.
                val contextJson = meta.optJSONObject("campaign_context")
                val campaignContext =
                    if (contextJson == null) null else CampaignPayload(contextJson.getString("cid"), contextJson, CampaignPayload.jsonToMap(contextJson))

                // The name is upper-cased before it is handed to d_2.E; a meta without inapp_type
                // gets 0.
                val inAppType = if (meta.has("inapp_type")) d_2.E(meta.getString("inapp_type").uppercase()) else 0

                val supportedOrientation = if (meta.has("orientations")) t1_2.j(meta.getJSONArray("orientations")) else null

                // campaignType, status, expiryTime and state come from the entity columns rather
                // than the JSON, so the Campaign's expiry is the extended value stored by
                // parseCampaign, while CampaignMeta keeps the raw expiry_time.
                return Campaign(
                    e.campaignType, e.status, e.expiryTime, CampaignMeta(
                        campaignId,
                        campaignName,
                        expiryTime,
                        updatedTime,
                        display,
                        templateType,
                        delivery,
                        trigger,
                        campaignContext,
                        inAppType,
                        supportedOrientation
                    ), e.state
                )
            }

            /**
             * Writes only show count, last show time and click flag; a CampaignState built from
             * this JSON starts from these three values.
             */
            @JvmStatic
            fun stateToJson(s: CampaignState): JSONObject =
                JSONObject()
                    .put("show_count", s.showCount)
                    .put("last_show_time", s.lastShowTime)
                    .put("is_clicked", s.isClicked)

            /**
             * Keeps the input order, and an empty list gives an empty ArrayList.
             */
            @JvmStatic
            fun entitiesToCampaigns(list: List<CampaignEntity>): ArrayList<Campaign> {
                // The first entity whose metaJson fails to parse throws JSONException out of the
                // loop, so no partial list is returned.
                return ArrayList<Campaign>().apply { list.forEach { add(entityToCampaign(it)) } }
            }

            /**
             * Every branch, including else, builds PostAttachment(null, type), so each type maps
             * to an attachment carrying that same type.
             */
            @JvmStatic
            fun createPostByType(type: Int): PostAttachment = when (type) {
                1 -> PostAttachment(null, 1)
                2 -> PostAttachment(null, 2)
                3 -> PostAttachment(null, 3)
                5 -> PostAttachment(null, 5)
                else -> PostAttachment(null, type)
            }

            /**
             * Copies the payload's id, origin name, timestamp and the MOE_MSG_RECEIVED_TIME extra
             * into a PushEvent, and serializes all extras as a JSON string.
             */
            @JvmStatic
            fun buildPushPayload(payload: PushPayload): PushEvent {
                val keys = payload.extras
                return PushEvent(
                    campaignId = payload.messageId,
                    origin = payload.origin.name,
                    receivedTime = payload.extras.getLong("MOE_MSG_RECEIVED_TIME"),
                    ts = payload.timestamp,
                    extras = JSONObject().also { js ->
                        keys.keySet().forEach {
                            // A key whose put throws is logged at level 1 and left out, so the
                            // remaining keys are still copied.
                            try {
                                js.put(it, keys[it])
                            } catch (e: Exception) {
                                Logger.log(1, e, s_2.a)
                            }
                        }
                    }.toString()
                )
            }

            /**
             * Reads each remote-config key with a default, so an empty object still yields a full
             * ConfigPayload. State strings are copied as is; an invalid one only fails later, when
             * toSdkConfig passes it to parseAllowedState.
             */
            @JvmStatic
            fun parseRemoteConfig(json: JSONObject): ConfigPayload {
                // App, in-app, geofence and periodic flush default to "allowed"; every other state
                // key defaults to "blocked".
                val appState = json.optString("a_s", "allowed")
                val inAppState = json.optString("i_s", "allowed")
                val geoFenceState = json.optString("g_s", "allowed")
                val pushAmpState = json.optString("in_s", "blocked")
                val rttState = json.optString("d_t", "blocked")
                val miPushSate = json.optString("mi_p_s", "blocked")
                val periodicFlushState = json.optString("p_f_s", "allowed")
                val remoteLoggingState = json.optString("s_log", "blocked")
                // The durations read here are later multiplied by 1000 in toSdkConfig only for
                // u_a_c_t and s_i_d, so a default of 1800 there becomes 1,800,000.
                val dataSyncRetryInterval = json.optLong("d_s_r_i", 1800)
                val periodicFlushTime = json.optLong("p_f_t", 60)
                val eventBatchCount = json.optInt("e_b_c", 30)
                val pushAmpExpiryTime = json.optLong("cid_ex", 2_419_200_000)
                val pushAmpSyncDelay = json.optLong("m_s_t", 10_800)
                val blackListedEvents = ToastUtils.jsonArrayToSet(json.optJSONArray("b_e"), false)
                val flushEvents = ToastUtils.jsonArrayToSet(json.optJSONArray("f_e"), false)
                val userAttributeCacheTime = json.optLong("u_a_c_t", 1800)
                val gdprEvents = ToastUtils.jsonArrayToSet(json.optJSONArray("d_t_w_e"), false)
                val uniqueIdRegex = ToastUtils.jsonArrayToSet(json.optJSONArray("b_uid_r"), false)
                val dataTrackingSyncTime = json.optLong("dt_s_t", 10_800)
                val sessionInActiveDuration = json.optLong("s_i_d", 1800)
                val srcExtIdentifiers = ToastUtils.jsonArrayToSet(json.optJSONArray("src_ext"), false)
                val encryptionKey = json.optString("d_e_k", "ENCRYPTION_KEY_PLACEHOLDER")
                val logLevel = json.optString("log_level", "no_log")
                val blackListedUserAttributes = ToastUtils.jsonArrayToSet(json.optJSONArray("b_ua"), false)
                val cardState = json.optString("c_s", "blocked")
                val inappStatsState = json.optString("in_st_s", "blocked")
                // This is the only set read with true as the second argument to jsonArrayToSet;
                // every other set passes false.
                val emptyValueAllowedOEMsPushAmp = ToastUtils.jsonArrayToSet(json.optJSONArray("pt_w_o"), true)
                return ConfigPayload(
                    appState = appState,
                    inAppState = inAppState,
                    geofenceState = geoFenceState,
                    pushAmpState = pushAmpState,
                    rttState = rttState,
                    miPushState = miPushSate,
                    periodicFlushState = periodicFlushState,
                    remoteLoggingState = remoteLoggingState,
                    dataSyncRetryInterval = dataSyncRetryInterval,
                    periodicFlushTime = periodicFlushTime,
                    eventBatchCount = eventBatchCount,
                    pushAmpExpiryTime = pushAmpExpiryTime,
                    pushAmpSyncDelay = pushAmpSyncDelay,
                    blackListedEvents = blackListedEvents,
                    flushEvents = flushEvents,
                    userAttributeCacheTime = userAttributeCacheTime,
                    gdprEvents = gdprEvents,
                    blockUniqueIdRegex = uniqueIdRegex,
                    dataTrackingSyncTime = dataTrackingSyncTime,
                    sessionInActiveDuration = sessionInActiveDuration,
                    sourceIdentifiers = srcExtIdentifiers,
                    encryptionKey = encryptionKey,
                    remoteLogLevel = logLevel,
                    blackListedUserAttributes = blackListedUserAttributes,
                    cardsState = cardState,
                    inAppStatsLoggingState = inappStatsState,
                    whitelistOEMPushAmpMissingTime = emptyValueAllowedOEMsPushAmp
                )
            }

            /**
             * Builds a new CampaignEntity from server JSON. campaign_id, status, template_type,
             * delivery.priority, updated_time and expiry_time are required. The other keys that
             * entityToCampaign reads later are not checked here, so a stored entity can still fail
             * when it is re-parsed.
             */
            @JvmStatic
            @Throws(JSONException::class)
            fun parseCampaign(json: JSONObject): CampaignEntity {
                val campaignId = json.getString("campaign_id")
                // The type is "smart" whenever trigger is a JSON object, and "general" otherwise,
                // including when trigger is present but not an object.
                val campaignType = if (json.optJSONObject("trigger") == null) "general" else "smart"
                val status = json.getString("status")
                val templateType = json.getString("template_type")
                // A freshly parsed campaign always starts unshown and unclicked.
                val state = CampaignState(lastShowTime = 0L, showCount = 0L, isClicked = false)
                val deliveryJson = json.getJSONObject("delivery")
                val priority = deliveryJson.getLong("priority")
                val updatedTime = AppUtils.parseTimestampSeconds(json.getString("updated_time"))
                // The campaign is kept for at least 60 days from now.
                val too5MoreDays = AppUtils.currentTimeSeconds() + 60 * 60 * 24 * 60L
                val expiryTime = AppUtils.parseTimestampSeconds(json.getString("expiry_time"))
                // Keeps the later of the two times. With now = 1,000,000 and expiry_time =
                // 2,000,000, now + 5,184,000 = 6,184,000 wins; an expiry_time of 9,000,000 would
                // be kept as is.
                val maxExpiryTime = if (too5MoreDays >= expiryTime) too5MoreDays else expiryTime
                val lastSyncedTime = AppUtils.currentTimeSeconds()
                // The full input is stored so that entityToCampaign can rebuild every meta field
                // from it later.
                val metaJson = json.toString()
                // id is -1L in every entity built here.
                return CampaignEntity(
                    id = -1L,
                    campaignId = campaignId,
                    campaignType = campaignType,
                    status = status,
                    templateType = templateType,
                    state = state,
                    priority = priority,
                    updatedTime = updatedTime,
                    expiryTime = maxExpiryTime,
                    lastSyncedTime = lastSyncedTime,
                    metaJson = metaJson
                )
            }

            /**
             * Converts a ConfigPayload into the a_2 configuration. It throws
             * IllegalStateException, before returning anything, if any state it reads is neither
             * "allowed" nor "blocked".
             */
            @JvmStatic
            fun toSdkConfig(configPayload: ConfigPayload): a_2 {
                // Both sets start from the b_2 constants and add the payload's entries, so payload
                // values extend that base rather than replace it.
                val flushEvents = HashSet(b_2.a).apply { addAll(configPayload.flushEvents) }
                val gdprEvents = HashSet(b_2.b).apply { addAll(configPayload.gdprEvents) }
                // appState sets the top-level enabled flag, and inAppState is what NetworkConfig
                // receives.
                val appEnabled = parseAllowedState(configPayload.appState)
                val nwEnabled = parseAllowedState(configPayload.inAppState)
                // Only validated; an invalid state throws.
                parseAllowedState(configPayload.geofenceState)
                parseAllowedState(configPayload.pushAmpState)
                parseAllowedState(configPayload.rttState)
                parseAllowedState(configPayload.miPushState)
                parseAllowedState(configPayload.cardsState)
                val nwConfig = NetworkConfig(nwEnabled)
                val dtConfig = DataConfig(
                    dataSyncRetryInterval = configPayload.dataSyncRetryInterval,
                    periodicFlushTime = configPayload.periodicFlushTime,
                    eventBatchCount = configPayload.eventBatchCount,
                    blackListedEvents = configPayload.blackListedEvents,
                    flushEvents = flushEvents,
                    userAttributeCacheTime = configPayload.userAttributeCacheTime * 1000,
                    gdprEvents = gdprEvents,
                    uniqueIdRegex = configPayload.blockUniqueIdRegex,
                    blackListedUserAttribute = configPayload.blackListedUserAttributes,
                    periodicFlushEnabled = parseAllowedState(configPayload.periodicFlushState),
                )
                // Session inactivity is scaled by 1000, so s_i_d = 1800 becomes 1,800,000.
                val srcConfig = SourceInfo(
                    sessionExpiry = configPayload.sessionInActiveDuration * 1000,
                    sourceIdentifiers = configPayload.sourceIdentifiers
                )
                val expiryConfig = ExpiryConfig(
                    expiryTime = configPayload.pushAmpExpiryTime,
                    whitelistOEM = configPayload.whitelistOEMPushAmpMissingTime
                )
                // The log-level name is looked up as given; an unknown name, such as the default
                // "no_log" if it is not in the map, falls back to 0.
                val logLevel = LogLevelNames.levels[configPayload.remoteLogLevel] ?: 0
                val logEnabled = parseAllowedState(configPayload.remoteLoggingState)
                val logConfig = LogConfig(logLevel, logEnabled)
                // Tracking config always uses its no-argument defaults, whatever the payload
                // contains.
                val tConfig = config.TrackingConfig()
                // CardConfig is enabled from cardsState.
                val cardEnabled = parseAllowedState(configPayload.cardsState)
                val cardConfig = CardConfig(cardEnabled)
                // The encryption key is passed through unchanged, together with the fixed second
                // argument 1.
                val encryptConfig = EncryptionConfig(configPayload.encryptionKey, 1)
                return a_2(
                    appEnabled,
                    nwConfig,
                    dtConfig,
                    srcConfig,
                    expiryConfig,
                    logConfig,
                    tConfig,
                    cardConfig,
                    encryptConfig
                )
            }

            /**
             * Matching is exact and case-sensitive, so "Allowed" or "" throws instead of mapping
             * to a boolean.
             */
            @JvmStatic
            fun parseAllowedState(state: String): Boolean {
                return when (state) {
                    "allowed" -> true
                    "blocked" -> false
                    else -> throw IllegalStateException("Invalid State")
                }
            }

            /**
             * Becomes true after the first setViewFlags call, whether or not the lookup succeeded.
             */
            @JvmField
            var viewFlagsFetched = false

            /**
             * Null until found, and stays null for good when View has no mViewFlags field.
             */
            @JvmField
            var viewFlagsField: Field? = null

            /**
             * Positions in these attribute arrays are the indices into a TypedArray obtained with
             * them, so reordering entries shifts which attribute each index reads. This one mixes
             * platform attrs with the same-named attrs from the imported R.
             */
            @JvmField
            val FontFamilyFont: IntArray = intArrayOf(
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
            )
            /**
             * Font-provider attributes; the last entry comes from the app's own R rather than the
             * imported one.
             */
            @JvmField
            val FontFamily: IntArray = intArrayOf(
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery,
                com.jalrivan.app.R.attr.fontProviderSystemFontFamily
            )
            /**
             * Pairs the platform color, alpha and lStar attributes with alpha and lStar from the
             * two R classes.
             */
            @JvmField
            val ColorStateListItem: IntArray = intArrayOf(
                android.R.attr.color,
                android.R.attr.alpha,
                android.R.attr.lStar,
                R.attr.alpha,
                com.jalrivan.app.R.attr.lStar
            )

            /**
             * Math.round on a Float rounds half up and saturates at the Int limits, so 2.5f gives
             * 3, -2.5f gives -2, and NaN is rejected by require with IllegalArgumentException.
             */
            @JvmStatic
            fun roundFloatToInt(value: Float): Int {
                require(!value.isNaN()) { "Cannot round NaN value." }
                return Math.round(value)
            }

            /**
             * Math.round on a Double returns a Long, so the range is clamped first. 3.0e9 gives
             * Int.MAX_VALUE, negative infinity gives Int.MIN_VALUE, and -2.5 gives -2.
             */
            @JvmStatic
            fun roundDoubleToInt(value: Double): Int {
                require(!value.isNaN()) { "Cannot round NaN value." }
                return if (value > Int.MAX_VALUE.toDouble()) {
                    Int.MAX_VALUE
                } else if (value < Int.MIN_VALUE.toDouble()) {
                    Int.MIN_VALUE
                } else {
                    Math.round(value).toInt()
                }
            }

            /**
             * Checks the level against the fixed tag only; the result depends on that tag's
             * configured log level, not on any setting held here.
             */
            @JvmStatic
            fun isLoggableLevel(level: Int): Boolean {
                return Log.isLoggable("GoogleTagManager", level)
            }
        }
}
