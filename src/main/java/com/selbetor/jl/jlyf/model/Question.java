/*
 * One quiz question: an id, its text and its list of Option choices.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class Question {
    public int questId;
    public String questName;
    public List<Option> options;
}
