/*
 * Helpers used by UI and login code. One group of helpers turns phone and text data into display
 * strings: a dial code from the network country, and mention markers expanded into @usernames. One
 * helper RSA-encrypts a string with a Base64 public key. The span helpers pair a range of a
 * TextView's text with SupportEmailSpan or WebLinkSpan, then install LinkMovementMethod so taps
 * reach those spans. parseUserJson is the helper that writes shared state: it saves the user and
 * tokens to PrefsHelper and AppState as it parses.
 */
package app.textlinks

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import app.core.AppState
import log.Logger
import app.notification.model.UserActionArrayItem
import java.security.KeyFactory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Locale
import javax.crypto.Cipher
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.json.JSONException
import org.json.JSONObject

object AppUtils {

    /**
     * Builds a "+"-prefixed dial code from the network's country. networkCountryIso is uppercased
     * and looked up in the inline ISO-code table; for example "us" becomes "US", maps to "1" and
     * returns "+1". A code missing from the table falls back to "91", including the empty string
     * given when no network is known. A table that fails to parse returns "" with no plus sign.
     */
    @JvmStatic
    fun getCountryDialCode(context: Context): String {
        val contryId: String
        var countryDialCode: String? = null

        val tm = context.getSystemService(android.content.Context.TELEPHONY_SERVICE) as TelephonyManager
        contryId = tm.networkCountryIso.uppercase(Locale.getDefault())

        try {
            val con = JSONObject("""{"AF": "93", "AE": "971", "AL": "355", "AN": "599", "AS":"1", "AD": "376", "AO": "244", "AI": "1", "AG":"1", "AR": "54","AM": "374", "AW": "297", "AU":"61", "AT": "43","AZ": "994", "BS": "1", "BH":"973", "BF": "226","BI": "257", "BD": "880", "BB": "1", "BY": "375", "BE":"32","BZ": "501", "BJ": "229", "BM": "1", "BT":"975", "BA": "387", "BW": "267", "BR": "55", "BG": "359", "BO": "591", "BL": "590", "BN": "673", "CC": "61", "CD":"243","CI": "225", "KH":"855", "CM": "237", "CA": "1", "CV": "238", "KY":"345", "CF":"236", "CH": "41", "CL": "56", "CN":"86","CX": "61", "CO": "57", "KM": "269", "CG":"242", "CK": "682", "CR": "506", "CU":"53", "CY":"357","CZ": "420", "DE": "49", "DK": "45", "DJ":"253", "DM": "1", "DO": "1", "DZ": "213", "EC": "593", "EG":"20", "ER": "291", "EE":"372","ES": "34", "ET": "251", "FM": "691", "FK": "500", "FO": "298", "FJ": "679", "FI":"358", "FR": "33", "GB":"44", "GF": "594", "GA":"241", "GS": "500", "GM":"220", "GE":"995","GH":"233", "GI": "350", "GQ": "240", "GR": "30", "GG": "44", "GL": "299", "GD":"1", "GP": "590", "GU": "1", "GT": "502", "GN":"224","GW": "245", "GY": "592", "HT": "509", "HR": "385", "HN":"504", "HU": "36", "HK": "852", "IR": "98", "IM": "44", "IL": "972", "IO":"246", "IS": "354", "IN": "91", "ID":"62", "IQ":"964", "IE": "353","IT":"39", "JM":"1", "JP": "81", "JO": "962", "JE":"44", "KP": "850", "KR": "82","KZ":"7", "KE": "254", "KI": "686", "KW": "965", "KG":"996","KN":"1", "LC": "1", "LV": "371", "LB": "961", "LK":"94", "LS": "266", "LR":"231", "LI": "423", "LT": "370", "LU": "352", "LA": "856", "LY":"218", "MO": "853", "MK": "389", "MG":"261", "MW": "265", "MY": "60","MV": "960", "ML":"223", "MT": "356", "MH": "692", "MQ": "596", "MR":"222", "MU": "230", "MX": "52","MC": "377", "MN": "976", "ME": "382", "MP": "1", "MS": "1", "MA":"212", "MM": "95", "MF": "590", "MD":"373", "MZ": "258", "NA":"264", "NR":"674", "NP":"977", "NL": "31","NC": "687", "NZ":"64", "NI": "505", "NE": "227", "NG": "234", "NU":"683", "NF": "672", "NO": "47","OM": "968", "PK": "92", "PM": "508", "PW": "680", "PF": "689", "PA": "507", "PG":"675", "PY": "595", "PE": "51", "PH": "63", "PL":"48", "PN": "872","PT": "351", "PR": "1","PS": "970", "QA": "974", "RO":"40", "RE":"262", "RS": "381", "RU": "7", "RW": "250", "SM": "378", "SA":"966", "SN": "221", "SC": "248", "SL":"232","SG": "65", "SK": "421", "SI": "386", "SB":"677", "SH": "290", "SD": "249", "SR": "597","SZ": "268", "SE":"46", "SV": "503", "ST": "239","SO": "252", "SJ": "47", "SY":"963", "TW": "886", "TZ": "255", "TL": "670", "TD": "235", "TJ": "992", "TH": "66", "TG":"228", "TK": "690", "TO": "676", "TT": "1", "TN":"216","TR": "90", "TM": "993", "TC": "1", "TV":"688", "UG": "256", "UA": "380", "US": "1", "UY": "598","UZ": "998", "VA":"379", "VE":"58", "VN": "84", "VG": "1", "VI": "1","VC":"1", "VU":"678", "WS": "685", "WF": "681", "YE": "967", "YT": "262","ZA": "27" , "ZM": "260", "ZW":"263"}""")

            countryDialCode = if (con.has(contryId)) {
                con.optString(contryId)
            } else {
                "91"
            }
        } catch (e: Exception) {
            return  ""
        }

        return "+$countryDialCode"
    }

    /**
     * Encrypts txt with RSA and returns Base64 ciphertext. The key string must decode to an X.509
     * SubjectPublicKeyInfo, or generatePublic throws. PKCS#1 v1.5 padding limits the UTF-8 input
     * to the key size in bytes minus 11, so a 2048-bit key accepts at most 256 - 11 = 245 bytes;
     * longer input makes doFinal throw. The padding is random, so the same text encrypts
     * differently on each call.
     */
    @JvmStatic
    fun encryptWithPublicKey(txt: String, publicKeyBase64: String): String {
        // Makes TLS 1.2 the default for HTTPS connections
        var sslContext: SSLContext? = null
        try{
            sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null,null,null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        }catch (e: NoSuchAlgorithmException) {
            Logger.logError("configureTls: ${e.message}")
            e.printStackTrace()
        }catch (e2: KeyManagementException) {
            Logger.logError("configureTls: ${e2.message}")
            e2.printStackTrace()
        }



        // java.util.Base64 exists only from API 26, so older devices use android.util.Base64
        // instead.
        val publicKeyBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getDecoder().decode(publicKeyBase64.toByteArray())
        } else {
            android.util.Base64.decode(publicKeyBase64.toByteArray(), android.util.Base64.DEFAULT)
        }

        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFac = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey = keyFac.generatePublic(keySpec)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        val encryptedBytes = cipher.doFinal(txt.toByteArray())

        // On older devices the DEFAULT flag wraps the output into newline-terminated lines, while
        // the java.util encoder writes a single unbroken line.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(encryptedBytes)
        } else {
            android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT)
        }
    }


    @JvmStatic
    fun formatWithMentions(
        text: String?,
        mentionId: List<UserActionArrayItem>?,
        withFriends: Boolean = false,
        withUsername: String? = ""
    ): String? {
        var updatedText = text
        if (!mentionId.isNullOrEmpty()) {
            for (item in mentionId) {
                updatedText = updatedText?.replace("F1e5&DG{" + item.userId + "}", "@" + item.username)
            }
        }
        if (withFriends && !withUsername.isNullOrEmpty()) {
            updatedText = "$updatedText with @$withUsername"
        }
        return updatedText
    }


    /**
     * Fills the view with the support sentence formatted around the support address. It colors the
     * part that matches the plain support string and makes the address a SupportEmailSpan. If
     * either part is not found, indexOf returns -1 and that range starts at 0 instead. Any
     * exception is logged rather than thrown.
     */
    @JvmStatic
    fun applySupportLink(context: Context, textView: TextView) {
        try {
            val supportText = context.getString(R.string.for_any_support_you_can_reach_us_at)
            val linkTextTemplate = context.getString(R.string.you_can_reach_us_at, "support@app.example")

            val supportStart = linkTextTemplate.indexOf("support@app.example").takeIf { it >= 0 } ?: 0
            val supportEnd = supportStart + "support@app.example".length

            val textStart = linkTextTemplate.indexOf(supportText).takeIf { it >= 0 } ?: 0
            val textEnd = textStart + supportText.length

            val spannable = SpannableStringBuilder(linkTextTemplate).apply {

                setSpan(ForegroundColorSpan(context.getColor(R.color.kitem_text)),
                    textStart,
                    textEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                setSpan(SupportEmailSpan(context),
                    supportStart,
                    supportEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            textView.apply {
                text = spannable
                // LinkMovementMethod routes taps to the ClickableSpan; without it the address
                // would not respond. The transparent highlight hides the tint shown while the link
                // is pressed.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = ContextCompat.getColor(context, R.color.transparent)
            }
        }catch (e: Exception) {Logger.logException(e)}
    }

    /**
     * Works on the text already in the view, so that text must be set first. Both the
     * privacy-policy string and the terms string must occur in it, because an indexOf of -1 would
     * hand setSpan a negative start. Each match becomes an underlined WebLinkSpan that opens its
     * own page key.
     */
    fun applyPolicyLinks(context: Context, textView: TextView) {
        val fullText = textView.text.toString()
        val privacyWord = context.getString(R.string.pp)
        val privacyStart = fullText.indexOf(privacyWord)
        val privacyEnd = privacyStart + privacyWord.length

        val tncWord = context.getString(R.string.terms_services)
        val tncStart = fullText.indexOf(tncWord)
        val tncEnd = tncStart + tncWord.length

        val spannable = android.text.SpannableStringBuilder(fullText).apply {

            setSpan(WebLinkSpan(context, "privacy", true), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(WebLinkSpan(context, "tnc",true), tncStart, tncEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Maps the login JSON onto a UserAccount and persists it. Missing string keys become "" and
     * missing int keys become 0 through optString and optInt. Text that is not JSON throws
     * JSONException.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseUserJson(jsonString: String): UserAccount {
        val obj = JSONObject(jsonString)

        val data = UserAccount().apply {
            email = obj.optString("email")
            phoneNumber = obj.optString("phone_number")
            isEmailVerified = obj.optInt("is_email_verified")
            isPhoneNumberVerified = obj.optInt("is_phone_number_verified")
            username = obj.optString("username")
            name = obj.optString("name")
            id = obj.optString("_id")
            maxInvitationCount = obj.optString("max_invitation_count")
            invitationCount = obj.optString("invitation_count")
            addedByName = obj.optString("added_by_name")
            isInvited = obj.optInt("is_invited")
            maxEarnInviteCount = obj.optInt("max_earn_invite_count")
            dateOfBirth = obj.optString("date_of_birth")
            age = obj.optString("age")
        }

        PrefsHelper.putString("USER_NAME", data.username)
        // A response without "refresh" keeps the refresh token already held in AppState, and that
        // value is saved either way.
        if (obj.has("refresh")) {
            AppState.refreshToken = obj.optString("refresh")
        }
        PrefsHelper.putString("REFRESH_TOKEN", AppState.refreshToken)

        // The access token is put on the model before the model is stored, so the saved
        // KEY_USER_MODEL carries it.
        if (obj.has("access")) {
            PrefsHelper.putString("ACCESS_TOKEN", obj.optString("access"))
            data.token = obj.optString("access")
        }

        PrefsHelper.putObject("KEY_USER_MODEL", data)

        return data
    }

    /**
     * Copies each listed field of a legacy PostRecord into a new Post; fields not set here keep
     * Post's defaults.
     */
    @JvmStatic
    fun migrateOldPost(oldPost: PostRecord): Post {
        return Post().apply {
            setId(oldPost.id)
            setUserId(oldPost.userId)
            setMediaType(oldPost.mediaType)
            setIsdeleted(oldPost.isDeleted)
            setType(oldPost.type)
            setText(oldPost.text)
            postId = oldPost.postId
            userType = oldPost.userType
            name = oldPost.name
            username = oldPost.username
            like = oldPost.like
            pageId = oldPost.pageId
            createdAt = oldPost.createdAt
        }
    }
}
