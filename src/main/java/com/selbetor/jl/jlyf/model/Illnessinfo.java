/*
 * Serializable holder of consultation details: a Date range plus OrderTimeList slots, a doctor id,
 * and illness data both as the string illnessJson and as a ConsoleIllnessJson object; nothing here
 * keeps the two in sync.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Illnessinfo implements Serializable {
    public int lookDoctor;
    public String help;
    public Date orderTimeStart;
    public Date orderTimeEnd;
    public List<OrderTimeList> orderTimeList;
    public String illnessDescribe;
    public String docId;
    public String illnessTime;
    public String illnessJson;
    public ConsoleIllnessJson consoleIllnessJson;
    public String illnessPicUrl;
    public int consultType;
}
