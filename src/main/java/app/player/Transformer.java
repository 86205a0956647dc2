/*
 * Single-method contract that maps one Payload to another Payload.
 */
package app.player;

public interface Transformer {

    Payload apply(Payload payload);
}
