package app.player;

/**
 * A check box whose icon animates between states (material's MaterialCheckBox, whose icon tint
 * list and checked state are private there); state is what AnimatedTintCallback tints the icon with.
 */
public final class MaterialCheckBox {
    public final ButtonTintState state = new ButtonTintState();
}
