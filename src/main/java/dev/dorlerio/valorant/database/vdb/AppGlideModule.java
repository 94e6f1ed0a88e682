package dev.dorlerio.valorant.database.vdb;

import c.c.a.q.a_2;

/**
 * Final and empty, so it adds no behaviour to its superclass.
 */
public final class AppGlideModule extends a_2 {
}
