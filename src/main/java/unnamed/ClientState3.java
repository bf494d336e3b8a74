/*
 * Defines nine fixed client states, each built from an index and a code that the constructor
 * stores multiplied by fixed constants. The ValueReader methods all return the stored code
 * multiplied by another constant. beginLoad drives a scene load task across repeated calls. The
 * first call creates and starts a task, later calls do nothing until the task reports done, and
 * the call after that hands the task off and clears the load flags.
 */
package unnamed;

public class ClientState3 implements ValueReader {

   static final ClientState3 NONE = new ClientState3(0, -1);
   static final ClientState3 INITIAL = new ClientState3(1, 2);
   /**
    * Holds the constructor's index multiplied by a fixed constant, not the raw index; code below
    * is stored the same way.
    */
   final int index;
   static final ClientState3 CONNECTING = new ClientState3(2, 3);
   final int code;
   static final ClientState3 IN_GAME = new ClientState3(3, 4);
   static final ClientState3 LOADING = new ClientState3(4, 5);
   static final ClientState3 PAUSED = new ClientState3(5, 6);
   static final ClientState3 SETTINGS = new ClientState3(6, 14);
   static final ClientState3 DIALOG = new ClientState3(7, 19);
   static final ClientState3 CLOSING = new ClientState3(8, 22);
   static RequestGroup loadRequest;
   public static Archive2 loadListener;

   @Override
   public int readValue(byte dummy) {
      try {
         // readValue, getCount, getMinValue and getMaxValue all compute this same product, so each
         // state reports one value whatever the byte argument.
         return 350850931 * this.code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cb.az(" + ')');
      }
   }

   public static int getCounter(Counter counter) {
      return counter.count * -634175101;
   }

   @Override
   public int getCount() {
      return 350850931 * this.code;
   }

   @Override
   public int getMinValue() {
      return 350850931 * this.code;
   }

   static ClientState3[] valuesInOrder() {
      // Each call builds a new nine-element array, so callers can change it without touching the
      // shared instances; the other three values methods return the same order.
      return new ClientState3[]{CLOSING, SETTINGS, LOADING, CONNECTING, IN_GAME, PAUSED, INITIAL, DIALOG, NONE};
   }

   static ClientState3[] valuesByCode() {
      return new ClientState3[]{CLOSING, SETTINGS, LOADING, CONNECTING, IN_GAME, PAUSED, INITIAL, DIALOG, NONE};
   }

   @Override
   public int getMaxValue() {
      return 350850931 * this.code;
   }

   static ClientState3[] valuesByIndex() {
      return new ClientState3[]{CLOSING, SETTINGS, LOADING, CONNECTING, IN_GAME, PAUSED, INITIAL, DIALOG, NONE};
   }

   ClientState3(int index, int code) {
      this.index = -191909887 * index;
      this.code = code * -220254789;
   }

   static ClientState3[] valuesCopy() {
      return new ClientState3[]{CLOSING, SETTINGS, LOADING, CONNECTING, IN_GAME, PAUSED, INITIAL, DIALOG, NONE};
   }

   // starts a scene load task, or completes the running one once it is done
   static void beginLoad(Scene scene, int dummy) {
      int state = GameHost.instance.getState();
      // With assertions on, the host state must be 25 or 30 and a load must have been requested.
      // While a task is running but not done the call changes nothing, so callers poll until it
      // finishes.
      if(!client.$assertionsOff && state != 25 && state != 30) {
         throw new AssertionError();
      } else if(!client.$assertionsOff && !client.sceneLoadRequested) {
         throw new AssertionError();
      } else if(client.sceneLoadTask != null) {
         if(client.sceneLoadTask.isDone()) {
            SceneLoadTask finishedTask = client.sceneLoadTask;
            // The task reference and started flag are cleared before completeSceneLoad runs, so
            // the next call does not see the finished task again.
            client.sceneLoadTask = null;
            client.sceneLoadStarted = false;
            client.completeSceneLoad(finishedTask);
            client.sceneLoadRequested = false;
            DateRule.loadingScene = null;
         }

      } else {
         SceneLoadTask task = new SceneLoadTask(client.sceneLoader, 0, scene, client.sceneLoadSettings);
         // The scene takes its base coordinates and level from the new task's region before the
         // task is started.
         scene.regionBaseX = task.region.baseX;
         scene.regionBaseY = task.region.baseY;
         scene.regionLevel = task.region.level;
         if(!client.$assertionsOff && Constants.currentScene != scene) {
            throw new AssertionError();
         } else {
            task.sceneId = Constants.currentScene.id * -483624883;
            if(!client.$assertionsOff && DateRule.loadingScene != scene) {
               throw new AssertionError();
            } else if(!client.$assertionsOff && client.sceneLoadStarted) {
               throw new AssertionError();
            } else {
               client.sceneLoadStarted = true;
               if(!client.$assertionsOff && client.sceneLoadTask != null) {
                  throw new AssertionError();
               } else {
                  client.sceneLoadTask = task;
                  task.start();
               }
            }
         }
      }
   }

   /** The archive loadCachedObject reads from (NamedEntry). */
   static Archive2 archive;
}
