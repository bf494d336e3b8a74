/*
 * Holds an optional name, an owner table and an entry list. Two static helpers return a scaled int
 * field of the object passed to them.
 */
package unnamed;

import java.util.List;

public class NamedEntry2 {
    String name = null;
    ColorTable owner;
    List entries;

    public static int getBaseId(Job job) {
        return job.baseId * -522070929;
    }

    public static int getSortKey(CurveTrack track) {
        return track.firstIndex * -1666621055;
    }

    NamedEntry2(String name) {
        // A null or empty name leaves the name field null.
        if(null != name && !name.isEmpty()) {
            this.name = name;
        }

    }
}
