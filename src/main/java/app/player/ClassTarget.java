/*
 * Runtime-retained annotation holding a single Class value, readable through reflection.
 */
package app.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassTarget{
	public abstract java.lang.Class value();
}
