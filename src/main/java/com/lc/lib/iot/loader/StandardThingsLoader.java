/*
 * Loads the built-in default and platform thing models from app assets under a lock and registers
 * both with IOTIdentifyManager, skipping the work once the default product id is marked
 * initialised.
 */
package com.lc.lib.iot.loader;

import com.lc.lib.iot.IOTIdentifyManager;
import com.lc.lib.iot.manager.ThingModelManager;
import com.lc.lib.iot.manager.ThingModelParser;
import com.lc.lib.iot.thing.ThingModel;

public class StandardThingsLoader implements IThingsLoader {

    public final CLHLock lock;

    public StandardThingsLoader(CLHLock lock) {
        this.lock = lock;
    }

    public final void loadPlatformModels() throws Exception {
        if (!ThingModelManager.getInstance().hasInit(ThingModelManager.DEFAULT_PID)) {
            ThingModelParser thingModelFactory = new ThingModelParser();
            ThingModel model = thingModelFactory.getThingModel();
            // The platform model comes from the platform assets path, while getThingModel() reads
            // the things assets path; the platform model is registered first.
            ThingModel platModel = thingModelFactory.getThingModel(thingModelFactory.getThingModelJson(ThingModelManager.getInstance().getPlatformAssetsPath()));
            IOTIdentifyManager.getInstance().addPlatThingModel(platModel);
            IOTIdentifyManager.getInstance().addThingModel(model);
        }
    }

    @Override
    public void loadThings() {
        lock.lock();
        try {
            loadPlatformModels();
        } catch (Exception e) {
            // Read or parse errors are printed and swallowed; the lock is still released.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
}
