package unnamed;

/**
 * The open disk cache's index files, one per archive id, each beside Settings2.dataFile.
 */
public class Tables {
	static BufferedFile[] indexFiles;
}
