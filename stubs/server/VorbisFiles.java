/* Stand-in for the game's server: its Vorbis-coded samples. */
package server;

import java.util.Base64;

/**
 * Stand-in for the game server's Vorbis-coded sounds and the area sound that plays one, in the
 * formats the client decodes:
 * - archive 14, Vorbis-coded samples: group 0, file 0, one second of two sine tones (pcm) coded
 *   by a Vorbis encoder and repacked into the layout VorbisDecoder reads. No encoder is served to
 *   Java, so the coded bytes were made once by make_vorbis_sample.py (beside this file, with
 *   oggenc) and are held here as text.
 * - archive 4, sound effects: group 1, the same sample as a Vorbis-coded effect (file 1; file 0,
 *   the synthesized tone of effect 0, is what a group of one file would play).
 * - archive 2, config: loc type FOUNTAIN (group 6) with an area sound (opcode 78): effect 1, heard
 *   within 8 tiles, at full volume within 2, sound set 0 (group 15: fading in over 1 s and out
 *   over 1.5 s, with effect 0 as a background sound every 3 to 6 s). MapFiles places one at
 *   (FOUNTAIN_X, FOUNTAIN_Y), three tiles east of the start tile.
 */
public final class VorbisFiles {
	public static final int VORBIS_SAMPLES = 14;
	public static final int RATE = 22050;

	static final String VORBIS =
		"DLMAAKkiQkNWAQBAAAAYQhAqBa1jjjrIFSGMGaKgQsopxx1C0CGjJEOIOsY1xxhjR7lkikLJgdCQVQAAQAAApBxXUHJJLeec" +
		"c6MYV8xx6CDnnHPlIGfMcQkl55xzjjnnknKOMeecc6MYVw5yKS3nnHOBFEeKcacY55xzpBxHinGoGOecc20xt5JyzjnnnHPm" +
		"IIdScq4155xzpBhnDnILJeecc8YgZ8xx6yDnnHOMNbfUcs4555xzzjnnnHPOOeecc4wx55xzzjnnnHNuMecWc64555xzzjnn" +
		"HHPOOeeccyA0ZBUAkAAAoKEoiuIoDhAasgoAyAAAEEBxFEeRFEuxHMvRJA0IDVkFAAABAAgAAKBIhqRIiqVYjmZpniZ6oiia" +
		"oiqrsmnKsizLsuu6LhAasgoASAAAUFEUxXAUBwgNWQUAZAAACGAoiqM4juRYkqVZngeEhqwCAIAAAAQAAFAMR7EUTfEkz/I8" +
		"z/M8z/M8z/M8z/M8z/M8z/M8DQgNWQUAIAAAAIIoZBgDQkNWAQBAAAAIIRoZQ51SElwKFkIcEUMdQs5DqaWD4CmFJWPSU6xB" +
		"CCF87z333nvvgdCQVQAAEAAAYRQ4iIHHJAghhGIUJ0RxpiAIIYTlJFjKeegkCN2DEEK4nHvLuffeeyA0ZBUAAAgAwCCEEEII" +
		"IYQQQggppJRSSCmmmGKKKcccc8wxxyCDDDLooJNOOsmkkk46yiSjjlJrKbUUU0yx5RZjrbXWnHOvQSljjDHGGGOMMcYYY4wx" +
		"xhgjCA1ZBQCAAAAQBhlkkEEIIYQUUkgppphyzDHHHANCQ1YBAIAAAAIAAAAcRVIkR3IkR5IkyZIsSZM8y7M8y7M8TdRETRVV" +
		"1VVt1/ZtX/Zt39Vl3/Zl29VlXZZl3bVtXdZdXdd1Xdd1Xdd1Xdd1Xdd1XdeB0JBVAIAEAICO5DiO5DiO5EiOpEgKEBqyCgCQ" +
		"AQAQAICjOIrjSI7kWI4lWZImaZZneZaneZqoiR4QGrIKAAAEABAAAAAAAICiKIqjOI4kWZamaZ6neqIomqqqiqapqqpqmqZp" +
		"mqZpmqZpmqZpmqZpmqZpmqZpmqZpmqZpmqZpmqZpAqEhqwAACQAAHcdxHEdxHMdxJEeSJCA0ZBUAIAMAIAAAQ1EcRXIsx5I0" +
		"S7M8y9NEz/RcUTZ1U1dtIDRkFQAACAAgAAAAAAAAx3M8x3M8yZM8y3M8x5M8SdM0TdM0TdM0TdM0TdM0TdM0TdM0TdM0TdM0" +
		"TdM0TdM0TdM0TdM0TdM0TQNCQ1YCAGQAABCTkEpOsVdGKcYktF4qpBST1HuomGJMOu2pQgYpB7mHSiGloNPeMqWQUgx7p5hC" +
		"yBjqoYOQMYWw19pzz733HggNWREARAEAAMYgxhBjyDEmJYMSMcckZFIi55yUTkompaRWWsykhJhKi5FzTkonJZNSWgupZZJK" +
		"ayWmAgAAAhwAAAIshEJDVgQAUQAAiDFIKaQUUkoxp5hDSinHlGNIKeWcck45x5h0ECrnGHQOSqSUco45p5xzEjIHlXMOQiad" +
		"AACAAAcAgAALodCQFQFAnAAAgJBzijEIEWMQQgkphVBSqpyT0kFJqYOSUkmpxZJSjJVzUjoJKXUSUiopxVhSii2kVGNpLdfS" +
		"Uo0txpxbjL2GlGItqdVaWqu5xVhzizX3yDlKnZTWOimtpdZqTa3V2klpLaTWYmktxtZizSnGnDMprYWWYiupxdhiyzW1mHNp" +
		"LdcUY88pxp5rrLnHnIMwrdWcWss5xZh7zLHnmHMPknOUOimtdVJaS63VmlqrNZPSWmmtxpBaiy3GnFuLMWdSWiypxVhaijHF" +
		"mHOLLdfQWq4pxpxTiznHWoOSsfZeWqs5xZh7iq3nmHMwNseeO0q5ltZ6Lq31XnMuQtbci2gt59RqDyrGnnPOwdjcgxCt5Zxq" +
		"7D3F2HvuORjbc/Ct1uBbzUXInIPQufimezBG1dqDzLUImXMQOugidPDJeJRqLq3lXFrrPdYafM05CNFa7inG3lOLvdeem7C9" +
		"ByFayz3F2IOKMfiaczA652JUrcHHnIOQtRahey9K5yCUqrUHmWtQMtcidPDF6KCLLwAAYMABACDAhDJQaMiKACBOAIBByDml" +
		"GIRKKQihhJRCKClVjEnImIOSMSellFJaCCW1ijEImWNSMsekhBJaKiW0EkppqZTSWiiltZZajCm1FkMpqYVSWiultJZaqjG1" +
		"VmPEmJTMOSmZY1JKKa2VUlqrHJOSMSipg5BKKSnFUlKLlXNSMuiodBBKKqnEVFJpraTSUimlxZJSbCnFVFuLtYZSWiypxFZS" +
		"ajG1VFuLMdeIMSkZc1Iy56SUUlIrpbSWOSelg45K5qCkklJrpaQUM+akdA5KyiCjUlKKLaUSUyiltZJSbKWk1lqMtabUWi0l" +
		"tVZSarGUEluLMdcWS02dlNZKKjGGUlprMeaaWosxlBJbKSnGkkpsrcWaW2w5hlJaLKnEVkpqsdWWY2ux5tRSjSm1mltsucaU" +
		"U4+19pxaqzW1VGNrseZYW2+11pw7Ka2FUlorJcWYWouxxVhzKCW2klJspaQYW2y5thZjD6G0WEpqsaQSY2sx5hhbjqm1Wlts" +
		"uabUYq219hxbbj2lFmuLsebSUo01195jTTkVAAAw4AAAEGBCGSg0ZCUAEAUAABjDGGMQGqWcc05Kg5RzzknJnIMQQkqZcxBC" +
		"SClzTkJKLWXOQUiptVBKSq3FFkpJqbUWCwAAKHAAAAiwQVNicYBCQ1YCAFEAAIgxSjEGoTFGKecgNMYoxRiESinGnJNQKcWY" +
		"c1Ayx5yDUErmnHMQSgkhlFJKSiGEUkpJqQAAgAIHAIAAGzQlFgcoNGRFABAFAAAYY5wzziEKnaXOUiSpo9ZRayilGkuMncZW" +
		"e+u50xp7bbk3lEqNqdaOa8u51d5pTT23HAsAADtwAAA7sBAKDVkJAOQBABDGKMWYc84ZhRhzzjnnDFKMOeecc4ox55yDEELF" +
		"mHPOQQghc845CKGEkjnnHIQQSuicg1BKKaV0zkEIoZRSOucghFJKKZ1zEEoppZQCAIAKHAAAAmwU2ZxgJKjQkJUAQB4AAGAM" +
		"Qs5Jaa1hzDkILdXYMMYclJRii5yDkFKLuUbMQUgpxqA7KCm1GGzwnYSUWos5B5NSizXn3oNIqbWag8491VZzz733nGKsNefe" +
		"cy8AAHfBAQDswEaRzQlGggoNWQkA5AEAEAgpxZhzzhmlGHPMOeeMUowx5pxzijHGnHPOQcUYY845ByFjzDnnIISQMeaccxBC" +
		"6JxzDkIIIXTOOQchhBA656CDEEIInXMQQgghhAIAgAocAAACbBTZnGAkqNCQlQBAOAAAACGEEEIIIYQQQgghhBBCCCGEEEII" +
		"IYQQQgghhBBCCCGEEEIIIYQQQgghhBBCCCGEEEIIIYQQQgghhBBCCCGEEEIIIYQQQgghhBBCCCGEEEIIIYQQQgghhBBCCCGE" +
		"EEIIIYQQQgghhBBCCCGEEEIIIYQQQgghhBBC6JxzzjnnnHPOOeecc84555xzzjknAMi3wgHA/8HGGVaSzgpHgwsNWQkAhAMA" +
		"AApBKKViEEopJZJOOimdk1BKKZGDUkrppJRSSgmllFJKCKWUUkoIHZRSQimllFJKKaWUUkoppZRSOimllFJKKaWUyjkppZNS" +
		"SimlRM5JKSGUUkoppYRSSimllFJKKaWUUkoppZRSSimlhBBCCCGEEEIIIYQQQgghhBBCCCGEEEIIIYQQQgghhBBCCCGEAgC4" +
		"GxwAIBJsnGEl6axwNLjQkJUAQEgAAKAUc45KCCmUkFKomKKOQikppFJKChFjzknqHIVQUiipg8o5CKWklEIqIXXOQQclhZBS" +
		"CSGVjjroKJRQUiollNI5KKWEFEpKKZWQQkipdJRSKCWVlEIqIZVSSkgllRBKCp2kVEoKqaRUUgiddJBCJyWkkkoKqZOUUiol" +
		"pZRKSiV0UkIqKaUQQkqplBBKSCmlTlJJqaQUQighhZRSSiWlkkpKIZVUQgmlpJRSKKGkVFJKKaWSUikAAODAAQAgwAg6yaiy" +
		"CBtNuPAAFBqyEgAgAwBAlHTWaadJIggxRZknDSnGILWkLMMQU5KJ8RRjjDkoRkMOMeSUGBdKCKGDYjwmlUPKUFG5t9Q5BcUW" +
		"Y3zvsRcBAAAIAgAEhAQAGCAomAEABgcIIwcCHQEEDm0AgIEImQkMCqHBQSYAPEBESAUAiQmK0oUuCCGCdBFk8cCFEzeeuOGE" +
		"Dm0QAAAAAAAQAPABAJBQABER0cxVWFxgZGhscHR4fICEBAAAAAAACAB8AAAkIkBERDRzFRYXGBkaGxwdHh8gIQEAAAAAAAAA" +
		"AEBAQAAAAAAAIAAAAEBAAABWIgAAViIAAAAAAABWIgAAAC0bjLMjjIdeF9/pAQAAwOyv/+LAiZzIAQDu7+8LGXpcezcANwB2" +
		"Cbcb5wQAAABgflZ4pBNKAAAZPly73wGcANglfB34AgAAAEB1pdN8dwYAABkeXLvbAZwA2CXcw+VBAAAAAGA3b0u/ugAAF15c" +
		"e24ATgDsEjTpnAAAAADwXZWUbgAAGF5ce24ATgDsEl5nfwAAAAAg5V7LjxMAABg+XLvfAZwA2CX8jE8BAAAAQG/e6E0PAAAY" +
		"Xlx7bgBOAOwSXrPTCQAAAEB2OwYHdQEAGF5ce24ATgDsErYJfwAAAACA42n75xEAABheXHtuAE4A7BKmCZ8CAAAAAHN+B7cP" +
		"AAAYPly73wGcANglfPWdTgAAAACqL1k41wMAGD5cu98BnADYJXz1fAEAAACg6kX95RkAABk+XLvfAZwA2CXcw3wKAAAAAGxw" +
		"qUxvCwAAF15ce24ATgDsEjSpnwAAAAAgZcm9HgAAGF5ce24ATgDsEl5nXwAAAADI+V3b21MAABg+XLvfAZwA2CX8tH0EAAAA" +
		"AH2ljCZtAQAYPly73wGcANgl/DTrJwAAAAD5nIXRAAAAGF5ce24ATgDsErYJXwAAAADI8Fz7+8MAABheXHtuAE4A7BKmCR8B" +
		"AAAAAJtt8N9dAAAYPly73wGcANgl3EP6CQAAAIAdB+l4IwAAGB5cu9sBnADYJXytPwMAAACgmpbUx98BABg+XLvfAZwA2CXc" +
		"w/wOAAAAAMytSs7tAwAYPly73wGcANglaFI/AQAAAOBkTP8kDgAAGV5ce24ATgDsErZpPgcAAABA3vzrMPk8AAAZPly73wGc" +
		"ANgl/LT9DgAAAAD6qf5o8R4AABg+XLvfAZwA2CX8tJQEAAAAoJ/qFW7iAAAYXlx7bgBOAOwStpPPAQAAAJBf/3wbFwEAF15c" +
		"e24ATgDsEjThdwAAAADAcdjRHgAAFz5cu98BnADYJdxDSgIAAABgzlQvUgEAGR5cu9sBnADYJXytzwMAAACAalpaPV0AAAAY" +
		"Ply73wGcANgl3AO/AwAAAAA7CSoJHwEAFz5cu98BnADYJUyTSgIAAADAYFe3UgEAGT5cu98BnADYJWyT+XkAAAAAkNFTYHQB" +
		"AAAZPlx7bgBOAOwSfjr8BgAAAED/Uhy7fQgAABgeXLvbAZwA2CX8tDQnAAAAAH3vKp9eAAAZXlx7bgBOAOwSXiefBwAAAAA5" +
		"u/bZXQYAABdeXHtuAE4A7BI04TcAAAAACEXH1fcBABg+XLvfAZwA2CXcQ5oTAAAAANtcDNy6AAAYPly73wGcANglfHV9HgAA" +
		"AABUPbW/iwAAGT5cu98BnADYJXwd+A0AAACA6koZe3gZAAAXPlx7bgBOAOwSpknNCQAAAIDNfwbgAgAZPly73wGcANglbJN5" +
		"HAAAAABwshx4YREAABheXHtuAE4A7BJehx8AAAAA5GDS2N9bAABEHjy7XUACACR68HMUzRVg244CACcUjzqoq4vmEVGE6ytS" +
		"uv/prn8lpbulOx+krCPdWSz9C6W7xa6vSOlu050PUnYANABc3hp6NgAAsGvY0/1pA2zblkSh8o/fyPX17mpR92boNMw/c4ot" +
		"WYzKL7NdS925/JxYm90kPyf2zZaWehbZN+3a+J3Lz4m12SL5LtyuL8qTjliUTltClwjoWOg0eDg=";

	public static final int FOUNTAIN = 5;
	public static final int FOUNTAIN_X = World.START_X + 3;
	public static final int FOUNTAIN_Y = World.START_Y;
	public static final int VORBIS_EFFECT = 1;

	static void add(CacheBuilder cache) {
		cache.group(VORBIS_SAMPLES, 0).file(0, vorbis());
		cache.group(SoundFiles.EFFECTS, VORBIS_EFFECT).file(0, SoundFiles.tone()).file(1, vorbis());
		cache.group(MapFiles.CONFIG, 6).file(FOUNTAIN, fountain());
		cache.group(MapFiles.CONFIG, 15).file(0, soundSet());
	}

	/** The fountain: the table's model, one tile, with its area sound. */
	static byte[] fountain() {
		byte[] plain = MapFiles.locType(13, 10, 1, 1, true, -1);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(plain, 0, plain.length - 1);
		out.write(78);
		ArtFiles.shorts(out, new int[] {VORBIS_EFFECT});
		out.write(8);
		out.write(2);
		ArtFiles.shorts(out, new int[] {0});
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * Sound set 0 (LocType): 2 a background group (its shortest and longest wait in units of 20 ms
	 * as shorts, then the count of sounds as a byte and each sound as a short), 3 the fade in and 4
	 * the fade out (a curve's id as a byte, the time in units of 20 ms as a short), 0 the end.
	 */
	static byte[] soundSet() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(2);
		ArtFiles.shorts(out, new int[] {150, 300});
		out.write(1);
		ArtFiles.shorts(out, new int[] {SoundFiles.TONE});
		out.write(3);
		out.write(0);
		ArtFiles.shorts(out, new int[] {50});
		out.write(4);
		out.write(0);
		ArtFiles.shorts(out, new int[] {75});
		out.write(0);
		return out.toByteArray();
	}

	/** The coded sample, as the archive holds it. */
	public static byte[] vorbis() {
		return Base64.getDecoder().decode(VORBIS);
	}

	/** The sample that was coded: 220 Hz at 0.4 and 330 Hz at 0.2 of full scale, 16-bit. */
	public static short[] pcm() {
		short[] samples = new short[RATE];
		for (int i = 0; i < samples.length; i++) {
			double t = (double) i / RATE;
			double v = 0.4 * Math.sin(2 * Math.PI * 220 * t) + 0.2 * Math.sin(2 * Math.PI * 330 * t);
			samples[i] = (short) Math.round(v * 32767);
		}
		return samples;
	}
}
