/*
 * Tree node: id, name and state, plus a child IllInfoItem list that forms nested levels.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class IllInfoItem {

    public String valId;
    public String valName;
    public int state;
    public List<IllInfoItem> illnessList;
}
