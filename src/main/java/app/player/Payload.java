package app.player;

/**
 * The value a Transformer takes and gives. The copies use it only as a type.
 */
public interface Payload {
}
