package com.lenovo.yidian.client.cinema;

/**
 * Maps one integer position to another; each implementation supplies its own rule.
 */
public interface PositionMapper {

    public abstract int map(int i);
}
