/*
 * Common envelope for the event models: a type name and an optional route.
 */
package com.zenlenix.ipc.model;

public class BaseModel {

    public String type;
    public ContentDataModel.RouteDTO route;

}
