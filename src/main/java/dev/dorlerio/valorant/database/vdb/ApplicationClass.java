package dev.dorlerio.valorant.database.vdb;

import android.app.Application;
import android.content.Context;

import b.b.k.g_2;

import c.e.v1;

public final class ApplicationClass extends Application {
    @Override
    public void onCreate () {
        // Theme is applied before super.onCreate so startup already sees it.
        this.setTheme (R.style.AppTheme);
        super.onCreate ();
        // 2 forces the dark theme, -1 follows the system setting
        g_2.c (getSharedPreferences (getPackageName (),
                Context.MODE_PRIVATE).getBoolean ("dark_mode", false) ? 2 : -1);
        // Error is caught too, so a failed builder only logs and startup continues.
        try {
            v1.g_2 builder = v1.e (this);
            v1.s displayOption = v1.s.Notification;
            builder.i = false;
            builder.j = displayOption;
            builder.g = true;
            builder.a ();
        } catch (Error error) {
            error.printStackTrace ();
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }
}
