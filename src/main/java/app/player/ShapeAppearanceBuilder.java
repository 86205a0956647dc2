package app.player;

import java.util.Objects;

/**
 * Collects corner treatments, corner sizes and edge treatments and assembles them into a shape
 * appearance model.
 */
public final class ShapeAppearanceBuilder {

    public jz bottomLeftCorner;
    public jj bottomLeftCornerSize;
    public jz bottomRightCorner;
    public jj bottomRightCornerSize;
    public ro bottomEdge;
    public ro leftEdge;
    public ro rightEdge;
    public ro topEdge;
    public jz topLeftCorner;
    public jj topLeftCornerSize;
    public jz topRightCorner;
    public jj topRightCornerSize;

    /**
     * By default every corner is a uj0 with size f(0.0f) and every edge comes from jz.M().
     */
    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new uj0();
        this.topRightCorner = new uj0();
        this.bottomRightCorner = new uj0();
        this.bottomLeftCorner = new uj0();
        this.topLeftCornerSize = new f(0.0f);
        this.topRightCornerSize = new f(0.0f);
        this.bottomRightCornerSize = new f(0.0f);
        this.bottomLeftCornerSize = new f(0.0f);
        this.topEdge = jz.M();
        this.rightEdge = jz.M();
        this.bottomEdge = jz.M();
        this.leftEdge = jz.M();
    }

    /**
     * Returns nothing and changes no builder state.
     */
    public static void validateCornerTreatment(jz cornerTreatment) {
        if (cornerTreatment instanceof uj0) {
            Objects.requireNonNull(
                    (uj0) cornerTreatment);
        } else {
            if (cornerTreatment instanceof uj) {
                Objects.requireNonNull(
                        (uj) cornerTreatment);
            }
        }
    }

    /**
     * Builds a shape appearance model from the given information.
     */
    public final am0 build() {
        // References are stored, not copied, so the model shares these objects with the builder.
        am0 shapeAppearanceModel = new am0(0);
        // Corners go to a through d, sizes to e through h, in the order top-left, top-right,
        // bottom-right, bottom-left.
        shapeAppearanceModel.a = this.topLeftCorner;
        shapeAppearanceModel.b = this.topRightCorner;
        shapeAppearanceModel.c = this.bottomRightCorner;
        shapeAppearanceModel.d = this.bottomLeftCorner;
        shapeAppearanceModel.e = this.topLeftCornerSize;
        shapeAppearanceModel.f = this.topRightCornerSize;
        shapeAppearanceModel.g = this.bottomRightCornerSize;
        shapeAppearanceModel.h = this.bottomLeftCornerSize;
        // Edges go to i through l in the order top, right, bottom, left.
        shapeAppearanceModel.i = this.topEdge;
        shapeAppearanceModel.j = this.rightEdge;
        shapeAppearanceModel.k = this.bottomEdge;
        shapeAppearanceModel.l = this.leftEdge;
        return shapeAppearanceModel;
    }

    /**
     * Leaves all corners, corner sizes and edges unset.
     */
    public ShapeAppearanceBuilder(int i) {
    }
}
