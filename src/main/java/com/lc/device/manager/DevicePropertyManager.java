/*
 * Keeps device property subscriptions and fans pushed property reports out to them. A report
 * enters through onPropertyChanged, which updates the cached properties first and then notifies
 * three listener tables. Whole-device listeners are keyed by device UUID, per-device property
 * listeners by UUID plus property ref, and device-independent listeners by ref alone. The
 * subscribe and unSubscribe overloads build these same key strings, so a listener fires only when
 * its key equals the one noticeSubscribe builds.
 */
package com.lc.device.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lc.device.event.PropertiesEvent;
import com.lc.device.helper.BasicDeviceHelper;
import com.lc.device.listener.OnPropChangedListener;
import com.lc.device.listener.OnPropsChangedListener;
import com.lc.device.model.IDeviceId;
import com.lc.device.transform.DevicePropertiesTransformHandler;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.DataType;
import com.lc.lib.iot.thing.Property;
import com.lc.stl.util.BeanUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DevicePropertyManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DevicePropertyManager manager;
    private final Map<String, Set<OnPropsChangedListener>> deviceListenerMap = new ConcurrentHashMap<>();
    /**
     * The key is the UUID followed directly by the ref digits: UUID "X" with ref 12 gives "X12".
     */
    private final Map<String, Set<OnPropChangedListener>> iotPropListenerMap = new ConcurrentHashMap<>();
    private final Map<String, Set<OnPropChangedListener>> propListenerMap = new ConcurrentHashMap<>();

    private DevicePropertyManager() {
    }

    public static DevicePropertyManager getInstance() {
        if (manager == null) {
            synchronized (DevicePropertyManager.class) {
                if (manager == null) {
                    manager = new DevicePropertyManager();
                }
            }
        }
        return manager;
    }

    /**
     * 主动上报事件改变时回调
     */
    public void onPropertyChanged(PropertiesEvent event) {
        // A null event is ignored. Cache updates run before any listener is called. An event
        // without properties sends a refresh but notifies nobody, because noticeSubscribe returns
        // early for it.
        if (event != null) {
            //更新缓存属性
            this.updateDeviceProperties(event);
            //通知订阅
            noticeSubscribe(event);
        }
    }

    /**
     * 订阅整个设备属性
     *
     * @param key K=Prod_Dev_cid
     */
    public void subscribe(IDeviceId key, OnPropsChangedListener listener) {
        if (key != null) {
            String deviceUUID = BasicDeviceHelper.Companion.getUUID(key);
            addListener(deviceListenerMap, deviceUUID, listener);
        }
    }

    private static <L> void addListener(Map<String, Set<L>> map, String key, L listener) {
        // Locking the map makes get, create and put one step, so two first subscribers of a key
        // cannot each create a set and lose one of them. CopyOnWriteArraySet ignores a duplicate
        // listener and lets notification loops iterate while others add or remove.
        synchronized (map) {
            Set<L> listeners = map.get(key);
            if (listeners == null) listeners = new CopyOnWriteArraySet<>();
            listeners.add(listener);
            map.put(key, listeners);
        }
    }

    /**
     * 订阅设备单个属性
     *
     * @param key K=Prod_Dev_cid
     * @param ref Model Ref
     */
    public void subscribe(IDeviceId key, IIotIdentity ref, OnPropChangedListener l) {
        // A ref of 0 is used as it is here; only the ref-only overloads resolve it through the
        // identifier.
        if (key != null && ref != null) {
            String deviceUUID = BasicDeviceHelper.Companion.getUUID(key);
            String listenerKey = deviceUUID + ref.getRef();
            addListener(iotPropListenerMap, listenerKey, l);
        }
    }

    /**
     * 订阅属性值变更
     *
     * @param ref 领域模型属性id
     */
    public void subscribe(IIotIdentity ref, OnPropChangedListener l) {
        if (ref != null) {
            int referenceId = ref.getRef();
            // A ref of 0 means the identity carries only an identifier, which is looked up with
            // empty product and device ids. If nothing is found, no listener is added.
            if (referenceId == 0) {
                IIotIdentity identity = IOTIdentifyManager.getInstance().findPropById("", "", ref.getIdentifier());
                if (identity == null) return;
                referenceId = identity.getRef();
            }
            addListener(propListenerMap, "" + referenceId, l);
        }
    }

    /**
     * 批量订阅设备属性
     *
     * @param deviceIds 设备列表
     */
    public void subscribe(Collection<? extends IDeviceId> deviceIds, OnPropsChangedListener l) {
        if (deviceIds != null) {
            // Each id goes through the whole-device overload, which skips null ids.
            for (IDeviceId deviceId : deviceIds) {
                subscribe(deviceId, l);
            }
        }
    }

    /**
     * 取消订阅整个设备属性
     *
     * @param key K=Prod_Dev_cid
     */
    public void unSubscribe(IDeviceId key, OnPropsChangedListener l) {
        if (key != null && l != null) {
            Set<OnPropsChangedListener> listeners = deviceListenerMap.get(BasicDeviceHelper.Companion.getUUID(key));
            // Removes only this listener; a set that becomes empty stays in the map.
            if (listeners != null) listeners.remove(l);
        }
    }

    /**
     * 取消订阅设备单个属性
     *
     * @param key K=Prod_Dev_cid
     * @param ref Model Ref
     */
    public void unSubscribe(IDeviceId key, IIotIdentity ref) {
        if (key != null && ref != null) {
            String deviceUUID = BasicDeviceHelper.Companion.getUUID(key);
            String listenerKey = deviceUUID + ref.getRef();
            // Drops the whole entry, which removes every listener on this device and property, not
            // just one caller's.
            iotPropListenerMap.remove(listenerKey);
        }
    }

    /**
     * 取消订阅属性值变更
     *
     * @param ref 领域模型属性id
     */
    public void unSubscribe(IIotIdentity ref) {
        if (ref != null) {
            int referenceId = ref.getRef();
            if (referenceId == 0) {
                IIotIdentity identity = IOTIdentifyManager.getInstance().findPropById("", "", ref.getIdentifier());
                if (identity == null) return;
                referenceId = identity.getRef();
            }
            // Removes every device-independent listener for this ref at once.
            propListenerMap.remove(referenceId + "");
        }
    }

    /**
     * 取消订阅属性值变更
     *
     * @param ref 领域模型属性id
     */
    public void unSubscribe(IIotIdentity ref, OnPropChangedListener l) {
        if (l != null && ref != null) {
            int referenceId = ref.getRef();
            if (referenceId == 0) {
                IIotIdentity identity = IOTIdentifyManager.getInstance().findPropById("", "", ref.getIdentifier());
                if (identity == null) return;
                referenceId = identity.getRef();
            }
            Set<OnPropChangedListener> listeners = propListenerMap.get(referenceId + "");
            if (listeners != null) listeners.remove(l);
        }
    }

    /**
     * 更新最新设备属性
     */
    public void updateDeviceProperties(PropertiesEvent event) {
        // When properties are present, the cache write depends on the ids. A cid of 0 or more
        // updates that channel, with the cid passed as a string. Otherwise an empty apid updates
        // the device. An event with an apid and no channel updates no cache but still reaches the
        // transform handler.
        if (event == null) return;
        // Without a property map, a device/refresh action carrying the did and pid is sent so that
        // properties are fetched again. The cache and the transform handler are skipped for this
        // event.
        if (event.content == null || event.content.properties == null) {
            //主动拉取新属性
            new ActionHelper.ActionBuilder()
                    .host(ProtocolConfigManager.getInstance().getProtocolScheme().getScheme() + "device/refresh")
                    .with("did", event.did)
                    .with("pid", event.pid)
                    .doAction(null);
            return;
        }
        //1.更新到基础缓存信息
        if (event.cid >= 0) {
            //更新通道属性
            BasicInfoCacheManager.INSTANCE.updateChannelProperties(event.pid, event.did,
                    event.cid + "", event.content.properties);
        } else if (TextUtils.isEmpty(event.apid)) {
            //装配设备属性：
            BasicInfoCacheManager.INSTANCE.updateDeviceProperties(event.pid, event.getDeviceId(),
                    event.content.properties);
        }
        //2.交给属性转换处理
        DevicePropertiesTransformHandler.getInstance().doHandler(event);
    }

    /**
     * Synchronized on the manager, so reports are delivered one at a time and listeners run while
     * holding that lock.
     */
    private synchronized void noticeSubscribe(@NonNull PropertiesEvent event) {
        if (event.content == null || event.content.properties == null) return;
        // Built the same way as in subscribe, so it matches keys stored for an IDeviceId with the
        // same identity.
        String uuid = BasicDeviceHelper.Companion.getUUID(event);

        //1.整体变更
        Set<OnPropsChangedListener> listeners = deviceListenerMap.get(uuid);
        // Whole-device listeners receive the raw map, with its keys as reported.
        if (listeners != null) {
            for (OnPropsChangedListener l : listeners) {
                if (l != null) l.onPropsChanged(event, event.content.properties);
            }
        }
        //2.单个变更
        for (Map.Entry<String, Object> entry : event.content.properties.entrySet()) {
            // Each entry has its own try block. An entry whose key is not a number, or whose
            // listener throws, is printed and skipped, and later entries are still delivered.
            try {
                IIotIdentity property = IOTIdentifyManager.getInstance().findPropByRef(event.getProductId(),
                        event.getDeviceId(), Integer.parseInt(entry.getKey()));

                // When the identity manager does not know a ref, a bare Property holding just that
                // ref is built, so the per-device and ref-wide subscribers are still reached.
                if (property == null) {
                    Property newProperty = new Property();
                    property = newProperty;
                    try {
                        newProperty.setRef(Integer.parseInt(entry.getKey()));
                    } catch (Exception ex) {
                        // 非数字ref时保持默认值
                    }
                }
                // Must equal the key that subscribe(key, ref, l) builds: the UUID followed by the
                // ref's digits.
                String listenerKey = uuid + property.getRef().toString();
                Set<OnPropChangedListener> attrListeners = iotPropListenerMap.get(listenerKey);
                if (attrListeners != null) {
                    for (OnPropChangedListener l : attrListeners) {
                        // Per-device property listeners get the raw value; only ref-wide listeners
                        // get a value converted by its data type.
                        if (l != null) l.onPropChanged(event, property, entry.getValue());
                    }
                }
                //3.不区分设备的属性订阅
                noticeSingleProp(event, property, entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void noticeSingleProp(IDeviceId event, IIotIdentity property, Object value) {
        String listenerKey = "" + property.getRef();
        Set<OnPropChangedListener> attrListeners = propListenerMap.get(listenerKey);
        if (attrListeners == null) return;
        // addListener takes the same lock, so new subscriptions to any ref wait until this loop
        // ends.
        synchronized (propListenerMap) {
            for (OnPropChangedListener l : attrListeners) {
                // A failing listener is printed and the remaining listeners are still called.
                try {
                    if (l != null)
                        l.onPropChanged(event, property, ((Property) property).getDataType() != null ?
                                transformDatatype(((Property) property).getDataType(), value) : value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 格式化值类型
     *
     * @param dataType 数据类型
     * @param iValue   数据值
     */
    private Object transformDatatype(DataType dataType, Object iValue) {
        // Null stays null at every nesting level, so a struct field missing from the input maps to
        // null.
        if (iValue == null) return null;
        switch (dataType.getType()) {
            case "bool":
                // True only when the text form is exactly "1". Integer 1 gives true, while "true"
                // or 1.0 (text "1.0") give false.
                return "1".equals(iValue.toString());
            case "struct":
                // Struct values are rekeyed: each spec is read from the input by its ref and
                // stored under its identifier. For example, a spec with ref 3, identifier "mode"
                // and bool type turns {"3": 1} into {"mode": true}.
                List<Property> structSpecs = (List<Property>) dataType.getSpecs();
                Map valueMap = BeanUtil.toMap(iValue);
                Map<String, Object> values = new HashMap<>();
                for (Property item : structSpecs) {
                    values.put(item.getIdentifier() + "", transformDatatype(item.getDataType(), valueMap.get(item.getRef() + "")));
                }
                return values;
            case "array":
                // Each element is converted with the array's item type, in the same order, and the
                // value must already be a List.
                ArrayType arraySpecs = (ArrayType) dataType.getSpecs();
                List<Object> items = (List<Object>) iValue;
                List<Object> value = new ArrayList<>();
                for (Object item : items) {
                    value.add(transformDatatype(arraySpecs.getItem(), item));
                }
                return value;
            default:
                // Any other type name passes the value through unchanged.
                return iValue;
        }
    }
}
