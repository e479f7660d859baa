/*
 * Describes a React Native container to open: a module key, a module name and a nested Props
 * object of three strings, all set and read through plain accessors.
 */
package com.tellaza.rnmodule.protocol.entity;

import com.tellaza.rnmodule.utils.DataInfo;

import java.io.Serializable;

/**
 * RN容器参数实体
 */
public class RNContainer extends DataInfo{
    private String moduleKey;
    private String moduleName;
    private Props props;

    public String getModuleKey() {
        return moduleKey;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Props getProps() {
        return props;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setProps(Props props) {
        this.props = props;
    }

    /**
     * Props does not override toString, so the props part prints in Object's class-name-and-hash
     * form rather than as its fields.
     */
    @Override
    public String toString() {
        return "moduleKey :" + moduleKey + ",moduleName : " + moduleName + " ,props : " + props;
    }

    /**
     * Implements Serializable, so its three string fields go through default Java serialization.
     * Each field stays null until its setter runs.
     */
    public static class Props implements Serializable{
        private String lockSmith;
        private String partNum;
        private String routeName;

        public String getLockSmith() {
            return lockSmith;
        }

        public String getPartNum() {
            return partNum;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setLockSmith(String lockSmith) {
            this.lockSmith = lockSmith;
        }

        public void setPartNum(String partNum) {
            this.partNum = partNum;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
    }

}
