/*
 * Stand-in for the routing engine's named waypoint (btools.router is served by no package registry).
 * Coordinates are fixed-point micro-degrees, offset by 180 (lon) and 90 (lat).
 */
package btools.router;

public class OsmNodeNamed {
  public String name;
  public int ilon;
  public int ilat;
}
