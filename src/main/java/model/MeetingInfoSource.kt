package model

import app.model5.RemoteMeetingData

/** What a past meeting offers to open: its recording, its transcript, both, or nothing. */
enum class MeetingInfoSource {
    NONE,
    RECORDING,
    TRANSCRIPT,
    RECORDING_TRANSCRIPT,
}

/** The services [RemoteMeetingData.hasRecording] and [RemoteMeetingData.hasTranscription] say this meeting has. */
fun RemoteMeetingData.meetingKind(): MeetingInfoSource = when {
    hasRecording && hasTranscription -> MeetingInfoSource.RECORDING_TRANSCRIPT
    hasRecording -> MeetingInfoSource.RECORDING
    hasTranscription -> MeetingInfoSource.TRANSCRIPT
    else -> MeetingInfoSource.NONE
}
