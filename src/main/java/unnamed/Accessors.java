/*
 * Static helpers; getShorts returns the definition's textureSource array itself, not a copy.
 */
package unnamed;

public interface Accessors {

    static void validateHandle(Handle handle) {
        if (handle == null) {
            handle.validate();
        }
    }

    static short[] getShorts(NpcDefinition def) {
        return def.textureSource;
    }

}
