/*
 * Keeps four int edges; each getter returns its stored value multiplied by a fixed int constant,
 * wrapping on overflow, while the copy constructor copies the stored values unchanged.
 */
package unnamed;

public class Rect {

	int right;
	int bottom;
	static final int BLOCK_SIZE = 24;
	public int getLeft(){
	    return left * 1200753713;
   }

	int left;
	int top;
	static Bitmap sharedCache;
	public int getTop(){
	    return top * -1174074983;
   }
	static final String MARKER = "m";

	public int getRight(){
	    return right * -949378689;
   }

    Rect(){
		super();
	}
	public int getBottom(){
	    return bottom * -794112439;
   }
	
	Rect(Rect rect) {
		this.top = rect.top * 1;
		this.bottom = rect.bottom * 1;
		this.right = rect.right * 1;
		this.left = rect.left * 1;
	}


}
