/*
 * Error listener that does nothing, shared as INSTANCE by the news request in MainActivity.
 */
package dev.dorlerio.valorant.database.vdb.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Ignores failures of the news request
public final class NoOpErrorListener implements Response.ErrorListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void onErrorResponse(VolleyError it) {
    }
}
