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
