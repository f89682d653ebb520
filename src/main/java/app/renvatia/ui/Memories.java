/*
 * Stateless singleton with no fields or methods beyond its INSTANCE.
 */
package app.renvatia.ui;

final class Memories {
    public static final Memories INSTANCE = new Memories();

    private Memories() {}
}
