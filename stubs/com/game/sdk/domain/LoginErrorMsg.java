/* Stand-in for the Huo game SDK's sign-in error. */
package com.game.sdk.domain;

public class LoginErrorMsg {
}
