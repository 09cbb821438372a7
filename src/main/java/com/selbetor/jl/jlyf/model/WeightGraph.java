/*
 * Groups data for a graph: three point lists (max, min and owner), where each point pairs a float
 * gestationalWeek with a float heigherVal, plus two plain float lists. Max, Min and Owner have
 * identical fields and methods but are separate types, so a point of one type cannot go into
 * another type's list without copying. Setters keep the caller's list reference, so later changes
 * to that list show through the getters.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class WeightGraph {

    /**
     * Null until setMax is called; the getters never create empty lists.
     */
    private List<Max> max;
    private List<Min> min;
    private List<Owner> owner;
    /**
     * Plain float lists; no length or order is enforced here.
     */
    private List<Float> bmiArea;
    private List<Float> growthArea;

    public List<Max> getMax() {
        return max;
    }

    public void setMax(List<Max> max) {
        this.max = max;
    }

    public List<Min> getMin() {
        return min;
    }

    public void setMin(List<Min> min) {
        this.min = min;
    }

    public List<Owner> getOwner() {
        return owner;
    }

    public void setOwner(List<Owner> owner) {
        this.owner = owner;
    }

    public List<Float> getBmiArea() {
        return bmiArea;
    }

    public void setBmiArea(List<Float> bmiArea) {
        this.bmiArea = bmiArea;
    }

    public List<Float> getGrowthArea() {
        return growthArea;
    }

    public void setGrowthArea(List<Float> growthArea) {
        this.growthArea = growthArea;
    }

    /**
     * Both fields are floats, unlike Weight's int gestationalWeek and double heigherVal. Copying
     * from Weight widens the week, for example 12 becomes 12.0f, and narrows the value to float
     * precision.
     */
    public static class Max {

        private float gestationalWeek;
        private float heigherVal;

        public float getGestationalWeek() {
            return gestationalWeek;
        }

        public void setGestationalWeek(float gestationalWeek) {
            this.gestationalWeek = gestationalWeek;
        }

        public float getHeigherVal() {
            return heigherVal;
        }

        public void setHeigherVal(float heigherVal) {
            this.heigherVal = heigherVal;
        }
    }

    /**
     * Same shape as Max, but kept as its own type.
     */
    public static class Min {

        private float gestationalWeek;
        private float heigherVal;

        public float getGestationalWeek() {
            return gestationalWeek;
        }

        public void setGestationalWeek(float gestationalWeek) {
            this.gestationalWeek = gestationalWeek;
        }

        public float getHeigherVal() {
            return heigherVal;
        }

        public void setHeigherVal(float heigherVal) {
            this.heigherVal = heigherVal;
        }
    }

    /**
     * Same shape as Max and Min; it backs the owner list.
     */
    public static class Owner {

        private float gestationalWeek;
        private float heigherVal;

        public float getGestationalWeek() {
            return gestationalWeek;
        }

        public void setGestationalWeek(float gestationalWeek) {
            this.gestationalWeek = gestationalWeek;
        }

        public float getHeigherVal() {
            return heigherVal;
        }

        public void setHeigherVal(float heigherVal) {
            this.heigherVal = heigherVal;
        }
    }
}
