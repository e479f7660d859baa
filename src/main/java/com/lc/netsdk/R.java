package com.lc.netsdk;

/** @noinspection ALL*/
public final class R {
}
