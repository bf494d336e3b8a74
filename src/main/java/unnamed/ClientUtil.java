/*
 * Draws a model's faces in depth order, writes the current text document's tail offset, and logs
 * client errors. emitSortedBytes reads per-depth face lists from ModelData and spreads them into
 * twelve static buckets by each face's key. It then draws buckets 0 to 9 in order, merging in
 * bucket 10 and then bucket 11 face by face by comparing depths. Every bucket array is a shared
 * static in ModelData, so each call overwrites the previous call's buckets. The class holds only
 * static members, and its constructor throws.
 */
package unnamed;

public class ClientUtil {

	public static int state = -214038637;

	// model buckets
	////////////////////
	final static int FLAG = 1;
	/**
	 * ModelData.bucketCounts2 and bucketFaces must already hold, for each depth below
	 * auxVertexCount, the faces at that depth. Each face key in faceAlphas3 must be between 0 and
	 * 11, because the reset loop clears only twelve entries.
	 */
	public static void emitSortedBytes(ModelData npc) {
		if (npc == null) npc.drawVisible();
		// reset buckets
		for (int i = 0; i < 12; i++) {
			ModelData.bucketCounts[i] = 0; // amount of faces per bucket
			ModelData.bucketDepthSums[i] = 0;
		}
		// sort faces by draw depth order
		for (int i = npc.auxVertexCount - 1; i >= 0; i--) {
			char faceCount = ModelData.bucketCounts2[i]; // faces with depth i
			if (faceCount > 0) {
				char[] faceIndices = ModelData.bucketFaces[i]; // those faces are:
				for (int f = 0; f < faceCount; f++) {
					char faceIndex = faceIndices[f];
					byte bucketKey = npc.faceAlphas3[faceIndex]; // faceBucketKey
					int count = ModelData.bucketCounts[bucketKey]++;
					ModelData.bucketFaceLists[bucketKey][count] = faceIndex;
					// Buckets 0 to 9 keep only a depth sum for averaging. Buckets 10 and 11 record
					// each face's own depth at its slot because they are merged one face at a
					// time.
					if (bucketKey < 10) ModelData.bucketDepthSums[bucketKey] += i; else
					if (bucketKey == 10) ModelData.bucketDepth10[count] = i; else
						ModelData.bucketDepth11[count] = i;
				}
			}
		}
		int depth1 = 0;
		// This is the combined average of buckets 1 and 2, for example sums 30 and 10 with counts
		// 2 and 2 give 40 / 4 = 10. It stays 0 when both are empty, which avoids dividing by zero.
		if (ModelData.bucketCounts[1] > 0 || ModelData.bucketCounts[2] > 0) depth1 = (ModelData.bucketDepthSums[1] + ModelData.bucketDepthSums[2]) / (ModelData.bucketCounts[1] + ModelData.bucketCounts[2]);
		int depth2 = 0;
		if (ModelData.bucketCounts[3] > 0 || ModelData.bucketCounts[4] > 0) depth2 = (ModelData.bucketDepthSums[3] + ModelData.bucketDepthSums[4]) / (ModelData.bucketCounts[3] + ModelData.bucketCounts[4]);
		int depth3 = 0;
		if (ModelData.bucketCounts[6] > 0 || ModelData.bucketCounts[8] > 0) depth3 = (ModelData.bucketDepthSums[6] + ModelData.bucketDepthSums[8]) / (ModelData.bucketCounts[6] + ModelData.bucketCounts[8]);
		// The merge cursor starts in bucket 10 and moves to bucket 11 at once if bucket 10 is
		// empty.
		int bucket = 0;
		int faceCount = ModelData.bucketCounts[10];
		int faceIndices[] = ModelData.bucketFaceLists[10];
		int dephts[] = ModelData.bucketDepth10;
		if (bucket == faceCount) {
			bucket = 0;
			faceCount = ModelData.bucketCounts[11];
			faceIndices = ModelData.bucketFaceLists[11];
			dephts = ModelData.bucketDepth11;
		}
		int currentDepth;
		// -1000 marks the merge as used up. Depth averages are never negative, so the loops below
		// stop at that value.
		if (bucket < faceCount) currentDepth = dephts[bucket]; else currentDepth = -1000;
		for (int i = 0; i < 10; i++) {
			// before buckets 0, 3 and 5, draw the bucket 10/11 faces deeper than the following buckets' average depth
			while (i == 0 && currentDepth > depth1) {
				npc.drawFace(faceIndices[bucket++]);
				// The reference check lets the cursor move from bucket 10 to bucket 11 only once,
				// so it never restarts bucket 11.
				if (bucket == faceCount && faceIndices != ModelData.bucketFaceLists[11]) {
					bucket = 0;
					faceCount = ModelData.bucketCounts[11];
					faceIndices = ModelData.bucketFaceLists[11];
					dephts = ModelData.bucketDepth11;
				}
				if (bucket < faceCount) currentDepth = dephts[bucket]; else currentDepth = -1000;
			}
			while (i == 3 && currentDepth > depth2) {
				npc.drawFace(faceIndices[bucket++]);
				if (bucket == faceCount && faceIndices != ModelData.bucketFaceLists[11]) {
					bucket = 0;
					faceCount = ModelData.bucketCounts[11];
					faceIndices = ModelData.bucketFaceLists[11];
					dephts = ModelData.bucketDepth11;
				}
				if (bucket < faceCount) currentDepth = dephts[bucket]; else currentDepth = -1000;
			}
			while (i == 5 && currentDepth > depth3) {
				npc.drawFace(faceIndices[bucket++]);
				if (bucket == faceCount && faceIndices != ModelData.bucketFaceLists[11]) {
					bucket = 0;
					faceCount = ModelData.bucketCounts[11];
					faceIndices = ModelData.bucketFaceLists[11];
					dephts = ModelData.bucketDepth11;
				}
				if (bucket < faceCount) currentDepth = dephts[bucket]; else currentDepth = -1000;
			}
			int len = ModelData.bucketCounts[i];
			int[] fIndices = ModelData.bucketFaceLists[i];
			for (int j = 0; j < len; j++) npc.drawFace(fIndices[j]);
		}
		// Any bucket 10 or 11 faces not yet drawn go after bucket 9.
		while (currentDepth != -1000) {
			npc.drawFace(faceIndices[bucket++]);
			if (bucket == faceCount && faceIndices != ModelData.bucketFaceLists[11]) {
				bucket = 0;
				faceIndices = ModelData.bucketFaceLists[11];
				faceCount = ModelData.bucketCounts[11];
				dephts = ModelData.bucketDepth11;
			}
			if (bucket < faceCount) currentDepth = dephts[bucket]; else currentDepth = -1000;
		}
	}



	public static int getTailOffset(TextDocument doc) {
		if (doc == null) doc.relayoutAll();
		// An empty document gives 0. Otherwise the result is the font height plus the last
		// character's y.
		return doc.isEmpty(689632222) ? 0 : doc.font.height + ((Segment) doc.characters.get(doc.characters.size() - 1)).y * 1749054646;
	}



	// error logging
	////////////////
	public static void logClientError(String message, Throwable t, byte flags){
		Throwable throwable = t;
		// A ClientException with an empty message is unwrapped to its cause, so the log shows the
		// underlying throwable.
		if (t instanceof ClientException && "".equals(t.getMessage())) throwable = t.getCause();
		if (message == null) client.logger.error("Client error", throwable); else client.logger.error("Client error: {}", message, throwable);
		// After local logging, the possibly null message and the chosen throwable also go to the
		// host's error callback.
		GameHost.instance.getCallbacks().error(message, throwable);
	}



	/**
	 * Not instantiable.
	 */
	ClientUtil() throws Throwable {
		throw new Error();
	}
}
