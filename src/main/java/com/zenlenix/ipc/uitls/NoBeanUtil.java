/*
 * Builds the three kinds of event envelope, each tagged with the name of an EventType, so type is
 * "BIND", "MSG" or "QUIT".
 */
package com.zenlenix.ipc.uitls;

import androidx.annotation.NonNull;

import com.zenlenix.ipc.data.AppVersion;
import com.zenlenix.ipc.model.BindModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.model.QuitModel;

public class NoBeanUtil {

    /**
     * Copies the route into a new RouteDTO, so later changes to the caller's route do not reach
     * the event. A null route leaves the event's route null, and data is not set here.
     */
    public static ContentDataModel getBaseEvent(ContentDataModel.RouteDTO route, @NonNull EventType eventType) {
        ContentDataModel baseModel = new ContentDataModel();
        if (route != null) {
            ContentDataModel.RouteDTO routeCopy = new ContentDataModel.RouteDTO();
            routeCopy.inRoute = route.inRoute;
            routeCopy.targetRoute = route.targetRoute;
            routeCopy.inRoute = route.inRoute;
            baseModel.route = routeCopy;
        }
        baseModel.type = eventType.name();
        return baseModel;
    }

    /**
     * port is boxed into the Integer field; no route is set on a bind event.
     */
    public static BindModel getBindEvent(int port, @NonNull String route, @NonNull AppVersion appVersion) {
        BindModel.BindDTO dto = new BindModel.BindDTO();
        dto.port = port;
        dto.bindRoute = route;
        dto.appVersion = appVersion;
        BindModel baseModel = new BindModel(dto);
        baseModel.type = EventType.BIND.name();
        return baseModel;
    }

    public static QuitModel getQuitEvent(@NonNull String route) {
        QuitModel baseModel = new QuitModel(route);
        baseModel.type = EventType.QUIT.name();
        return baseModel;
    }


    public enum EventType {
        BIND,
        MSG,
        QUIT
    }
}
