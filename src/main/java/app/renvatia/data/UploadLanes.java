/*
 * Assigns every upload row to exactly one named lane, both as CASE text for queries to embed and
 * as the fixed list of lane names. Every value the CASE can produce is in the list. For example, a
 * row with category 'videos' and a uri matching 'file:%/torrent/%' lands in 'torrent', because
 * that test runs first. A row that matches no test, including a null category, falls through to
 * 'tools'.
 */
package app.renvatia.data;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The upload lanes. The {@link #SQL} CASE expression assigns each row exactly one lane, classified
 * by its stored key ({@code category}) and its URI.
 *
 * <p>Order matters: most specific first so a chat image is "chat", not "play".
 */
public final class UploadLanes {

  /** A SQL CASE expression naming each row's lane. */
  public static final String SQL =
      "CASE\n"
      + "        WHEN category = 'chat' THEN 'chat'\n"
      + "        WHEN uri LIKE 'file:%/torrent/%' THEN 'torrent'\n"
      + "        WHEN category IN ('stories','shorts','videos','vlogs') THEN 'stories'\n"
      + "        WHEN category LIKE 'play/xxx/%' THEN 'adult'\n"
      + "        WHEN category LIKE 'play/%' THEN 'play'\n"
      + "        WHEN category = 'drive' THEN 'files'\n"
      + "        WHEN category = 'life' THEN 'life'\n"
      + "        ELSE 'tools' END";

  public static final UploadLanes INSTANCE = new UploadLanes();

  /** All lanes, in a fixed order. */
  private static final List<String> all =
      CollectionsKt.listOf(
          new String[] {"chat", "stories", "life", "tools", "files", "play", "adult", "torrent"});

  public static final int $stable;

  static {
    $stable = 8;
  }

  /**
   * The order of this list is not the order in which the CASE tests run.
   */
  public final List<String> getAll() {
    return all;
  }

  private UploadLanes() {
  }
}
