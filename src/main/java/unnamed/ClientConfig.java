package unnamed;

/**
 * The archive id under which the fetcher asks for archive indexes and the table of their CRCs
 * and versions (255). It is kept encoded: read it as indexId * 1060637953.
 */
public final class ClientConfig {
	static ClientConfig current = new ClientConfig();

	/**
	 * Stores 255 encoded, so multiplying by 1060637953 reads 255 back.
	 */
	int indexId = 255 * -596577535;
}
