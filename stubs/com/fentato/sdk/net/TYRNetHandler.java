/* Stand-in for the relay SDK's network handler: only logs its request. */
package com.fentato.sdk.net;

import android.util.Log;

public class TYRNetHandler {

    public static void getHtmlURL(String game_id, String agent_id, String app_id) {
        Log.d("TYRNetHandler", "getHtmlURL game_id=" + game_id + ", agent_id=" + agent_id + ", app_id=" + app_id);
    }
}
