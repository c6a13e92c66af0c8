/*
 * Moves an actor along a quadratic Bezier curve over a fixed duration. Each update maps the
 * elapsed fraction to a point on the curve from start, bent toward control, to end, and places the
 * actor there.
 */
package com.pet.rescue.legend.tapfrenzy.utils;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class BezierMoveAction extends TemporalAction {
    /**
     * Static scratch vectors are reused on every frame instead of allocating a new one.
     */
    private static final Vector2 pos = new Vector2();
    public static final Vector2 tmp = new Vector2();

    // start, control and end points of the quadratic curve
    private final static Vector2[] points = new Vector2[3];

    static {
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vector2();
        }
    }

    public BezierMoveAction(float duration) {
        super(duration);
    }

    /**
     * The points are static, so every instance reads and writes the same three vectors. The
     * getters return those vectors themselves, not copies.
     */
    public Vector2 getEnd() {
        return points[2];
    }

    public Vector2 getStart() {
        return points[0];
    }

    public void setControl(Vector2 v) {
        points[1].set(v);
    }

    public void setEnd(Vector2 v) {
        points[2].set(v);
    }

    public void setStart(Vector2 v) {
        points[0].set(v);
    }

    @Override
    protected void update(float percent) {
        // At 0 the result is the start and at 1 the end. At 0.5 with start (0,0), control (10,20)
        // and end (20,0), the point is (10,10).
        Bezier.quadratic(pos, percent, points[0], points[1], points[2], tmp);
        this.actor.setPosition(pos.x,pos.y);
    }
}
