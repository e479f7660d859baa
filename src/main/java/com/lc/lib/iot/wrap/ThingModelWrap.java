/*
 * Indexes a thing model's properties, services and events for lookup in two tiers: the model's own
 * entries, and those of a second platform model. Each tier is mapped both by identifier and by
 * ref. Every single or batch lookup tries the own maps first and then falls back to the platform
 * maps, so an own entry hides a platform entry with the same key. remove edits only the own maps,
 * while isPlatformFun checks only the platform maps.
 */
package com.lc.lib.iot.wrap;

import com.lc.lib.iot.IIotIdentity;
import com.lc.lib.iot.thing.ThingEvent;
import com.lc.lib.iot.thing.ThingModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingModelWrap {
    public final Map<String, IIotIdentity> propsById;
    public final Map<Integer, IIotIdentity> propsByRef;

    public final Map<String, IIotIdentity> platPropsById;
    public final Map<Integer, IIotIdentity> platPropsByRef;

    public ThingModel thingModel;

    /**
     * Leaves thingModel null and all maps empty, so entries come only from addAll and addAllPlat,
     * and getAllEvents scans the maps.
     */
    public ThingModelWrap() {
        this.propsById = new HashMap<>();
        this.propsByRef = new HashMap<>();
        this.platPropsById = new HashMap<>();
        this.platPropsByRef = new HashMap<>();
    }

    /**
     * Both models are dereferenced without a null check. Properties go in first, then services,
     * then events, so when two entries share an identifier or ref, the later one replaces the
     * earlier in that map.
     */
    public ThingModelWrap(ThingModel thingModel, ThingModel imPlat) {
        this.propsById = new HashMap<>();
        this.propsByRef = new HashMap<>();
        this.platPropsById = new HashMap<>();
        this.platPropsByRef = new HashMap<>();

        this.thingModel = thingModel;

        if (thingModel.getProperties() != null) {
            this.addAll(thingModel.getProperties());
        }

        if (thingModel.getServices() != null) {
            this.addAll(thingModel.getServices());
        }

        if (thingModel.getEvents() != null) {
            this.addAll(thingModel.getEvents());
        }

        if (imPlat.getProperties() != null) {
            this.addAllPlat(imPlat.getProperties());
        }

        if (imPlat.getServices() != null) {
            this.addAllPlat(imPlat.getServices());
        }

        if (imPlat.getEvents() != null) {
            this.addAllPlat(imPlat.getEvents());
        }
    }

    /**
     * Null entries are skipped. The two maps are updated separately, so an entry replaced by
     * identifier can stay reachable by its ref, or the reverse.
     */
    public void addAll(Collection<? extends IIotIdentity> identityList) {
        for (IIotIdentity iotIdentity : identityList) {
            if (iotIdentity == null) {
                continue;
            }
            this.propsById.put(iotIdentity.getIdentifier(), iotIdentity);
            this.propsByRef.put(iotIdentity.getRef(), iotIdentity);
        }
    }

    public void addAllPlat(Collection<? extends IIotIdentity> identityList) {
        for (IIotIdentity iotIdentity : identityList) {
            if (iotIdentity == null) {
                continue;
            }
            this.platPropsById.put(iotIdentity.getIdentifier(), iotIdentity);
            this.platPropsByRef.put(iotIdentity.getRef(), iotIdentity);
        }
    }

    public IIotIdentity findPropById(String identifier) {
        IIotIdentity identity = this.propsById.get(identifier);
        if (identity == null) {
            return this.platPropsById.get(identifier);
        } else {
            return identity;
        }
    }

    public IIotIdentity findPropByRef(Integer ref) {
        IIotIdentity identity = this.propsByRef.get(ref);
        if (identity == null) {
            return this.platPropsByRef.get(ref);
        } else {
            return identity;
        }
    }

    /**
     * The result has one slot per input, in the same order, with null for an identifier found in
     * neither tier.
     */
    public List<IIotIdentity> findPropsByIds(Collection<String> identifiers) {
        List<IIotIdentity> list = new ArrayList<>();
        for (String item : identifiers) {
            IIotIdentity identity = this.propsById.get(item);
            if (identity == null) {
                identity = this.platPropsById.get(item);
            }
            list.add(identity);
        }
        return list;
    }

    public List<IIotIdentity> findPropsByRefs(Collection<Integer> refs) {
        List<IIotIdentity> list = new ArrayList<>();
        for (Integer item : refs) {
            IIotIdentity identity = this.propsByRef.get(item);
            if (identity == null) {
                identity = this.platPropsByRef.get(item);
            }
            list.add(identity);
        }
        return list;
    }

    /**
     * Without a model, events are collected from both identifier maps, own tier first. With a
     * model, its event list is copied as is and platform events are appended. If the model's event
     * list is null, the result is empty even when platform events exist.
     */
    public List<? extends IIotIdentity> getAllEvents() {
        List<ThingEvent> allEvent = new ArrayList<>();
        if (this.thingModel == null) {
            for (IIotIdentity item : this.propsById.values()) {
                if (item instanceof ThingEvent) {
                    allEvent.add((ThingEvent) item);
                }
            }
            for (IIotIdentity item : this.platPropsById.values()) {
                if (item instanceof ThingEvent) {
                    allEvent.add((ThingEvent) item);
                }
            }
        } else if (this.thingModel.getEvents() != null) {
            allEvent.addAll(this.thingModel.getEvents());
            for (IIotIdentity item : this.platPropsById.values()) {
                if (item instanceof ThingEvent) {
                    allEvent.add((ThingEvent) item);
                }
            }
        }
        return allEvent;
    }

    /**
     * True only when the platform tier holds the identifier, even if the own tier holds it too.
     */
    public boolean isPlatformFun(String identifier) {
        return this.platPropsById.get(identifier) != null;
    }

    /**
     * 删除值
     *
     * @param iotIdentity 事件/服务/属性
     */
    public void remove(IIotIdentity iotIdentity) {
        // Removal touches only the own maps, so a platform entry with the same identifier or ref
        // becomes what the lookups return.
        if (iotIdentity == null) {
            return;
        }
        this.propsById.remove(iotIdentity.getIdentifier());
        this.propsByRef.remove(iotIdentity.getRef());
    }

    public boolean isPlatformFun(Integer ref) {
        return this.platPropsByRef.get(ref) != null;
    }

    public void remove(Collection<? extends IIotIdentity> identityList) {
        for (IIotIdentity item : identityList) {
            this.remove(item);
        }
    }
}
