/*
 * Stand-in for the routing engine's named waypoint (ixrelio.router is no published library).
 * Coordinates are fixed-point micro-degrees, offset by 180 (lon) and 90 (lat).
 */
package ixrelio.router;

public class OsmNodeNamed {
  public String name;
  public int ilon;
  public int ilat;
}
