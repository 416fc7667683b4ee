package api

import java.net.URLEncoder

/**
 * Address of one page of a meeting's transcriptions: [skip] entries are left out, and the passcode
 * and transcription id are sent only when given.
 */
fun transcriptionServiceUrl(meetingId: String, passcode: String?, skip: Int, transcriptionId: String?): String {
    val url = StringBuilder("https://livestream.service.example/room/")
        .append(meetingId).append("/transcriptions?skip=").append(skip)
    if (passcode != null) url.append("&passcode=").append(URLEncoder.encode(passcode, "UTF-8"))
    if (transcriptionId != null) url.append("&transcriptionId=").append(URLEncoder.encode(transcriptionId, "UTF-8"))
    return url.toString()
}
