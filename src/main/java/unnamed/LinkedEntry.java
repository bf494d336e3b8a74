/*
 * Doubly linked list entry keyed by a long hash and exposed through RuneLite's Node interface;
 * linkedness is read from prev, and unlinking splices the entry out and nulls both links.
 * removeAndNotify runs the onRemoved hook before unlinking, and subclasses can override that hook.
 * A static helper walks a scene's ambient sounds and updates each one's mix from x, y and a mode.
 */
package unnamed;

import net.runelite.api.Node;

public class LinkedEntry implements Node {
    public LinkedEntry next;
    public LinkedEntry prev;
    public long hash;

    public static boolean hasPrevious(LinkedEntry entry) {
        return entry.prev != null;
    }

    @Override
    public LinkedEntry getPrevious() {
        return this.prev;
    }

    @Override
    public LinkedEntry getNext() {
        return this.next;
    }

    /**
     * For each sound, converts its start and end into scene points, passes their x and z with x,
     * y, mode and the active flag to updateSoundMixA, then recycles both points so none outlives
     * its iteration.
     */
    public static void drawShapes(Scene scene, CacheKey key, int level, int x, int y, int mode) {
        if (scene == null) {
            scene.draw(key, level, level, level, level);
        } else {
            for (AmbientSoundEntity sound = (AmbientSoundEntity) scene.sounds.first(); null != sound; sound = (AmbientSoundEntity) LinkedQueue.next(scene.sounds)) {
                boolean active = Scene.isActive(scene, key, level, sound, -12900460);
                Vector3 start = BufferType.toPoint(scene, sound.getSampleStart(996455154), sound.getVolume(-1912391592), (byte) 103);
                Vector3 end = BufferType.toPoint(scene, sound.getSampleEnd(-2045925366), sound.getVolumeCurve(24841222), (byte) 101);
                sound.updateSoundMixA(x, y, (int) start.x, (int) start.z, (int) end.x, (int) end.z, mode, active, -317896765);
                Vector3.recycleChecked(start, 2019549796);
                Vector3.recycleChecked(end, 2064159509);
            }

        }
    }

    public boolean isLinked() {
        return this.prev != null;
    }

    public void unlinkSelf() {
        if (null != this.prev) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    public void unlinkFromList() {
        if (null != this.prev) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    /**
     * Empty hook; removeAndNotify calls it even when the entry is not linked.
     */
    public void onRemoved() {
    }

    public void remove() {
        this.removeAndNotify();
    }

    @Override
    public long getHash() {
        return this.hash;
    }

    /**
     * The hook runs first, so an override still sees the entry's neighbours before they are
     * cleared.
     */
    public void removeAndNotify() {
        this.notifyRemoved();
        if (null != this.prev) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    public void notifyRemoved() {
        this.onRemoved();
    }

    public boolean isInList() {
        return null != this.prev;
    }

    public boolean isAttached() {
        return null != this.prev;
    }

    public void removeSelf() {
        if (this.prev != null) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }
}
