/*
 * Acts as an AmbientSoundEntity whose sound comes from a ConfigDef and four stored ints, and also
 * carries static helpers for mirroring model vertices, acting on settings widget opcodes and
 * sending a text message packet. Each lifecycle override resolves the current ConfigDef and
 * suspends the entity when none is found. Otherwise it reinitialises the sound info and suspends
 * the entity if that call changed location.soundId. The getters expose only the four stored ints,
 * with several getters sharing one field.
 */
package unnamed;

public final class PlayerSpawn extends AmbientSoundEntity {

	static TextureManager cache;
	final int width;
	final int height;
	final int startY;
	final int startX;
	final ConfigDef config;
	static final String TIME_PREFIX = "time_";
	static Bitmap[] zones;
	static int[] offsets;
	
	
	
	@Override
	void onReset() {
		// config is null when the definition had no sound, so such an entity skips resolution and
		// is never suspended here.
		if (this.config != null) {
			ConfigDef config = ConfigDef.find(this.config, -442636602);
			if (config == null)
				this.suspended = true;
			else {
				// soundId is compared before and after initSoundInfo; any change marks the entity
				// suspended.
				int tick = this.location.soundId * -1727985133;
				initSoundInfo(this, config.soundInfo(-1500222471), ConfigDef.soundWindow(config, -185001088), (byte)-13);
				if (tick != this.location.soundId * -1727985133)
					this.suspended = true;

			} 
		} 
	}
	


	
	@Override
	void onStart() {
		if (this.config != null) {
			ConfigDef config = ConfigDef.find(this.config, -319127228);
			if (config == null)
				this.suspended = true;
			else {
				// Same sequence as onReset, differing only in the constants passed.
				int tick = this.location.soundId * -1727985133;
				initSoundInfo(this, config.soundInfo(-1210954853), ConfigDef.soundWindow(config, 1705588069), (byte)-81);
				if (tick != this.location.soundId * -1727985133)
					this.suspended = true;

			} 
		} 
	}
	
	@Override
	void onStop() {
		if (this.config != null) {
			ConfigDef config = ConfigDef.find(this.config, -2110577582);
			if (config == null)
				this.suspended = true;
			else {
				// Same sequence as onReset, differing only in the constants passed.
				int tick = this.location.soundId * -1727985133;
				initSoundInfo(this, config.soundInfo(-1965626288), ConfigDef.soundWindow(config, 1434627516), (byte)-14);
				if (tick != this.location.soundId * -1727985133)
					this.suspended = true;

			} 
		} 
	}
	@Override
	void applyLevel(int priority) {
		try {
			if (this.config != null) {
				ConfigDef config = ConfigDef.find(this.config, 536945921);
				// Unlike the other hooks, this one suspends only when priority is below 832295818;
				// at or above it the entity stays active even if lookup fails.
				if (config == null) {
					if (priority < 832295818)
						this.suspended = true;
				} else {
					int tick = this.location.soundId * -1727985133;
					initSoundInfo(this, config.soundInfo(-1791192545), ConfigDef.soundWindow(config, -505192310), (byte)-115);
					if (tick != this.location.soundId * -1727985133 && priority < 832295818)
						this.suspended = true;

				} 
			} 
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.az(").append(')').toString());
		}
	}
	
	@Override
	void updateState() {
		if (this.config != null) {
			ConfigDef config = ConfigDef.find(this.config, 1692920758);
			if (config == null)
				this.suspended = true;
			else {
				// Same sequence as onReset, differing only in the constants passed.
				int tick = this.location.soundId * -1727985133;
				initSoundInfo(this, config.soundInfo(-1417431927), ConfigDef.soundWindow(config, 1018823552), (byte)-32);
				if (tick != this.location.soundId * -1727985133)
					this.suspended = true;

			} 
		} 
	}
	
	/**
	 * getEnvelope and getVolume both derive from height; getSampleCount, getDurationTicks and
	 * getSampleStart all derive from width.
	 */
	@Override
	int getEnvelope() {
		return -272166519 * this.height;
	}
	
	@Override
	int getSampleCount() {
		return this.width * 1554998417;
	}
	
	
	/**
	 * getPitch, getRangeScale, getAttack, getChannel and getSampleEnd all derive from startY;
	 * getVolumeCurve, getLoops and getPriority derive from startX.
	 */
	@Override
	int getPitch() {
		return -1695959623 * this.startY;
	}
	
	@Override
	int getVolume(int ignored) {
		try {
			return -272166519 * this.height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ab(").append(')').toString());
		}
	}
	
	@Override
	int getRangeScale() {
		return -1695959623 * this.startY;
	}
	@Override
	int getAttack() {
		return this.startY * -1695959623;
	}
	@Override
	int getDurationTicks() {
		return this.width * 1554998417;
	}
	
	@Override
	int getVolumeCurve(int ignored) {
		try {
			return -1463897325 * this.startX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ag(").append(')').toString());
		}
	}

	@Override
	int getSampleStart(int index) {
		try {
			return this.width * 1554998417;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.af(").append(')').toString());
		}
	}
	
	@Override
	int getLoops() {
		return this.startX * -1463897325;
	}
	
	@Override
	int getPriority() {
		return this.startX * -1463897325;
	}
	
	@Override
	int getChannel() {
		return this.startY * -1695959623;
	}
	
	@Override
	int getSampleEnd(int ignored) {
		try {
			return this.startY * -1695959623;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ae(").append(')').toString());
		}
	}
	
	PlayerSpawn(int id, int width, int height, int startY, int startX, ConfigDef config) {
		super(id, config.sound, config.backgroundSounds);
		this.width = width * 229170289;
		this.height = height * -1773095751;
		this.startY = startY * -415514487;
		this.startX = startX * -1297674469;
		// The config is kept only when it has a sound, which every lifecycle hook tests first.
		if (config.sound != null)
			this.config = config;
		else
			this.config = null;
	}

	public static void mirrorVertices(Model2 model) {
	    if (model == null) {
	        model.rotateY270Ccw();
	    }

	    // Each vertex is turned a quarter turn in the x-y plane, with new x as old y and new y as
	    // minus old x, so (3, 4) becomes (4, -3); bounds are recomputed afterwards because the
	    // extents change.
	    for (int i = 0; i < model.vertexCount; ++i) {
	        int temp = (int) model.vertexX[i];
	        model.vertexX[i] = model.vertexY[i];
	        model.vertexY[i] = -temp;
	    }

	    model.computeBounds();
	}

	/**
	 * Returns true only for opcodes 205 and 326. Opcodes 300 to 325 still act but return false,
	 * and priority must be above -1935244272 on each acting path.
	 */
	static final boolean handleOpcode(Widget2 widget, int priority) {
		try {
			int opcode = widget.opcode * -90794217;
			if (205 == opcode) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				client.pendingTime = -878412626;
				return true;
			} 
			if (opcode >= 300) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				if (opcode <= 313) {
					if (priority <= -1935244272) {
						throw new IllegalStateException();
					}
					// Pairs of opcodes share a slot and the low bit picks the state: 306 clears
					// slot 3, 307 sets slot 3, and 313 sets slot 6.
					int slotIndex = (opcode - 300) / 2;
					int slotState = opcode & 1;
					SettingsPanel settingsPanel = client.settingsPanel;
					boolean isActive;
					if (1 == slotState) {
						if (priority <= -1935244272) {
							throw new IllegalStateException();
						}
						isActive = true; } else
						isActive = false;
					SettingsPanel.setFlag(settingsPanel, slotIndex, isActive, (short)6341);
				} 
			} 
			if (opcode >= 314) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				if (opcode <= 323) {
					if (priority <= -1935244272) {
						throw new IllegalStateException();
					}
					// The same pairing starts from 314: 315 sets slot 0 and 322 clears slot 4.
					int slotIndex = (opcode - 314) / 2;
					int slotState = opcode & 1;
					SettingsPanel settingsPanel = client.settingsPanel;
					boolean isActive;
					if (1 == slotState) {
						if (priority <= -1935244272) {
							throw new IllegalStateException();
						}
						isActive = true; 
					} else
						isActive = false; 
					SettingsPanel.setSlot(settingsPanel, slotIndex, isActive, (byte)-22);
				} 
			} 
			if (324 == opcode) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				client.settingsPanel.setMode(0, 2028089891);
			} 
			if (325 == opcode) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				client.settingsPanel.setMode(1, -390820530);
			} 
			if (opcode == 326) {
				if (priority <= -1935244272) {
					throw new IllegalStateException();
				}
				// The panel's whole state is written into the buffer and queued with addPending
				// rather than written out directly.
				OutPacket packet = SceneLayer.createBuffer(PacketType.SETTINGS, client.packetWriter.handler, (byte)-9);
				client.settingsPanel.write(packet.buffer, 840149137);
				client.packetWriter.addPending(packet, -1301097035);
				return true;
			} 
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ga(").append(')').toString());
		}
	}
	
	static final void sendMessage(String text, int priority, int targetId) {
		try {
			// Fields go in the order size byte, priority byte, then text, and the size byte is
			// lengthPlusOne(text) plus one, so a reader must take them in that order.
			OutPacket packet = SceneLayer.createBuffer(PacketType.MESSAGE, client.packetWriter.handler, (byte) -61);
			ByteBuffer.writeByteStatic(packet.buffer, LazyHolder.lengthPlusOne(text, (byte)59) + 1, (byte)-3);
			packet.buffer.writeByte(priority);
			ByteBuffer.writeStringStatic(packet.buffer, text, (short)12406);
			client.packetWriter.addPending(packet, -1301097035);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ag(").append(')').toString());
		}
	}
}
