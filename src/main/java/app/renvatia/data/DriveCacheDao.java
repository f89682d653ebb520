/*
 * Declares a key-to-JSON cache: look a row up by key, or store one.
 */
package app.renvatia.data;

import kotlin.coroutines.Continuation;

public interface DriveCacheDao {

    Object get(String key, Continuation continuation);

    Object put(DriveCache row, Continuation continuation);
}
