/*
 * Walks every entry of a NodeHashTable bucket by bucket. Each bucket is a head node whose circular
 * list returns to itself. slot is the next bucket to open, and currentNode is the next entry of
 * bucket slot - 1. When currentNode reaches that bucket's head, the bucket is finished. Two static
 * helpers also live here: getCachedModel builds and caches a Renderable2 for a ConfigDef, and
 * submitTask hands work to ModelLoader.submit.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedNodeIterator implements Iterator
{
	public LinkedEntry currentNode;
	public int slot;
	public final NodeHashTable table;

	public LinkedNodeIterator(NodeHashTable table) {
		this.table = table;
	}

	@Override
	public boolean hasNext() {
		// the bucket visited last still has nodes left
		if (slot > 0 && table.buckets[slot - 1] != currentNode) {
			return true;
		}
		else {
			// Scans later buckets for one whose head does not point back to itself. It does not
			// advance slot, so calling hasNext repeatedly is harmless.
			for (int index = slot; index < table.bucketCount; ++index) {
				LinkedEntry bucket = table.buckets[index];
				if (bucket != bucket.getNext()) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public LinkedEntry next() {
		// This is the same test as in hasNext, so next returns exactly what hasNext promised.
		if (slot > 0 && table.buckets[slot - 1] != this.currentNode) {
			LinkedEntry node = this.currentNode;
			this.currentNode = node.getNext();
			return node;
		}
		else {
			LinkedEntry bucket;
			do {
				if (slot >= table.bucketCount) {
					throw new NoSuchElementException();
				}

				// slot advances before the emptiness check, so empty buckets are skipped. With a
				// one-entry bucket, currentNode becomes the head itself, marking that bucket done.
				bucket = table.buckets[slot++];
				LinkedEntry first = bucket.getNext();
				if (bucket != first) {
					this.currentNode = first.getNext();
					return first;
				}
			}
			while (slot < table.bucketCount);

			throw new NoSuchElementException();
		}
	}

	public static Renderable2 getCachedModel(ConfigDef config, int type, int orientation, int[][] heights, int x, int height, int y) {
		// cache key: id and orientation, plus the type when the config has model types
		long key;
		if (config.modelTypes == null) {
			key = orientation + (config.id * -381960671 << 10);
		}
		else {
			key = orientation + ((config.id * -381960671 << 10) + (type << 3));
		}

		// On a miss the model is built from getModelData. If that returns null, the method returns
		// null and caches nothing.
		Renderable2 model = (Renderable2)ConfigDef.modelCache.get(key);
		if (model == null) {
			Model2 data = config.getModelData(type, orientation, -1973084331);
			if (data == null) {
				return null;
			}

			// Without deferred lighting, the lit result is cached. With it, ambient and contrast
			// are stored on the unlit data, lighting is prepared, and that data itself is cached.
			if (!config.deferLighting) {
				model = data.light(54395613 * config.ambient + 64, -1693032223 * config.contrast + 768, -50, -10, -50);
			}
			else {
				data.ambient = (short)(54395613 * config.ambient + 64);
				data.contrast = (short)(-1693032223 * config.contrast + 768);
				Model2.prepareLighting(data);
				model = data;
			}

			ConfigDef.modelCache.put(model, key);
		}

		// Deferred models are copied on hits too, so each caller gets its own Model2 rather than
		// the cached instance.
		if (config.deferLighting) {
			model = Model2.copy((Model2)model);
		}

		// When the derived contour value is non-negative, ModelData or Model2 fits the model to
		// the heights at (x, height, y). Any other Renderable2 is returned unchanged.
		if (config.groundContour * 1531627111 >= 0) {
			if (model instanceof ModelData) {
				model = ((ModelData)model).snapToTerrain(heights, x, height, y, true, config.groundContour * 1531627111);
			}
			else if (model instanceof Model2) {
				model = ((Model2)model).contourGround(heights, x, height, y, true, config.groundContour * 1531627111);
			}
		}

		return model;
	}

	public static Task submitTask(ModelLoader modelLoader, Runnable work, int token) {
		if (modelLoader == null) {
			modelLoader.validate();
		}

		return ModelLoader.submit(modelLoader, 2, token, 0, work, -1133155428);
	}
}
