/*
 * Describes one template: its local type key, related classes and integer view type.
 */
package com.lc.annotation.api;

/**
 * 模版类型
 */
public interface ITemplateType {
    String getLocalType();

    Class<?> getTemplateType();

    Class<?> getDataType();

    Class<?> getModelType();

    int getViewType();

}
