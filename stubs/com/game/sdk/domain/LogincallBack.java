/* Stand-in for the Huo game SDK's sign-in result. */
package com.game.sdk.domain;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
