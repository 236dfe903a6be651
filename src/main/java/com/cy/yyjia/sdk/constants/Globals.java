/*
 * Mutable game, channel and version identifiers, plus a query fragment built from the channel
 * values.
 */
package com.cy.yyjia.sdk.constants;

public class Globals {
    public static int GAME_ID = 0;
    //渠道Id
    public static String CHANNEL_ID = "0";
    public static int SDK_VERSION = 0;
    public static int GAME_VERSION = 0;
    //渠道号Key
    public static String CHANNEL_UID = "channelUid";
    /**
     * Built once, when this class loads, as "&channelUid=0" from the initial values. Later
     * assignments to CHANNEL_ID or CHANNEL_UID do not update it.
     */
    public static String URL_CHANNEL = "&" + CHANNEL_UID + "=" + CHANNEL_ID;
}
