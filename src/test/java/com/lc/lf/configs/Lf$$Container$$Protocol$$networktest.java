/*
 * Registers one protocol entry, mapping the path nettest/echo to ProtocolDispatchTest.EchoExecute
 * with its decode flags set. The entry is built once in the constructor and returned by
 * provideProtocols.
 */
package com.lc.lf.configs;

import com.lc.annotation.api.IProtocolContainer;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.ProtocolDispatchTest;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A protocol container as the annotation processor writes them, registering the test's handler.
 */
public final class Lf$$Container$$Protocol$$networktest implements IProtocolContainer {
    private final Collection<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();

    public Lf$$Container$$Protocol$$networktest() {
        protocols.add(ProtocolInfo.buildProtocol(ProtocolDispatchTest.EchoExecute.class, "nettest", "echo").setDecodeEnable(true).setMultiDecode(true));
    }

    @Override
    public Collection<ProtocolInfo> provideProtocols() {
        // Returns the same mutable collection on every call, so a caller's changes to it persist.
        return protocols;
    }
}
