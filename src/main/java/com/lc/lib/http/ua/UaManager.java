/*
 * IUAManager implementation that hands each setting to the static TelberenClientEnvironment API;
 * addCa and setCaInfo also register the certificate with TrustAllX509TrustManager first. One
 * shared instance comes from getUaManager, created on the first call under double-checked locking.
 * The object holds no settings of its own. Every method wraps its delegation in a try block, so a
 * failing environment call is logged, printed or ignored rather than thrown, except for Errors in
 * the methods that catch only Exception.
 */
package com.lc.lib.http.ua;

import com.telberen.client.TelberenClientEnvironment;
import com.telberen.utils.ssl.TrustAllX509TrustManager;
import com.lc.lib.http.log.Logs;

public class UaManager implements IUAManager {
    /**
     * volatile makes the write of the new instance visible to threads that read it outside the
     * lock in getUaManager, so they never see a partly constructed object.
     */
    public volatile static UaManager instance;

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static UaManager getUaManager() {
        if (instance == null)
            synchronized (UaManager.class) {
                if (instance == null)
                    instance = new UaManager();
            }
        return instance;
    }

    /**
     * The certificate string goes to TrustAllX509TrustManager.addCert first and then to
     * TelberenClientEnvironment.addCa, whose int is returned. If addCert throws, the environment
     * call is skipped and -1 is returned after logging; null returns -1 without touching either.
     */
    @Override
    public int addCa(String ca) {
        if (ca == null)
            return -1;
        try {
            TrustAllX509TrustManager.addCert(ca);
            return TelberenClientEnvironment.addCa(ca);
        } catch (Throwable e) {
            Logs.ua.e("UAH" + e.toString());
            return -1;
        }
    }

    @Override
    public void cleanAll() {
        try {
            TelberenClientEnvironment.cleanAll();
        } catch (Throwable e) {
            Logs.ua.e("cleanAll " + e.toString());
        }
    }

    /**
     * Uses printStackTrace for failures, as does resetLiveConnect, while addCa, cleanAll and
     * setCaInfo log through Logs.ua.
     */
    @Override
    public void refreshLongLives() {
        try {
            TelberenClientEnvironment.refreshLongLives();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetLiveConnect() {
        try {
            TelberenClientEnvironment.resetLiveConnect();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This setter and the later ones other than setCaInfo catch only Exception and drop it without
     * logging, so a rejected value leaves no trace; an Error still reaches the caller.
     */
    @Override
    public void setApiVersion(String apiVersionForOld) {
        try {
            TelberenClientEnvironment.setApiVersion(apiVersionForOld);
        } catch (Exception e) {
        }
    }

    /**
     * caPath itself is passed to addCert before the environment gets switch and path; a throw from
     * addCert skips the environment's setCaInfo entirely and is logged.
     */
    @Override
    public void setCaInfo(int caSwitch, String caPath) {
        try {
            TrustAllX509TrustManager.addCert(caPath);
            TelberenClientEnvironment.setCaInfo(caSwitch, caPath);
        } catch (Throwable e) {
            Logs.ua.e("setCaInfo " + e.toString());
        }
    }

    @Override
    public void setClient(String clientTypeForOld, String clientMacForOld) {
        try {
            TelberenClientEnvironment.setClient(clientTypeForOld, clientMacForOld);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientPushId(String clientPushId) {
        try {
            TelberenClientEnvironment.setClientPushId(clientPushId);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientTimezone(String clientTimezone) {
        try {
            TelberenClientEnvironment.setClientTimezone(clientTimezone);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientUaExtInfo(String clientUaTerminalName, String clientUaCountry, String clientUaUserLabel) {
        try {
            TelberenClientEnvironment.setClientUaExtInfo(clientUaTerminalName, clientUaCountry, clientUaUserLabel);
        } catch (Exception e) {
        }
    }

    /**
     * Eleven-argument overload forwarding to the environment's matching overload; the
     * twelve-argument form at the end adds terminal brand.
     */
    @Override
    public void setClientUaInfo(String clientUaClientType, String clientUaClientVersion, String clientUaClientOv, String clientUaClientOs, String clientUaTerminalModel, String clientUaTerminalId, String clientUaAppid, String clientUaProject, String clientUaLanguage, String clientUaClientProtocolVersion, String clientUaTimezoneOffset) {
        try {
            TelberenClientEnvironment.setClientUaInfo(clientUaClientType, clientUaClientVersion, clientUaClientOv, clientUaClientOs, clientUaTerminalModel, clientUaTerminalId, clientUaAppid, clientUaProject, clientUaLanguage, clientUaClientProtocolVersion, clientUaTimezoneOffset);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientUaTTid(String clientUaTtid) {
        try {
            TelberenClientEnvironment.setClientUaTTid(clientUaTtid);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientVersion(String clientVersionForOld) {
        try {
            TelberenClientEnvironment.setClientVersion(clientVersionForOld);
        } catch (Exception e) {
        }
    }

    /**
     * The interface name setOldAppId maps to the environment's setOldvAppid; setOldProject below
     * maps to setOldvProject the same way.
     */
    @Override
    public void setOldAppId(String oldvAppid) {
        try {
            TelberenClientEnvironment.setOldvAppid(oldvAppid);
        } catch (Exception e) {
        }
    }

    @Override
    public void setOldProject(String oldvProject) {
        try {
            TelberenClientEnvironment.setOldvProject(oldvProject);
        } catch (Exception e) {
        }
    }

    @Override
    public void setPrefixUri(String prefixUri) {
        try {
            TelberenClientEnvironment.setPrefixUri(prefixUri);
        } catch (Exception e) {
        }
    }

    @Override
    public void setProject(String project) {
        try {
            TelberenClientEnvironment.setProject(project);
        } catch (Exception e) {
        }
    }

    /**
     * The port is an Integer passed through unchanged, so a null port reaches the environment as
     * null.
     */
    @Override
    public void setProxy(String proxyHost, Integer proxyPort, String proxyUser, String proxyPassword) {
        try {
            TelberenClientEnvironment.setProxy(proxyHost, proxyPort, proxyUser, proxyPassword);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards to setproxyHost, spelled with a lowercase p in the environment API.
     */
    @Override
    public void setProxyHost(String proxyHostForOld) {
        try {
            TelberenClientEnvironment.setproxyHost(proxyHostForOld);
        } catch (Exception e) {
        }
    }

    @Override
    public void setRegion(String regionForOld) {
        try {
            TelberenClientEnvironment.setRegion(regionForOld);
        } catch (Exception e) {
        }
    }

    @Override
    public void setSaasPrefixUri(String saasPrefixUri) {
        try {
            TelberenClientEnvironment.setSaasPrefixUri(saasPrefixUri);
        } catch (Exception e) {
        }
    }

    @Override
    public void setClientUaInfo(String clientUaClientType, String clientUaClientVersion, String clientUaClientOv, String clientUaClientOs, String clientUaTerminalModel, String clientUaTerminalId, String clientUaAppid, String clientUaProject, String clientUaLanguage, String clientUaClientProtocolVersion, String clientUaTimezoneOffset, String clientUaTerminalBrand) {
        try {
            TelberenClientEnvironment.setClientUaInfo(clientUaClientType, clientUaClientVersion, clientUaClientOv, clientUaClientOs, clientUaTerminalModel, clientUaTerminalId, clientUaAppid, clientUaProject, clientUaLanguage, clientUaClientProtocolVersion, clientUaTimezoneOffset, clientUaTerminalBrand);
        } catch (Exception e) {
        }
    }
}
