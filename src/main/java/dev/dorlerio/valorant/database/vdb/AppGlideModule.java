/*
 * Subclasses Glide's AppGlideModule with no overrides, keeping every default.
 */
package dev.dorlerio.valorant.database.vdb;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
