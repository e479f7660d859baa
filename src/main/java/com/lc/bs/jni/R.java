package com.lc.bs.jni;

public final class R {
}
