/*
 * Serializable wrapper around a single remarks string.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class Remark implements Serializable {
    public String remarks;
}
