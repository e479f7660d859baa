/*
 * Mutable template description implementing ITemplateType: a string key, the template class, and
 * optional data and model classes. buildTemplateType sets the key and template class, and the
 * chained setters add the data and model classes. The view type is derived from the key.
 */
package com.lc.annotation.model;

import com.lc.annotation.api.ITemplateType;

public class TemplateType implements ITemplateType {

    public String localType;//模版类型，用于viewType
    public Class<?> templateType;//模版的class类型
    public Class<?> dataType;//模版的数据类型
    public Class<?> modelType;//模版的model类型

    public static TemplateType buildTemplateType(String type, Class<?> cls) {
        TemplateType templateType = new TemplateType();
        templateType.templateType = cls;
        templateType.localType = type;
        return templateType;
    }

    @Override
    public Class<?> getDataType() {
        return dataType;
    }

    @Override
    public String getLocalType() {
        return localType;
    }

    @Override
    public Class<?> getModelType() {
        return modelType;
    }

    @Override
    public Class<?> getTemplateType() {
        return templateType;
    }

    @Override
    public int getViewType() {
        // The same key always gives the same view type, because String.hashCode depends only on
        // the characters. localType must be non-null here.
        return getLocalType().hashCode();
    }

    public TemplateType dataType(Class<?> cls) {
        dataType = cls;
        return this;
    }

    public TemplateType modelType(Class<?> cls) {
        modelType = cls;
        return this;
    }
}
