package unnamed;

import java.util.Arrays;

/**
 * An archive of the cache: its index (which groups exist, with their CRCs, versions, file ids and
 * optional name hashes) and its groups as they arrive. Arrays indexed by group are sized to the
 * highest group id plus one; ids the index does not list keep null or zero entries. A group is
 * held packed (ByteCodec's container) in groupData and unpacked on first read into fileData. The
 * subclass loads a group that is not held (the prefetch methods), so a read gives null until
 * that group is there. With cacheGroups false a group's packed bytes are dropped once unpacked;
 * with cacheFiles false a file is dropped once read.
 */
public abstract class Archive2 {
	int[] groupIds;
	int[] groupNameHashes;
	int[] groupCrcs;
	int[] groupVersions;
	int[] groupFileCounts;
	int[][] fileIds;
	int[][] fileNameHashes;
	Object[] groupData;
	Object[][] fileData;
	final boolean cacheGroups;
	final boolean cacheFiles;

	Archive2(boolean cacheGroups, boolean cacheFiles) {
		this.cacheGroups = cacheGroups;
		this.cacheFiles = cacheFiles;
	}

	abstract void prefetchWithPriority(int group, int guard);

	abstract void prefetchUrgent(int group);

	abstract void prefetchLazy(int group);

	abstract void prefetchBackground(int group);

	/**
	 * Reads a packed index. After the format byte (5 to 7) and, from format 6, the version: a
	 * flags byte (bit 0: names are present), the group count, the group ids as deltas, the group
	 * name hashes, CRCs, versions and file counts, then each group's file ids as deltas and each
	 * group's file name hashes. Counts and ids are shorts, or ints in format 7.
	 */
	void decodeIndex(byte[] data, int guard) {
		// The index is packed in the same container as the groups.
		ByteBuffer buffer = new ByteBuffer(ByteCodec.unpack(data, (byte) 0));
		int format = buffer.readUByteRaw();
		if (format < 5 || format > 7) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			// The version is read only to move past it.
			buffer.readInt((byte) 1);
		}
		boolean named = (buffer.readUByteRaw() & 1) != 0;
		int count = readCount(buffer, format);
		this.groupIds = new int[count];
		int id = 0;
		for (int i = 0; i < count; i++) {
			// Ids are stored as deltas. Example: deltas 0, 2, 3 give groups 0, 2 and 5.
			id += readCount(buffer, format);
			this.groupIds[i] = id;
		}
		// The last id is taken as the highest. Groups 0, 2 and 5 give 6 slots, and slots 1, 3 and
		// 4 stay null or zero.
		int slots = count == 0 ? 0 : this.groupIds[count - 1] + 1;
		this.groupCrcs = new int[slots];
		this.groupVersions = new int[slots];
		this.groupFileCounts = new int[slots];
		this.fileIds = new int[slots][];
		this.groupData = new Object[slots];
		this.fileData = new Object[slots][];
		// Reset here so that an index read again without names keeps no old hashes.
		this.groupNameHashes = null;
		this.fileNameHashes = null;
		if (named) {
			this.groupNameHashes = new int[slots];
			for (int group : this.groupIds) {
				this.groupNameHashes[group] = buffer.readInt((byte) 1);
			}
		}
		// Each section holds one value per listed group in ascending id order, so the section
		// order must match the stream.
		for (int group : this.groupIds) {
			this.groupCrcs[group] = buffer.readInt((byte) 1);
		}
		for (int group : this.groupIds) {
			this.groupVersions[group] = buffer.readInt((byte) 1);
		}
		for (int group : this.groupIds) {
			this.groupFileCounts[group] = readCount(buffer, format);
		}
		for (int group : this.groupIds) {
			int[] ids = new int[this.groupFileCounts[group]];
			int file = 0;
			for (int i = 0; i < ids.length; i++) {
				file += readCount(buffer, format);
				ids[i] = file;
			}
			this.fileIds[group] = ids;
			// File slots are sized by the highest file id. Ids 0, 4 give 5 slots.
			this.fileData[group] = new Object[ids.length == 0 ? 0 : ids[ids.length - 1] + 1];
		}
		if (named) {
			this.fileNameHashes = new int[slots][];
			for (int group : this.groupIds) {
				this.fileNameHashes[group] = new int[this.fileData[group].length];
				for (int file : this.fileIds[group]) {
					this.fileNameHashes[group][file] = buffer.readInt((byte) 1);
				}
			}
		}
	}

	static int readCount(ByteBuffer buffer, int format) {
		if (format >= 7) {
			return buffer.readInt((byte) 1);
		}
		// This is a big-endian unsigned short.
		return (buffer.readUByteRaw() << 8) | buffer.readUByteRaw();
	}

	/**
	 * The hash the index keeps for a group or file name: the name in lower case, hashed as
	 * String.hashCode does.
	 */
	public static int nameHash(String name) {
		// Lower-casing first makes name lookups ignore case.
		return name.toLowerCase().hashCode();
	}

	/**
	 * True once the client's start holds every archive it opens, with every group (Archives).
	 */
	public static boolean isLoaded(int guard) {
		return Archives.archives != null && Archives.ready();
	}

	/**
	 * The file ids of group, or null when the index does not list it.
	 */
	Object getGroupData(int group, int guard) {
		return this.fileIds[group];
	}

	/**
	 * Group slots: the highest group id plus one.
	 */
	int getBlockCount(byte guard) {
		return this.groupData.length;
	}

	public int groupCount(byte guard) {
		return this.groupData.length;
	}

	public int getGroupCount(byte guard) {
		return this.groupData.length;
	}

	/**
	 * File slots of group: its highest file id plus one.
	 */
	public int fileCount(int group, int guard) {
		return this.fileData[group].length;
	}

	public int getFileCount(int group, int guard) {
		return this.fileData[group].length;
	}

	public int countIds(int group, int guard) {
		return this.fileData[group].length;
	}

	public int[] listIds(int group, int guard) {
		return this.fileIds[group];
	}

	/**
	 * Makes every file of group readable: unpacks the held group, loading it first when it is
	 * not held. False while the group has not arrived.
	 */
	boolean loadGroup(int group) {
		Object[] files = this.fileData[group];
		int[] ids = this.fileIds[group];
		boolean unpacked = true;
		for (int file : ids) {
			// A group counts as unpacked only when every listed file is held.
			if (files[file] == null) {
				unpacked = false;
				break;
			}
		}
		if (unpacked) {
			return true;
		}
		byte[] packed = ByteSource.asBytes(this.groupData[group], false);
		if (packed == null) {
			// The slot is cleared before requesting, then read again in case the request filled it
			// at once.
			this.groupData[group] = null;
			prefetchUrgent(group);
			packed = ByteSource.asBytes(this.groupData[group], false);
			if (packed == null) {
				return false;
			}
		}
		byte[] data = ByteCodec.unpack(packed, (byte) 0);
		if (!this.cacheGroups) {
			this.groupData[group] = null;
		}
		// A one-file group is the whole unpacked data, with no chunk table.
		if (ids.length == 1) {
			files[ids[0]] = data;
			return true;
		}
		// Several files: the last byte counts the chunks, and before it each chunk lists the
		// length of every file's piece as a delta on the previous file's piece, as ints.
		int chunks = data[data.length - 1] & 0xFF;
		// The table sits just before the count byte. Example: 3 files and 2 chunks make 2 * 3 * 4
		// = 24 bytes of table.
		int table = data.length - 1 - chunks * ids.length * 4;
		ByteBuffer buffer = new ByteBuffer(data);
		int[] sizes = new int[ids.length];
		buffer.position = table * -1095856699;
		// First pass: each file's total length over all chunks.
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < ids.length; i++) {
				size += buffer.readInt((byte) 1);
				// Lengths are deltas within a chunk. Deltas 10, -4 give pieces of 10 and 6.
				sizes[i] += size;
			}
		}
		byte[][] contents = new byte[ids.length][];
		for (int i = 0; i < ids.length; i++) {
			contents[i] = new byte[sizes[i]];
			// sizes now serves as each file's write offset for the second pass.
			sizes[i] = 0;
		}
		buffer.position = table * -1095856699;
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < ids.length; i++) {
				size += buffer.readInt((byte) 1);
				// The data lies chunk by chunk from offset 0, with each file's piece in listed
				// order.
				System.arraycopy(data, offset, contents[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}
		// Files are stored only after every copy, so a throw above stores none of them.
		for (int i = 0; i < ids.length; i++) {
			files[ids[i]] = contents[i];
		}
		return true;
	}

	boolean validFile(int group, int file) {
		return group >= 0 && group < this.fileData.length && this.fileData[group] != null && file >= 0
				&& file < this.fileData[group].length;
	}

	/**
	 * The bytes of file in group, or null when either is unknown or the group has not arrived
	 * yet (it is then requested).
	 */
	public byte[] getFile(int group, int file, int guard) {
		if (!validFile(group, file)) {
			return null;
		}
		// The group is unpacked only when this file is not already held.
		if (this.fileData[group][file] == null && !loadGroup(group)) {
			return null;
		}
		byte[] bytes = (byte[]) this.fileData[group][file];
		if (!this.cacheFiles) {
			// Without cacheFiles, the next read of this file unpacks the group again, or fetches
			// it when no packed copy is kept.
			this.fileData[group][file] = null;
		}
		return bytes;
	}

	public byte[] fetch(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] readFile(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	public byte[] fetchFile(int group, int file, int guard) {
		return getFile(group, file, guard);
	}

	/**
	 * Reads by one id: a file of group 0 when the archive has one group, else the only file of
	 * group id.
	 */
	byte[] getFileFlat(int id) {
		// In a one-group archive the id is a file id.
		if (this.fileData.length == 1) {
			return getFile(0, id, 0);
		}
		// validFile(id, 0) needs the group listed with at least one file slot.
		if (validFile(id, 0) && this.fileIds[id].length == 1) {
			return getFile(id, this.fileIds[id][0], 0);
		}
		return null;
	}

	public static byte[] readFile(Archive2 archive, int id, int guard) {
		return archive.getFileFlat(id);
	}

	public static byte[] loadBlock(Archive2 archive, int group, int guard) {
		return archive.getFileFlat(group);
	}

	/**
	 * True when the group can be read now; a group not held is requested.
	 */
	public boolean groupReady(int group, int guard) {
		return group >= 0 && group < this.fileData.length && this.fileData[group] != null && loadGroup(group);
	}

	public boolean isGroupLoaded(int group, int guard) {
		return groupReady(group, guard);
	}

	/**
	 * True when the file can be read now; its group is requested when not held.
	 */
	public boolean isLoaded(int group, int file, byte guard) {
		if (!validFile(group, file)) {
			return false;
		}
		return this.fileData[group][file] != null || loadGroup(group);
	}

	public boolean be(int group, int file, byte guard) {
		return isLoaded(group, file, guard);
	}

	/**
	 * Drops the unpacked files of group; the next read unpacks them again.
	 */
	public void clearGroup(int group, int guard) {
		// group must be a listed id; an unlisted slot holds null and throws.
		Arrays.fill(this.fileData[group], null);
	}

	/**
	 * Releases the files the archive holds unpacked, in every group (the client's shutdown does
	 * this for each open archive); the index and the packed groups stay, so the archive can still
	 * be read.
	 */
	public void shutdown(byte guard) {
		// Before the index is decoded there is nothing to release.
		if (this.fileData == null) {
			return;
		}
		for (Object[] files : this.fileData) {
			if (files != null) {
				Arrays.fill(files, null);
			}
		}
	}

	/**
	 * The id of the group with this name, or -1.
	 */
	public int getGroupId(String name, int guard) {
		if (this.groupNameHashes == null) {
			return -1;
		}
		int hash = nameHash(name);
		for (int group : this.groupIds) {
			// Hashes can collide; the first listed group with the hash wins.
			if (this.groupNameHashes[group] == hash) {
				return group;
			}
		}
		return -1;
	}

	public int groupId(String name, int guard) {
		return getGroupId(name, guard);
	}

	public int groupIndex(String name, int guard) {
		return getGroupId(name, guard);
	}

	public int findIndex(String name, int guard) {
		return getGroupId(name, guard);
	}

	/**
	 * The id of the file with this name in group, or -1.
	 */
	public int getFileId(int group, String name, byte guard) {
		if (this.fileNameHashes == null || group < 0 || group >= this.fileNameHashes.length
				|| this.fileNameHashes[group] == null) {
			return -1;
		}
		int hash = nameHash(name);
		for (int file : this.fileIds[group]) {
			// The first listed file with a matching hash wins.
			if (this.fileNameHashes[group][file] == hash) {
				return file;
			}
		}
		return -1;
	}

	public int fileId(int group, String name, byte guard) {
		return getFileId(group, name, guard);
	}

	public int findGroup(int group, String name, byte guard) {
		return getFileId(group, name, guard);
	}

	/**
	 * True when the index names a group groupName holding a file fileName.
	 */
	public boolean hasEntry(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, guard);
		return group != -1 && getFileId(group, fileName, (byte) 0) != -1;
	}

	public static boolean hasEntry(Archive2 archive, String groupName, String fileName, int guard) {
		return archive.hasEntry(groupName, fileName, guard);
	}

	public static boolean contains(Archive2 archive, String groupName, String fileName, int guard) {
		return archive.hasEntry(groupName, fileName, guard);
	}

	public static boolean hasNamedFile(Archive2 archive, String groupName, String fileName, int guard) {
		return archive.hasEntry(groupName, fileName, guard);
	}
}
