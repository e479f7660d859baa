/*
 * Checks three things: that ThingModelParser turns a thing model JSON string into typed
 * properties, services and events; that DeviceLiteExtKt tells devices apart by catalog and other
 * fields once they are parsed with JsonHelper; and that DevicePropertyManager stops notifying a
 * whole-device listener once it is unsubscribed. Each test builds its own input, and the listener
 * test goes through the shared DevicePropertyManager instance.
 */
package com.lc.lib.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.device.event.PropertiesEvent;
import com.lc.device.ext.DeviceLiteExtKt;
import com.lc.device.listener.OnPropsChangedListener;
import com.lc.device.manager.DevicePropertyManager;
import com.lc.device.model.DeviceLite;
import com.lc.lib.iot.datatype.ArrayType;
import com.lc.lib.iot.datatype.BooleanType;
import com.lc.lib.iot.datatype.DoubleType;
import com.lc.lib.iot.datatype.EnumType;
import com.lc.lib.iot.datatype.IntType;
import com.lc.lib.iot.datatype.TextType;
import com.lc.lib.iot.manager.ThingModelParser;
import com.lc.lib.iot.thing.Property;
import com.lc.lib.iot.thing.ThingModel;
import com.lc.lib.iot.thing.ThingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A product's thing model JSON read into its typed model, and devices of the device list told
 * apart by their catalog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThingModelAndCatalogTest {
    /**
     * Covers each data type the parser handles: int, enum, struct, array of text, double inside
     * the struct, and bool in a service output. It also includes a service input entry with no
     * dataType and an event output entry with no dataType.
     */
    private static final String MODEL = "{\"schema\":\"s1\",\"profile\":{\"productId\":\"P1\"},"
            + "\"properties\":["
            + "{\"identifier\":\"brightness\",\"ref\":1,\"accessMode\":\"rw\",\"dataType\":{\"type\":\"int\",\"specs\":{\"range\":[\"0\",\"100\"],\"unit\":\"%\"}}},"
            + "{\"identifier\":\"mode\",\"ref\":2,\"dataType\":{\"type\":\"enum\",\"specs\":{\"0\":\"off\",\"1\":\"on\"}}},"
            + "{\"identifier\":\"pos\",\"ref\":3,\"dataType\":{\"type\":\"struct\",\"specs\":[{\"identifier\":\"x\",\"dataType\":{\"type\":\"double\",\"specs\":{\"range\":[\"-1.5\",\"1.5\"]}}}]}},"
            + "{\"identifier\":\"names\",\"ref\":4,\"dataType\":{\"type\":\"array\",\"specs\":{\"size\":3,\"item\":{\"type\":\"text\",\"specs\":{\"length\":\"32\"}}}}}],"
            + "\"services\":["
            + "{\"identifier\":\"reboot\",\"ref\":10,\"inputData\":[{\"identifier\":\"delay\",\"dataType\":{\"type\":\"int\",\"specs\":{\"range\":[\"0\",\"60\"]}}}],"
            + "\"outputData\":[{\"identifier\":\"ok\",\"dataType\":{\"type\":\"bool\",\"specs\":{\"0\":\"no\",\"1\":\"yes\"}}}]},"
            + "{\"identifier\":\"get\",\"ref\":11,\"inputData\":[{\"identifier\":\"ignored\"}],\"outputData\":[]}],"
            + "\"events\":[{\"identifier\":\"alarm\",\"ref\":20,\"type\":\"alert\",\"outputData\":[{\"identifier\":\"level\"}]}]}";

    @Test
    public void thingModelJsonIsReadIntoTypedPropertiesServicesAndEvents() throws Exception {
        ThingModel model = new ThingModelParser().getThingModel(MODEL);

        List<Property> props = model.getProperties();
        assertEquals(4, props.size());
        // The int specs' range ["0","100"] gives "100" as its maximum, kept as a string.
        assertEquals("100", ((IntType) props.get(0).getDataType().getSpecs()).getMax());
        // Enum specs are looked up by key, so key "1" gives "on".
        assertEquals("on", ((EnumType) props.get(1).getDataType().getSpecs()).get("1"));
        // Struct specs are read as a list of Property, which needs an unchecked cast; its first
        // member is "x".
        Property x = ((List<Property>) props.get(2).getDataType().getSpecs()).get(0);
        assertEquals("x", x.getIdentifier());
        // The range field is read directly; index 1 is the upper bound of ["-1.5","1.5"].
        assertEquals("1.5", ((DoubleType) x.getDataType().getSpecs()).range[1]);
        // The array specs hold the size (3) and an item data type, and the item's text specs give
        // the length "32".
        ArrayType array = (ArrayType) props.get(3).getDataType().getSpecs();
        assertEquals(3, array.getSize());
        assertEquals("32", ((TextType) array.getItem().getSpecs()).getLength());

        ThingService reboot = model.getServices().get(0);
        assertEquals("delay", reboot.getInputData().get(0).getIdentifier());
        // Bool specs map "1" to "yes", which getTrue exposes.
        assertEquals("yes", ((BooleanType) reboot.getOutputData().get(0).getDataType().getSpecs()).getTrue().getValue());
        // a "get" service takes no input
        assertNull(model.getServices().get(1).getInputData());
        // An event output entry without a dataType is still read, by its identifier.
        assertEquals("level", model.getEvents().get(0).getOutputData().get(0).getIdentifier());
    }

    @Test
    public void deviceListEntriesAreToldApartByCatalog() {
        // The fastjson TypeReference keeps the generic element type, so each entry becomes a
        // DeviceLite rather than a plain map.
        List<DeviceLite> devices = JsonHelper.fromJson("["
                + "{\"deviceId\":\"d1\",\"productId\":\"p1\",\"catalog\":\"IOT\"},"
                + "{\"deviceId\":\"d2\",\"catalog\":\"IOT\"},"
                + "{\"deviceId\":\"d3\",\"catalog\":\"TS\",\"channelNum\":4},"
                + "{\"deviceId\":\"d4\",\"catalog\":\"ARC\",\"channelNum\":1,\"role\":\"auth\"}]",
                new com.alibaba.fastjson.TypeReference<List<DeviceLite>>() {
                }.getType());

        assertTrue(DeviceLiteExtKt.isIOT(devices.get(0)));
        // d2 shares d1's "IOT" catalog but has no productId, and isIOT is false for it, so the
        // check depends on more than the catalog.
        assertFalse(DeviceLiteExtKt.isIOT(devices.get(1)));
        // A "TS" device with channelNum 4 counts as a hub but not as a gateway.
        assertTrue(DeviceLiteExtKt.isHub(devices.get(2)));
        assertFalse(DeviceLiteExtKt.isGateway(devices.get(2)));
        // The "ARC" entry with channelNum 1 passes isGatewayWithChannel, and its role "auth"
        // passes isAuth.
        assertTrue(DeviceLiteExtKt.isGatewayWithChannel(devices.get(3)));
        assertTrue(DeviceLiteExtKt.isAuth(devices.get(3)));
    }

    /** A closed screen's whole-device listener, once taken off, hears no more of the device; another one still does. */
    @Test
    public void aWholeDeviceListenerTakenOffHearsNoMoreChanges() {
        PropertiesEvent event = new PropertiesEvent();
        event.pid = "P1";
        event.did = "d9";
        event.content = new PropertiesEvent.Content();
        // The map is copied into a HashMap so it is mutable, unlike the singleton map.
        event.content.properties = new HashMap<>(Collections.singletonMap("1", (Object) 40));
        List<String> heard = new ArrayList<>();
        OnPropsChangedListener closed = (device, properties) -> heard.add("closed");
        OnPropsChangedListener open = (device, properties) -> heard.add("open");
        DevicePropertyManager.getInstance().subscribe(event, closed);
        DevicePropertyManager.getInstance().subscribe(event, open);

        // Only the closed listener is removed, so the event that follows should reach just the
        // open one.
        DevicePropertyManager.getInstance().unSubscribe(event, closed);
        DevicePropertyManager.getInstance().onPropertyChanged(event);

        assertEquals(Collections.singletonList("open"), heard);
    }
}
