/*
 * Creates one instance per protocol handler class and also indexes each instance by the codes it
 * declares. getExecuteInstance fills both maps on first use for a class. findProtocolByCode
 * therefore only finds handlers already created through it. clearInstance empties both maps.
 */
package com.lc.lib.dispatch;

import android.util.SparseArray;

import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.dispatch.protocol.IProtocol;

import java.util.HashMap;
import java.util.Map;

public class ExecuteFactory {
    public static ExecuteFactory sInstance = new ExecuteFactory();

    /**
     * 缓存模块或者处理方法，存储单例对象
     */
    public Map<Class<?>, IProtocol> protocolsByClass = new HashMap<>();
    /**
     * Int-keyed map that avoids boxing; the first handler to claim a code keeps it.
     */
    public SparseArray<IProtocol> protocolsByCode = new SparseArray<>();

    /**
     * 获取单例实例
     */
    public static ExecuteFactory getInstance() {
        return sInstance;
    }

    /**
     * Clears the by-class cache and the by-code mappings.
     */
    public void clearInstance() {
        protocolsByClass.clear();
        protocolsByCode.clear();
    }

    public IProtocol findProtocolByCode(int code) {
        return protocolsByCode.get(code);
    }

    /**
     * 通过注解信息获取到执行体的实例
     */
    public IProtocol getExecuteInstance(ProtocolInfo protocolInfo) {
        Class execCls = protocolInfo.getExecuteCls();
        IProtocol protocol = protocolsByClass.get(execCls);
        // Re-reading under the lock ensures concurrent first callers create only one instance per
        // class.
        if (protocol == null) {
            synchronized (this) {
                try {
                    protocol = protocolsByClass.get(execCls);
                    if (protocol != null) {
                        return protocol;
                    }
                    // Requires an accessible no-argument constructor; a failure here is caught
                    // below.
                    Object object = execCls.newInstance();
                    protocol = null;
                    // An object that is not an IProtocol is neither cached nor returned, so each
                    // call creates it again.
                    if (object instanceof IProtocol) {
                        protocol = (IProtocol) object;
                    }
                    if (protocol != null) {
                        protocolsByClass.put(execCls, protocol);
                        int[] codes = protocol.useCode();
                        if (codes != null) {
                            for (int code : codes) {
                                // On a duplicate, the earlier handler wins. If A and then B both
                                // claim 100, code 100 stays mapped to A and only an error is
                                // logged.
                                if (protocolsByCode.get(code) == null) {
                                    protocolsByCode.put(code, protocol);
                                } else {
                                    DispatchLog.instance.e("result code 重复，请检查");
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Errors are logged and not rethrown; the method returns whatever protocol
                    // held before the failure.
                    DispatchLog.instance.e("get protocol instance error", th);
                }
            }
        }
        return protocol;
    }
}
