/*
 * Contract for pushing client identity, URI prefix, proxy and CA settings into the underlying
 * client environment, plus calls that clear state and refresh or reset long-lived connections.
 * UAHelper obtains an implementation through a router provider and forwards each of these calls to
 * it after caching the value; UaManager implements it by delegating to TelberenClientEnvironment.
 */
package com.lc.lib.http.ua;

public interface IUAManager {

    /**
     * Returns an int status from the environment; UaManager returns -1 for a null certificate
     * string or any failure.
     */
    int addCa(String ca);

    void cleanAll();

    void refreshLongLives();

    void resetLiveConnect();

    void setApiVersion(String apiVersionForOld);

    void setCaInfo(int caSwitch, String caPath);

    void setClient(String clientTypeForOld, String clientMacForOld);

    void setClientPushId(String clientPushId);

    void setClientTimezone(String clientTimezone);

    void setClientUaExtInfo(String clientUaTerminalName, String clientUaCountry, String clientUaUserLabel);

    /**
     * The eleven-argument form leaves out terminal brand; the twelve-argument overload below adds
     * it as the last argument.
     */
    void setClientUaInfo(String clientUaClientType, String clientUaClientVersion, String clientUaClientOv, String clientUaClientOs,
                         String clientUaTerminalModel, String clientUaTerminalId, String clientUaAppid, String clientUaProject,
                         String clientUaLanguage, String clientUaClientProtocolVersion, String clientUaTimezoneOffset);

    void setClientUaInfo(String clientUaClientType, String clientUaClientVersion, String clientUaClientOv, String clientUaClientOs,
                         String clientUaTerminalModel, String clientUaTerminalId, String clientUaAppid, String clientUaProject,
                         String clientUaLanguage, String clientUaClientProtocolVersion, String clientUaTimezoneOffset,
                         String clientUaTerminalBrand);

    void setClientUaTTid(String clientUaTtid);

    void setClientVersion(String clientVersionForOld);

    void setOldAppId(String oldvAppid);

    void setOldProject(String oldvProject);

    void setPrefixUri(String prefixUri);

    void setProject(String project);

    /**
     * Sets the whole proxy in one call, whereas setProxyHost changes only the host.
     */
    void setProxy(String proxyHost, Integer proxyPort, String proxyUser, String proxyPassword);

    void setProxyHost(String proxyHostForOld);

    void setRegion(String regionForOld);

    void setSaasPrefixUri(String saasPrefixUri);
}
