/*
 * Hands out Realm instances that share one lazily built configuration, reached through a single
 * RealmManager instance.
 */
package com.obsabex.oa.app.data.local.realm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Realm 数据库 单例 管理类
 */
public class RealmManager {

    private static RealmManager instance = null;

    private RealmManager() {

    }

    private RealmConfiguration configuration;

    public static RealmManager getInstance(){
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public Realm getRealm(){
        // The configuration is built on first use and then reused; the schema version must rise
        // when stored model classes change.
        if (configuration == null) {
            RealmConfiguration.Builder configurationBuilder = new RealmConfiguration.Builder();
            configurationBuilder.name("o2oa.realm");
            configurationBuilder.schemaVersion(20);
            configuration = configurationBuilder.build();
        }
        // Each returned Realm is reference-counted and should be closed by its caller.
        return Realm.getInstance(configuration);

    }







}
