package com.tellaza.rnmodule.event;

/**
 * Posted on EventBus when the user logs out; LCRNInit tells React Native.
 */
public class LoginOutEvent {
}
