/*
 * A Resources subclass that wraps another Resources object. getText looks the entry name up in
 * ResourceRepairManager and returns the replacement text when one exists and is non-empty;
 * otherwise it returns the wrapped object's text. The configuration is read from the wrapped
 * object, so locale changes applied to it show through.
 */
package com.lc.base.language;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * <p>资源修复代理类</p>
 *
 */
public class TextRepairProxyResources extends Resources {
    /** 目标对象 */
    public Resources target;

    /**
     * target is left null here and must be assigned before getConfiguration or getText is called.
     */
    public TextRepairProxyResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    public TextRepairProxyResources(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.target = resources;
    }

    /**
     * 返回目标对象的配置
     */
    @Override
    public Configuration getConfiguration() {
        return target.getConfiguration();
    }


    @NonNull
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        // String arrays skip the repair lookup and are read through the base Resources.
        return super.getStringArray(id);
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            String entryName = target.getResourceEntryName(id);
            if (ResourceRepairManager.instance().repairContainsKey(entryName)) {
                CharSequence newValue = ResourceRepairManager.instance().getStringStr(entryName,target);
                return !TextUtils.isEmpty(newValue)?newValue:target.getText(id);
            } else {
                return target.getText(id);
            }
        } catch (Exception e) {
            CharSequence text = target.getText(id);
            e.printStackTrace();
            return text;
        }
    }
}
