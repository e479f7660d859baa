package com.lc.sign.jni;

/** @noinspection ALL*/
public final class R {
}
