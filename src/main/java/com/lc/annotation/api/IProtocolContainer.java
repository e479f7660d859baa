/*
 * Supplies a collection of protocol descriptions to the code that consumes them.
 */
package com.lc.annotation.api;

import com.lc.annotation.model.ProtocolInfo;

import java.util.Collection;

/**
 * 协议的容器，提供所有的协议
 */
public interface IProtocolContainer {

    Collection<ProtocolInfo> provideProtocols();
}
