/*
 * Serializable pair of a patch file reference and its hash, both null until set.
 */
package com.lc.lib.rn.react.bean;

import java.io.Serializable;

public class PatchInfo implements Serializable {
    private String patchFile;
    private String hash;

    public String getPatchFile() {
        return patchFile;
    }

    public String getHash() {
        return hash;
    }

    public void setPatchFile(String patchFile) {
        this.patchFile = patchFile;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
