/*
 * Holds a product's thing model, which the parser fills through the setters. Only the properties,
 * events and services lists have getters, and each getter hands back the stored list itself, or
 * null when it was never set.
 */
package com.lc.lib.iot.thing;

import java.io.Serializable;
import java.util.List;

/**
 * A product's thing model: the properties, services and events a device of it has, as
 * ThingModelParser reads them from the model JSON.
 */
public class ThingModel implements Serializable {
    private String schema;
    private Profile profile;
    private List<Property> properties;
    private List<ThingFile> files;
    /**
     * Holds the same element type as properties, but in its own list, set separately by the
     * parser.
     */
    private List<Property> bizProperties;
    private List<ThingEvent> events;
    private List<ThingService> services;

    /**
     * The list itself, not a copy, so a change made by the caller changes the model.
     */
    public List<Property> getProperties() {
        return properties;
    }

    public List<ThingEvent> getEvents() {
        return events;
    }

    public List<ThingService> getServices() {
        return services;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setFiles(List<ThingFile> files) {
        this.files = files;
    }

    public void setBizProperties(List<Property> bizProperties) {
        this.bizProperties = bizProperties;
    }

    public void setEvents(List<ThingEvent> events) {
        this.events = events;
    }

    public void setServices(List<ThingService> services) {
        this.services = services;
    }
}
