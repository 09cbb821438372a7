/*
 * Pairs an address string with a list of Hospital entries.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class ChangeHospitalInfo {
    public String address;
    public List<Hospital> list;
}
