package com.pet.rescue.legend.tapfrenzy.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class CirclarMoveAction extends TemporalAction {
    private float angle;
    private final float radius;
    private final float phase;
    private float lastX, lastY;

    public CirclarMoveAction(float radius, float duration) {
        super(duration);
        this.radius = radius;
        // Random starting phase in [0, π), so actors do not move in step.
        this.phase = MathUtils.random((float) Math.PI);
    }

    @Override
    protected void begin() {
        lastX = MathUtils.cos(phase) * this.radius;
        lastY = MathUtils.sin(phase) * this.radius;
    }

    @Override
    protected void update(float percent) {
        // percent 0 to 1 sweeps one full turn; percent 0.25 gives π/2 plus phase.
        angle = 2 * (float) Math.PI * percent + phase;
        float x = MathUtils.cos(angle) * this.radius;
        float y = MathUtils.sin(angle) * this.radius;
        // Only the change of the offset since the last frame is added, so the actor circles a fixed
        // centre and is back where it started after one turn.
        this.actor.setPosition(x - lastX + this.actor.getX(), y - lastY + this.actor.getY());
        lastX = x;
        lastY = y;
    }
}
