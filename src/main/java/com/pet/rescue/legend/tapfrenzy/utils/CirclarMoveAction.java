package com.pet.rescue.legend.tapfrenzy.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class CirclarMoveAction extends TemporalAction {
    private float degree;
    private final float radius;
    private final float delta;
    private float lastX, lastY;

    public CirclarMoveAction(float radius, float duration) {
        super(duration);
        this.radius = radius;
        // Random starting phase in [0, π), so actors do not move in step.
        this.delta = MathUtils.random((float) Math.PI);
    }

    @Override
    protected void begin() {
        lastX = MathUtils.cos(delta) * this.radius;
        lastY = MathUtils.sin(delta) * this.radius;
    }

    @Override
    protected void update(float percent) {
        // percent 0 to 1 sweeps one full turn; percent 0.25 gives π/2 plus delta.
        degree = 2 * (float) Math.PI * percent + delta;
        float x = MathUtils.cos(degree) * this.radius;
        float y = MathUtils.sin(degree) * this.radius;
        // Only the change of the offset since the last frame is added, so the actor circles a fixed
        // centre and is back where it started after one turn.
        this.actor.setPosition(x - lastX + this.actor.getX(), y - lastY + this.actor.getY());
        lastX = x;
        lastY = y;
    }
}
