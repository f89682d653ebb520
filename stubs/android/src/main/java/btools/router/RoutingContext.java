/*
 * Stand-in for the on-device routing engine's settings (btools.router is served by no package registry):
 * only the members that app.renvatia.travel.engine.RouteEngine sets.
 */
package btools.router;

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
