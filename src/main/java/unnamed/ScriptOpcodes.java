/*
 * Defines thirteen fixed ScriptOpcodes constants, each holding a scaled index and a set of
 * FormatUtil values, and answers the ValueReader methods from that index. values and copyValues
 * hand out a fresh array of all the constants in a fixed order that differs from declaration
 * order. The class also carries separate static helpers that link a node into a hash bucket, apply
 * a variable's value to client settings according to a loaded script definition, compute a strided
 * address, find an unescaped '<', and set the entity lookup and current session on client.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ScriptOpcodes implements ValueReader {

	final   int index;
	/**
	 * Filled once by the three-argument constructor, so duplicate formats collapse into one entry;
	 * the two-argument constructor leaves it empty, as it is for MODE_F.
	 */
	final Set flags = new HashSet();
	
	static final ScriptOpcodes MODE_A = new ScriptOpcodes("", 2, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_F, FormatUtil.FORMAT_B });
	static final ScriptOpcodes MODE_B = new ScriptOpcodes("", 1, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_B, FormatUtil.FORMAT_Z });
	static final ScriptOpcodes MODE_C = new ScriptOpcodes("", 6, new FormatUtil[]{ FormatUtil.FORMAT_B });
	static final ScriptOpcodes MODE_D = new ScriptOpcodes("", 3, new FormatUtil[]{ FormatUtil.FORMAT_E });
	static final ScriptOpcodes MODE_E = new ScriptOpcodes("", 12, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_B });
	static final ScriptOpcodes MODE_F = new ScriptOpcodes("", 4);
	static final ScriptOpcodes MODE_G = new ScriptOpcodes("", 8, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_B });
	static final ScriptOpcodes MODE_H = new ScriptOpcodes("", 9, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_F });
	static final ScriptOpcodes MODE_I = new ScriptOpcodes("", 0, new FormatUtil[]{ FormatUtil.FORMAT_B, FormatUtil.FORMAT_Z });
	static final ScriptOpcodes MODE_J = new ScriptOpcodes("", 11, new FormatUtil[]{ FormatUtil.FORMAT_E });
	static final ScriptOpcodes MODE_K = new ScriptOpcodes("", 5, new FormatUtil[]{ FormatUtil.FORMAT_E, FormatUtil.FORMAT_B });
	static final ScriptOpcodes MODE_L = new ScriptOpcodes("", 13, new FormatUtil[]{ FormatUtil.FORMAT_E });
	static final ScriptOpcodes MODE_M = new ScriptOpcodes("", 10, new FormatUtil[]{ FormatUtil.FORMAT_E });

	static {
		// Static initializers run in textual order, so all thirteen constants above already exist
		// here and the array built holds no nulls.
		copyValues((byte) 105);
	}
	
	// Links the node in front of the head of its hash bucket.
	public static void insertIntoBucket(NodeHashTable table, LinkedEntry node, long hash) {
		if(table == null) {
			table.findNode(hash);
		}
		if(node.prev != null) {
			node.removeAndNotify();
		}
		// The bucket comes from masking the hash with bucketCount - 1, which reaches every bucket
		// only when bucketCount is a power of two; with 16 buckets, hash 35 lands in bucket 35 &
		// 15 = 3.
		LinkedEntry head = table.buckets[(int) (hash & (long) (table.bucketCount - 1))];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = hash;
	}
	
	ScriptOpcodes(String name, int index, FormatUtil[] formats) {
		// The index is stored times -485964389, and getCount, readValue, getMaxValue and
		// getMinValue each multiply it by -1655695213, so all four return the same value for a
		// given constant.
		this.index = index * -485964389;
		FormatUtil[] copy = formats;
		for(int j = 0; j < copy.length; j++) {
			FormatUtil format = copy[j];
			this.flags.add(format);
		}
	}
	
	@Override
	public int getCount() {
		return -1655695213 * this.index;
	}
	
	/**
	 * Reads the argument from VarTable.values[id], and the scaled typeId of the script definition
	 * for id picks the client setting it drives. Before that, it sets the view scope and calls
	 * update on every entity in client.entities. Each opcode block is a plain if, but opcode holds
	 * one value, so at most one block runs; opcodes with no block change nothing.
	 */
	static final void processOpcode(int id, int guard) {
		ViewConfig.setScope(id);
		try {
			Iterator it = client.entities.iterator();
			while(it.hasNext()) {
				EntityInfo entity = (EntityInfo) it.next();
				entity.update(-1592433219);
			}
			ScriptDefinition def = Archive.loadScript(id, (byte) 1);
			int opcode = def.typeId * 2063088649;
			// Opcode 0 stops here. When guard is 541084081, every opcode block returns or throws
			// at its entry check, so only the scope change and entity updates take effect, and the
			// catch wraps any throw.
			if(0 == opcode) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				return;
			}
			int arg = VarTable.values[id];
			if(1 == opcode) {
				if(541084081 == guard) {
					return;
				}
				// Args 1 to 4 step the brightness power down from 0.9 to 0.6 (brighter), and arg 0 changes
				// nothing.
				if(arg == 1) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Rasterizer.setBrightness(0.9);
				}
				if(2 == arg) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Rasterizer.setBrightness(0.8);
				}
				if(3 == arg) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Rasterizer.setBrightness(0.7);
				}
				if(4 == arg) {
					Rasterizer.setBrightness(0.6);
				}
			}
			// Music volume: arg 0 to 4 sets 255, 192, 128, 64 and 0, each followed by applyVolume;
			// any other arg leaves the volume unchanged.
			if(3 == opcode) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				if(0 == arg) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.setMusicVolume(Settings.current, 255, 1222866659);
					MusicMixer.applyVolume(-1894929341);
				}
				if(arg == 1) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.setMusicVolume(Settings.current, 192, 1222866659);
					MusicMixer.applyVolume(-122589735);
				}
				if(arg == 2) {
					Settings.setMusicVolume(Settings.current, 128, 1222866659);
					MusicMixer.applyVolume(-536779833);
				}
				if(3 == arg) {
					if(541084081 == guard) {
						return;
					}
					Settings.setMusicVolume(Settings.current, 64, 1222866659);
					MusicMixer.applyVolume(-1563284186);
				}
				if(arg == 4) {
					if(541084081 == guard) {
						return;
					}
					Settings.setMusicVolume(Settings.current, 0, 1222866659);
					MusicMixer.applyVolume(-1139972936);
				}
			}
			// Sound-effect volume uses 127, 96, 64, 32 and 0 for arg 0 to 4, and the area-sound
			// block below uses the same scale; other args change nothing.
			if(4 == opcode) {
				if(541084081 == guard) {
					return;
				}
				if(0 == arg) {
					if(541084081 == guard) {
						return;
					}
					Settings.setSoundEffectVolume(Settings.current, 127, -1580279836);
					SoundEffectMixer.applyVolume(-1779263393);
				}
				if(arg == 1) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.setSoundEffectVolume(Settings.current, 96, -1169712968);
					SoundEffectMixer.applyVolume(-1894517613);
				}
				if(arg == 2) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.setSoundEffectVolume(Settings.current, 64, -1282325137);
					SoundEffectMixer.applyVolume(-2006285235);
				}
				if(arg == 3) {
					if(541084081 == guard) {
						return;
					}
					Settings.setSoundEffectVolume(Settings.current, 32, -448671078);
					SoundEffectMixer.applyVolume(-2093856574);
				}
				if(arg == 4) {
					if(541084081 == guard) {
						return;
					}
					Settings.setSoundEffectVolume(Settings.current, 0, -1537904000);
					SoundEffectMixer.applyVolume(-2043956577);
				}
			}
			if(5 == opcode) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				boolean enabled;
				// Only arg 1 locks the camera; 0 and every other value unlock it.
				if(arg == 1) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				client.cameraLocked = enabled;
			}
			if(opcode == 6) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				client.overheadTextMode = 1235129253 * arg;
			}
			if(10 == opcode) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				if(arg == 0) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.current.setAreaSoundVolume(127, (byte) 52);
					AreaSoundMixer.applyVolume((byte) 39);
				}
				if(1 == arg) {
					Settings.current.setAreaSoundVolume(96, (byte) -45);
					AreaSoundMixer.applyVolume((byte) 103);
				}
				if(arg == 2) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.current.setAreaSoundVolume(64, (byte) -33);
					AreaSoundMixer.applyVolume((byte) 80);
				}
				if(arg == 3) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					Settings.current.setAreaSoundVolume(32, (byte) -99);
					AreaSoundMixer.applyVolume((byte) 116);
				}
				if(4 == arg) {
					Settings.current.setAreaSoundVolume(0, (byte) 20);
					AreaSoundMixer.applyVolume((byte) 25);
				}
			}
			if(17 == opcode) {
				if(541084081 == guard) {
					return;
				}
				// contains autoboxes id to an Integer, so it matches the Integer values added here
				// and keeps each id in pendingIds at most once.
				if(!client.pendingIds.contains(id)) {
					client.pendingIds.add(Integer.valueOf(id));
				}
			}
			if(18 == opcode) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				// arg is passed to forId with these five priorities; when that yields null, the
				// priority falls back to PRIORITY_NONE, and opcode 22 does the same for
				// lookupPriority.
				client.priority = (SortKey) DefinitionLoader.forId(new SortKey[]{ SortKey.PRIORITY_HIGH, SortKey.PRIORITY_NONE, SortKey.PRIORITY_CRITICAL, SortKey.PRIORITY_MEDIUM, SortKey.PRIORITY_LOW }, arg, 330820815);
				if(null == client.priority) {
					if(541084081 == guard) {
						return;
					}
					client.priority = SortKey.PRIORITY_NONE;
				}
			}
			if(opcode == 19) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				// For arg -1, 2023588213 equals -2023588213 * -1, the scaled form of -1 itself
				// rather than of its masked value 2047. Other args keep only their low 11 bits, so
				// arg 2049 stores the scaled form of 1.
				if(arg == -1) {
					if(541084081 == guard) {
						throw new IllegalStateException();
					}
					client.combatTargetIndex = 2023588213;
				} else {
					client.combatTargetIndex = -2023588213 * (arg & 0x7ff);
				}
			}
			if(opcode == 22) {
				if(541084081 == guard) {
					throw new IllegalStateException();
				}
				client.lookupPriority = (SortKey) DefinitionLoader.forId(new SortKey[]{ SortKey.PRIORITY_HIGH, SortKey.PRIORITY_NONE, SortKey.PRIORITY_CRITICAL, SortKey.PRIORITY_MEDIUM, SortKey.PRIORITY_LOW }, arg, -14253417);
				if(null == client.lookupPriority) {
					if(541084081 == guard) {
						return;
					}
					client.lookupPriority = SortKey.PRIORITY_NONE;
				}
			}
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.gz(" + ')');
		}
	}

	@Override
	public int readValue(byte b) {
		try {
			return -1655695213 * this.index;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.az(" + ')');
		}
	}

	public static long computeAddress(SequenceReader reader, int index) {
		if(reader == null) {
			return reader.fallback(index);
		} else {
			// Multiplying in long keeps index * stride from overflowing int; base 1000, index 3
			// and stride 16 give 1048.
			return reader.base + (long) index * reader.stride;
		}
	}

	@Override
	public int getMaxValue() {
		return -1655695213 * this.index;
	}

	@Override
	public int getMinValue() {
		return -1655695213 * this.index;
	}

	// Returns the position of the first '<' that is not escaped by a backslash.
	static int indexOfUnescaped(String text, int mode) {
		try {
			// Only the single character before each '<' is checked, so a '<' at index 0 is
			// returned at once, and in a\<b< the '<' at 2 is skipped and 4 is returned; -1 means
			// no unescaped '<' was found.
			int pos = text.indexOf('<', 0);
			while(-1 != pos && pos > 0) {
				if(mode <= 2014430317) {
					throw new IllegalStateException();
				}
				if('\\' != text.charAt(pos - 1)) {
					break;
				}
				pos = text.indexOf('<', 1 + pos);
			}
			return pos;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.az(" + ')');
		}
	}

	/**
	 * Each call builds a new array in an order unrelated to declaration or index order, so a
	 * caller may alter it without affecting other callers.
	 */
	static ScriptOpcodes[] values() {
		return (new ScriptOpcodes[] { MODE_M, MODE_K, MODE_B, MODE_C, MODE_H, MODE_E, MODE_I, MODE_G, MODE_F, MODE_A, MODE_J, MODE_L, MODE_D });
	}

	ScriptOpcodes(String name, int index) {
		this.index = -485964389 * index;
	}

	final static void setDisplayMode(boolean enabled, int guard) {
		try {
			// When enabled and guard is 402128428, MathUtil.highDetail picks FULL or PARTIAL, and
			// any other guard returns with no change. When disabled, COMPACT is chosen if the
			// setting at MathUtil.settingIndex is on, and NONE otherwise.
			if(enabled) {
				if(guard != 402128428) {
					return;
				}
				EntityLookup lookup;
				if(MathUtil.highDetail) {
					if(guard != 402128428) {
						throw new IllegalStateException();
					}
					lookup = EntityLookup.FULL;
				} else {
					lookup = EntityLookup.PARTIAL;
				}
				client.entityLookup = lookup;
			} else {
				EntityLookup lookup;
				if(Settings.current.isEnabled(MathUtil.settingIndex, (short) 10983)) {
					if(guard != 402128428) {
						throw new IllegalStateException();
					}
					lookup = EntityLookup.COMPACT;
				} else {
					lookup = EntityLookup.NONE;
				}
				client.entityLookup = lookup;
			}
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.bn(" + ')');
		}
	}

	static ScriptOpcodes[] copyValues(byte b) {
		try {
			return (new ScriptOpcodes[] { MODE_M, MODE_K, MODE_B, MODE_C, MODE_H, MODE_E, MODE_I, MODE_G, MODE_F, MODE_A, MODE_J, MODE_L, MODE_D });
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.ag(" + ')');
		}
	}

	static void setCurrentSession(Session session, int guard) {
		try {
			// Compares by reference, so only the same Session object counts as unchanged; an equal
			// but distinct session is still stored.
			if(session == client.currentSession) {
				if(guard <= -1271687819) {
					throw new IllegalStateException();
				}
				return;
			}
			client.currentSession = session;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "xq.aq(" + ')');
		}
	}
}
