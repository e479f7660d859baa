/*
 * ARouter provider contract that returns an OrmLite SQLite open helper for a given Android
 * context.
 */
package com.lc.btl.lf.db;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public interface IDBHelperProvider extends IProvider {
    OrmLiteSqliteOpenHelper getDBHelper(Context context);
}
