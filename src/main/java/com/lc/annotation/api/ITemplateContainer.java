/*
 * Supplies a collection of template type descriptions to consuming code.
 */
package com.lc.annotation.api;

import com.lc.annotation.model.TemplateType;

import java.util.Collection;

/**
 * 模版的容器，提供所有的模版类型
 */
public interface ITemplateContainer {

    Collection<TemplateType> provideTemplateTypes();
}
