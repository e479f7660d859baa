/*
 * Exposes an identifier string and an Integer ref, used to map refs to identifiers.
 */
package com.lc.lib.iot;

public interface IIotIdentity {
    String getIdentifier();
    Integer getRef();
}
