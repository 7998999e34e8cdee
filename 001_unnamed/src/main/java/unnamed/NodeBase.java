/*
 * isDecorated tests for DecoratedNode. drawAt calls shapePath.lineTo(x, 0) and leaves y and angle
 * unused.
 */
package unnamed;

public class NodeBase {
    public boolean isDecorated() {
        return this instanceof DecoratedNode;
    }

    public void drawAt(float x, float y, float angle, ShapePath shapePath) {
        shapePath.lineTo(x, 0.0f);
    }
}
