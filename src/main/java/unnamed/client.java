package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

import net.runelite.api.BufferProvider;
import net.runelite.api.CollisionData;
import net.runelite.api.HashTable;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.RenderOverview;
import net.runelite.api.TextureProvider;

/**
 * The client: the shell (Component2) that the host starts, and the holder of the client-wide
 * state that the files read. GameHost.instance is the running client.
 *
 * The start: setUp makes the pixel buffer and moves the game state from STATE_STARTING to
 * STATE_LOADING; there load() runs one step a cycle and sets loadingText and loadingPercent, which
 * the loading screen shows; when everything is loaded the state becomes STATE_LOGIN_SCREEN. Each
 * state's cycle and drawing hang off doCycle() and draw().
 */
public class client extends Component2 {
	/** The groups queued to be counted as loaded (StructDefinition.queueMessage), and the sum of their block counts as queueMessage adds them. */
	static final java.util.ArrayList<ItemCounter> messageQueue = new java.util.ArrayList<>();
	static int queuedSize;
	/** The struct table the server pushes (GameSession.STRUCT_TABLE). */
	static final RecordTable recordTable = new RecordTable();

	/** The game states (getState()). The files allow a scene load only in 25 and 30. */
	public static final int STATE_STARTING = 0;
	public static final int STATE_LOADING = 5;
	public static final int STATE_LOGIN_SCREEN = 10;
	public static final int STATE_LOGGING_IN = 20;
	public static final int STATE_LOADING_SCENE = 25;
	public static final int STATE_LOGGED_IN = 30;
	public static final int STATE_CONNECTION_LOST = 40;

	/** The size of the pixel buffer; the login screen centres its title at x = 382. */
	public static final int WIDTH = 765;
	public static final int HEIGHT = 503;
	/** How long the start waits before it tries the update service again. */
	static final int RECONNECT_MILLIS = 5000;

	/**
	 * The cycle count, one more each cycle, read as cycle * 1612595797. (SizedKey reads it as
	 * gameCycle, with the same multiplier.)
	 */
	static int cycle;
	/**
	 * What Tween adds to a move's end cycle besides its three (read as transitionBase *
	 * 1683728927); none so far.
	 */
	static int transitionBase;
	/** The login state's flags (ControlFlags), read as loginFlags * -2024190683. */
	static int loginFlags;
	/** A small state the files set and test, read as state * -496203881 (stored as v * 82733095). */
	static int state;
	/** Flags of the client's settings, read as stateFlags * -1072700981; 2 shows names. */
	static int stateFlags;
	/** The client's log. */
	static final ClientLogger logger = new ClientLogger();
	/**
	 * Model options the loading program sets: 2 links a model fitted to the ground back to its
	 * source (ModelData.sourceModel), 64 keeps a face colour overlay array per model.
	 */
	static int modelFlags;
	/**
	 * Draw options the loading program sets: 4 keeps vertex normals per model, 8 moves vertex
	 * groups with float arithmetic rather than int.
	 */
	static int renderFlags;
	/** Which keys are held, by AWT key code; InputListener keeps it. */
	static boolean[] keyState = new boolean[256];
	/**
	 * The game session's packet writer while logged in (null otherwise): it queues the client's
	 * packets, holds their key stream (handler) and the buffer incoming packets are read into.
	 */
	/** The client's cache key (PositionState.getClientState). */
	static CacheKey cacheKey;

	static BufferedOutput packetWriter;
	/** The incoming packet a decoder is reading, between beginRead and endRead; null otherwise. */
	static BitBuffer packetBeingRead;
	/** The inventory whose slots the slot-swap packet reorders (ScaleSetting.swapSlots). */
	static final ItemContainer slots = new ItemContainer();

	static {
		// This runs as the class loads, so ItemContainer.containers holds this very instance under
		// the main inventory id before any packet arrives.
		ItemContainer.containers.put(InterfacePackets.MAIN_INVENTORY, slots);
	}
	/** Whether the login screen's username came from the settings (ScaleSetting.syncSessionState). */
	static boolean usingStoredText;

	/** A decoder starts reading packet. */
	static void beginRead(BitBuffer packet) {
		packetBeingRead = packet;
	}

	/** The decoder is done with packet. */
	static void endRead(BitBuffer packet) {
		// Whatever packet is current is cleared; the argument is not compared with it.
		packetBeingRead = null;
	}

	/** The login screen's fields take ClientState's username and password again. */
	static void refreshState(int guard) {
		LoginScreen.refreshFields();
	}

	/** Whether the connection to the update service is open. */
	boolean isConnected(byte guard) {
		// A socket that was connected and then closed still reports isConnected, so the isClosed
		// test is what shows a closed connection.
		return updateSocket != null && updateSocket.isConnected() && !updateSocket.isClosed();
	}

	/** Whether the host has handed the client its callbacks. */
	static boolean isHostValid(client c, int guard) {
		// This is false until setCallbacks has been given a non-null callbacks object.
		return c.callbacks != null;
	}
	/** The archives by index (0 to 22), each placed here as it registers. */
	static RequestGroup[] requestGroups = new RequestGroup[23];
	/** The world views: the top-level scene and the sub-scenes. (InputUtil names it worldScenes.) */
	static final SceneList scenes = new SceneList();
	/** scenes as SceneUtil names it: it makes the sub-scenes of world entities. */
	static final SceneList sceneManager = scenes;
	/** Whether SceneUtil.flushPending updates the scene; nothing sets it yet. */
	static boolean pendingFlush;
	/** Which of scenes the local player is in, read as sceneIndex * -2034209657. */
	static int sceneIndex;
	/** The local player's index, read as localPlayerIndex * -2130951373. */
	static int localPlayerIndex;
	/**
	 * Overheads (OverlayRenderer): the player drawn after every other, read as combatTargetIndex *
	 * 927693091 (-1 for none); whether the local player is too (drawSelfOverhead); how overhead text
	 * is drawn, read as overheadTextMode * -2114839507 (0 with its colours and effects, else plain);
	 * whose text shows, read as nameDisplayMode * 2102667627 (0 and 3 all but restricted text, 1
	 * friends', 4 all, others none); cursor marks the player or NPC it points at.
	 */
	static int combatTargetIndex = 2023588213;
	static boolean drawSelfOverhead = true;
	static int overheadTextMode;
	static int nameDisplayMode;
	static final Cursor cursor = new Cursor();
	/**
	 * The overhead layers the loading program lets the client draw, a bit each (1 the overhead text,
	 * 1 << 30 the health bars); all are on unless it turns some off.
	 */
	static int overlayLayers = -1;
	/** Set once the map scene has been built while the client is in state 1 (EventQueue2.markReady). */
	static boolean mapSceneReady;

	static boolean overlaysEnabled(int layer) {
		// This is true when any bit of layer is on. With overlayLayers at -1, every layer passes
		// until the loading program clears bits.
		return (overlayLayers & layer) != 0;
	}
	/** The camera's pitch and yaw. */
	static Camera cameraPitch = new Camera(0);
	static Camera cameraYaw = new Camera(0);
	/**
	 * What scripts set to move the camera (AbstractMapIcon.updateMapPosition): its position is
	 * overridden (then cameraPositionTarget moves it, at a height above the ground unless
	 * cameraPositionAbsolute); its angles are overridden (then cameraPitchTarget and cameraYawTarget
	 * turn it, and cameraAnglesReleasing hands it back once they finish); it looks at a focus
	 * (cameraFocusOverridden, moved by cameraFocusTarget). Without them the camera follows the
	 * local player (SceneView).
	 */
	static boolean cameraPositionOverridden;
	static boolean cameraPositionAbsolute;
	static CameraTarget cameraPositionTarget;
	/** The trading post's offer slots (the script ops 3903-3913 of MapRegion); null until filled. */
	static TradeSlot[] widgets = new TradeSlot[8];
	/** The option of the trading post's view that the script op 3916 sets. */
	static MenuOption options = new MenuOption();
	static boolean cameraAnglesOverridden;
	static boolean cameraAnglesReleasing;
	static AngleTarget cameraPitchTarget;
	static AngleTarget cameraYawTarget;
	static boolean cameraFocusOverridden;
	static CameraTarget cameraFocusTarget;
	/**
	 * The 3D viewport's size in pixels and its zoom (screen distance), read as viewportWidth *
	 * 27064125, viewportHeight * 1158148203 and viewportZoom * 1129651895.
	 */
	static int viewportWidth;
	static int viewportHeight;
	static int viewportZoom;
	/**
	 * The viewport's place in the frame, read as viewportOffsetX * 2135834767 and viewportOffsetY *
	 * 2033487121 (ScaleCalculator.scaleToFit sets them with its size and zoom). The zoom it gives:
	 * lowZoom for a viewport 334 high, highZoom from 434 up, between them in proportion; kept so
	 * that height * zoom * 512 / (width * 334) lies within minScaleRatio..maxScaleRatio, and itself
	 * within minZoom..maxZoom, with black bars where the viewport is too wide or too tall.
	 */
	static int viewportOffsetX;
	static int viewportOffsetY;
	static int lowZoom = 512;
	static int highZoom = 600;
	static int minScaleRatio = 400;
	static int maxScaleRatio = 800;
	static int minZoom = 400;
	static int maxZoom = 800;

	/** The viewport has a new size: the frame is cleared so nothing of the old one stays. */
	static void onViewportResized(int width, int height) {
		// This clears the whole raster, RasterBase.width by RasterBase.height, not just an area of
		// the new viewport's size.
		RasterBase.fillRect(0, 0, RasterBase.width, RasterBase.height, 0);
	}
	/** The players of the top-level view, each under its index (EntityLookup.find). */
	static final EntityTable players = new EntityTable();
	/**
	 * The index of the player the view is kept on, read as currentSceneId * 1778071523: out of the
	 * middle of the scene it moves by teleport rather than walking (EntityManager.applyMoveType).
	 */
	static int currentSceneId;
	/**
	 * The public chat setting, read as chatEffectsMode * 1746877283: chat is shown over players
	 * only while it is 0. chatFilterText, when not empty, flags other players' messages that do not
	 * contain it.
	 */
	static int chatEffectsMode;
	static String chatFilterText = "";

	/** The modes a slot state can be in, by id (SlotState.MODES). */
	static EntityType[] entityTypes(int guard) {
		// This returns a copy, so a caller that changes the array leaves EntityType.MODES as it
		// was.
		return EntityType.MODES.clone();
	}
	/**
	 * The player update decoder: its active list holds the indexes of the players in view (each
	 * one's key in a scene's players); null while there is none.
	 */
	static PlayerUpdater playerUpdater;
	/** The ids of keyframe animations asked for and not yet loaded (PlayerUpdater.checkDefinition). */
	static final java.util.ArrayList<Integer> pendingModelIds = new java.util.ArrayList<>();
	/** A 24-byte key, copied in by SortKey.copyKeyBytes; null until the first copy. */
	static byte[] keyBuffer;
	/** The projectiles in flight, advanced and placed each frame (TileShape.processProjectiles). */
	static final LinkedQueue projectiles = new LinkedQueue();
	/** The spot animations playing at tiles (TileGraphic). */
	static final LinkedQueue tileGraphics = new LinkedQueue();
	/** The world the projectiles move through: its top-level view. */
	static EntryList worldView;
	/** The cycles this frame covers, read as frameDelta * -322689719 (stored as v * -725230343). */
	static int frameDelta;
	/**
	 * The tile the local player walks to (0, 0 for none), read as destinationX * 1698720137 and
	 * destinationY * -1296391725; TileShape.resetScroll clears it once the player stands on it.
	 */
	static int destinationX;
	static int destinationY;
	/**
	 * The cross a click on an actor shows (InterfaceActions): where, read as crossX * 427421377
	 * and crossY * 408682907; its kind, read as crossState * 114963969 (2 the red one); and the
	 * cycles it has shown (crossCycle, plain).
	 */
	static int crossX;
	static int crossY;
	static int crossState;
	static int crossCycle;

	/**
	 * The 3-bit directions of the NPC update packet, 0 to 7: north-west, north, north-east, west,
	 * east, south-west, south, south-east. directionDeltaX/Y give the step in tiles (north is y + 1),
	 * orientationTable the orientation that faces it (2048 to a turn, 0 south, 1536 east, as
	 * BitReader turns an entity toward a point).
	 */
	static final int[] directionDeltaX = {-1, 0, 1, -1, 1, -1, 0, 1};
	/**
	 * The three arrays are read by the same index and must stay in step. Index 4 (east) steps x +
	 * 1 and y + 0 and faces 1536; index 6 (south) steps y - 1 and faces 0.
	 */
	static final int[] directionDeltaY = {1, 1, 1, 0, 0, -1, -1, -1};
	static final int[] orientationTable = {768, 1024, 1280, 512, 1536, 256, 0, 1792};

	/**
	 * The NPCs of the NPC update packet being read (SizedKey.readPlayerUpdates): those to remove at
	 * its end (count read as removedNpcCount * 329265561) and those with an update block (count read
	 * as updatedNpcCount * -1700415461), by index.
	 */
	static int removedNpcCount;
	static int updatedNpcCount;
	static final int[] removedNpcIndices = new int[65536];
	static final int[] updatedNpcIndices = new int[65536];

	/**
	 * Where the program that loads the client hooks the NPC update packet: called before it is read
	 * and after (on every return but an exception). The stand-in host takes nothing there.
	 */
	static void beforeNpcUpdate(Scene scene, boolean largeScene, BitBuffer buffer, int updateType) {
	}

	static void afterNpcUpdate(Scene scene, boolean largeScene, BitBuffer buffer, int updateType) {
	}
	/** The interface component being dragged; null when none is. */
	static Widget2 draggedWidget;
	/** True while the game session's connection is up (GameSession sets it). */
	static boolean networkActive;
	/** Switches of the client's settings that ClientStateAccessor reports. */
	static boolean muted;
	static boolean autoMode;
	/** A value ClientStateAccessor reads (readCommand, readFlags and the like). */
	static CommandReader commandReader = new CommandReader();
	/** The menu of options (FriendManager and ClientStateAccessor read its entry count). */
	static MenuState menu = new MenuState();
	/** The friends and ignore lists; their lists empty again at each login (FriendManager.reset). */
	static final FriendManager friendManager = new FriendManager(null);
	/** Counts changes to the user lists, for what shows them to see a change. */
	static final Counter listChangeCounter = new Counter();
	/** 1 where the account has the larger user lists, read as listLimitFlag * 1610258521. */
	static int listLimitFlag;

	/**
	 * Each cycle (20 ms) while logged in: the area sounds of scene are mixed at the area sound
	 * volume for where the local player stands.
	 */
	static void updateAreaSounds(Scene scene) {
		// With no scene, or no player under the local index, nothing is mixed this cycle.
		Npc local = scene == null ? null : (Npc) scene.players.get(localPlayerIndex * -2130951373);
		if (local != null) {
			AreaSoundMixer.applyVolume((byte) 0);
			scene.draw(null, scene.plane * -483624883, local.localX * -1547553299, local.localY * -1272026483, 20);
		}
	}

	/**
	 * The area sounds of scene (on a new load or at logout) move to AmbientSoundEntity.activeSounds,
	 * where they fade out and are dropped (cullFinishedA, each cycle).
	 */
	static void stopAreaSounds(Scene scene) {
		if (scene == null) {
			return;
		}
		// The loop ends only when first() returns null, so registerActive must take the sound out
		// of scene.sounds, or this never ends.
		for (AmbientSoundEntity sound; (sound = (AmbientSoundEntity) scene.sounds.first()) != null;) {
			sound.registerActive();
		}
	}

	/** Empties the menu; its entries' parts stay until new ones are added over them. */
	static void clearSelection(int guard) {
		menu.entryCount = 0;
	}
	/** The client's own SettingsPanel (PlayerSpawn sets and sends it). */
	static SettingsPanel settingsPanel;
	/** Set by the character design's button 205 (PlayerSpawn.handleOpcode); nothing reads it yet. */
	static int pendingTime;
	/** Two caches of loaded objects, by id, that the client's shutdown releases (ClientShutdown). */
	static LruCache loaderA = new LruCache(64);
	static LruCache loaderB = new LruCache(64);

	/** The calendar zone, date parser and date spec DateFormatProvider hands out; null until set. */
	static CalendarZone calendarZone;
	static DateParser dateParser;
	static DateSpec dateSpec;

	/** When set, every component counts as a target (Node5.getSize adds bit 21 to its flags). */
	static boolean forceFlag;

	/** Whether an interface component is being dragged. */
	boolean isDraggingWidget() {
		return draggedWidget != null;
	}

	/** The clan's settings (GameSession, opcodes 106 and 107); null before the first arrives. */
	static OutputBuffer clanSettings;

	/** The clan's channel (GameSession, opcodes 108 and 109); null before the first arrives. */
	static Container clanChannel;

	/** The clan's members as the loading program reads them; empty with no clan. */
	public java.util.List<net.runelite.api.clan.ClanMember> getClanMembers() {
		java.util.List<net.runelite.api.clan.ClanMember> members = new java.util.ArrayList<>();
		// clanSettings is tested on every pass; with none, the list comes back empty.
		for (int i = 0; clanSettings != null && i < clanSettings.memberNames.length; i++) {
			members.add(new ClanMemberEntry(clanSettings, i));
		}
		return members;
	}

	/** The loading program's clan rank for a rank number of the clan settings. */
	static net.runelite.api.clan.ClanRank toClanRank(int rank) {
		return new net.runelite.api.clan.ClanRank(rank);
	}

	/** Read by the script ops (PixelBuffer.executeOpcode); the game session sets them. */
	static int[] currentStats = new int[25];
	static int[] baseStats = new int[25];
	static int[] statExperience = new int[25];
	/** The varps: the array of VarTable.values, which the varp packets set (Varps). */
	static int[] varValues = VarTable.values;
	/**
	 * What varps set through ScriptOpcodes.processOpcode: the entities it updates, whether the camera
	 * is locked, the varps queued by their client code 17, and the orders of the player and the NPC
	 * attack options (priority, lookupPriority).
	 */
	static final java.util.List<EntityInfo> entities = new java.util.ArrayList<>();
	static boolean cameraLocked;
	static final java.util.List<Integer> pendingIds = new java.util.ArrayList<>();
	static SortKey priority = SortKey.PRIORITY_NONE;
	static SortKey lookupPriority = SortKey.PRIORITY_NONE;
	/** The display mode ScriptOpcodes.setDisplayMode picks; the session ScriptOpcodes.setCurrentSession keeps. */
	static EntityLookup entityLookup;
	static Session currentSession;
	/** The variables whose values SmoothValue.hasMatchingEntry compares with an id (-1: an empty slot). */
	static final java.util.List<Integer> entryIds = new java.util.ArrayList<>();
	static boolean optionEnabled;
	static boolean isActive;
	static String currentName;
	static String currentText;
	/** Read as 313368463 * activeCount. */
	static int activeCount;
	/** Read as -108162487 * currentId. */
	static int currentId;
	/** Read as 1311484143 * settingId. */
	static int settingId;
	/** Read as scaledValue * 1748831801. */
	static int scaledValue;
	/** Read as counterValue * -1542253723. */
	static int counterValue;
	/**
	 * The position the minimap is centred on, in world units: read as viewX * 2106329293 and
	 * viewY * -2126074583 (stored as x * 1126376453 and y * 320618265).
	 */
	static int viewX;
	static int viewY;
	/** Days between two daily refreshes, read as dayInterval * -1239932395 (stored as d * -46817987). */
	static int dayInterval;
	/** Script-visible switches: toggled is set by script op 6512, enabledFlag read by 6518. */
	static boolean toggled;
	static boolean enabledFlag;
	/** Read as settingValue * 461082519 (stored as v * 316661799); script op 6519 reads it. */
	static int settingValue;
	/** Read as -2024190683 * areaId. */
	static int areaId;
	/** Read as -1340851049 * offsetX. */
	static int offsetX;
	/** Read as -1807333183 * offsetY. */
	static int offsetY;

	/** Whether assertions are off, as for any class; ClientState3 checks only when they are on. */
	static final boolean $assertionsOff = !client.class.desiredAssertionStatus();
	/** The scene load (ClientState3.beginLoad): asked for, started, its task, where and from what. */
	static boolean sceneLoadRequested;
	static boolean sceneLoadStarted;
	static SceneLoadTask sceneLoadTask;
	static SceneRegion sceneLoadSettings;
	static RequestGroup sceneLoader;

	/** The buffer the client draws into; the canvas shows it. */
	PixelBuffer pixelBuffer;
	/**
	 * The buffer the game frame draws into while logged in: the canvas's size, made again when
	 * the canvas's size changes, so the interfaces lay out to the window.
	 */
	PixelBuffer frameBuffer;
	/** The interface archive (see stubs/server/InterfaceFiles). */
	static final int INTERFACE_ARCHIVE = 3;
	/** The script events the interfaces' layout queues (PacketSender2.processState). */
	static final TaskQueue interfaceEvents = new TaskQueue();
	Callbacks callbacks;
	/**
	 * What the host hands over: "address" (the server's address on this machine), "updatePort"
	 * (the update service's), "gamePort" (the game server's), "cacheDir" (where the disk cache
	 * lives).
	 */
	Properties settings = new Properties();

	/** What the loading screen shows: the step being loaded and how far the start is (0 to 100). */
	String loadingText = "";
	int loadingPercent;
	/** The step of the start that load() runs next. */
	int loadingStep;
	int connectAttempts;
	long nextConnectTime;
	/** The connection to the update service, once open; the cache part reads and writes it. */
	Socket updateSocket;

	public client() {
		GameHost.instance = this;
		// The game state is static and client-wide, so making a client sets it back to
		// STATE_STARTING for everything that reads it.
		setGameState(STATE_STARTING);
	}

	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** The local player's name, as the user lists compare it; null when not logged in. */
	Definition getLocalName(byte guard) {
		// The stored username is trimmed before the user lists compare it.
		return getState() == STATE_LOGGED_IN ? new Definition(ClientState.storedText.trim(), null) : null;
	}

	/**
	 * Whether the selected entry (MenuState.active) may act on the scene: every one may, as nothing
	 * in this build chooses an item or a spell to use (itemSelectionState, isSpellSelected).
	 */
	boolean isInteractable(int id, int target, byte guard) {
		return true;
	}

	/**
	 * A left click at x, y on the game screen: on a shown menu it runs the entry there, elsewhere
	 * the menu's top entry (MenuState.processClick).
	 */
	void handleClick(int x, int y, int guard) {
		MenuState.processClick(x, y, (byte) 0);
	}

	/** The menu's entries for what is under the mouse, built each frame (MenuView.build). */
	static final ActionMenuHandler menuHandler = new ActionMenuHandler();
	/**
	 * What the menu builders read of an item or spell chosen to use on a target: the item selection
	 * state (read as itemSelectionState * -512792823; 1 while an item is chosen) and its name,
	 * whether a spell is chosen and its option and name. Nothing in this build chooses one.
	 */
	static int itemSelectionState;
	static String selectedItemName = "";
	static boolean isSpellSelected;
	static String selectedSpellAction = "";
	static String selectedSpellName = "";
	/** Whether Promise.rewriteOption rewrites the options the menu shows. */
	static boolean optionRewriteEnabled;
	/** The world view the local player is in, read as activeWorldViewId * -2034209657; 0 the top-level one. */
	static int activeWorldViewId;
	/** The component whose text editor has the focus (ActionMenuHandler.onObjectProgress). */
	static final FocusTracker focusTracker = new FocusTracker();
	/**
	 * What a loc option last sent (PositionSync.applySpawnPacket): its opcode, read as
	 * lastMode * 427421377 (stored * -727473855), its identifier (stored * 527203475), and the
	 * click marker's state and cycle it resets.
	 */
	static int lastMode;
	static int lastParam;
	static int markerState;
	static int markerCycle;
	/** The held keys the packets report, by the client's own key index (82: run). */
	static final FlagChecker inputFlags = new FlagChecker();
	/** The options the server set for other players' menus (opcode 50), by slot; null for none. */
	static final String[] playerOptions = new String[8];
	/** Whether each player option outranks the other entries (MenuState.rank). */
	static final boolean[] playerOptionsPriority = new boolean[8];

	public Callbacks getCallbacks() {
		return callbacks;
	}

	/** The buffer the client draws into: the game frame's while logged in, else the screen's. */
	public BufferProvider getBufferProvider() {
		// Until the first game frame is drawn, frameBuffer is null, so the screen's buffer is
		// handed out even in STATE_LOGGED_IN.
		return getState() == STATE_LOGGED_IN && frameBuffer != null ? frameBuffer : pixelBuffer;
	}

	/** The textures (TextureManager); null until the client has loaded. */
	public TextureProvider getTextureProvider() {
		// The cast is unchecked, so whatever sets Rasterizer.state.listener must set a
		// TextureProvider; load() sets a TextureManager.
		return (TextureProvider) Rasterizer.state.listener;
	}

	/** The current scene's collision flags, one a level; null while there is no scene. */
	public CollisionData[] getCollisionMaps() {
		return Constants.currentScene == null ? null : Constants.currentScene.collisionMaps;
	}

	/** The definitions of the current scene's NPCs, as the loading program reads them (NPCComposition). */
	public java.util.List<net.runelite.api.NPCComposition> getNpcCompositions() {
		java.util.List<net.runelite.api.NPCComposition> compositions = new java.util.ArrayList<>();
		if (Constants.currentScene != null) {
			for (Object npc : Constants.currentScene.npcs.entries.values()) {
				// NPCs without a definition are left out, so the list can be shorter than the
				// scene's NPC table.
				if (((NpcEntity) npc).definition != null) {
					compositions.add(((NpcEntity) npc).definition);
				}
			}
		}
		return compositions;
	}

	/** The world views of the current scene's world entities (ObjectSetView); null while there is no scene. */
	public IndexedObjectSet getWorldViews() {
		return Constants.currentScene == null ? null : new ObjectSetView(Constants.currentScene);
	}

	/**
	 * The world map's view (a CacheKey, whose getWorldMapData is the area shown); null until the
	 * map has opened.
	 */
	public RenderOverview getRenderOverview() {
		return WorldMapView.instance == null ? null : WorldMapView.instance.view;
	}

	/** The interfaces open in components (WidgetNodeEntry by component); null until loaded. */
	public HashTable getComponentTable() {
		return GameState.instance == null ? null : GameState.instance.pending;
	}

	/** The device the sound goes to; null for the machine's own (SoundOutput). */
	SoundDevice soundDevice;

	public void setSoundDevice(SoundDevice device) {
		this.soundDevice = device;
	}

	public void setSettings(Properties settings) {
		this.settings = settings;
	}

	/** The setting of that name, or fallback when the host gave none. */
	String setting(String name, String fallback) {
		return settings.getProperty(name, fallback);
	}

	/** The game state (STATE_...). */
	public int getState() {
		// The state is kept in stored form; only setGameState writes it, so a direct write to
		// ClientState.gameState would read back wrong here.
		return -47366135 * ClientState.gameState;
	}

	void setGameState(int gameState) {
		ClientState.gameState = gameState * 1117408825;
	}

	/** A finished scene load puts a client that was loading the scene in the game. */
	static void completeSceneLoad(SceneLoadTask task) {
		// A load that finishes after the state has moved on, for example to STATE_LOGIN_SCREEN,
		// changes nothing.
		if (GameHost.instance != null && GameHost.instance.getState() == STATE_LOADING_SCENE) {
			GameHost.instance.setGameState(STATE_LOGGED_IN);
		}
	}

	/** Called as the disk worker's thread is made, before it starts. */
	static void onWorkerStarted(int guard) {
	}

	@Override
	protected void setUp() {
		pixelBuffer = new CanvasBuffer(WIDTH, HEIGHT, canvas);
		pixelBuffer.setDepthEnabled(false);
		pixelBuffer.flush();
		// Only from this state on does doCycle run load(); in STATE_STARTING a cycle does nothing
		// but the sound updates.
		setGameState(STATE_LOADING);
		SoundOutput.start(soundDevice);
	}

	@Override
	protected void doCycle() {
		// The step is in stored form, so the count read as cycle * 1612595797 goes up by one each
		// call.
		cycle += 1172089597;
		Archives.cycle();
		if (getState() == STATE_LOADING) {
			load();
		} else if (getState() >= STATE_LOGIN_SCREEN && getState() <= STATE_LOGGED_IN) {
			LoginScreen.cycle(this);
			// A logged-in state with no packet writer runs only the login cycle, with no interface
			// input or script events.
			if (getState() == STATE_LOGGED_IN && client.packetWriter != null) {
				WidgetInput.cycle(GameState.instance);
				ScriptEvents.cycle(GameState.instance);
			} else if (getState() < STATE_LOADING_SCENE && GameState.instance != null && GameState.instance.mode * 77072447 != -1) {
				// Logged out: the interfaces go with the session.
				GameState.instance.resetAll();
				// Focus and drag go with the interfaces, so no later input reaches a component of
				// the old session.
				WidgetInput.focusedInput = null;
				draggedWidget = null;
			}
			// This runs in every state from 10 to 30; cycleSceneLoad itself acts only in
			// STATE_LOADING_SCENE.
			cycleSceneLoad();
		}
		// Sound and music are updated in every state, the loading screen included.
		ObjectBuilder.soundPlayer.update(0);
		MusicPlayer.update(0);
		AmbientSoundEntity.cullFinishedA();
	}

	/**
	 * While a scene load is asked for: once the files it needs are at hand (MapLoader.ready asks
	 * for what is missing), ClientState3.beginLoad starts it, and on a later cycle finds it done and
	 * completes it (completeSceneLoad, into STATE_LOGGED_IN).
	 */
	static void cycleSceneLoad() {
		// GameHost.instance is read without a null test; the constructor sets it before any cycle.
		if (!sceneLoadRequested || GameHost.instance.getState() != STATE_LOADING_SCENE) {
			return;
		}
		// Once the load has started, MapLoader is not asked again; beginLoad is called each cycle
		// until it finds the load done.
		if (sceneLoadStarted || MapLoader.ready(sceneLoader, sceneLoadSettings)) {
			ClientState3.beginLoad(Constants.currentScene, 0);
		}
	}

	/**
	 * Runs one step of the start. The steps: connect to the update service (every
	 * RECONNECT_MILLIS until it answers), then the cache (Archives opens the disk cache and the
	 * archives, which fetch what they lack; loadingPercent follows them until every archive holds
	 * every group), then the login screen.
	 */
	void load() {
		if (loadingStep == 0) {
			long now = Clock.now(0);
			// Before nextConnectTime the step returns at once, so failed attempts come
			// RECONNECT_MILLIS apart while the cycles go on.
			if (now < nextConnectTime) {
				return;
			}
			connectAttempts++;
			loadingText = connectAttempts == 1 ? "Connecting to update server"
					: "Connecting to update server (attempt " + connectAttempts + ")";
			loadingPercent = 0;
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(setting("address", "127.0.0.1"),
						Integer.parseInt(setting("updatePort", "40001"))), RECONNECT_MILLIS);
				socket.setTcpNoDelay(true);
				updateSocket = socket;
				loadingText = "Connected to update server";
				loadingPercent = 10;
				loadingStep = 1;
			} catch (IOException e) {
				// loadingStep stays 0, so the next cycle past this time tries again with a higher
				// attempt number.
				nextConnectTime = now + RECONNECT_MILLIS;
			}
		} else if (loadingStep == 1) {
			// Archives is handed the open update socket; shutdown closes that socket only after
			// Archives.close.
			Archives.open(new java.io.File(setting("cacheDir", "cache")), updateSocket, setting("address", "127.0.0.1"),
					Integer.parseInt(setting("updatePort", "40001")));
			loadingStep = 2;
		} else if (loadingStep == 2) {
			// Archives' 0 to 100 is mapped onto 10 to 100: 50 gives 10 + 50 * 90 / 100 = 55.
			loadingPercent = 10 + Archives.percent() * 90 / 100;
			loadingText = Archives.indexesLoaded() ? "Loading archives" : "Checking for updates";
			if (Archives.ready()) {
				loadingStep = 3;
			}
		} else {
			// The login screen's fonts and images: the start waits until they are all there, as
			// the screen draws with them.
			boolean fonts = FontRegistry.load(Archives.archives[8], Archives.archives[13]);
			boolean images = HudImages.load(Archives.archives[8]);
			// The chat text's code: the code lengths in the binary archive's group "huffman".
			if (Codec.instance == null && Archive2.hasEntry(Archives.archives[10], "huffman", "", 0)) {
				int group = Archives.archives[10].getGroupId("huffman", 0);
				byte[] lengths = Archives.archives[10].readFile(group, Archives.archives[10].getFileId(group, "", (byte) 0), 0);
				// A failed read leaves Codec.instance null, so a later cycle looks for the group
				// again.
				Codec.instance = lengths == null ? null : new Codec(lengths);
			}
			// Until all three are there, this step returns early and asks the font and image
			// loaders again on the next cycle.
			if (!fonts || !images || Codec.instance == null) {
				loadingText = "Loading fonts and images";
				return;
			}
			// The interfaces' sprites and fonts: the start waits until the archives hold them all.
			int needed = ClientState.primaryNames.length + ClientState.secondaryNames.length + ClientState.groupNames.length;
			int present = StateNode.countMatches(Archives.archives[8], Archives.archives[8], (byte) 3);
			// The count shows on the loading screen, for example "(12/40)".
			if (present < needed) {
				loadingText = "Loading interface sprites and fonts (" + present + "/" + needed + ")";
				return;
			}
			// The archives of the art and animation data (see stubs/server/ArtFiles).
			IntEntry.spriteArchive = Archives.archives[8];
			AnimFrameSet.frameArchive = Archives.archives[0];
			AnimFrameSet.skeletonArchive = Archives.archives[1];
			EntityLookup.fileStore = Archives.archives[2];
			SpotAnimation.archive = Archives.archives[7];
			// The world entities' definitions (see stubs/server/WorldEntities).
			ClientState3.archive = Archives.archives[2];
			// Scripts and the definitions of the variables (see stubs/server/ScriptFiles).
			ResourceStore.archive = Archives.archives[12];
			ScriptDefinition.archiveSource = Archives.archives[2];
			SpotDefinition.fileStore = Archives.archives[2];
			LookupEntries.archive = Archives.archives[2];
			TriangleFilter.archive = Archives.archives[2];
			StructDefinition.fileStore = Archives.archives[2];
			// The map (archive 5), its ground and loc definitions (config) and the locs' models.
			sceneLoader = Archives.archives[5];
			Logger.setArchive(Archives.archives[2]);
			ConfigDef.archive = Archives.archives[2];
			DateRangeEntry.modelArchive = Archives.archives[7];
			// The identity kits that players' looks name (config group 3).
			ArchiveStore.archive = Archives.archives[2];
			// NPC definitions (config group 9) and their models.
			NpcDefinition.definitionArchive = Archives.archives[2];
			NpcDefinition.modelArchive = Archives.archives[7];
			SoundSystem.archive = Archives.archives[4];
			// Music: songs in archive 6, jingles in 11, instruments in 15, their samples in 4 (synthesized) and 14 (Vorbis).
			MusicPlayer.jingleArchive = Archives.archives[11];
			MusicPlayer.start(Archives.archives[6], Archives.archives[15], new EventDecoder(Archives.archives[4], Archives.archives[14]));
			// Textures: definitions in archive 9, images in the sprite archive, 64 texels a side.
			Rasterizer.state.listener = new TextureManager(Archives.archives[9], Archives.archives[8], 20, 0.8, 64);
			GameState.instance = new Node5(Archives.archives[INTERFACE_ARCHIVE], null, null, null, null);
			// loadingStep stays at 3, so this block would run again next cycle if the state stayed
			// STATE_LOADING; leaving that state is what stops load() being called.
			loadingText = "Loaded";
			loadingPercent = 100;
			// Puts the client on the login screen with the username the settings remember.
			ScaleSetting.syncSessionState(false, (byte) 0);
		}
	}

	@Override
	protected void draw() {
		if (pixelBuffer == null) {
			return;
		}
		// The 765 by 503 image is centred in a larger canvas and placed at 0 in a smaller one. A
		// canvas 1000 wide gives x = (1000 - 765) / 2 = 117.
		int x = Math.max(0, (canvasSize.width - WIDTH) / 2);
		int y = Math.max(0, (canvasSize.height - HEIGHT) / 2);
		// The whole canvas is cleared once, so nothing drawn beside the centred image before is
		// left there.
		if (focusPending) {
			focusPending = false;
			java.awt.Graphics g = canvas.getGraphics();
			if (g != null) {
				g.clearRect(0, 0, canvasSize.width, canvasSize.height);
				g.dispose();
			}
		}
		// Logged in, the frame fills the canvas from its own buffer, so the centring above does
		// not apply.
		if (getState() == STATE_LOGGED_IN && GameState.instance != null) {
			drawGameFrame();
			return;
		}
		pixelBuffer.flush();
		// STATE_STARTING and STATE_LOADING both show the loading screen.
		if (getState() <= STATE_LOADING) {
			drawLoadingScreen();
		} else if (getState() >= STATE_LOGIN_SCREEN && getState() <= STATE_LOGGED_IN) {
			LoginScreen.drawState(this, cycle * 1612595797, pixelBuffer);
		} else {
			// Any other state, STATE_CONNECTION_LOST among them, shows black.
			RasterBase.fillRect(0, 0, WIDTH, HEIGHT, 0);
		}
		pixelBuffer.fillRegion(x, y, (byte) 0);
	}

	/**
	 * The game frame: the top-level interface laid out to the canvas's size (WidgetLayout2) and
	 * drawn (WidgetDrawer), black until the server has sent it.
	 */
	void drawGameFrame() {
		// At least 1, so a canvas not yet laid out or of size 0 still gets a buffer.
		int width = Math.max(1, canvasSize.width);
		int height = Math.max(1, canvasSize.height);
		// The buffer is made again only when the canvas's size differs from the one it was made
		// with.
		if (frameBuffer == null || frameBuffer.width * -1238133717 != width || frameBuffer.height * 1855103015 != height) {
			frameBuffer = new CanvasBuffer(width, height, canvas);
			frameBuffer.setDepthEnabled(false);
		}
		frameBuffer.flush();
		RasterBase.fillRect(0, 0, width, height, 0);
		Node5 ui = GameState.instance;
		int root = ui.mode * 77072447;
		// The root is -1 until the server sends the top-level interface; the frame is then black
		// with only the cross and the menu.
		if (root != -1) {
			WidgetLayout2.redrawSlot(root, width, height, false, ui, interfaceEvents);
			WidgetDrawer.drawRoot(ui, root, width, height);
			if (FontRegistry.plainFont != null) {
				ChatBox.drawInFrame(FontRegistry.plainFont);
			}
		}
		// The click cross goes over the minimap as well as the 3D view, so after every component.
		ActorView.drawCross();
		// The menu is built and drawn after every component and the cross, so it lies over all of
		// them.
		MenuView.build();
		MenuState.draw(WidgetInput.mouseX(), WidgetInput.mouseY());
		frameBuffer.fillRegion(0, 0, (byte) 0);
	}

	/**
	 * The loading screen: a bar across the middle filled to loadingPercent, with loadingText and
	 * the percent written on it. Fonts come from the cache, which is not there yet while loading,
	 * so the text is AWT's.
	 */
	void drawLoadingScreen() {
		int barWidth = 304;
		int barHeight = 34;
		// left = (765 - 304) / 2 = 230 and top = 251 - 18 = 233, so the bar covers y 233 to 266.
		int left = (WIDTH - barWidth) / 2;
		int top = HEIGHT / 2 - 18;
		RasterBase.fillRect(0, 0, WIDTH, HEIGHT, 0);
		RasterBase.drawHorizontalLine(left, top, barWidth, 0x9c1c1c);
		RasterBase.drawHorizontalLine(left, top + barHeight - 1, barWidth, 0x9c1c1c);
		RasterBase.drawVerticalLine(left, top, barHeight, 0x9c1c1c);
		RasterBase.drawVerticalLine(left + barWidth - 1, top, barHeight, 0x9c1c1c);
		// This fills inside the 1-pixel border with a 1-pixel gap: 300 pixels wide at 100%, 150 at
		// 50%.
		RasterBase.fillRect(left + 2, top + 2, (barWidth - 4) * loadingPercent / 100, barHeight - 4, 0x9c1c1c);
		// Only a CanvasBuffer has AWT graphics; with any other buffer the bar is drawn without
		// text.
		if (pixelBuffer instanceof CanvasBuffer) {
			Graphics2D g = ((CanvasBuffer) pixelBuffer).graphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 13));
			g.setColor(java.awt.Color.WHITE);
			String text = loadingText + " - " + loadingPercent + "%";
			int textWidth = g.getFontMetrics().stringWidth(text);
			// top + 22 is the text's baseline, 255 with the bar at 233.
			g.drawString(text, (WIDTH - textWidth) / 2, top + 22);
			g.dispose();
		}
	}

	/**
	 * Ends what the client holds: the game session's connection, then the update service's and
	 * the disk cache (Archives.close, which lets the disk worker finish its writes first), and
	 * last releases the caches and archives the files keep (ClientShutdown.shutdownCaches).
	 */
	@Override
	protected void shutdown() {
		// The game session closes first. The update socket is closed after Archives.close, which
		// was handed it at open.
		if (LoginScreen.session != null) {
			LoginScreen.session.close();
			LoginScreen.session = null;
		}
		try {
			Archives.close();
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the caller still sees it; the rest of the
			// shutdown still runs.
			Thread.currentThread().interrupt();
		}
		if (updateSocket != null) {
			try {
				updateSocket.close();
			} catch (IOException e) {
			}
			// The field is cleared even when close threw, so isConnected reports false afterwards.
			updateSocket = null;
		}
		ClientShutdown.shutdownCaches((short) 0);
		SoundOutput.stop();
	}

	@Override
	protected void reportError(Throwable error) {
		if (callbacks != null) {
			// With no callbacks from the host, the error goes to standard error.
			callbacks.error(null, error);
		} else {
			error.printStackTrace();
		}
	}

	/**
	 * The index of the player the minimap follows (WidgetComparator.renderSceneEntities), read as
	 * followTarget * -2130951373; 0 for none.
	 */
	static int followTarget;

	/**
	 * Ends a script op that finds a component: with one, it becomes the op's component (the dotted
	 * one when dotted) and 1 is pushed; without, 0 is pushed.
	 */
	static void setScriptResult(Widget2 widget, boolean dotted, int guard) {
		if (widget == null) {
			ScriptRunner.pushInt(0);
			return;
		}
		if (dotted) {
			DefaultWidget.viewState = widget;
		} else {
			DefaultWidget.activeWidget = widget;
		}
		ScriptRunner.pushInt(1);
	}
}
