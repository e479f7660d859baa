/*
 * Message event whose data is a CommandModel; RouteDTO holds public inRoute and targetRoute
 * strings that can be set after construction.
 */
package com.zenlenix.ipc.model;

public class ContentDataModel extends BaseModel {
    public CommandModel data;

    public static class RouteDTO {
        public RouteDTO(String targetRoute, String inRoute) {
            this.targetRoute = targetRoute;
            this.inRoute = inRoute;
        }

        public RouteDTO() {

        }

        public String targetRoute;
        public String inRoute;
    }
}
