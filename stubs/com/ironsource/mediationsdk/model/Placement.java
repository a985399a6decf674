/*
 * Stand-in for the IronSource mediation SDK's Placement (an ad service, not rebuilt here): the
 * plugin only passes it on.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}
