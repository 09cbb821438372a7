/*
 * Serializable pair of RiskFactorsLL lists, highRisk and yunQi.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.List;

public class ConsoleIllnessJson implements Serializable{

    public List<RiskFactorsLL> highRisk;
    public List<RiskFactorsLL> yunQi;

}
