/*
 * Plain stand-in for the on-device routing engine (btools.router is served by no package registry; a
 * routing engine is not rebuilt here). It does not read the segment files: doRun joins the
 * waypoints with straight legs, one node about every 100 m, and reports their great-circle length
 * and the time at an assumed 50 km/h. Members are those that app.renvatia.travel.engine.RouteEngine
 * calls.
 */
package btools.router;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoutingEngine {

  /** One node of a found track, in the same fixed-point form as OsmNodeNamed. */
  public static class Node {
    public final int iLat;
    public final int iLon;

    Node(int iLat, int iLon) {
      this.iLat = iLat;
      this.iLon = iLon;
    }
  }

  /** A found track. */
  public static class Track {
    public final List<Node> nodes = new ArrayList<>();
    public int distance;
    public int totalSeconds;
    public String message;
  }

  private static final double SPEED_MPS = 50 / 3.6;

  private final List<OsmNodeNamed> waypoints;
  public boolean quite;
  public Track foundTrack;

  public RoutingEngine(String outfileBase, String logfileBase, File segmentDir,
      List<OsmNodeNamed> waypoints, RoutingContext rc) {
    this.waypoints = waypoints;
  }

  public void doRun(long maxRunningTime) {
    if (waypoints == null || waypoints.size() < 2) return;
    Track t = new Track();
    double metres = 0;
    for (int i = 1; i < waypoints.size(); i++) {
      OsmNodeNamed a = waypoints.get(i - 1);
      OsmNodeNamed b = waypoints.get(i);
      double leg = dist(a.ilat, a.ilon, b.ilat, b.ilon);
      int steps = Math.max(1, (int) (leg / 100));
      for (int s = (i == 1 ? 0 : 1); s <= steps; s++) {
        t.nodes.add(new Node(a.ilat + (int) ((long) (b.ilat - a.ilat) * s / steps),
            a.ilon + (int) ((long) (b.ilon - a.ilon) * s / steps)));
      }
      metres += leg;
    }
    t.distance = (int) Math.round(metres);
    t.totalSeconds = (int) Math.round(metres / SPEED_MPS);
    foundTrack = t;
  }

  private static double dist(int lat1, int lon1, int lat2, int lon2) {
    double la1 = Math.toRadians(lat1 / 1e6 - 90), la2 = Math.toRadians(lat2 / 1e6 - 90);
    double dLat = la2 - la1, dLon = Math.toRadians((lon2 - lon1) / 1e6);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
  }
}
