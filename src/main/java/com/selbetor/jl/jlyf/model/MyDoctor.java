/*
 * Three DoctorItem lists grouped by kind, as the field comments say; none is initialized, so each
 * is null until filled.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class MyDoctor {
    /**
     * 基层医生
     */
    public List<DoctorItem> associateDoctor;
    /**
     * 专属医生
     */
    public List<DoctorItem> exclusiveDoctor;
    /**
     * 咨询
     */
    public List<DoctorItem> consultDoctor;
}
