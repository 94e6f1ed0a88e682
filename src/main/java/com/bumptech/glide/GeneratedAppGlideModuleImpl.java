/*
 * Forwards Glide's configuration calls (options, component registration and manifest parsing) to
 * one AppGlideModule created with this object. It excludes no other modules. Its factory is a
 * constructor reference, so every request manager Glide builds is an AppRequestManager.
 * getExcludedModuleClasses and getRequestManagerFactory override package-private methods, which
 * Java only allows from inside the com.bumptech.glide package.
 */
package com.bumptech.glide;

import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

import dev.dorlerio.valorant.database.vdb.AppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's AppGlideModule as Glide's annotation processor would: Glide looks this class
 * up by name, and its request manager factory hands out the app's AppRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule = new AppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
