/*
 * Caches decoded sound assets in one NodeHashTable, keyed by a long packed from a group id and a
 * file id. Sample loads read SoundEffects from the loader archive, convert them to SampleData and
 * cache them under keys with alternate off. Decoder lookups read VorbisDecoders from the source
 * archive and cache them under keys with alternate on. A false key is a sign-extended int and a
 * true key differs from that in bit 32, so the two kinds never share a key. Single-id entry points
 * map an id onto a group/file pair from the archive's counts, and an optional one-element budget
 * array caps how many samples uncached loads may add.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public class AssetCache {
	public static final int BLOCK_SIZE = 6;
	Archive2 source;
	/**
	 * Shared by every load and lookup path in this class; entries are LazyHolders wrapping either
	 * SampleData or a VorbisDecoder.
	 */
	NodeHashTable cache;
	static LinkedListUtil list;
	Archive2 loader;
	/**
	 * Compared against archive group and file counts when a single id is mapped onto a group/file
	 * pair.
	 */
	static final int ONE = 1;
	static String label;
	static GarbageCollectorMXBean gcBean;

	/**
	 * Uses makeKey's layout, but the shifted group bits are masked with 0x2144f34c instead of
	 * 0xFFFF. For group 2, file 5: 32 & 0x2144f34c is 0, so the key is 5 | 131072 = 131077, where
	 * makeKey gives 131109.
	 */
	long hashKeyA(int groupId, int fileId, boolean alternate) {
		int key = fileId ^ (groupId << 4 & 0x2144f34c | groupId >> 12) | groupId << 16;
		return !alternate ? (long) key : (long) key ^ 4294967296L;
	}

	/**
	 * Returns the cached SampleData when present. Otherwise, unless the budget is exhausted, it
	 * loads a SoundEffect from loader, converts it, caches it under the non-alternate key and
	 * charges its sample count to budget[0]. A null budget means no limit. A guard of 527203475
	 * throws on every return path.
	 */
	SampleData loadBudgeted(int groupId, int fileId, int[] budget, int guard) {
		try {
			long key = makeKey(this, groupId, fileId, false, -324749371);
			LazyHolder holder = (LazyHolder) cache.findNode(key);
			if (null != holder) {
				if (guard == 527203475)
					throw new IllegalStateException();
				return (SampleData) holder.getBlocking(1883873013);
			} else if (budget != null && budget[0] <= 0) {
				if (guard == 527203475)
					throw new IllegalStateException();
				return null;
			} else {
				SoundEffect effect = SoundEffect.loadSoundA(loader, groupId, fileId);
				if (effect == null) {
					if (guard == 527203475)
						throw new IllegalStateException();
					return null;
				} else {
					SampleData result = effect.toSamples();
					cache.insertNode(new LazyHolder(result), key);
					if (budget != null) {
						if (guard == 527203475)
							throw new IllegalStateException();
						// The charge comes after the load, so the last load can overshoot. Budget
						// {100} and a 150-sample result leave -50, and every later uncached load
						// returns null.
						budget[0] -= result.samples.length;
					}

					return result;
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, including a guard's IllegalStateException, is rethrown through
			// ErrorWrapper.wrap with this method's tag.
			throw ErrorWrapper.wrap(e, "at.az(" + ')');
		}
	}

	/**
	 * Maps id to a group/file pair. If loader has one group, id is file 0's group number... no: id
	 * is the file in group 0. Otherwise id is the group: two files pick file 1, one file picks
	 * file 0, and any other count throws. A guard of 883916908 or more throws in the first two
	 * cases.
	 */
	SampleData loadByType(int id, int[] budget, int guard) {
		try {
			if (loader.getGroupCount((byte) 7) == ONE) {
				if (guard >= 883916908)
					throw new IllegalStateException();
				return loadBudgeted(0, id, budget, -1174898449);
			} else if (loader.getFileCount(id, 1667889244) - ONE == ONE) {
				if (guard >= 883916908)
					throw new IllegalStateException();
				return loadBudgeted(id, 1, budget, -1356656945);
			} else if (loader.getFileCount(id, 1362387104) - ONE == 0)
				return loadBudgeted(id, 0, budget, -1740706524);
			else
				throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.ae(" + ')');
		}
	}

	/**
	 * Same lookup, budget and caching steps as loadBudgeted, without the guard check or
	 * ErrorWrapper wrapping.
	 */
	SampleData loadSimple(int groupId, int fileId, int[] budget) {
		long key = makeKey(this, groupId, fileId, false, -324749371);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (null != holder)
			return (SampleData) holder.getBlocking(1234866133);
		else if (budget != null && budget[0] <= 0)
			return null;
		else {
			SoundEffect effect = SoundEffect.loadSoundA(loader, groupId, fileId);
			if (effect == null)
				return null;
			else {
				SampleData result = effect.toSamples();
				cache.insertNode(new LazyHolder(result), key);
				if (budget != null)
					budget[0] -= result.samples.length;

				return result;
			}
		}
	}

	// Packs group and file ids into one cache key; the alternate flag sets bit 32.
	public static long makeKey(AssetCache assetCache, int groupId, int fileId, boolean alternate, int guard) {
		if (assetCache == null)
			return assetCache.hashKeyD(groupId, groupId, alternate, groupId);
		else {
			try {
				// Example: group 2, file 5 gives (2 << 4) & 0xFFFF = 32, and 2 >> 12 = 0, so 5 ^
				// 32 = 37. Adding 2 << 16 = 131072 gives key 131109.
				int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
				// The guard is read only when alternate is true, and any value other than
				// -324749371 throws. For a negative key the sign-extended long already has bit 32
				// set, so the XOR clears it.
				if (!alternate)
					return (long) key;
				else if (guard != -324749371)
					throw new IllegalStateException();
				else
					return (long) key ^ 4294967296L;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "at.as(" + ')');
			}
		}
	}

	/**
	 * Maps id like loadByType, but against the source archive and without the two-file case. One
	 * group calls getEntry(0, id), a group with exactly one file calls getEntry(id, 0), and
	 * anything else throws. A guard of zero or less throws in the first case.
	 */
	public LazyHolder getCachedEntry(int id, byte guard) {
		try {
			if (source.getGroupCount((byte) 24) == ONE) {
				if (guard <= 0)
					throw new IllegalStateException();
				return getEntry(0, id, -1598517524);
			} else if (source.getFileCount(id, 1947040726) == ONE)
				return getEntry(id, 0, -95157126);
			else
				throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.ab(" + ')');
		}
	}

	/**
	 * Unbudgeted load through loadByType, with a guard below 883916908 so its checks pass; this
	 * method's own guard argument isn't read.
	 */
	public SampleData loadDefault(int id, byte guard) {
		try {
			return loadByType(id, null, -628099839);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.ag(" + ')');
		}
	}

	/**
	 * Sorts keys[low..high] ascending in place and moves values in step, so each value stays
	 * paired with its key. The middle element is swapped to high as the pivot, smaller keys are
	 * moved in front of store, then the pivot goes to store and both sides recurse. A guard of 16
	 * or more throws. Example: keys {3,1,2} with low 0 and high 2 take pivot 1 and end as {1,2,3}
	 * with store 0.
	 */
	public static void quickSort(int[] keys, Object[] values, int low, int high, byte guard) {
		try {
			if (low < high) {
				if (guard >= 16)
					throw new IllegalStateException();
				int mid = (high + low) / 2;
				int store = low;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				Object pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				// Equal keys alternate between both sides by index parity, unless the pivot + 1 would overflow.
				int tieBreak;
				if (pivot == Integer.MAX_VALUE) {
					if (guard >= 16)
						throw new IllegalStateException();
					tieBreak = 0;
				} else
					tieBreak = 1;

				for (int index = low; index < high; ++index) {
					// An odd index compares against pivot + 1, so a key equal to the pivot moves
					// left at index 3 but stays right at index 4.
					if (keys[index] < pivot + (index & tieBreak)) {
						if (guard >= 16)
							throw new IllegalStateException();
						int swap = keys[index];
						keys[index] = keys[store];
						keys[store] = swap;
						Object swapValue = values[index];
						values[index] = values[store];
						values[store++] = swapValue;
					}
				}

				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				// The recursive guards -97 and 11 are both below 16, so the inner calls pass the
				// check.
				quickSort(keys, values, low, store - 1, (byte) -97);
				quickSort(keys, values, store + 1, high, (byte) 11);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.ay(" + ')');
		}
	}

	/**
	 * Same steps as loadSimple.
	 */
	SampleData loadPlain(int groupId, int fileId, int[] budget) {
		long key = makeKey(this, groupId, fileId, false, -324749371);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (null != holder)
			return (SampleData) holder.getBlocking(1619345383);
		else if (budget != null && budget[0] <= 0)
			return null;
		else {
			SoundEffect effect = SoundEffect.loadSoundA(loader, groupId, fileId);
			if (effect == null)
				return null;
			else {
				SampleData result = effect.toSamples();
				cache.insertNode(new LazyHolder(result), key);
				if (budget != null)
					budget[0] -= result.samples.length;

				return result;
			}
		}
	}

	/**
	 * Computes makeKey's key without its guard check.
	 */
	public static long hashKeyStatic(AssetCache assetCache, int groupId, int fileId, boolean alternate) {
		if (assetCache == null)
			assetCache.fetchEntryD(groupId);

		int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
		return !alternate ? (long) key : (long) key ^ 4294967296L;
	}

	/**
	 * Same steps as loadSimple.
	 */
	SampleData loadCounted(int groupId, int fileId, int[] budget) {
		long key = makeKey(this, groupId, fileId, false, -324749371);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (null != holder)
			return (SampleData) holder.getBlocking(1781936887);
		else if (budget != null && budget[0] <= 0)
			return null;
		else {
			SoundEffect effect = SoundEffect.loadSoundA(loader, groupId, fileId);
			if (effect == null)
				return null;
			else {
				SampleData result = effect.toSamples();
				cache.insertNode(new LazyHolder(result), key);
				if (budget != null)
					budget[0] -= result.samples.length;

				return result;
			}
		}
	}

	/**
	 * On a miss, builds a VorbisDecoder from the source archive and caches a LazyHolder for it
	 * under the alternate key.
	 */
	LazyHolder getOrLoadEntry(int groupId, int fileId) {
		long key = makeKey(this, groupId, fileId, true, -324749371);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (holder != null)
			return holder;

		VorbisDecoder unpacker = VorbisDecoder.fromArchive(source, groupId, fileId);
		// A missing decoder yields a fresh empty LazyHolder that is not cached, so later calls for
		// the same ids read the archive again.
		if (null == unpacker)
			return new LazyHolder();

		LazyHolder newHolder = new LazyHolder(unpacker);
		cache.insertNode(newHolder, key);
		return newHolder;
	}

	/**
	 * Same steps as getOrLoadEntry.
	 */
	LazyHolder getOrLoadEntryB(int groupId, int fileId) {
		long key = makeKey(this, groupId, fileId, true, -324749371);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (holder != null)
			return holder;

		VorbisDecoder unpacker = VorbisDecoder.fromArchive(source, groupId, fileId);
		if (null == unpacker)
			return new LazyHolder();

		LazyHolder newHolder = new LazyHolder(unpacker);
		cache.insertNode(newHolder, key);
		return newHolder;
	}

	/**
	 * Same id mapping as getCachedEntry, with no guard to check.
	 */
	public LazyHolder fetchEntry(int id) {
		if (source.getGroupCount((byte) -60) == ONE)
			return getEntry(0, id, -1881252892);
		else if (source.getFileCount(id, 1854517926) == ONE)
			return getEntry(id, 0, -153040565);
		else
			throw new RuntimeException();
	}

	/**
	 * Same three-way mapping as loadByType, without the guard check or wrapping.
	 */
	SampleData loadDispatch(int id, int[] budget) {
		if (loader.getGroupCount((byte) -7) == ONE)
			return loadBudgeted(0, id, budget, 565695776);
		else if (loader.getFileCount(id, -1789401920) - ONE == ONE)
			return loadBudgeted(id, 1, budget, -531316542);
		else if (loader.getFileCount(id, 675901634) - ONE == 0)
			return loadBudgeted(id, 0, budget, -1454787832);
		else
			throw new RuntimeException();
	}

	/**
	 * Static form of fetchEntry on the given instance.
	 */
	public static LazyHolder fetchEntryStatic(AssetCache assetCache, int id) {
		if (assetCache.source.getGroupCount((byte) -12) == ONE)
			return assetCache.getEntry(0, id, -2010951986);
		else if (assetCache.source.getFileCount(id, 323515098) == ONE)
			return assetCache.getEntry(id, 0, -229959199);
		else
			throw new RuntimeException();
	}

	/**
	 * Static form of loadDispatch on the given instance.
	 */
	public static SampleData loadStatic(AssetCache assetCache, int id, int[] budget) {
		if (assetCache.loader.getGroupCount((byte) 58) == ONE)
			return assetCache.loadBudgeted(0, id, budget, 1313118414);
		else if (assetCache.loader.getFileCount(id, 1016737313) - ONE == ONE)
			return assetCache.loadBudgeted(id, 1, budget, 313605552);
		else if (assetCache.loader.getFileCount(id, -2121259855) - ONE == 0)
			return assetCache.loadBudgeted(id, 0, budget, -1283041161);
		else
			throw new RuntimeException();
	}

	/**
	 * Core decoder lookup behind the fetch methods: return a cached holder, else build and cache
	 * one from source, else return an uncached empty holder. A guard of 327680 throws on the hit
	 * and on the missing-decoder path.
	 */
	LazyHolder getEntry(int groupId, int fileId, int guard) {
		try {
			long key = makeKey(this, groupId, fileId, true, -324749371);
			LazyHolder holder = (LazyHolder) cache.findNode(key);
			if (holder != null) {
				if (guard == 327680)
					throw new IllegalStateException();
				return holder;
			} else {
				VorbisDecoder unpacker = VorbisDecoder.fromArchive(source, groupId, fileId);
				if (null == unpacker) {
					if (guard == 327680)
						throw new IllegalStateException();
					return new LazyHolder();
				} else {
					LazyHolder newHolder = new LazyHolder(unpacker);
					cache.insertNode(newHolder, key);
					return newHolder;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.af(" + ')');
		}
	}

	public static SampleData loadStaticB(AssetCache assetCache, int id, int[] budget) {
		if (assetCache.loader.getGroupCount((byte) -60) == ONE)
			return assetCache.loadBudgeted(0, id, budget, -55011595);
		else if (assetCache.loader.getFileCount(id, -1421869600) - ONE == ONE)
			return assetCache.loadBudgeted(id, 1, budget, -2049098596);
		else if (assetCache.loader.getFileCount(id, -620690546) - ONE == 0)
			return assetCache.loadBudgeted(id, 0, budget, -1541070406);
		else
			throw new RuntimeException();
	}

	/**
	 * Same mapping as fetchEntry.
	 */
	public LazyHolder fetchEntryB(int id) {
		if (source.getGroupCount((byte) 3) == ONE)
			return getEntry(0, id, -780101730);
		else if (source.getFileCount(id, 1680607836) == ONE)
			return getEntry(id, 0, -543957683);
		else
			throw new RuntimeException();
	}

	public LazyHolder fetchEntryC(int id) {
		if (source.getGroupCount((byte) 19) == ONE)
			return getEntry(0, id, 796055944);
		else if (source.getFileCount(id, -2118666004) == ONE)
			return getEntry(id, 0, -998362018);
		else
			throw new RuntimeException();
	}

	public LazyHolder fetchEntryD(int id) {
		if (source.getGroupCount((byte) -29) == ONE)
			return getEntry(0, id, -1805642726);
		else if (source.getFileCount(id, 960287565) == ONE)
			return getEntry(id, 0, 1925446187);
		else
			throw new RuntimeException();
	}

	/**
	 * Unbudgeted load; the guard passed to loadByType is below 883916908, so its checks pass.
	 */
	public SampleData loadDirect(int id) {
		return loadByType(id, null, 606166701);
	}

	/**
	 * Same layout and mask as makeKey, with no guard check.
	 */
	long hashKeyB(int groupId, int fileId, boolean alternate) {
		int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
		return !alternate ? (long) key : (long) key ^ 4294967296L;
	}

	public static int readFrom(SequenceReader reader, int value) {
		if (reader == null)
			reader.reset(value);

		return reader.readValue(value);
	}

	/**
	 * Like hashKeyA, but the shifted group bits are masked with 0x4a073d07, so the key can differ
	 * from makeKey's for the same ids.
	 */
	long hashKeyC(int groupId, int fileId, boolean alternate) {
		int key = fileId ^ (groupId << 4 & 0x4a073d07 | groupId >> 12) | groupId << 16;
		return !alternate ? (long) key : (long) key ^ 4294967296L;
	}

	/**
	 * Finds or creates the step in scene.pathSteps identified by type, id, subId and slot, then
	 * overwrites its position, height, cycle range, flags and options. Only the first matching
	 * step is updated. A guard of 910580657 or more throws once a match or a creation is reached.
	 */
	static void updateStep(Scene scene, int type, int id, int subId, int slot, int offsetX, int offsetY, int height,
			int flags, String[] options, int startCycle, int endCycle, int guard) {
		try {
			LinkedQueue steps = scene.pathSteps;
			PathStep step = null;

			for (PathStep candidate = (PathStep) steps.first(); null != candidate; candidate = (PathStep) LinkedQueue.next(steps)) {
				// Each stored field is multiplied by its constant before it is compared with the
				// raw argument.
				if (type == -1436432311 * candidate.type && -1779660971 * candidate.id == id) {
					if (guard >= 910580657)
						throw new IllegalStateException();

					if (subId == -522576623 * candidate.subId) {
						if (guard >= 910580657)
							throw new IllegalStateException();

						if (candidate.slot * 2125153617 == slot) {
							if (guard >= 910580657)
								throw new IllegalStateException();

							step = candidate;
							break;
						}
					}
				}
			}

			// With no match, a new step gets the four identifying fields and a start state. It is
			// placed through Priority.updateLocation and then appended to the queue.
			if (step == null) {
				if (guard >= 910580657)
					throw new IllegalStateException();

				step = new PathStep();
				step.type = 609004025 * type;
				step.slot = 1957372849 * slot;
				step.id = 1459830269 * id;
				step.subId = -1914932239 * subId;
				step.state = 643835989;
				Priority.updateLocation(scene, step, -324749371);
				LinkedQueue.append(steps, step);
			}

			// These writes apply to new and reused steps alike.
			step.offsetX = offsetX * -1211208107;
			step.offsetY = offsetY * 862858409;
			step.height = height * -1062352069;
			step.startCycle = 1512991639 * startCycle;
			step.endCycle = -22663797 * endCycle;
			step.setFlags(flags, (byte) 2);
			step.setOptions(options, -2063180058);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.df(" + ')');
		}
	}

	/**
	 * Only a scaled xOffset of 0 yields an Encoder; any other value throws
	 * IllegalArgumentException, which is rethrown wrapped.
	 */
	public static Compressor createCompressor(SizedKey key, int guard) {
		try {
			switch (key.xOffset * 1928617345) {
			case 0:
				return new Encoder();
			default:
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.az(" + ')');
		}
	}

	/**
	 * loader feeds the SoundEffect sample loads and source feeds the VorbisDecoder entry lookups;
	 * both share the one cache.
	 */
	public AssetCache(Archive2 loader, Archive2 source) {
		new NodeHashTable(256);
		this.cache = new NodeHashTable(256);
		this.loader = loader;
		this.source = source;
	}

	/**
	 * Instance form of makeKey's computation, with the same rule that alternate keys need guard
	 * -324749371.
	 */
	long hashKeyD(int groupId, int fileId, boolean alternate, int guard) {
		try {
			int key = fileId ^ (groupId << 4 & '\uffff' | groupId >> 12) | groupId << 16;
			if (!alternate)
				return (long) key;
			else if (guard != -324749371)
				throw new IllegalStateException();
			else
				return (long) key ^ 4294967296L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "at.as(" + ')');
		}
	}
}
