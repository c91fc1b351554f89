/*
 * Lists the two share theme choices, CLASSIC and SKYBLUE.
 */
package com.braritor.xxt.sdkshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
