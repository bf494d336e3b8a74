/*
 * Tracks a drawing area of width by height and its edges left, right, top and bottom, measured
 * from a chosen centre point. The centring methods put that point in the middle. setBounds,
 * assignBounds and the static setRectangle variants put it at an anchor offset. All of these then
 * recompute the four edges from halfWidth, halfHeight, width and height, so width and height must
 * be set first. readSize is a static helper that decodes a variable-length size from a ByteBuffer.
 */
package unnamed;

public class Viewport {

   boolean initialized;
   static final int DEFAULT_SIZE = 512;
   int width;
   static final float MAX_SCALE_LIMIT  = 15000.0F;
   public static final float ZOOM_STEP  = 1.0100503F;
   public boolean visible;
   static final int MODE_A = 2;
   static final int MODE_B = 2;
   static final int MODE_C = 0;
   static final int MODE_D = 1;
   int left;
   int mode= MODE_B;
   static final float BASE_SCALE = 75.0F;
   public static final float SCALE_FACTOR = 150.75377F;
   public static final float MAX_ZOOM = 14925.0F;
   int offsetX;
   public int scale;
   public RowLookup listener;
   final HslColor bounds = new HslColor();
   /**
    * After setBounds this holds any anchor offset, not necessarily half the height; the same
    * applies to halfWidth.
    */
   int halfHeight;
   static final int THRESHOLD = 128;
   int height;
   int halfWidth;
   int right;
   int top;
   int bottom;
   int[] buffer;
   static final int NONE = -1;
   static final int ZERO = 0;
   int pivotX;
   int pivotY;
   /**
    * Per-draw flags read by Rasterizer's fills: the translucency of the face being drawn (0 is
    * opaque), whether its corners may lie outside the viewport, and whether colour and depth are
    * written (0 turns a write off).
    */
   int alpha;
   boolean clipEdges;
   /**
    * Both masks start at -1, so colour and depth writes are on by default.
    */
   int colorWriteMask = -1;
   int depthWriteMask = -1;

   /**
    * Integer division puts the odd pixel on the right or bottom: width 7 gives halfWidth 3, left
    * -3 and right 4.
    */
   void updateCenter(){
      halfWidth = width/2;
      halfHeight = height/2;
      left=-halfWidth;
      right= width-halfWidth;
      top=-halfHeight;
      bottom= height-halfHeight;
   }

   /**
    * width and height stay 0 until assigned, so centring before that leaves every edge at 0.
    */
   Viewport() {
      initialized = false;
      visible = true;
      offsetX= 0;
      scale = DEFAULT_SIZE;
      buffer = new int[1024];
      pivotX= -1;
      pivotY = -1;
   }

   public int getTop() {
      return top;
   }

   void resetCenter() {
      this.halfWidth = width / 2;
      this.halfHeight = height / 2;
      left=-halfWidth;
      right= width-halfWidth;
      top=-halfHeight;
      bottom= height-halfHeight;
   }

   public int getRight() {
      return right;
   }

   /**
    * The centre lands at x - anchorX from the left edge and y - anchorY from the top edge. With
    * width 100, x 30 and anchorX 10, halfWidth is 20, left is -20 and right is 80.
    */
   void setBounds(int x, int anchorX, int y, int anchorY) {
         this.halfWidth = x - anchorX;
         this.halfHeight = y - anchorY;
         left=-halfWidth;
         right= width-halfWidth;
         top=-halfHeight;
         bottom= height-halfHeight;

   }

   public int getBottom(){
      return this.bottom;
   }

   public void setVisible(boolean vis) {
         this.visible = vis;
   }

   /**
    * For a non-null viewport, this computes the same edges as setBounds.
    */
   public static void setRectangle(Viewport viewport, int x, int anchorX, int y, int anchorY) {
      if(viewport==null) {
         viewport.remapEdgesWith(x,x,x,x);
      }else{
         viewport.halfWidth = x - anchorX;
         viewport.halfHeight = y - anchorY;
         viewport.left = -viewport.halfWidth;
         viewport.right = viewport.width - viewport.halfWidth;
         viewport.top = -viewport.halfHeight;
         viewport.bottom = viewport.height - viewport.halfHeight;
      }

   }

   public static void setRectangleOrDefault(Viewport viewport, int x, int anchorX, int y, int anchorY) {
      if(viewport ==null) {
         viewport.getLeft();
      }
      viewport.halfWidth = x - anchorX;
      viewport.halfHeight = y - anchorY;
      viewport.left = -viewport.halfWidth;
      viewport.right = viewport.width - viewport.halfWidth;
      viewport.top = -viewport.halfHeight;
      viewport.bottom = viewport.height - viewport.halfHeight;

   }

   public boolean isVisible() {
         return this.visible;
   }

   /**
    * Performs the same computation as setBounds.
    */
   void assignBounds(int x, int anchorX, int y, int anchorY) {
      this.halfWidth = x - anchorX;
      this.halfHeight = y - anchorY;
      left=-halfWidth;
      right= width-halfWidth;
      top=-halfHeight;
      bottom= height-halfHeight;
   }

   /**
    * For a non-null viewport, this applies the same centring as updateCenter.
    */
   public static void centerOn(Viewport viewport) {
      if(viewport==null){
         viewport.remapEdges();
      }else {
         viewport.halfWidth = viewport.width / 2;
         viewport.halfHeight = viewport.height / 2;
         viewport.left = -viewport.halfWidth;
         viewport.right = viewport.width - viewport.halfWidth;
         viewport.top = -viewport.halfHeight;
         viewport.bottom = viewport.height - viewport.halfHeight;
      }
   }

   public int getScale() {
         return scale;
   }

   public int getLeft() {
         return left;
   }

   // Reads one byte when its value is below 128, otherwise a two-byte value.
   public static int readSize(ByteBuffer source){
      return (source.data[source.position * 702114061] & 255) < 128 ? ByteBuffer.readUByteStatic2(source, -346779531) - 1 : ByteBuffer.readUShortStaticC(source, -1167083753) - 32769;
   }

   public void setScale(int scale) {
      this.scale = scale;
   }

   public int getHalfWidth() {
      return this.halfWidth;
   }

   /**
    * Centres the viewport as updateCenter does, with no null check.
    */
   public static void centerInPlace(Viewport viewport){
      viewport.halfWidth = viewport.width / 2;
      viewport.halfHeight = viewport.height / 2;
      viewport.left = -viewport.halfWidth;
      viewport.right = viewport.width - viewport.halfWidth;
      viewport.top = -viewport.halfHeight;
      viewport.bottom = viewport.height - viewport.halfHeight;
   }

   public int getHalfHeight() {
         return this.halfHeight;
   }

   /**
    * Unlike setBounds, this rewrites left, pivotY, offsetX and halfHeight from the pivot and edge
    * fields, and leaves right, top and bottom unchanged.
    */
   void remapEdgesWith(int x, int anchorX, int y, int anchorY) {
      this.halfWidth = x - anchorX;
      this.offsetX = y - anchorY;
      left=-this.pivotX;
      this.pivotY = this.halfHeight - this.pivotY;
      this.offsetX=-this.halfHeight;
      halfHeight = this.top - this.bottom;
   }

   /**
    * Reads only pivotX, pivotY, offsetX and bottom; width and height play no part.
    */
   void remapEdges() {
      this.top=this.pivotY/2;
      this.left=this.pivotX/2;
      this.halfHeight=-this.pivotX;
      this.top= bottom-this.pivotX;
      this.right=-this.offsetX;
      this.pivotY= this.offsetX - left;
   }

}
