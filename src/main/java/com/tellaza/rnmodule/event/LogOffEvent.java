package com.tellaza.rnmodule.event;

/**
 * Posted on EventBus when the account is logged off; LCRNInit tells React Native.
 */
public class LogOffEvent {
}
