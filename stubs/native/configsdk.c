/*
 * Stand-in for libconfigsdk, one of the device SDK's native libraries (a device maker's, which can't be
 * had). IPDeviceSearchActivity loads it before it initialises the SDK; the SDK's work is done by
 * the Java stand-in com.company.NetSDK.INetSDK, so this library is empty and only loads.
 */
int configsdk_standin_loaded = 1;
