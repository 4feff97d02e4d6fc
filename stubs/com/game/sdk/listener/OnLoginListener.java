/* Stand-in for the Huo game SDK's sign-in listener. */
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack data);

    void loginError(LoginErrorMsg msg);
}
