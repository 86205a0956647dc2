package app.player;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Objects;

/**
 * Collects corner treatments, corner sizes and edge treatments and assembles them into a shape
 * appearance model.
 */
public final class ShapeAppearanceBuilder {

    public CornerTreatment bottomLeftCorner;
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment bottomRightCorner;
    public CornerSize bottomRightCornerSize;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment topEdge;
    public CornerTreatment topLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topRightCorner;
    public CornerSize topRightCornerSize;

    /**
     * By default every corner is rounded with size 0 and every edge is a plain edge.
     */
    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new EdgeTreatment();
        this.rightEdge = new EdgeTreatment();
        this.bottomEdge = new EdgeTreatment();
        this.leftEdge = new EdgeTreatment();
    }

    /**
     * Returns nothing and changes no builder state.
     */
    public static void validateCornerTreatment(CornerTreatment cornerTreatment) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            Objects.requireNonNull(
                    (RoundedCornerTreatment) cornerTreatment);
        } else {
            if (cornerTreatment instanceof CutCornerTreatment) {
                Objects.requireNonNull(
                        (CutCornerTreatment) cornerTreatment);
            }
        }
    }

    /**
     * Builds a shape appearance model from the given information.
     */
    public final ShapeAppearanceModel build() {
        // References are stored, not copied, so the model shares these objects with the builder.
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        // Corners and their sizes in the order top-left, top-right, bottom-right, bottom-left.
        builder.setTopLeftCorner(this.topLeftCorner);
        builder.setTopRightCorner(this.topRightCorner);
        builder.setBottomRightCorner(this.bottomRightCorner);
        builder.setBottomLeftCorner(this.bottomLeftCorner);
        builder.setTopLeftCornerSize(this.topLeftCornerSize);
        builder.setTopRightCornerSize(this.topRightCornerSize);
        builder.setBottomRightCornerSize(this.bottomRightCornerSize);
        builder.setBottomLeftCornerSize(this.bottomLeftCornerSize);
        // Edges in the order top, right, bottom, left.
        builder.setTopEdge(this.topEdge);
        builder.setRightEdge(this.rightEdge);
        builder.setBottomEdge(this.bottomEdge);
        builder.setLeftEdge(this.leftEdge);
        return builder.build();
    }

    /**
     * Leaves all corners, corner sizes and edges unset.
     */
    public ShapeAppearanceBuilder(int i) {
    }
}
