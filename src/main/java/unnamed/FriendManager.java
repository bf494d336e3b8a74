package unnamed;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendManager {

	static final int STATE_NONE = 0;

	int state;

	static final int STATE_LOADING = 1;

	static final int STATE_READY = 2;

	final ResourceArchive nameParser;

	public final ObjectCacheDecoder friends;

	public final TypeLookup ignores;

	public final static int DEFAULT_LIMIT = 24;

	static final int MAX_ENTRIES = 68;

	final void queueUpdate(ByteBuffer buffer, int size) {
		this.ignores.decode(buffer, size, (byte) 1);
		this.state = 596332666 * STATE_LOADING;
		CachedFile.onFriendListChanged(1216544001);
	}

	boolean isPending(int guard) {
		try {
			boolean pending;
			if (STATE_READY == 215887637 * this.state) {
				if (guard >= 139838013) {
					throw new IllegalStateException();
				}
				pending = true;
			} else {
				pending = false;
			}

			return pending;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.as(" + ')');
		}
	}

	final void resetState(int guard) {
		try {
			this.state = -1849317315;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ax(" + ')');
		}
	}

	final boolean hasRoomForFriend() {
		return !ObjectCacheBase.isFull(this.friends, 2037364072)
				&& (this.friends.size(-387387364) < 100 || 1 == 1610258521 * client.listLimitFlag) ? false : true;
	}

	public static boolean isFriendOf(FriendManager manager, Definition playerName, boolean flag) {
		if (manager == null) {
			manager.isReadyAlt();
		}

		if (null == playerName) {
			return false;
		} else if (playerName.equals(GameHost.instance.getLocalName((byte) 76))) {
			return true;
		} else if (manager.ignores.isListed(playerName, flag, -2091803639)) {
			return true;
		} else {
			return false;
		}
	}

	final void removeExpired(int guard) {
		try {
			PendingLoginEntry entry;
			for (entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
				if (guard >= -2090297944) {
					throw new IllegalStateException();
				}

				if (1669590409 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
					if (guard >= -2090297944) {
						throw new IllegalStateException();
					}

					if (entry.world > 0) {
						if (guard >= -2090297944) {
							return;
						}

						Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1997157230);
					}

					if (entry.world == 0) {
						if (guard >= -2090297944) {
							return;
						}

						Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1671185975);
					}

					LinkNode.removeNodeChecked(entry);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.aa(" + ')');
		}
	}

	public static void addFriendEntry(FriendManager manager, String name, boolean sendPacket) {
		if (manager == null) {
			manager.setStateNone();
			return;
		}

		if (null != name) {

			Definition playerName = new Definition(name, manager.nameParser);
			if (playerName.isValid(-884069400)) {
				if (manager.friends.remove(playerName, 726858335)) {
					Counter.update(client.listChangeCounter, 856626137);

					if (sendPacket) {
						OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_IGNORE, client.packetWriter.handler, (byte) 39);
						ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -1);
						ByteBuffer.writeStringStatic(packet.buffer, name, (short) 16430);
						client.packetWriter.addPending(packet, 0);
					}
				}

				CacheManager.processCallbacks((byte) 32);
			}
		}
	}

	public static boolean isIgnoreFullStatic(FriendManager manager) {
		if (manager == null) {
			manager.isIgnoreFullAlt();
		}

		return !ObjectCacheBase.isFull(manager.ignores, 2037364072) && (manager.ignores.size(-1050473645) < 200
				|| 1 == client.listLimitFlag * 1610258521) ? false : true;
	}

	final void reset(int guard) {
		try {
			this.state = STATE_NONE * -1849317315;
			this.ignores.clear((short) 25479);
			this.friends.clear((short) 24231);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ao(" + ')');
		}
	}

	final boolean containsName(Definition playerName, boolean flag, int guard) {
		try {
			if (null == playerName) {
				if (guard <= 391357984) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (playerName.equals(GameHost.instance.getLocalName((byte) 103))) {
				if (guard <= 391357984) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else if (this.ignores.isListed(playerName, flag, -2046062906)) {
				if (guard <= 391357984) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.al(" + ')');
		}
	}

	final boolean friendContains(Definition playerName, int guard) {
		try {
			if (null == playerName) {
				if (guard != -1181618808) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (this.friends.contains(playerName, (byte) 10)) {
				if (guard != -1181618808) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.aj(" + ')');
		}
	}

	final void addFriend(String name, int guard) {
		try {
			if (null == name) {
				;
			} else {
				Definition playerName = new Definition(name, this.nameParser);
				if (playerName.isValid(-53981419)) {
					if (isIgnoreListFull(this, (byte) 109)) {
						if (guard == -886915762) {
							throw new IllegalStateException();
						}

						StringConstants constants = (StringConstants) null;
						Logger.logEvent(30, "", StringConstants.friendListFull, 1335251297);
					} else {
						Definition localName = GameHost.instance.getLocalName((byte) 70);
						if (null != localName) {
							if (guard == -886915762) {
								return;
							}

							if (localName.equals(playerName)) {
								if (guard == -886915762) {
									return;
								}

								ClientFlags.notifySelfFriend(-855954109);
								return;
							}
						}

						if (this.containsName(playerName, false, 2073566234)) {
							if (guard == -886915762) {
								return;
							}

							StringConstants constants = (StringConstants) null;
							Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1241405821);
						} else if (this.friendContains(playerName, -1181618808)) {
							if (guard == -886915762) {
								throw new IllegalStateException();
							}

							ComparatorSource.promptRemoveIgnore(name, 1323786599);
						} else {
							OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) -4);
							ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -128);
							ByteBuffer.writeStringStatic(packet.buffer, name, (short) 4936);
							client.packetWriter.addPending(packet, 0);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ay(" + ')');
		}
	}

	final void addIgnore(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1252145016)) {
				;
			} else if (isFullFriend(this, (byte) 24)) {
				CameraOffset.notifyIgnoreListFull(-974042043);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 44);
				if (null != localName && localName.equals(playerName)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", StringConstants.cannotIgnoreSelf, 1277599493);
				} else if (this.friendContains(playerName, -1181618808)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyIgnoredSuffix, 1958958128);
				} else if (this.containsName(playerName, false, 1755805766)) {
					ItemCounter.promptRemoveFriend(name, (byte) 56);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_IGNORE, client.packetWriter.handler, (byte) -92);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -54);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 5771);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	final void removeFriend(String name, byte mode) {
		postRemovedFriend(name);
		try {
			if (null == name) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				;
			} else {
				Definition playerName = new Definition(name, this.nameParser);
				if (!playerName.isValid(1489933299)) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					;
				} else {
					if (this.ignores.remove(playerName, -2031138017)) {
						Counter.update(client.listChangeCounter, 540899429);
						OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_FRIEND, client.packetWriter.handler, (byte) -27);
						ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -38);
						ByteBuffer.writeStringStatic(packet.buffer, name, (short) 13396);
						client.packetWriter.addPending(packet, 0);
					}

					CachedFile.onFriendListChanged(-207042932);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.au(" + ')');
		}
	}

	public static boolean isStateReady(FriendManager manager) {
		if (manager == null) {
			manager.isFullIgnoreLegacy();
		}

		return 215887637 * manager.state == STATE_READY;
	}

	final void deleteFriend(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(756097414)) {
				;
			} else {
				if (this.ignores.remove(playerName, -1293162660)) {
					Counter.update(client.listChangeCounter, 692040091);
					OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_FRIEND, client.packetWriter.handler, (byte) 57);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -99);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 8665);
					client.packetWriter.addPending(packet, 0);
				}

				CachedFile.onFriendListChanged(549526107);
			}
		}
	}

	public boolean containsEither(Definition playerName, boolean flag) {
		return this.containsName(playerName, flag, 728254179);
	}

	public final void addFriendName(String name, boolean sendPacket, int guard) {
		this.removeIgnoreEvent(name, sendPacket);

		try {
			if (null == name) {
				if (guard <= 998486118) {
					;
				}

			} else {
				Definition playerName = new Definition(name, this.nameParser);
				if (!playerName.isValid(-591637563)) {
					if (guard <= 998486118) {
						throw new IllegalStateException();
					}

					;
				} else {
					if (this.friends.remove(playerName, -716292657)) {
						Counter.update(client.listChangeCounter, 198805685);
						if (sendPacket) {
							if (guard <= 998486118) {
								throw new IllegalStateException();
							}

							OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_IGNORE, client.packetWriter.handler, (byte) -18);
							ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -11);
							ByteBuffer.writeStringStatic(packet.buffer, name, (short) 18148);
							client.packetWriter.addPending(packet, 0);
						}
					}

					CacheManager.processCallbacks((byte) -27);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ai(" + ')');
		}
	}

	final void addIgnoreName(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1115080568)) {
				;
			} else if (isFullFriend(this, (byte) 24)) {
				CameraOffset.notifyIgnoreListFull(-728213315);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 69);
				if (null != localName && localName.equals(playerName)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", StringConstants.cannotIgnoreSelf, 1609586069);
				} else if (this.friendContains(playerName, -1181618808)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyIgnoredSuffix, 1517428602);
				} else if (this.containsName(playerName, false, 1920835225)) {
					ItemCounter.promptRemoveFriend(name, (byte) 69);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_IGNORE, client.packetWriter.handler, (byte) 94);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -110);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 22468);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	static final void showFriendMessage(String name) {
		Logger.logEvent(30, "", StringConstants.namedMessagePrefix + name + StringConstants.namedMessageSuffix, 2098079339);
	}

	public static boolean isIgnoreListFullLegacy(FriendManager manager) {
		return !ObjectCacheBase.isFull(manager.ignores, 2037364072)
				&& (manager.ignores.size(-1571057932) < -699968365 || 1 == client.listLimitFlag * 1610258521) ? false : true;
	}

	public void postRemovedFriend(String name) {
		Friend rlFriend = (Friend) getIgnoreList().findByName(name);
		if (rlFriend != null) {
			GameHost.instance.getCallbacks().post(new RemovedFriend(rlFriend));
		}
	}

	public static boolean containsFriendStatic(FriendManager manager, Definition playerName) {
		if (manager == null) {
			manager.pruneStaleEntries();
		}

		if (null == playerName) {
			return false;
		} else if (manager.friends.contains(playerName, (byte) 10)) {
			return true;
		} else {
			return false;
		}
	}

	static final void showIgnoreMessage(String name) {
		Logger.logEvent(30, "", StringConstants.namedNoticePrefix + name + StringConstants.namedNoticeSuffix, 1649694087);
	}

	static final void showAlreadyFriends(String name) {
		Logger.logEvent(30, "", StringConstants.namedMessagePrefix + name + StringConstants.namedMessageSuffix, 1468984224);
	}

	static final void showNoFriends() {
		Logger.logEvent(30, "", StringConstants.listNotice, 1246268325);
	}

	final void addFriendChecked(String name, int guard) {
		try {
			if (null == name) {
				if (guard != -169290065) {
					throw new IllegalStateException();
				} else {
					;
				}
			} else {
				Definition playerName = new Definition(name, this.nameParser);
				if (!playerName.isValid(720233136)) {
					if (guard != -169290065) {
						throw new IllegalStateException();
					} else {
						;
					}
				} else if (isFullFriend(this, (byte) 24)) {
					CameraOffset.notifyIgnoreListFull(-656086396);
				} else {
					Definition localName = GameHost.instance.getLocalName((byte) 98);
					if (null != localName) {
						if (guard != -169290065) {
							throw new IllegalStateException();
						}

						if (localName.equals(playerName)) {
							if (guard != -169290065) {
								throw new IllegalStateException();
							}

							StringConstants constants = (StringConstants) null;
							Logger.logEvent(30, "", StringConstants.cannotIgnoreSelf, 1688593320);
							return;
						}
					}

					if (this.friendContains(playerName, -1181618808)) {
						if (guard != -169290065) {
							throw new IllegalStateException();
						}

						StringConstants constants = (StringConstants) null;
						Logger.logEvent(30, "", name + StringConstants.alreadyIgnoredSuffix, 1109837735);
					} else if (this.containsName(playerName, false, 1026057647)) {
						if (guard != -169290065) {
							throw new IllegalStateException();
						}

						ItemCounter.promptRemoveFriend(name, (byte) 54);
					} else {
						OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_IGNORE, client.packetWriter.handler, (byte) 12);
						ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -62);
						ByteBuffer.writeStringStatic(packet.buffer, name, (short) 8390);
						client.packetWriter.addPending(packet, 0);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ad(" + ')');
		}
	}

	public ObjectCacheDecoder getFriendList() {
		return this.friends;
	}

	static final void showMaxFriendsWarning() {
		Logger.logEvent(30, "", StringConstants.listWarning, 2128293357);
	}

	static final void showLimitWarning() {
		Logger.logEvent(30, "", StringConstants.listWarning, 2139050159);
	}

	static final void showListError() {
		Logger.logEvent(30, "", StringConstants.listWarning, 1565754274);
	}

	final void queueUpdateAlt(ByteBuffer buffer, int size) {
		this.ignores.decode(buffer, size, (byte) 1);
		this.state = 596332666 * STATE_LOADING;
		CachedFile.onFriendListChanged(-1900330370);
	}

	static final void showIgnoreMessageAlt(String name) {
		Logger.logEvent(30, "", StringConstants.namedNoticePrefix + name + StringConstants.namedNoticeSuffix, 1217476571);
	}

	FriendManager(ResourceArchive nameParser) {
		this.nameParser = nameParser;
		this.ignores = new TypeLookup(this.nameParser);
		this.friends = new ObjectCacheDecoder(this.nameParser);
	}

	static final void showIgnoreFull(String name) {
		Logger.logEvent(30, "", StringConstants.namedNoticePrefix + name + StringConstants.namedNoticeSuffix, 2061600228);
	}

	boolean isReady() {
		return 215887637 * this.state == STATE_READY;
	}

	boolean isReadyAlt() {
		return STATE_READY == -962063433 * this.state;
	}

	final void setStateNone() {
		this.state = -1972978593;
	}

	final void removeIgnore(String name) {
		if (name == null) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1953768461)) {
				;
			} else {
				if (this.ignores.remove(playerName, 1722157389)) {
					Counter.update(client.listChangeCounter, 617237875);
					OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_FRIEND, client.packetWriter.handler, (byte) 87);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -87);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 10772);
					client.packetWriter.addPending(packet, 0);
				}

				CachedFile.onFriendListChanged(-885148365);
			}
		}
	}

	static final void showFriendJoined(String name) {
		Logger.logEvent(30, "", StringConstants.namedMessagePrefix + name + StringConstants.namedMessageSuffix, 1436535380);
	}

	final void pruneStaleEntries() {
		for (PendingLoginEntry entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
			if (1669590409 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
				if (entry.world > 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1879383153);
				}

				if (entry.world == 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1687053373);
				}

				LinkNode.removeNodeChecked(entry);
			}
		}

	}

	public void removeIgnoreEvent(String rsn, boolean flag) {
		Ignore ignore = (Ignore) getFriendList().findByName(rsn);
		if (ignore != null) {
			GameHost.instance.getCallbacks().post(new RemovedFriend(ignore));
		}
	}

	final void pruneStaleEntriesB() {
		for (PendingLoginEntry entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
			if (53410780 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
				if (entry.world > 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1397022553);
				}

				if (entry.world == 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1817164469);
				}

				LinkNode.removeNodeChecked(entry);
			}
		}

	}

	public static boolean isFullFriend(FriendManager manager, byte guard) {
		if (manager == null) {
			return manager.isFullIgnoreAlt(guard);
		} else {
			try {
				if (!ObjectCacheBase.isFull(manager.friends, 2037364072)) {
					if (guard != 24) {
						throw new IllegalStateException();
					}

					if (manager.friends.size(-1185182511) >= 100) {
						if (guard != 24) {
							throw new IllegalStateException();
						}

						if (1 != 1610258521 * client.listLimitFlag) {
							if (guard != 24) {
								throw new IllegalStateException();
							}

							return true;
						}
					}

					return false;
				}

				return true;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bw.ap(" + ')');
			}
		}
	}

	final boolean isFriendListFull() {
		return !ObjectCacheBase.isFull(this.friends, 2037364072)
				&& (this.friends.size(-1164656627) < 100 || 1 == 1610258521 * client.listLimitFlag) ? false : true;
	}

	public static boolean isIgnoreListFullCheck(FriendManager manager) {
		return !ObjectCacheBase.isFull(manager.ignores, 2037364072) && (manager.ignores
				.size(-1954472056) < 200 || 1 == client.listLimitFlag * 1610258521)
				? false
				: true;
	}

	final void pruneStaleEntriesE() {
		for (PendingLoginEntry entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
			if (1669590409 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
				if (entry.world > 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1561448384);
				}

				if (entry.world == 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1487014823);
				}

				LinkNode.removeNodeChecked(entry);
			}
		}

	}

	public static boolean isIgnoreListFull(FriendManager manager, byte guard) {
		if (manager == null) {
			manager.isFullCheck(guard);
		}

		try {
			if (!ObjectCacheBase.isFull(manager.ignores, 2037364072)) {
				if (manager.ignores.size(-1485829891) >= 200) {
					if (guard <= 3) {
						throw new IllegalStateException();
					}

					if (1 != client.listLimitFlag * 1610258521) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.aq(" + ')');
		}
	}

	final void queueUpdateThird(ByteBuffer buffer, int size) {
		this.ignores.decode(buffer, size, (byte) 1);
		this.state = 891113406 * STATE_LOADING;
		CachedFile.onFriendListChanged(-944043620);
	}

	final void resetAll() {
		this.state = -1849317315 * STATE_NONE;
		this.ignores.clear((short) 22091);
		this.friends.clear((short) 18338);
	}

	static final void showFriendLeft(String name) {
		Logger.logEvent(30, "", StringConstants.namedNoticePrefix + name + StringConstants.namedNoticeSuffix, 1232874355);
	}

	final boolean containsAnyName(Definition playerName, boolean flag) {
		if (null == playerName) {
			;
		} else {
			if (playerName.equals(GameHost.instance.getLocalName((byte) 75))) {
				return true;
			}

			if (this.ignores.isListed(playerName, flag, -2083902275)) {
				return true;
			}
		}

		return false;
	}

	final boolean containsFriend(Definition playerName) {
		if (null == playerName) {
			;
		} else if (this.friends.contains(playerName, (byte) 10)) {
			return true;
		}

		return false;
	}

	final boolean containsFriendAlt(Definition playerName) {
		if (null == playerName) {
			;
		} else if (this.friends.contains(playerName, (byte) 10)) {
			return true;
		}

		return false;
	}

	final void addFriendUnchecked(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1220803059)) {
				;
			} else if (isIgnoreListFull(this, (byte) 23)) {
				StringConstants constants = (StringConstants) null;
				Logger.logEvent(30, "", StringConstants.friendListFull, 1160042620);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 115);
				if (null != localName && localName.equals(playerName)) {
					ClientFlags.notifySelfFriend(-855954109);
				} else if (this.containsName(playerName, false, 1675057866)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1568798867);
				} else if (this.friendContains(playerName, -1181618808)) {
					ComparatorSource.promptRemoveIgnore(name, 2123265837);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) 71);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -115);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 25494);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	final void addFriendSecond(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(166348403)) {
				;
			} else if (isIgnoreListFull(this, (byte) 42)) {
				StringConstants constants = (StringConstants) null;
				Logger.logEvent(30, "", StringConstants.friendListFull, 1170817750);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 102);
				if (null != localName && localName.equals(playerName)) {
					ClientFlags.notifySelfFriend(-855954109);
				} else if (this.containsName(playerName, false, 1316839156)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1878988503);
				} else if (this.friendContains(playerName, -1181618808)) {
					ComparatorSource.promptRemoveIgnore(name, 2097689307);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) -16);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -86);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 21222);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	public static void addFriendStatic(FriendManager manager, String name) {
		if (manager == null) {
			manager.getFriendList();
		}

		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, manager.nameParser);
			if (!playerName.isValid(1661536918)) {
				;
			} else if (isIgnoreListFull(manager, (byte) 35)) {
				StringConstants constants = (StringConstants) null;
				Logger.logEvent(30, "", StringConstants.friendListFull, 1320406536);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 70);
				if (null != localName && localName.equals(playerName)) {
					ClientFlags.notifySelfFriend(-855954109);
				} else if (manager.containsName(playerName, false, 1867772189)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1545929195);
				} else if (manager.friendContains(playerName, -1181618808)) {
					ComparatorSource.promptRemoveIgnore(name, 2071478326);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) -83);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -102);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 3053);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	final void addFriendThird(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1967711338)) {
				;
			} else if (isIgnoreListFull(this, (byte) 20)) {
				StringConstants constants = (StringConstants) null;
				Logger.logEvent(30, "", StringConstants.friendListFull, 1755028932);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 49);
				if (null != localName && localName.equals(playerName)) {
					ClientFlags.notifySelfFriend(-855954109);
				} else if (this.containsName(playerName, false, 1051908481)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1927719525);
				} else if (this.friendContains(playerName, -1181618808)) {
					ComparatorSource.promptRemoveIgnore(name, 1822477227);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) -16);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -38);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 9901);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	final void pruneStaleEntriesC() {
		for (PendingLoginEntry entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
			if (1669590409 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
				if (entry.world > 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1782922320);
				}

				if (entry.world == 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1743829179);
				}

				LinkNode.removeNodeChecked(entry);
			}
		}

	}

	public boolean isFriend(Definition playerName) {
		return this.friendContains(playerName, -1181618808);
	}

	final boolean isFullIgnore() {
		return !ObjectCacheBase.isFull(this.ignores, 2037364072)
				&& (this.ignores.size(-358458507) < 200 || 1 == client.listLimitFlag * 1610258521) ? false : true;
	}

	static final void showNoneOnline() {
		Logger.logEvent(30, "", StringConstants.listNotice, 1532789371);
	}

	static final void showEmpty() {
		Logger.logEvent(30, "", StringConstants.listWarning, 1450270474);
	}

	final void addIgnoreChecked(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1600364524)) {
				;
			} else if (isFullFriend(this, (byte) 24)) {
				CameraOffset.notifyIgnoreListFull(-706720082);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 63);
				if (null != localName && localName.equals(playerName)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", StringConstants.cannotIgnoreSelf, 2087967001);
				} else if (this.friendContains(playerName, -1181618808)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyIgnoredSuffix, 1745810423);
				} else if (this.containsName(playerName, false, 684363451)) {
					ItemCounter.promptRemoveFriend(name, (byte) 73);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_IGNORE, client.packetWriter.handler, (byte) 11);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -71);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 13509);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	final void pruneStaleEntriesD() {
		for (PendingLoginEntry entry = (PendingLoginEntry) this.ignores.loginUpdates.first(); null != entry; entry = (PendingLoginEntry) this.ignores.loginUpdates.next()) {
			if (-717270528 * entry.loginTime < Clock.currentTimeMillis(16711680) / 1000L - 5L) {
				if (entry.world > 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedInSuffix, 1588910059);
				}

				if (entry.world == 0) {
					Logger.logEvent(5, "", entry.profile + StringConstants.loggedOutSuffix, 1312810624);
				}

				LinkNode.removeNodeChecked(entry);
			}
		}

	}

	static void sendClick(int x, int y, int guard) {
		try {
			if (null == MenuState.active || GameHost.instance.isInteractable(568212409 * MenuState.active.id, MenuState.active.target, (byte) 100)) {
				GameHost.instance.handleClick(x, y, -1225618138);
			} else if (-1927903443 * client.menu.entryCount > 0) {
				if (guard <= 665885693) {
					throw new IllegalStateException();
				}

				MenuState.processClick(x, y, (byte) -6);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.fd(" + ')');
		}
	}

	static final void showFriendAdded(String name) {
		Logger.logEvent(30, "", StringConstants.namedMessagePrefix + name + StringConstants.namedMessageSuffix, 1713221122);
	}

	final void removeFriendDirect(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(-4988351)) {
				;
			} else {
				if (this.ignores.remove(playerName, 1239113959)) {
					Counter.update(client.listChangeCounter, 623098488);
					OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_FRIEND, client.packetWriter.handler, (byte) -102);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -12);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 26832);
					client.packetWriter.addPending(packet, 0);
				}

				CachedFile.onFriendListChanged(213193272);
			}
		}
	}

	public static void addFriendFromList(FriendManager manager, String name, boolean sendPacket) {
		if (manager == null) {
			manager.removeIgnore(name);
			return;
		}

		if (null != name) {
			Definition playerName = new Definition(name, manager.nameParser);
			if (playerName.isValid(-280857570)) {
				if (manager.friends.remove(playerName, -503332637)) {
					Counter.update(client.listChangeCounter, 502979143);
					if (sendPacket) {
						OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_IGNORE, client.packetWriter.handler, (byte) -55);
						ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -124);
						ByteBuffer.writeStringStatic(packet.buffer, name, (short) 980);
						client.packetWriter.addPending(packet, 0);
					}
				}

				CacheManager.processCallbacks((byte) 11);
			}
		}
	}

	final void removeFriendNamed(String name) {
		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, this.nameParser);
			if (!playerName.isValid(1260526473)) {
				;
			} else {
				if (this.ignores.remove(playerName, 1644864300)) {
					Counter.update(client.listChangeCounter, 1426693767);
					OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_FRIEND, client.packetWriter.handler, (byte) 110);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -121);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 32261);
					client.packetWriter.addPending(packet, 0);
				}

				CachedFile.onFriendListChanged(2127711670);
			}
		}
	}

	public static boolean isFriendAlive(FriendManager manager, Definition playerName) {
		if (manager == null) {
			manager.isIgnoredName(playerName);
		}

		NameRecord record = (NameRecord) manager.ignores.getByName(playerName, 282151994);
		return null != record && Record.isActive(record, -2034169450);
	}

	final void queueUpdateFourth(ByteBuffer buffer, int size, int guard) {
		try {
			this.ignores.decode(buffer, size, (byte) 1);
			this.state = 596332666 * STATE_LOADING;
			CachedFile.onFriendListChanged(182571929);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ac(" + ')');
		}
	}

	final boolean containsAny(Definition playerName, boolean flag) {
		if (null == playerName) {
			;
		} else {
			if (playerName.equals(GameHost.instance.getLocalName((byte) 61))) {
				return true;
			}

			if (this.ignores.isListed(playerName, flag, -1989858874)) {
				return true;
			}
		}

		return false;
	}

	public TypeLookup getIgnoreList() {
		return this.ignores;
	}

	public final void addFriendWithFlag(String name, boolean sendPacket) {
		if (null != name) {
			Definition playerName = new Definition(name, this.nameParser);
			if (playerName.isValid(33006293)) {
				if (this.friends.remove(playerName, -1764000461)) {
					Counter.update(client.listChangeCounter, 1077766240);
					if (sendPacket) {
						OutPacket packet = SceneLayer.createBuffer(PacketType.REMOVE_IGNORE, client.packetWriter.handler, (byte) -2);
						ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -101);
						ByteBuffer.writeStringStatic(packet.buffer, name, (short) 23043);
						client.packetWriter.addPending(packet, 0);
					}
				}

				CacheManager.processCallbacks((byte) -64);
			}
		}
	}

	final boolean isIgnored(Definition playerName) {
		NameRecord record = (NameRecord) this.ignores.getByName(playerName, 282151994);
		return null != record && Record.isActive(record, -2128771078);
	}

	public static ArrayKind getBaseType(int value, byte guard) {
		try {
			switch (value >> 16 & 3) {
				case 0:
					return ArrayKind.PRIMARY;
				case 1:
					return ArrayKind.SECONDARY;
				case 2:
					return ArrayKind.TERTIARY;
				case 3:
					return ArrayKind.QUATERNARY;
				default:
					throw new IllegalArgumentException("invalid base type");
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ae(" + ')');
		}
	}

	public static void addFriendStatic2(FriendManager manager, String name) {
		if (manager == null) {
			manager.addFriendSecond(name);
			return;
		}

		if (null == name) {
			;
		} else {
			Definition playerName = new Definition(name, manager.nameParser);
			if (!playerName.isValid(792654581)) {
				;
			} else if (isIgnoreListFull(manager, (byte) 61)) {
				StringConstants constants = (StringConstants) null;
				Logger.logEvent(30, "", StringConstants.friendListFull, 1127978586);
			} else {
				Definition localName = GameHost.instance.getLocalName((byte) 109);
				if (null != localName && localName.equals(playerName)) {
					ClientFlags.notifySelfFriend(-855954109);
				} else if (manager.containsName(playerName, false, 1001765526)) {
					StringConstants constants = (StringConstants) null;
					Logger.logEvent(30, "", name + StringConstants.alreadyFriendSuffix, 1800927397);
				} else if (manager.friendContains(playerName, -1181618808)) {
					ComparatorSource.promptRemoveIgnore(name, 1916589239);
				} else {
					OutPacket packet = SceneLayer.createBuffer(PacketType.ADD_FRIEND, client.packetWriter.handler, (byte) -64);
					ByteBuffer.writeByteStatic(packet.buffer, ByteBuffer.stringSize(name), (byte) -118);
					ByteBuffer.writeStringStatic(packet.buffer, name, (short) 5194);
					client.packetWriter.addPending(packet, 0);
				}
			}
		}
	}

	static long getLongValue(NodeHashTable table, int key, long defaultValue) {
		try {
			if (null == table) {
				return defaultValue;
			} else {
				LongKeyNode node = (LongKeyNode) table.get(key);
				if (null == node) {
					return defaultValue;
				} else {
					return node.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ae(" + ')');
		}
	}

	final boolean isIgnoredSafe(Definition playerName, short guard) {
		try {
			NameRecord record = (NameRecord) this.ignores.getByName(playerName, 282151994);
			if (null != record) {
				if (guard == 160) {
					throw new IllegalStateException();
				}

				if (Record.isActive(record, -2092993019)) {
					if (guard == 160) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.ar(" + ')');
		}
	}

	public static String cleanName(CharSequence text, ResourceArchive archive, int guard) {
		try {
			if (text == null) {
				return null;
			}

			int start = 0;
			int end = text.length();

			// skip leading separator characters
			for (; start < end; start++) {
				if (guard >= -225915965) {
					throw new IllegalStateException();
				}

				char current = text.charAt(start);
				int separator;
				if ('\u00a0' != current) {
					if (guard >= -225915965) {
						throw new IllegalStateException();
					}

					if (' ' != current) {
						if (guard >= -225915965) {
							throw new IllegalStateException();
						}

						if (current != '_') {
							if (guard >= -225915965) {
								throw new IllegalStateException();
							}

							if (current != '-') {
								separator = 0;
							} else {
								if (guard >= -225915965) {
									throw new IllegalStateException();
								}

								separator = 1;
							}
						} else {
							separator = 1;
						}
					} else {
						separator = 1;
					}
				} else {
					separator = 1;
				}

				if (separator == 0) {
					break;
				}

				if (guard >= -225915965) {
					throw new IllegalStateException();
				}
			}

			// skip trailing separator characters
			for (; end > start; end--) {
				if (guard >= -225915965) {
					throw new IllegalStateException();
				}

				char current = text.charAt(end - 1);
				int separator;
				if ('\u00a0' != current) {
					if (guard >= -225915965) {
						throw new IllegalStateException();
					}

					if (' ' != current && '_' != current) {
						if (guard >= -225915965) {
							throw new IllegalStateException();
						}

						if ('-' != current) {
							separator = 0;
						} else {
							if (guard >= -225915965) {
								throw new IllegalStateException();
							}

							separator = 1;
						}
					} else {
						separator = 1;
					}
				} else {
					separator = 1;
				}

				if (separator == 0) {
					break;
				}

				if (guard >= -225915965) {
					throw new IllegalStateException();
				}
			}

			int length = end - start;
			if (length >= 1) {
				if (guard >= -225915965) {
					throw new IllegalStateException();
				}

				int maxLength;
				if (null == archive) {
					if (guard >= -225915965) {
						throw new IllegalStateException();
					}

					maxLength = 12;
				} else {
					switch (-670896561 * archive.kind) {
						case 6:
							maxLength = 20;
							break;
						default:
							maxLength = 12;
							break;
					}
				}

				if (length <= maxLength) {
					if (guard >= -225915965) {
						throw new IllegalStateException();
					}

					StringBuilder builder = new StringBuilder(length);

					for (int index = start; index < end; index++) {
						if (guard >= -225915965) {
							throw new IllegalStateException();
						}

						char current = text.charAt(index);
						boolean allowed;
						if (Character.isISOControl(current)) {
							if (guard >= -225915965) {
								throw new IllegalStateException();
							}

							allowed = false;
						} else if (!ByteStream.isAlphanumeric(current, -324154109)) {
							// look the character up in the extra allowed tables
							char[] primary = CharTables.primary;
							int primaryIndex = 0;

							search: while (true) {
								if (primaryIndex >= primary.length) {
									char[] secondary = CharTables.secondary;

									for (int secondaryIndex = 0; secondaryIndex < secondary.length; secondaryIndex++) {
										if (guard >= -225915965) {
											throw new IllegalStateException();
										}

										if (secondary[secondaryIndex] == current) {
											if (guard >= -225915965) {
												throw new IllegalStateException();
											}

											allowed = true;
											break search;
										}
									}

									allowed = false;
									break;
								}

								if (guard >= -225915965) {
									throw new IllegalStateException();
								}

								if (primary[primaryIndex] == current) {
									if (guard >= -225915965) {
										throw new IllegalStateException();
									}

									allowed = true;
									break;
								}

								primaryIndex++;
							}
						} else {
							if (guard >= -225915965) {
								throw new IllegalStateException();
							}

							allowed = true;
						}

						if (!allowed) {
							if (guard >= -225915965) {
								throw new IllegalStateException();
							}
						} else {
							char normalized = CharTables.normalizeChar(current, (byte) -53);
							if ('\u0000' != normalized) {
								builder.append(normalized);
							}
						}
					}

					if (0 == builder.length()) {
						if (guard >= -225915965) {
							throw new IllegalStateException();
						}

						return null;
					}

					return builder.toString();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.az(" + ')');
		}
	}

	final boolean isFullCheck(byte guard) {
		try {
			if (!ObjectCacheBase.isFull(this.ignores, 2037364072)) {
				if (this.ignores.size(-1485829891) >= 200) {
					if (guard <= 3) {
						throw new IllegalStateException();
					}

					if (1 != client.listLimitFlag * 1610258521) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.aq(" + ')');
		}
	}

	boolean isFullIgnoreLegacy() {
		return !ObjectCacheBase.isFull(this.ignores, 2037364072)
				&& (this.ignores.size(-1571057932) < -699968365 || 1 == client.listLimitFlag * 1610258521) ? false : true;
	}

	final boolean isFullIgnoreAlt(byte guard) {
		try {
			if (!ObjectCacheBase.isFull(this.ignores, 2037364072)) {
				if (this.ignores.size(-1485829891) >= 200) {
					if (guard <= 3) {
						throw new IllegalStateException();
					}

					if (1 != client.listLimitFlag * 1610258521) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bw.aq(" + ')');
		}
	}

	final boolean isIgnoreFullAlt() {
		return !ObjectCacheBase.isFull(this.ignores, 2037364072)
				&& (this.ignores.size(-358458507) < 200 || 1 == client.listLimitFlag * 1610258521) ? false : true;
	}

	final boolean isIgnoredName(Definition playerName) {
		NameRecord record = (NameRecord) this.ignores.getByName(playerName, 282151994);
		return null != record && Record.isActive(record, -2034169450);
	}
}
