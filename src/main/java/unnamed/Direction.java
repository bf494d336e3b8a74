/*
 * Holds two shared Direction instances, FORWARD and BACKWARD; values and valuesList each return a
 * new array of both.
 */
package unnamed;

public class Direction{

   public static final Direction FORWARD;
   public static final Direction BACKWARD;
   public static Direction[] valuesList() {
      return new Direction[]{FORWARD, BACKWARD};
   }

   Direction() {
   }

   static {
      FORWARD = new Direction();
      BACKWARD = new Direction();
   }

   public static Direction[] values() {
      return new Direction[]{FORWARD, BACKWARD};
   }
}
