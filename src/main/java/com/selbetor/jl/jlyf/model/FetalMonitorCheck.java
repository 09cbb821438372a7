package com.selbetor.jl.jlyf.model;

/**
 * Reply of /api/oprt/ser/fetalMonitor/check: the service status (1 in service, 2 or 4 to renew)
 * of the checked type, whose name is one of {@link Type}.
 */
public class FetalMonitorCheck {
    public int status;
    public String type;

    public enum Type {
        FETAL_MONITOR, FETAL_HEART, BLOOD_SUGAR, BLOOD_PRESSURE
    }
}
