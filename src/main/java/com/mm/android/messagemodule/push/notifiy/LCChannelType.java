/*
 * Enum constants describing notification channels, each pairing a notification id with a channel
 * id, a channel name and a raw sound resource id; allValues builds a new array holding the single
 * constant.
 */
package com.mm.android.messagemodule.push.notifiy;

import androidx.annotation.RawRes;

import org.jetbrains.annotations.NotNull;

public enum LCChannelType {

    MSG_NORMAL_CHANNEL(4001, "msgChannelId","msgChannelName", 0);



    @NotNull
    private final String channelName;
    @NotNull
    private final String channelId;
    private final int notifyId;
    @RawRes
    private int soundId;

    private LCChannelType(int notifyId, @NotNull String channelId, @NotNull String channelName,  @RawRes int soundId) {
        this.notifyId = notifyId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.soundId = soundId;
    }

    public static final LCChannelType[] allValues() {
        return new LCChannelType[]{MSG_NORMAL_CHANNEL};
    }

    @NotNull
    public final String getChannelId() {
        return this.channelId;
    }

    @NotNull
    public final String getChannelName() {
        return this.channelName;
    }

    public final int getNotifyId() {
        return this.notifyId;
    }

    @RawRes
    public final int getSoundId() {
        return this.soundId;
    }

    public final void setSoundId(@RawRes int soundId) {
        this.soundId = soundId;
    }


}
