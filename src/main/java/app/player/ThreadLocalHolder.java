/*
 * One shared ThreadLocal; each thread sees its own value, which starts as null.
 */
package app.player;

public abstract class ThreadLocalHolder {
  public static final ThreadLocal threadLocalValue = new ThreadLocal();
}
