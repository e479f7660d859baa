package com.mm.android.messagemodule.constract

fun getLCCallVoiceType(voiceRawId: Int): LCCallVoiceType {
    for (type in LCCallVoiceType.values()) {
        if (type.voiceRawId == voiceRawId) {
            return type
        }
    }
    // Unknown raw ids fall back to the first ring instead of failing.
    return LCCallVoiceType.IMOU_MSG_RING_1
}

/**
 * The ring a push plays, by the raw resource id the client settings hold and the name the server
 * knows it by.
 */
enum class LCCallVoiceType(val voiceRawId: Int, val voiceName: String) {
    IMOU_MSG_RING_1(0, "default")
}
