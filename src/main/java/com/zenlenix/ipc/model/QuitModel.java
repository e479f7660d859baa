/*
 * Quit event whose data holds just the route given to the constructor.
 */
package com.zenlenix.ipc.model;

public class QuitModel extends BaseModel {
    public QuitDTO data;

    public QuitModel(String route) {
        this.data = new QuitDTO(route);
    }

    public static class QuitDTO {
        public QuitDTO( String route) {
            this.route = route;
        }

        public String route;

    }
}
