/* Stand-in for the game's server: the cache its file server serves. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Stand-in for the game's file server's data: builds the cache the stand-in update service
 * serves, in the formats the client decodes. Data parts (see CacheParts) put files into groups
 * of archives; build() then packs every group and every archive's index into containers and
 * makes the table of index CRCs and versions (archive 255, group 255).
 *
 * A container is a compression byte (0 none, 1 bzip2, 2 gzip), the stored length as an int,
 * for compressed data the unpacked length as an int, then the stored bytes. A group of one file
 * holds that file; a group of several holds them one after another, then each one's length as
 * a delta on the previous one's, as ints, then a chunk count of 1. An index is format 6: the
 * version, a flags byte (1: names present), then as shorts the group count, the group ids as
 * deltas, then as ints the name hashes, CRCs and versions, then as shorts the file counts and
 * each group's file ids as deltas, then the file name hashes.
 */
public final class CacheBuilder {
	public static final int NONE = 0;
	public static final int BZIP2 = 1;
	public static final int GZIP = 2;

	/** The archives the client opens: 0 to ARCHIVES - 1. */
	public static final int ARCHIVES = 23;
	public static final int VERSION = 1;

	/** One group: its files by id, an optional name per file and the group's own name. */
	public static final class Group {
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
		final TreeMap<Integer, String> fileNames = new TreeMap<>();
		String name;
		int compression = GZIP;

		public Group file(int id, byte[] data) {
			files.put(id, data);
			return this;
		}

		public Group file(int id, String name, byte[] data) {
			fileNames.put(id, name);
			return file(id, data);
		}

		public Group name(String name) {
			this.name = name;
			return this;
		}

		public Group compression(int compression) {
			this.compression = compression;
			return this;
		}
	}

	final Map<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
	/** After build(): the containers served, by archive and group. */
	final Map<Long, byte[]> containers = new TreeMap<>();

	public CacheBuilder() {
		for (int i = 0; i < ARCHIVES; i++) {
			archives.put(i, new TreeMap<>());
		}
	}

	/**
	 * The group of archive with this id, made empty on first use.
	 */
	public Group group(int archive, int group) {
		return archives.get(archive).computeIfAbsent(group, id -> new Group());
	}

	/**
	 * The container of (archive, group), or null when there is none.
	 */
	public byte[] container(int archive, int group) {
		return containers.get(((long) archive << 16) + group);
	}

	/**
	 * Packs every group and index and the table of indexes. Call once all parts have added data.
	 */
	public CacheBuilder build() {
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		for (Map.Entry<Integer, TreeMap<Integer, Group>> archive : archives.entrySet()) {
			byte[] index = pack(GZIP, encodeIndex(archive.getKey(), archive.getValue()));
			containers.put((255L << 16) + archive.getKey(), index);
			writeInt(table, crc(index));
			writeInt(table, VERSION);
		}
		containers.put((255L << 16) + 255, pack(NONE, table.toByteArray()));
		return this;
	}

	byte[] encodeIndex(int archiveId, TreeMap<Integer, Group> groups) {
		boolean named = false;
		for (Group group : groups.values()) {
			named |= group.name != null || !group.fileNames.isEmpty();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(6);
		writeInt(out, VERSION);
		out.write(named ? 1 : 0);
		writeShort(out, groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			writeShort(out, id - last);
			last = id;
		}
		if (named) {
			for (Group group : groups.values()) {
				writeInt(out, group.name == null ? 0 : nameHash(group.name));
			}
		}
		for (Map.Entry<Integer, Group> group : groups.entrySet()) {
			byte[] container = pack(group.getValue().compression, encodeGroup(group.getValue()));
			containers.put(((long) archiveId << 16) + group.getKey(), container);
			writeInt(out, crc(container));
		}
		for (int i = 0; i < groups.size(); i++) {
			writeInt(out, VERSION);
		}
		for (Group group : groups.values()) {
			writeShort(out, group.files.size());
		}
		for (Group group : groups.values()) {
			last = 0;
			for (int id : group.files.keySet()) {
				writeShort(out, id - last);
				last = id;
			}
		}
		if (named) {
			for (Group group : groups.values()) {
				for (int id : group.files.keySet()) {
					String name = group.fileNames.get(id);
					writeInt(out, name == null ? 0 : nameHash(name));
				}
			}
		}
		return out.toByteArray();
	}

	static byte[] encodeGroup(Group group) {
		if (group.files.size() == 1) {
			return group.files.firstEntry().getValue();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] file : group.files.values()) {
			out.writeBytes(file);
		}
		int previous = 0;
		for (byte[] file : group.files.values()) {
			writeInt(out, file.length - previous);
			previous = file.length;
		}
		out.write(1);
		return out.toByteArray();
	}

	/**
	 * data in a container of the given compression.
	 */
	public static byte[] pack(int compression, byte[] data) {
		byte[] stored = data;
		if (compression != NONE) {
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			try (OutputStream out = compression == BZIP2 ? new BZip2CompressorOutputStream(packed)
					: new GZIPOutputStream(packed)) {
				out.write(data);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			stored = packed.toByteArray();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(compression);
		writeInt(out, stored.length);
		if (compression != NONE) {
			writeInt(out, data.length);
		}
		out.writeBytes(stored);
		return out.toByteArray();
	}

	/**
	 * The hash the client's index lookups use for a name: lower case, String.hashCode.
	 */
	static int nameHash(String name) {
		return name.toLowerCase().hashCode();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		writeShort(out, value >>> 16);
		writeShort(out, value);
	}
}
