/*
 * One scored answer choice: an id, a score and its display text.
 */
package com.selbetor.jl.jlyf.model;

public class Option {
    public int optionId;
    public int score;
    public String optionName;
}
