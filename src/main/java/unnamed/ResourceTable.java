/*
 * Interface exposing a root and indexed Renderer2 entries, plus a key-hashing helper.
 */
package unnamed;

public interface ResourceTable {
    Renderer2 getRoot();

    static int hashKey(Counter key) {
        if (key == null) {
            return key.computeHash();
        } else {
            return key.hash * -1686259781;
        }
    }

    Renderer2 getEntry(int index);
}
