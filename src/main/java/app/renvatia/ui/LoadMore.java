/*
 * Stateless singleton with no members; only its identity, through INSTANCE, is usable.
 */
package app.renvatia.ui;

final class LoadMore {
    public static final LoadMore INSTANCE = new LoadMore();

    private LoadMore() {}
}
