/*
 * Buffers messages per key until they are collected: inQueue appends a message to the list stored
 * under its key, creating that list on first use. outQueue hands back the whole list for a key and
 * removes the key, so a second outQueue for the same key yields an empty list until something is
 * queued again.
 */
package com.zenlenix.ipc.core.queue;

import com.zenlenix.ipc.model.ContentDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventQueue {
    public final Map<String, List<ContentDataModel>> messagesByKey = new HashMap<>();

    public void clear() {
        messagesByKey.clear();
    }

    public void inQueue(String key, ContentDataModel message) {
        if (messagesByKey.containsKey(key)) {
            List<ContentDataModel> messages = messagesByKey.get(key);
            // A key maps to null only if the public map was written directly; a fresh list is then
            // made and stored by the replace below.
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(message);
            messagesByKey.replace(key, messages);
        } else {
            List<ContentDataModel> messages = new ArrayList<>();
            messages.add(message);
            messagesByKey.put(key, messages);
        }

    }

    public List<ContentDataModel> outQueue(String key) {
        List<ContentDataModel> messages;
        if (messagesByKey.containsKey(key)) {
            messages = messagesByKey.get(key);
            messagesByKey.remove(key);
        } else {
            // A missing key gives a new empty list rather than null.
            messages = new ArrayList<>();
        }
        return messages;
    }
}
