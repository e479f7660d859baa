/*
 * Fetches one room's details: build() serializes familyId and roomId with Gson for buildSaasApi,
 * and the Response from createResponse() maps the reply into the room's id and name plus a Devices
 * tree. Devices splits the listing into currentRoom entries and otherRoom entries; each device
 * entry holds its own channelList and apList. The otherRoom types add roomName and roomId at both
 * device and sub-item level, and ownerNickname on the device.
 */
package com.telberen.client.api.family.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FamilyRoomDetailGet extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public long roomId;
        public String name;

        public static class Devices {
            public static class CurrentRoomElement {
                public long id;
                public String deviceType;
                public String name;
                public String deviceId;
                public long ownerId;
                public String productId;
                public String icon;

                public static class ChannelListElement {
                    public long id;
                    public String name;
                    public String channelId;
                }

                public static class ApListElement {
                    public long id;
                    public String name;
                    public String apId;
                }

                /**
                 * Pre-filled with empty lists, so a device entry whose JSON lacks channelList or
                 * apList still yields empty lists rather than null, because Gson runs field
                 * initializers through the no-arg constructor.
                 */
                public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
                public List<ApListElement> apList = new ArrayList<ApListElement>();
            }

            public static class OtherRoomElement {
                public long id;
                public String deviceType;
                public String name;
                public String deviceId;
                public long ownerId;
                public String productId;
                public String icon;
                public String roomName;
                public long roomId;
                public String ownerNickname;


                public static class ChannelListElement {
                    public long id;
                    public String name;
                    public String channelId;
                    /**
                     * roomName and roomId give the room each channel entry belongs to, which the
                     * current-room channel type does not carry.
                     */
                    public String roomName;
                    public long roomId;
                }

                public static class ApListElement {
                    public long id;
                    public String name;
                    public String apId;
                    public String roomName;
                    public long roomId;
                }

                public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
                public List<ApListElement> apList = new ArrayList<ApListElement>();
            }

            /**
             * Both lists start empty, so a reply with devices but no currentRoom or otherRoom key
             * reads as zero entries on that side.
             */
            public List<CurrentRoomElement> currentRoom = new ArrayList<CurrentRoomElement>();
            public List<OtherRoomElement> otherRoom = new ArrayList<OtherRoomElement>();
        }

        /**
         * Likewise initialized, so a reply without a devices key leaves an empty Devices rather
         * than null; a failed parse still leaves the outer data null.
         */
        public Devices devices = new Devices();
    }

    public static class RequestData {
        public String familyId;
        public long roomId;
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomDetailGet", new Gson().toJson(data),"168508");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
