package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateService;

class ResourceStoreTest {
	@TempDir
	Path folder;

	@Test
	void fetchesIndexAndGroupsFromTheService() throws Exception {
		UpdateService service = new UpdateService(RequestGroupTest.cache(), 0);
		new Thread(service).start();
		try {
			ResourceStore store = new ResourceStore();
			ResourceStore.attachConnection(store, Connection.open("127.0.0.1", service.port()), false, 1967420579);
			RequestGroup archive = new RequestGroup(SectorStoreTest.open(folder, 3), SectorStoreTest.open(folder, 255),
					store, 3, true, true, true, false, false);
			long deadline = System.currentTimeMillis() + 10000;
			while (!(archive.isComplete() && archive.getAverageCompletion() == 100)
					&& System.currentTimeMillis() < deadline) {
				assertTrue(store.pump((byte) 1));
				RequestWorker.deliverCompleted();
				Thread.sleep(5);
			}
			assertArrayEquals("second".getBytes(), archive.getFile(0, 2, 0));
			assertArrayEquals("only".getBytes(), archive.getFile(5, 1, 0));
		} finally {
			service.close();
		}
	}
}
