/*
 * Stand-in for the Vungle SDK 6 AdConfig (an ad service, not rebuilt here): the plugin plays its
 * ads with the default settings.
 */
package com.vungle.warren;

public class AdConfig {
}
