/*
 * Process-wide static cache of client identity, URI prefix, proxy and CA settings that also
 * forwards each change to an IUAManager. Each setter first writes its static field and then calls
 * the matching manager method inside a try block, so the cached value is updated even when the
 * manager is missing or fails. Getters read only the cached fields, never the manager. The manager
 * is fetched lazily through ARouter on first use and kept in uaManager; setDarkMode is the one
 * setter that stays local.
 */
package com.lc.lib.http.ua;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.lib.http.constant.RouterPath;
import com.lc.lib.http.log.Logs;
import com.lc.lib.http.provider.ICivilClientProvider;

/**
 * All members are static; the class keeps no per-instance state.
 */
public abstract class UAHelper {
    /**
     * Defaults in effect until the matching setter runs; setters store whatever they receive, null
     * included.
     */
    public static String saasPrefixUri = "/pcs/v1/";
    public static int caSwitch = 1;
    public static String caPath = "";
    public static String proxyHost;
    public static Integer proxyPort;
    public static String proxyUser;
    public static String proxyPassword;
    public static String region = "";
    public static String darkMode = "light";
    /**
     * Cached manager; stays null until getUaManager2 succeeds, so a failed lookup is retried on
     * the next call.
     */
    public static IUAManager uaManager;

    public static String clientUaClientType = "";
    public static String clientUaClientVersion = "";
    public static String clientUaClientOv = "";
    public static String clientUaClientOs = "";
    public static String clientUaTerminalModel = "";
    public static String clientUaTerminalId = "";
    public static String clientUaAppid = "";
    public static String clientUaProject = "";
    public static String clientUaLanguage = "";
    public static String clientUaClientProtocolVersion = "";
    public static String clientUaTimezoneOffset = "";
    /**
     * No initializer: these stay null, not empty, until a setter assigns them, as does
     * clientTimezone below.
     */
    public static String clientUaTerminalBrand;
    public static String clientUaTtid;
    public static String clientUaTerminalName;
    public static String clientUaCountry;
    public static String clientUaUserLabel;

    public static String clientType = "";
    public static String clientMac = "";
    public static String clientPushId = "";
    public static String clientVersion = "";
    public static String apiVersion = "1.0";
    public static String clientTimezone;

    public static String oldvAppid = "";
    public static String oldvProject = "";
    public static String project = "";
    public static String prefixUri = "/civil/api/";

    /**
     * Looks up the provider registered at RouterPath.PROVIDER_CIVIL_CLIENT, casts it to
     * ICivilClientProvider and caches its manager. If navigation returns null, the cast passes and
     * the getUaManager call throws NullPointerException; a provider of another type throws
     * ClassCastException. Each wrapper in this class catches both, so a missing provider ends as a
     * log line, a stack trace or a silent no-op.
     */
    public static IUAManager getUaManager2() {
        if (uaManager == null) {
            uaManager = ((ICivilClientProvider) ARouter.
                    getInstance().build(RouterPath.PROVIDER_CIVIL_CLIENT).navigation()).getUaManager();
        }
        return uaManager;
    }

    /**
     * A null certificate returns -1 before any manager lookup; otherwise the manager's result is
     * returned, and any Throwable, including a failed lookup, is logged with the "UAH" prefix and
     * turned into -1. Unlike the setters, nothing is cached here.
     */
    public static int addCa(String ca) {
        if (ca == null)
            return -1;
        try {
            return getUaManager2().addCa(ca);
        } catch (Throwable e) {
            Logs.ua.e("UAH" + e.toString());
            return -1;
        }
    }

    /**
     * Failures are logged rather than thrown, so the caller cannot tell whether clearing happened.
     */
    public static void cleanAll() {
        try {
            getUaManager2().cleanAll();
        } catch (Throwable e) {
            Logs.ua.e("cleanAll " + e.toString());
        }
    }

    /**
     * Getters like this one return the value last cached by a setter, or the field default,
     * without asking the manager.
     */
    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getCaPath() {
        return caPath;
    }

    public static int getCaSwitch() {
        return caSwitch;
    }

    public static String getClientMac() {
        return clientMac;
    }

    public static String getClientPushId() {
        return clientPushId;
    }

    public static String getClientTimezone() {
        return clientTimezone;
    }

    public static String getClientType() {
        return clientType;
    }

    public static String getClientUaAppid() {
        return clientUaAppid;
    }

    public static String getClientUaClientOS() {
        return clientUaClientOs;
    }

    public static String getClientUaClientOV() {
        return clientUaClientOv;
    }

    public static String getClientUaClientProtocolVersion() {
        return clientUaClientProtocolVersion;
    }

    public static String getClientUaClientType() {
        return clientUaClientType;
    }

    public static String getClientUaClientVersion() {
        return clientUaClientVersion;
    }

    public static String getClientUaCountry() {
        return clientUaCountry;
    }

    public static String getClientUaLanguage() {
        return clientUaLanguage;
    }

    public static String getClientUaProject() {
        return clientUaProject;
    }

    public static String getClientUaTTid() {
        return clientUaTtid;
    }

    public static String getClientUaTerminalBrand() {
        return clientUaTerminalBrand;
    }

    public static String getClientUaTerminalId() {
        return clientUaTerminalId;
    }

    public static String getClientUaTerminalModel() {
        return clientUaTerminalModel;
    }

    public static String getClientUaTerminalName() {
        return clientUaTerminalName;
    }

    public static String getClientUaTimezoneOffset() {
        return clientUaTimezoneOffset;
    }

    public static String getClientUaUserLabel() {
        return clientUaUserLabel;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static String getDarkMode() {
        return darkMode;
    }

    public static String getOldvAppid() {
        return oldvAppid;
    }

    public static String getOldvProject() {
        return oldvProject;
    }

    public static String getPrefixUri() {
        return prefixUri;
    }

    public static String getProject() {
        return project;
    }

    /**
     * Only host and password have getters; proxyPort and proxyUser are readable solely as public
     * fields.
     */
    public static String getProxyHost() {
        return proxyHost;
    }

    public static String getProxyPassword() {
        return proxyPassword;
    }

    public static String getRegion() {
        return region;
    }

    public static String getSaasPrefixUri() {
        return saasPrefixUri;
    }

    /**
     * Failures are printed via printStackTrace rather than logged through Logs.ua;
     * resetLiveConnect does the same.
     */
    public static void refreshLongLives() {
        try {
            getUaManager2().refreshLongLives();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void resetLiveConnect() {
        try {
            getUaManager2().resetLiveConnect();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The static field is written before the forward, so getApiVersion returns the new value even
     * if the forward fails. Only Exception is caught, and silently; an Error from the lookup or
     * the manager propagates to the caller, unlike addCa, cleanAll and setCaInfo, which catch
     * Throwable. Most setters below follow this same pattern.
     */
    public static void setApiVersion(String apiVersionForOld) {
        apiVersion = apiVersionForOld;
        try {
            getUaManager2().setApiVersion(apiVersionForOld);
        } catch (Exception e) {
        }
    }

    /**
     * Parameters shadow the fields, hence the UAHelper qualifier; both values are cached first,
     * then forwarded, and any Throwable is logged under "setCaInfo".
     */
    public static void setCaInfo(int caSwitch, String caPath) {
        UAHelper.caSwitch = caSwitch;
        UAHelper.caPath = caPath;
        try {
            getUaManager2().setCaInfo(caSwitch, caPath);
        } catch (Throwable e) {
            Logs.ua.e("setCaInfo " + e.toString());
        }
    }

    /**
     * Type and MAC are stored as one pair; both fields are overwritten even if one argument is
     * null.
     */
    public static void setClient(String clientTypeForOld, String clientMacForOld) {
        clientType = clientTypeForOld;
        clientMac = clientMacForOld;
        try {
            getUaManager2().setClient(clientTypeForOld, clientMacForOld);
        } catch (Exception e) {
        }
    }

    /**
     * The parameter has the field's name, so the class qualifier is needed; without it the
     * assignment would write the parameter to itself.
     */
    public static void setClientPushId(String clientPushId) {
        UAHelper.clientPushId = clientPushId;
        try {
            getUaManager2().setClientPushId(clientPushId);
        } catch (Exception e) {
        }
    }

    public static void setClientTimezone(String clientTimezone) {
        UAHelper.clientTimezone = clientTimezone;
        try {
            getUaManager2().setClientTimezone(clientTimezone);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the three extension fields together; they have no defaults, so they remain null until
     * this call.
     */
    public static void setClientUaExtInfo(String clientUaTerminalName, String clientUaCountry, String clientUaUserLabel) {
        UAHelper.clientUaTerminalName = clientUaTerminalName;
        UAHelper.clientUaCountry = clientUaCountry;
        UAHelper.clientUaUserLabel = clientUaUserLabel;
        try {
            getUaManager2().setClientUaExtInfo(clientUaTerminalName, clientUaCountry, clientUaUserLabel);
        } catch (Exception e) {
        }
    }

    /**
     * Eleven-argument form: clientUaTerminalBrand is neither cached nor forwarded, so it keeps
     * whatever the twelve-argument overload last set, or null. The manager receives its own
     * eleven-argument overload.
     */
    public static void setClientUaInfo(String clientUaClientType, String clientUaClientVersion, String clientUaClientOv, String clientUaClientOs, String clientUaTerminalModel, String clientUaTerminalId, String clientUaAppid, String clientUaProject, String clientUaLanguage, String clientUaClientProtocolVersion, String clientUaTimezoneOffset) {
        UAHelper.clientUaClientType = clientUaClientType;
        UAHelper.clientUaClientVersion = clientUaClientVersion;
        UAHelper.clientUaClientOv = clientUaClientOv;
        UAHelper.clientUaClientOs = clientUaClientOs;
        UAHelper.clientUaTerminalModel = clientUaTerminalModel;
        UAHelper.clientUaTerminalId = clientUaTerminalId;
        UAHelper.clientUaAppid = clientUaAppid;
        UAHelper.clientUaProject = clientUaProject;
        UAHelper.clientUaLanguage = clientUaLanguage;
        UAHelper.clientUaClientProtocolVersion = clientUaClientProtocolVersion;
        UAHelper.clientUaTimezoneOffset = clientUaTimezoneOffset;
        try {
            getUaManager2().setClientUaInfo(clientUaClientType, clientUaClientVersion, clientUaClientOv, clientUaClientOs, clientUaTerminalModel, clientUaTerminalId, clientUaAppid, clientUaProject, clientUaLanguage, clientUaClientProtocolVersion, clientUaTimezoneOffset);
        } catch (Exception e) {
        }
    }

    public static void setClientUaTTid(String clientUaTtid) {
        UAHelper.clientUaTtid = clientUaTtid;
        try {
            getUaManager2().setClientUaTTid(clientUaTtid);
        } catch (Exception e) {
        }
    }

    public static void setClientVersion(String clientVersionForOld) {
        clientVersion = clientVersionForOld;
        try {
            getUaManager2().setClientVersion(clientVersionForOld);
        } catch (Exception e) {
        }
    }

    /**
     * Local only: nothing is forwarded to the manager, so the value is visible only through
     * getDarkMode and the public field.
     */
    public static void setDarkMode(String darkMode) {
        UAHelper.darkMode = darkMode;
    }

    public static void setOldvAppid(String oldvAppid) {
        UAHelper.oldvAppid = oldvAppid;
        try {
            getUaManager2().setOldAppId(oldvAppid);
        } catch (Exception e) {
        }
    }

    public static void setOldvProject(String oldvProject) {
        UAHelper.oldvProject = oldvProject;
        try {
            getUaManager2().setOldProject(oldvProject);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the default "/civil/api/"; this prefix is separate from saasPrefixUri, and each is
     * forwarded to the manager on its own.
     */
    public static void setPrefixUri(String prefixUri) {
        UAHelper.prefixUri = prefixUri;
        try {
            getUaManager2().setPrefixUri(prefixUri);
        } catch (Exception e) {
        }
    }

    public static void setProject(String project) {
        UAHelper.project = project;
        try {
            getUaManager2().setProject(project);
        } catch (Exception e) {
        }
    }

    /**
     * All four proxy fields are replaced at once, nulls included, and forwarded together; compare
     * setProxyHost, which touches only the host.
     */
    public static void setProxy(String proxyHost, Integer proxyPort, String proxyUser, String proxyPassword) {
        UAHelper.proxyHost = proxyHost;
        UAHelper.proxyPort = proxyPort;
        UAHelper.proxyUser = proxyUser;
        UAHelper.proxyPassword = proxyPassword;
        try {
            getUaManager2().setProxy(proxyHost, proxyPort, proxyUser, proxyPassword);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces only the host; port, user and password keep the values from the last setProxy call.
     */
    public static void setProxyHost(String proxyHostForOld) {
        proxyHost = proxyHostForOld;
        try {
            getUaManager2().setProxyHost(proxyHostForOld);
        } catch (Exception e) {
        }
    }

    public static void setRegion(String regionForOld) {
        region = regionForOld;
        try {
            getUaManager2().setRegion(regionForOld);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the default "/pcs/v1/"; the value is stored exactly as given, with no check of
     * leading or trailing slashes.
     */
    public static void setSaasPrefixUri(String saasPrefixUri) {
        UAHelper.saasPrefixUri = saasPrefixUri;

        try {
            getUaManager2().setSaasPrefixUri(saasPrefixUri);
        } catch (Exception e) {
        }
    }

    /**
     * Twelve-argument form: also caches and forwards clientUaTerminalBrand; the other eleven
     * fields are set exactly as in the shorter overload.
     */
    public static void setClientUaInfo(String clientUaClientType, String clientUaClientVersion,
                                       String clientUaClientOv, String clientUaClientOs,
                                       String clientUaTerminalModel, String clientUaTerminalId,
                                       String clientUaAppid, String clientUaProject,
                                       String clientUaLanguage, String clientUaClientProtocolVersion,
                                       String clientUaTimezoneOffset, String clientUaTerminalBrand) {
        UAHelper.clientUaClientType = clientUaClientType;
        UAHelper.clientUaClientVersion = clientUaClientVersion;
        UAHelper.clientUaClientOv = clientUaClientOv;
        UAHelper.clientUaClientOs = clientUaClientOs;
        UAHelper.clientUaTerminalModel = clientUaTerminalModel;
        UAHelper.clientUaTerminalId = clientUaTerminalId;
        UAHelper.clientUaAppid = clientUaAppid;
        UAHelper.clientUaProject = clientUaProject;
        UAHelper.clientUaLanguage = clientUaLanguage;
        UAHelper.clientUaClientProtocolVersion = clientUaClientProtocolVersion;
        UAHelper.clientUaTimezoneOffset = clientUaTimezoneOffset;
        UAHelper.clientUaTerminalBrand = clientUaTerminalBrand;
        try {
            getUaManager2().setClientUaInfo(clientUaClientType, clientUaClientVersion, clientUaClientOv, clientUaClientOs, clientUaTerminalModel, clientUaTerminalId, clientUaAppid, clientUaProject, clientUaLanguage, clientUaClientProtocolVersion, clientUaTimezoneOffset, clientUaTerminalBrand);
        } catch (Exception e) {
        }
    }
}
