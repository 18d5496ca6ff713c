// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.entity;

public class ReloadState {
    private final StateType stateType;

    public ReloadState(StateType stateType) {
        this.stateType = stateType;
    }

    public StateType getStateType() {
        return stateType;
    }

    public enum StateType {
        NOT_RELOADING, EMPTY_RELOAD_FEEDING, TACTICAL_RELOAD_FEEDING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }
    }
}
