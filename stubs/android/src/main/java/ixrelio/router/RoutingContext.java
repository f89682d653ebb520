/*
 * Stand-in for the on-device routing engine's settings (ixrelio.router is no published library):
 * only the members that app.renvatia.travel.engine.RouteEngine sets.
 */
package ixrelio.router;

public class RoutingContext {
  /** Path of the routing profile file. */
  public String localFunction;
  /** Output format name, e.g. "geojson". */
  public String outputFormat;
  private int alternativeIdx;

  public void setAlternativeIdx(int idx) {
    this.alternativeIdx = idx;
  }
}
