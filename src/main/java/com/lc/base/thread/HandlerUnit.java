/*
 * Represents one message code on a HandlerWrap whose handler routes messages with that code back
 * to onResult. Registering through the owner constructor or addUnit calls bind, which assigns the
 * code. Until then obtainMessage returns null and send and sendDelayed do nothing. init runs
 * before registration in both constructors.
 */
package com.lc.base.thread;

import android.os.Message;

abstract public class HandlerUnit {
    public static final String TAG = "LC_business_mobilecommon_" + HandlerUnit.class.getSimpleName();
    protected HandlerWrap mOwner = null;
    protected int mCode;

    public HandlerUnit() {
        init();
    }

    public HandlerUnit(HandlerWrap owner) {
        init();
        owner.addUnit(this);
    }

    public void init() {
    }

    /**
     * 承载消息处理在目标线程中
     */
    abstract public void onResult(Message msg);

    public Message obtainMessage() {
        if (mOwner == null) {
            return null;
        }
        // The message targets the owner's handler with this unit's code as what, which is how
        // HandlerWrap.myHandleMessage finds this unit again.
        return Message.obtain(mOwner.getHandler(), mCode);
    }

    public void bind(HandlerWrap owner, int code) {
        mOwner = owner;
        mCode = code;
    }

    public void deactive() {
        // Removes every queued message with this code, which also stops a repeating timer created
        // by HandlerWrap.addTimer.
        mOwner.getHandler().removeMessages(mCode);
    }

    public int getProcCode() {
        return mCode;
    }

    public void send() {
        if (mOwner != null) {
            mOwner.getHandler().sendMessage(obtainMessage());
        }
    }

    public void sendDelayed(long delay) {
        if (mOwner != null) {
            mOwner.getHandler().sendMessageDelayed(obtainMessage(), delay);
        }
    }

}
