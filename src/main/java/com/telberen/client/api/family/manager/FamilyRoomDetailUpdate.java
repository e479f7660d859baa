/*
 * Sends an edited room: build() serializes familyId, roomId, name and a Devices tree with Gson for
 * buildSaasApi, and createResponse() supplies a Response whose reply holds only a placeholder int.
 * Devices carries two lists: currentRoom, whose device, channel and ap entries each carry an
 * originalRoomId, and currentRoomRemoved, whose entries carry none.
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

public class FamilyRoomDetailUpdate extends SaasApiRequest {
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
        public int _nouse;
    }

    public static class RequestData {
        public static class Devices {
            public static class CurrentRoomElement {
                public static class ChannelListElement {
                    public long id;
                    public String channelId;
                    /**
                     * A long, so an unset originalRoomId is written as 0, not left out.
                     */
                    public long originalRoomId;
                }

                public static class ApListElement {
                    public long id;
                    public String apId;
                    public long originalRoomId;
                }

                public long id;
                public String deviceType;
                public String deviceId;
                public long ownerId;
                public String productId;
                public long originalRoomId;

                public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
                public List<ApListElement> apList = new ArrayList<ApListElement>();
            }

            public static class CurrentRoomRemovedElement {
                public static class ChannelListElement {
                    public long id;
                    public String channelId;
                }

                public static class ApListElement {
                    public long id;
                    public String apId;
                }

                public long id;
                public String deviceType;
                public String deviceId;
                public long ownerId;
                public String productId;

                public List<ChannelListElement> channelList = new ArrayList<ChannelListElement>();
                /**
                 * Each entry here names its channels and aps only by numeric id and string id.
                 */
                public List<ApListElement> apList = new ArrayList<ApListElement>();
            }

            /**
             * Both lists start empty and Gson writes an empty list as [], so an untouched Devices
             * serializes as {"currentRoom":[],"currentRoomRemoved":[]}.
             */
            public List<CurrentRoomElement> currentRoom = new ArrayList<CurrentRoomElement>();
            public List<CurrentRoomRemovedElement> currentRoomRemoved = new ArrayList<CurrentRoomRemovedElement>();
        }

        public String familyId;
        public long roomId;
        /**
         * A null name is dropped from the JSON while roomId is always written, so a request with
         * only familyId and roomId set still carries the devices object.
         */
        public String name;

        public Devices devices = new Devices();
    }

    public RequestData data = new RequestData();

    public boolean build() {
        return buildSaasApi("family.manager.FamilyRoomDetailUpdate", new Gson().toJson(data),"168515");
    }

    public TelberenResponse createResponse() {
        return new Response();
    }
}
