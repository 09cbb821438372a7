/*
 * Serializable set of three int counters, each defaulting to 0.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class MessageUnNumber implements Serializable{
    public int zxNumber;

    public int jdNumber;

    public int dxNumber;
}
