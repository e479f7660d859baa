package com.lc.rest.sdk;

/** @noinspection ALL*/
public final class R {
}
